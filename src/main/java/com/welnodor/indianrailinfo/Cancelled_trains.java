/*
 * Activity that lists trains from a remote exception feed, each row ending in a "Cancelled from
 * ... to ..." line. onCreate hides the message and progress views, starts CancelledTrainsLoadTask
 * and passes radio-group changes to CancelledFilterListener. Each load method fetches a fixed URL
 * through HttpHelper, parses its ExcpTrains array into trainList, and rethrows any failure. The
 * matching bind method then wraps trainList in a SimpleAdapter for the ListView, so it must run
 * after its load method. The two paths differ only in the URL's excpType value and in which
 * station names form the validity text.
 */
package com.welnodor.indianrailinfo;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cancelled_trains extends android.app.Activity {

	/**
	 * Last parsed ExcpTrains array; each load overwrites it.
	 */
	private JSONArray trains = null;
	/**
	 * One map per train, keyed by the names the bind methods map to views; each load replaces the
	 * whole list.
	 */
	private ArrayList<HashMap<String, String>> trainList;
	android.app.ActionBar actionBar;
	ProgressBar progressBar;
	NetworkChecker networkChecker;
	/**
	 * Number of entries in the last ExcpTrains array, written by both load methods.
	 */
	int trainCount;
	ListAdapter adapter;
	private RadioGroup rg;
	
	/**
	 * Fetches the feed with HttpHelper and turns each ExcpTrains entry into a row map;
	 * bindTrainListAdapter reads the trainList built here.
	 */
	final void loadCancelledTrains() throws JSONException {
		// A new list is made on each call, so an earlier result is dropped. If the fetch or parse
		// fails, the failure is passed on to the task.
		trainList = new ArrayList<HashMap<String, String>>();
		
		try {

			Log.d("request!", "starting");
			HttpHelper httpHelper = new HttpHelper();
			String url = "http://enquiry.indianrail.gov.in/crisntes/MoAppAServc?action=ExceptionMob&subAction=ExceptionalTrains&excpType=EC&excpDateType=TD";
			
			String json = httpHelper.request(url, 1);

			Log.d("cancelled_json!", json);
			// A null response leaves trainList empty and keeps trains and trainCount from the
			// previous load.
			if (json != null) {
				try {
					JSONObject jsonObj = new JSONObject(json);

					if (jsonObj != null) {
						// Throws JSONException when the key is absent or not an array; the inner
						// catch logs it and rethrows it.
						trains = jsonObj.getJSONArray("ExcpTrains");
						trainCount = trains.length();

						for (int i = 0; i < trains.length(); i++) {
							// A missing field in any entry makes getString throw, which ends the
							// loop; rows already added stay in trainList.
							JSONObject c = trains.getJSONObject(i);

							HashMap<String, String> train = new HashMap<String, String>();

							// adding each child node to HashMap key => value

							train.put("train_num", c.getString("TrainNumber"));
							// Joins the two station codes, e.g. Source "NDLS" and Destination
							// "BCT" give "NDLS-BCT".
							train.put("route", c.getString("Source")+"-"+c.getString("Destination"));
							train.put("train_name", c.getString("TrainName"));
							train.put("from_stn", c.getString("SourceName"));
							train.put("to_stn", c.getString("DestinationName"));
							train.put("run",
									"Dated : " + c.getString("StartDate"));
							// dep_time and arr_time are blank, so the fstime and tstime views they
							// feed show nothing.
							train.put("dep_time","");
							train.put("arr_time","");
							train.put("duration","");
							// Uses the route's end names, e.g. SourceName "A" and DestinationName
							// "B" give "Cancelled from A to B".
							train.put("validity", "Cancelled from "
									+ c.getString("SourceName") + " to "
									+ c.getString("DestinationName"));

							trainList.add(train);
						}

					}
					Log.e("UpdateJson", "Sucess");
				} catch (JSONException je) {
					Log.e("UpdateJson", "Failure1");
					throw je;
				}
			}
		} catch (Exception e) {
			// The throws clause can stay JSONException because the try body throws no other
			// checked exception; a parse error logs Failure1 and then Failure2.
			Log.e("UpdateJson", "Failure2");
			throw e;
		}
	}
	
	/**
	 * Each key in the from-array fills the view at the same index in the to-array, e.g. run goes
	 * to R.id.runs and validity goes to R.id.valid.
	 */
	final void bindTrainListAdapter() {

		/**
		 * Updating parsed JSON data into ListView
		 * */

		ListView lv = (ListView) findViewById(R.id.list);
		adapter = new SimpleAdapter(
						Cancelled_trains.this,
						trainList,
						R.layout.single_cancel,
						new String[] { "train_num", "route",
								"train_name", "from_stn", "to_stn", "run",
								"dep_time","arr_time", "validity"},
						new int[] { R.id.train_num, R.id.route, R.id.train_name,
								R.id.fscode, R.id.tscode, R.id.runs,
								R.id.fstime, R.id.tstime, R.id.valid });
		lv.setAdapter(adapter);
	}
	
	/**
	 * Same fetch and parse as loadCancelledTrains, except for the URL's excpType and validity text
	 * built from CancelFromName and CancelToName.
	 */
	final void loadPartialCancellations() throws JSONException {

		trainList = new ArrayList<HashMap<String, String>>();
		
		try {

			Log.d("request!", "starting");
			HttpHelper httpHelper = new HttpHelper();
			String url = "http://enquiry.indianrail.gov.in/crisntes/MoAppAServc?action=ExceptionMob&subAction=ExceptionalTrains&excpType=EPC&excpDateType=TD";
			
			String json = httpHelper.request(url, 1);

			Log.d("cancelled_json!", json);
			if (json != null) {
				try {
					JSONObject jsonObj = new JSONObject(json);

					if (jsonObj != null) {
						trains = jsonObj.getJSONArray("ExcpTrains");
						// trainCount is set only when the response parses into an object with
						// ExcpTrains.
						trainCount = trains.length();

						for (int i = 0; i < trains.length(); i++) {
							JSONObject c = trains.getJSONObject(i);

							HashMap<String, String> train = new HashMap<String, String>();

							// adding each child node to HashMap key => value

							train.put("train_num", c.getString("TrainNumber"));
							train.put("route", c.getString("Source")+"-"+c.getString("Destination"));
							train.put("train_name", c.getString("TrainName"));
							train.put("from_stn", c.getString("SourceName"));
							train.put("to_stn", c.getString("DestinationName"));
							train.put("run",
									"Dated : " + c.getString("StartDate"));
							train.put("dep_time","");
							train.put("arr_time","");
							train.put("duration","");
							train.put("validity", "Cancelled from "
									+ c.getString("CancelFromName") + " to "
									+ c.getString("CancelToName"));

							trainList.add(train);
						}

					}
					Log.e("UpdateJson", "Sucess");
				} catch (JSONException je) {
					Log.e("UpdateJson", "Failure1");
					throw je;
				}
			}
		} catch (Exception e) {
			Log.e("UpdateJson", "Failure2");
			throw e;
		}
	}
	
	/**
	 * Same mapping as bindTrainListAdapter; run it after loadPartialCancellations so that
	 * trainList holds the partial rows.
	 */
	final void bindPartialTrainListAdapter() {

		/**
		 * Updating parsed JSON data into ListView
		 * */

		ListView lv = (ListView) findViewById(R.id.list);
		adapter = new SimpleAdapter(
						Cancelled_trains.this,
						trainList,
						R.layout.single_cancel,
						new String[] { "train_num", "route",
								"train_name", "from_stn", "to_stn", "run",
								"dep_time","arr_time", "validity"},
						new int[] { R.id.train_num, R.id.route, R.id.train_name,
								R.id.fscode, R.id.tscode, R.id.runs,
								R.id.fstime, R.id.tstime, R.id.valid });
		lv.setAdapter(adapter);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cancelled_trains);
		findViewById(R.id.msg).setVisibility(View.GONE);
		actionBar = getActionBar();
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.GONE);
		// The first load starts directly from onCreate and does not wait for a radio-group change.
		new CancelledTrainsLoadTask(this).execute();
		rg = (RadioGroup) findViewById(R.id.radioDay);
		rg.setOnCheckedChangeListener(new CancelledFilterListener(this));
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Starts analytics tracking for this screen; activityStop in onStop ends it.
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}
}
