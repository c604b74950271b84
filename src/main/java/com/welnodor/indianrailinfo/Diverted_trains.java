/*
 * Fetches the day's diverted trains from a fixed enquiry URL, turns each entry of the "ExcpTrains"
 * array into a map of display strings, and binds those maps to a list through a SimpleAdapter.
 * loadTrains fills trainList and showTrainList reads it, so showTrainList must follow a loadTrains
 * call, since trainList is null before then. onCreate hides the message view and progress bar,
 * then creates and executes a DivertedTrainsTask that is given this activity.
 */
package com.welnodor.indianrailinfo;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Diverted_trains extends android.app.Activity {
	
	private ArrayList<HashMap<String, String>> trainList;
	private JSONArray trainArray = null;
	int trainCount;
	ListAdapter listAdapter;
	android.app.ActionBar actionBar;
	ProgressBar progressBar;
	
	
	/**
	 * Rebuilds trainList from the "ExcpTrains" array of the response. If parsing fails partway,
	 * the list keeps the rows added so far and the failure is passed on. It is never left null.
	 */
	final void loadTrains() throws JSONException {
		trainList = new ArrayList<HashMap<String, String>>();

		try {
			Log.d("request!", "starting");
			String json = new HttpHelper()
					.request("http://enquiry.indianrail.gov.in/crisntes/MoAppAServc?action=ExceptionMob&subAction=ExceptionalTrains&excpType=ED&excpDateType=TD", 1);
			Log.d("cancelled_json!", json);

			if (json != null) {
				try {
					JSONObject jsonObj = new JSONObject(json);
					if (jsonObj != null) {
						trainArray = jsonObj.getJSONArray("ExcpTrains");

					
						// Keeps the size of the array parsed most recently, and is not reset if a
						// later parse fails before reaching this line.
						trainCount = trainArray.length();
						

						for (int i = 0; i < trainArray.length(); i++) {
							JSONObject t1 = trainArray.getJSONObject(i);

							HashMap<String, String> train = new HashMap<String, String>();

							train.put("train_num", t1.getString("TrainNumber"));
							// The Source and Destination codes are joined by a hyphen, so "ABC"
							// and "XYZ" give "ABC-XYZ".
							train.put(
									"route",
									t1.getString("Source") + "-"
											+ t1.getString("Destination"));
							train.put("train_name", t1.getString("TrainName"));
							train.put("from_stn", t1.getString("SourceName"));
							train.put("to_stn", t1.getString("DestinationName"));
							train.put("run",
									"Dated : " + t1.getString("StartDate"));
							// Blank values keep the departure and arrival views of the shared row
							// layout empty for diverted trains.
							train.put("dep_time", "");
							train.put("arr_time", "");
							train.put("duration","");

							
							// The diversion text is built from the CancelFromName and CancelToName
							// fields, e.g. "Diverted from A to B".
							train.put(
									"validity",
									"Diverted from "+ t1.getString("CancelFromName")
											+ " to " + t1.getString("CancelToName"));

							trainList.add(train);
						}
					}
					Log.e("UpdateJson", "Sucess");
				} catch (JSONException e) {
					Log.e("UpdateJson", "Failure1");
					throw e;
				}
			}
		} catch (Exception e) {
			// This also catches failures of the request itself, such as a null response reaching
			// Log.d. They are passed on, so the task shows the failure.
			Log.e("UpdateJson", "Failure2");
			throw e;
		}

	}

	
	final void showTrainList() {

		
		ListView listView = (ListView) findViewById(R.id.list);
		// The key array and the view id array pair up by position, nine each. from_stn fills
		// fscode, to_stn fills tscode, run fills runs, dep_time and arr_time fill fstime and
		// tstime, and validity fills valid. Keys in a row map that are not listed here are not
		// shown.
		listAdapter = new SimpleAdapter(
				this,
				trainList,
				R.layout.single_cancel,
				new String[] { "train_num", "route","train_name", "from_stn",
						"to_stn", "run", "dep_time", "arr_time",
						 "validity" },
				new int[] { R.id.train_num, R.id.route, R.id.train_name,
						R.id.fscode, R.id.tscode, R.id.runs, R.id.fstime,
						R.id.tstime, R.id.valid });
		listView.setAdapter(listAdapter);

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.diverted_trains);
		
		actionBar = getActionBar();
		// The message view and the progress bar start hidden.
		findViewById(R.id.msg).setVisibility(View.GONE);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.GONE);

		// Work starts here on every creation, so a recreated activity fetches the list again.
		DivertedTrainsTask task = new DivertedTrainsTask(this);
		task.execute();
	}

	@Override
	public void onStart() {
		super.onStart();

		// EasyTracker's activityStart here and activityStop in onStop bracket the visible period
		// for analytics.
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}

}
