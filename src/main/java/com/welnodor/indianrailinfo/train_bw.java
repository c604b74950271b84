/*
 * Form for finding trains between two stations. onCreate restores the last from/to text from the
 * "trainsBw" preferences and spins the swap icon once. It attaches watchers and a shared station
 * autocomplete adapter to both inputs. Tapping the icon goes to SwapStationsListener, and the
 * search button to SearchClickListener.
 */
package com.welnodor.indianrailinfo;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class train_bw extends android.app.Activity {

	// Connection detector class
	NetworkChecker connectionDetector;

	String fromStation;
	String toStation;

	AutoCompleteTextView fromInput;
	AutoCompleteTextView toInput;

	ImageView rotateImage;
	int responseCode;

	SharedPreferences prefs;

	RotateAnimation rotateAnimation;

	String lastError;
	String trainBwJson;

	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_bw);

		fromInput = (AutoCompleteTextView) findViewById(R.id.fscode);
		toInput = (AutoCompleteTextView) findViewById(R.id.tscode);

		findViewById(R.id.progressBar1).setVisibility(View.GONE);

		//Preference
		prefs = getSharedPreferences("trainsBw", MODE_PRIVATE);

		if(prefs.contains("fromkey"))
		{
			String fkey = prefs.getString("fromkey", "");
			fromInput.setText(fkey);
		}
		if(prefs.contains("tokey"))
		{
			String takey = prefs.getString("tokey", "");
			toInput.setText(takey);
		}

		rotateImage = (ImageView) this.findViewById(R.id.rotate);

		// 3600 degrees is ten full turns around the image centre, played once over 400 ms.
		rotateAnimation = new RotateAnimation(0, 3600,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(400);
		rotateAnimation.setRepeatCount(0);
		rotateImage.startAnimation(rotateAnimation);
		// Each input gets its own watcher, and both hold this activity.
		fromInput.addTextChangedListener(new FromInputWatcher(this));

		toInput.addTextChangedListener(new ToInputWatcher(this));

		// The station list comes from a string-array resource, and one adapter serves both inputs.
		String[] arr = getResources().getStringArray(R.array.list_of_stations);
		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_list_item_1,arr);
		fromInput.setAdapter(adapter);
		toInput.setAdapter(adapter);

		rotateImage.setOnClickListener(new SwapStationsListener(this));


		final Button getTrains = (Button) this.findViewById(R.id.btnGet);
		getTrains.setOnClickListener(new SearchClickListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onStart() {
		super.onStart();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}


}
