/*
 * Lists special trains fetched from the server and lets the user filter them and pick one.
 * onCreate connects the filter box to SpecialTrainsTextWatcher and the clear button to this
 * activity, then starts SpecialTrainsLoadTask. loadTrains fills trainList and showTrains binds it
 * to the list. The dialog fields rootView, dialogBuilder, dialog and trainJson are shared with the
 * item click listener and SpecialTrainsJsonTask.
 */
package com.welnodor.indianrailinfo;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Special trains from the server, with a text filter. A tap opens the train menu dialog.
 */
public class Special_trains extends Activity implements View.OnClickListener {
	ActionBar actionBar;
	ProgressBar progressBar;
	EditText searchInput;
	View clearButton;
	TextView titleView;
	ListAdapter adapter;
	NetworkChecker helper;
	/**
	 * trainJson is set by SpecialTrainsJsonTask only when its reply parses and its captured dialog
	 * is still rootView.
	 */
	String trainNum, trainName, trainJson;
	/**
	 * The train menu dialog now open. SpecialTrainsJsonTask compares its own captured view with
	 * this one to skip stale replies.
	 */
	View rootView;
	AlertDialog.Builder dialogBuilder;
	AlertDialog dialog;
	/**
	 * Filled by loadTrains and bound by showTrains. Each map's keys match the adapter's from
	 * array.
	 */
	private ArrayList<HashMap<String, String>> trainList = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_trains);
		actionBar = getActionBar();
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		searchInput = (EditText) findViewById(R.id.editText1);
		clearButton = findViewById(R.id.clear);
		titleView = (TextView) findViewById(R.id.message);
		searchInput.addTextChangedListener(new SpecialTrainsTextWatcher(this));
		clearButton.setOnClickListener(this);
		new SpecialTrainsLoadTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		// Clearing the text goes through setText, so the filter watcher reacts as it would to any
		// other edit.
		searchInput.setText("");
	}

	/** Runs off the UI thread. */
	void loadTrains() throws Exception {
		String reply = new HttpHelper().request(getString(R.string.special_trains), 1);
		// A reply without a trains array throws here, before trainList is cleared, so the previous
		// list is kept.
		JSONArray trains = new JSONObject(reply).getJSONArray("trains");
		trainList.clear();
		for (int i = 0; i < trains.length(); i++) {
			JSONObject train = trains.getJSONObject(i);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("train_num", train.getString("train_num"));
			map.put("train_name", train.getString("train_name"));
			map.put("from_stn", train.getString("from_stn"));
			map.put("to_stn", train.getString("to_stn"));
			trainList.add(map);
		}
	}

	void showTrains() {
		adapter = new SimpleAdapter(this, trainList, R.layout.single_train,
				new String[] { "train_num", "train_name", "from_stn", "to_stn" },
				new int[] { R.id.train_num, R.id.train_name, R.id.from_stn, R.id.to_stn });
		// Each call builds a new adapter over trainList, so calling showTrains again redraws the
		// list after a reload.
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new SpecialTrainsItemClickListener(this));
		titleView.setText("(No Filter applied)");
	}
}
