/*
 * Screen that reports where a berth lies from its number and a chosen travel class. Each change of
 * the class spinner calls showBerthPrediction, which looks up the position in TrainDatabase and
 * writes a message into the msg view. The number field gets a BerthNumberWatcher bound to this
 * activity.
 */
package com.welnodor.indianrailinfo;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class berth_finder extends android.app.Activity implements
		AdapterView.OnItemSelectedListener {

	JsonHttpFetcher jsonRequester = new JsonHttpFetcher();

	private JSONArray berths = null;
 
	private Spinner classSpinner;

 

	/**
	 * Codes 1 to 9 are passed to TrainDatabase.getSeatPosition; the placeholder with code 0 is
	 * first, so it is selected at the start and leads to the prompt message.
	 */
	private void populateClassSpinner() {
		List<LabelledCode> classList = new ArrayList<LabelledCode>();

		// CLASSES
		classList.add(new LabelledCode(0, "---Select Class---"));
		classList.add(new LabelledCode(1, "SL - Sleeper"));
		classList.add(new LabelledCode(2, "3A - Three Tier AC"));
		classList.add(new LabelledCode(3, "2A - Two Tier AC"));
		classList.add(new LabelledCode(4, "1A - First AC"));
		classList.add(new LabelledCode(5, "FC - First Class"));
		classList.add(new LabelledCode(6, "CC - Executive AC Chair Car"));
		classList.add(new LabelledCode(7, "CC - Shatabdi AC Chair Car"));
		classList.add(new LabelledCode(8, "2S - Second Sitting"));
		classList.add(new LabelledCode(9, "GR - Garib Rath"));

		ArrayAdapter<LabelledCode> classAdapter = new ArrayAdapter<LabelledCode>(
				this, android.R.layout.simple_spinner_item, classList);
		classAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		classSpinner.setAdapter(classAdapter);

	}

	/**
	 * Shows one of three messages: a prompt when the class is the placeholder or the number is
	 * blank, an error when the database returns null or an empty string, and otherwise the
	 * position, with an excited prefix when it contains "Lower" or "Window".
	 */
	final void showBerthPrediction() {
		// Trimmed, so a number made only of spaces counts as blank.
		String number = ((EditText) findViewById(R.id.berth_num)).getText()
				.toString().trim();
		Log.e("number: ", number);
		int Code = ((LabelledCode) classSpinner.getSelectedItem()).getCode();

		// e.g. class code 1 with number "12" queries the database, while code 0 or an empty number
		// goes straight to the prompt.
		if (Code > 0 && number != null && !number.isEmpty()) {
			// A new TrainDatabase is opened on every call.
			TrainDatabase predictionBerth = new TrainDatabase(
					getApplicationContext());
			String posi = predictionBerth.getSeatPosition(number, Code);
			Log.e("posi: ", " " + posi);

			if (posi == null || posi.isEmpty()) {
				((TextView) findViewById(R.id.msg))
						.setText("Please enter a correct berth number and select a class");
			} else {
				// The match is case-sensitive, so a position containing only "lower" gets the
				// plain message.
				if (posi.contains("Lower") || posi.contains("Window")) {
					String anno = predictionBerth.getSeatPosition(number, Code);
					String msg = " Wow !!!! You have got a " + anno;
					((TextView) findViewById(R.id.msg)).setText(msg);
				} else {
					String anno = predictionBerth.getSeatPosition(number, Code);
					String msg = "You have got a " + anno;
					((TextView) findViewById(R.id.msg)).setText(msg);
				}

			}

		} else {
			((TextView) findViewById(R.id.msg))
					.setText("Please enter a berth number and select a class");
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.berth_layout);

		classSpinner = (Spinner) findViewById(R.id.spinner1);
		classSpinner.setOnItemSelectedListener(this);
		populateClassSpinner();
		((EditText) findViewById(R.id.berth_num))
				.addTextChangedListener(new BerthNumberWatcher(this));

	}

	/**
	 * Any selection, the placeholder included, reruns the lookup with the number currently typed.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		showBerthPrediction();

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics tracking starts here and stops in onStop; the two calls must stay paired.
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}
}
