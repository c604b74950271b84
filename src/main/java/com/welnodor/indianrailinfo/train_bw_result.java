/*
 * Shows the trains running between two stations. onCreate starts TrainResultLoadTask. loadTrains
 * parses the "train_bw_json" intent extra into trainRows and stores the server's actual from/to
 * stations. showTrainList binds those rows to the list, with TrainResultItemClickListener handling
 * taps.
 */
package com.welnodor.indianrailinfo;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class train_bw_result extends android.app.Activity {

	// Connection detector class
	NetworkChecker connectionDetector;

	String trainNum;
	String trainName;
	String trainJson;
	/**
	 * actualFrom and actualTo come from the JSON's "actual_from" and "actual_to", set by
	 * loadTrains.
	 */
	String actualFrom;
	String actualTo;

	private JSONArray trains = null;

	android.app.ActionBar actionBar;

	/**
	 * One map per train; the keys are the strings used in showTrainList.
	 */
	private ArrayList<HashMap<String, String>> trainRows;

	View rootView;
	
	AlertDialog.Builder dialogBuilder;
	AlertDialog dialog;

	/**
	 * Reads only the intent extra and makes no network call. A null extra leaves trainRows empty.
	 */
	final void loadTrains() {
		trainRows = new ArrayList<HashMap<String, String>>();

		String jsonTrains = getIntent().getStringExtra("train_bw_json");

		Log.e("json",jsonTrains);

		try {

			if(jsonTrains!=null)
			{
				JSONObject jsonObj = new JSONObject(jsonTrains);

				if (jsonObj != null) {

					actualFrom = jsonObj.getString("actual_from");
					actualTo = jsonObj.getString("actual_to");

					trains = jsonObj.getJSONArray("trains");
					// looping through All trains
					for (int i1 = 0; i1 < trains.length(); i1++) 
					{
						JSONObject c = trains.getJSONObject(i1);

						HashMap<String, String> map = new HashMap<String, String> ();
						// Storing each json item in variable
						String train_num = c.getString("train_num");
						// Example: fscode "NDLS" and tscode "HWH" give "NDLS-HWH".
						String route = c.getString("fscode") + "-" + c.getString("tscode");
						String train_name = c.getString("train_name");
						// Station labels are name then code in brackets, e.g. "New Delhi (NDLS)".
						String from_stn = c.getString("fsname") + " " + "("	+ c.getString("fscode") + ")";
						String to_stn = c.getString("tsname") + " " + "(" + c.getString("tscode") + ")";
						// The "Runs : " prefix is added here, so the row layout shows it as part
						// of the value.
						String run = "Runs : " + c.getString("run_days");
						String dep_time = c.getString("dep");
						String arr_time = c.getString("arr");
						String duration = c.getString("duration");
						String TrainType = c.getString("type");

						// adding each child node to HashMap key => value
						map.put("train_num", train_num);
						map.put("route", route);
						map.put("train_name", train_name);
						map.put("from_stn", from_stn);
						map.put("to_stn", to_stn);
						map.put("run", run);
						map.put("dep_time", dep_time);
						map.put("arr_time", arr_time);
						map.put("duration", duration);
						// "TrainType" is kept in each row but is not bound to any view in
						// showTrainList.
						map.put("TrainType",TrainType);

						// adding menuItem list
						trainRows.add(map);

					}

				}

			}
		} catch (JSONException e) {
			// A missing key stops the loop; trains parsed before it stay in trainRows.
			e.printStackTrace();
		}


	}

	/**
	 * Must run on the UI thread after loadTrains. The keys and view ids pair by position, e.g.
	 * "dep_time" goes to R.id.fstime and "arr_time" to R.id.tstime.
	 */
	final void showTrainList() {
		
		ListView list = (ListView) findViewById(R.id.list);
		// Adding menuItems to ListView
		ListAdapter adapter = new SimpleAdapter(this, trainRows,
				R.layout.single_trn_bw,
				new String[] { "train_num","route",
					"train_name",
				"from_stn",
				"to_stn",
				"run",
				"dep_time",
				"arr_time",
				"duration"},
				new int[] {R.id.train_num,R.id.route,
				R.id.train_name,
				R.id.fscode,
				R.id.tscode,
				R.id.runs,
				R.id.fstime,
				R.id.tstime,
				R.id.duration});

		// updating listview
		list.setAdapter(adapter);

		// listening to single listitem click
		list.setOnItemClickListener(new TrainResultItemClickListener(this)); 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_bw_result);

		actionBar = getActionBar();

		// The task is given an empty Void array as its parameters.
		new TrainResultLoadTask(this).execute(new Void[0]);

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
