/*
 * Shows rescheduled trains. onCreate hides the msg view and progress bar and starts
 * RescheduleTask. fetchRescheduledTrains requests a JSON list from a fixed railway enquiry
 * endpoint, turns each entry into a string map in trainList and sets trainCount. showTrainList
 * binds those maps to the list view. trainList and trainCount are the state shared between
 * fetching and display, so showTrainList needs a finished fetch.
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

/* Screen Logic for Rescheduled Trains Screen 
 *Methods
 * 1. fetchRescheduledTrains() functionality to fetch the rescheduled train information
 * 2. showTrainList() functionality to shows the data 
 */
public class rs_trains extends android.app.Activity {

	private JSONArray trains = null;
	private ArrayList<HashMap<String, String>> trainList;
	android.app.ActionBar actionBar;
	ProgressBar progressBar;
	ListAdapter listAdapter;
	int trainCount;
	
	final void fetchRescheduledTrains() throws JSONException {
		// Starts a fresh list on each call, so a fetch that fails partway leaves it empty or only
		// partly filled.
		trainList = new ArrayList<HashMap<String, String>>();
		try {
			Log.d("request!", "starting");
			String url = "http://enquiry.indianrail.gov.in/crisntes/MoAppAServc?action=ExceptionMob&subAction=ExceptionalTrains&excpType=ER&excpDateType=TD";
			HttpHelper httpHelper = new HttpHelper();
			String json = httpHelper.request(url, 1);
			Log.d("cancelled_json!", json);
			if (json != null) {
				try {
					JSONObject jObj = new JSONObject(json);
					if (jObj != null) {
						trains = jObj.getJSONArray("ExcpTrains");
						int trainsLength = trains.length();
						// Set before the loop, so a parse error partway through still leaves the
						// full array length.
						trainCount = trainsLength;
						for (int i = 0; i < trains.length(); i++) {
							JSONObject c = trains.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("train_num", c.getString("TrainNumber"));
							// Joins the two station codes with a dash, so Source A and Destination
							// B give A-B.
							map.put(
									"route",
									(new StringBuilder(String.valueOf(c
											.getString("Source")))).append("-")
											.append(c.getString("Destination"))
											.toString());
							map.put("train_name", c.getString("TrainName"));
							map.put("from_stn", c.getString("SourceName"));
							map.put("to_stn", c.getString("DestinationName"));
							map.put("run", "Dated : "+ c.getString("StartDate"));
							// Holds the same StartDate as run, without the "Dated" label.
							map.put("dep_time", c.getString("StartDate"));
							map.put("arr_time", c.getString("RescheduledDate"));
							// Stored empty, and not among the keys bound in showTrainList.
							map.put("duration", "");
							map.put("validity", "Delayed by "+ c.getString("RescheduledByTime"));
							trainList.add(map);
						}
					}
					Log.e("UpdateJson", "Sucess");
				} catch (JSONException e) {
					Log.e("UpdateJson", "Failure1");
					throw e;
				}
			}

		} catch (Exception e) {
			// Any failure is logged and passed on, so the task shows it.
			Log.e("UpdateJson", "Failure2");
			throw e;
		}
	}

	/**
	 * Binds the trainList built by the last fetchRescheduledTrains call.
	 */
	final void showTrainList() {
		ListView list = (ListView) findViewById(R.id.list);
		// Each key must match one put in fetchRescheduledTrains and maps to the view id at the same
		// index.
		listAdapter = new SimpleAdapter(this, trainList,
				R.layout.single_rs , new String[] { "train_num",
						"route", "train_name", "from_stn", "to_stn", "run", "dep_time",
						"arr_time", "validity" }, new int[] { R.id.train_num,
					    R.id.route, R.id.train_name,
						R.id.fscode, R.id.tscode, R.id.runs, R.id.fstime,
						R.id.tstime, R.id.valid });
		list.setAdapter(listAdapter);
	}

    @Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.rs_trains);
        actionBar = getActionBar();
        findViewById(R.id.msg).setVisibility(View.GONE);
       	progressBar = (ProgressBar )findViewById(R.id.progressBar1);
       	progressBar.setVisibility(View.GONE);
        (new RescheduleTask(this)).execute();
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
