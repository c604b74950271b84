/*
 * Shows a train's running status at one station on a chosen day. onCreate fills the day spinner
 * and then the station spinner, with stations parsed from the "train_json" intent extra. A button
 * listener is then attached. loadSpot reads both spinners and the train-number view and posts them
 * to the server. It puts the reply's key/value pairs into spotRows, or an error into statusCode
 * and errorMessage. showSpotList then binds spotRows to the list. The spinner selection callbacks
 * do nothing, so the selection is read only when loadSpot runs.
 */
package com.welnodor.indianrailinfo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class spot_activity extends android.app.Activity implements AdapterView.OnItemSelectedListener {

	// Connection detector class
	NetworkChecker connectionDetector;

	/**
	 * trainNum and trainName are set by loadRouteStations from the JSON and used for the action
	 * bar subtitle.
	 */
	String trainNum;

	String trainName;

	private JSONArray route = null;

	/**
	 * Must be assigned before loadRouteStations runs, because that method sets the title on it;
	 * onCreate keeps this order.
	 */
	android.app.ActionBar actionBar;

	ProgressBar progressBar;

	JsonHttpFetcher helper = new JsonHttpFetcher();

	// station and day spinners
	private Spinner stationSpinner;
	private Spinner daySpinner;

	
	/**
	 * loadSpot's result: 200, 503 or 500. It stays 0, or keeps its last value, when the reply is
	 * null or fails to parse.
	 */
	int statusCode;
	String errorMessage;
	
	/**
	 * Rows of "key" and "value" strings for the result list; rebuilt on each loadSpot call.
	 */
	private ArrayList<HashMap<String, String>> spotRows;

	/**
	 * StationItem is reused here as a code/label pair: the spinner shows the label, and loadSpot
	 * sends the code, e.g. "YESTERDAY" is sent as "YS".
	 */
	private void fillDaySpinner() {

		List<StationItem> days = new ArrayList<StationItem>();

		days.add(new StationItem("TD", "TODAY"));
		days.add(new StationItem("YS", "YESTERDAY"));
		days.add(new StationItem("TM", "TOMORROW"));
		
		ArrayAdapter<StationItem> dataAdapter = new ArrayAdapter<StationItem>(this,
				android.R.layout.simple_spinner_item, days);

		// Drop down layout style - list view with radio button
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		daySpinner.setAdapter(dataAdapter);
	}
	
	/**
	 * Load the stations in the route
	 */
	private void loadRouteStations() {

		// Reads only the intent extra and makes no network call, so onCreate can run it directly
		// on the UI thread.
		spotRows = new ArrayList<HashMap<String, String>>();
	
		Intent intent = getIntent();
		String json = intent.getStringExtra("train_json");

		// Check the json data
		if (json != null) {
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(json);
				if (jsonObj != null) {
					int responseCode = jsonObj.getInt("response_code");

					Log.e("Response code", Integer.toString(responseCode));

					if (responseCode == 200) {
						trainNum = jsonObj.getString("train_num");
						trainName = jsonObj.getString("train_name");
						
						// The subtitle joins number and name with a space, e.g. "12345 Some
						// Express".
						actionBar.setTitle("Running Status");
						actionBar.setSubtitle(trainNum + " " + trainName);
						
						String type = jsonObj.getString("type");

						route = jsonObj.getJSONArray("route");
						/*for station spinner*/
						// Spinner Drop down elements
						List<StationItem> stations = new ArrayList<StationItem>();
						// looping through All route
						for (int i = 0; i < route.length(); i++) {
							JSONObject station = route.getJSONObject(i);

							// Storing each json item in variable
							String stn = station.getString("stn_name");
							// Example: "Kota Junction" with code "KOTA" gives the spinner label
							// "Kota  (KOTA)", while "KOTA" stays the code that is sent.
							stn = stn.replace("Junction", "");
							String name = stn + " " + "("	+ station.getString("stn_code") + ")";
							String code = station.getString("stn_code");
							
							stations.add(new StationItem(code, name));
						}

						// Called from the UI thread, so runOnUiThread runs the runnable at once,
						// before the station adapter below is attached.
						runOnUiThread(new ShowSpotInfoRunnable(this));
						
						// Creating adapter for spinner
						ArrayAdapter<StationItem> dataAdapter = new ArrayAdapter<StationItem>(this,
								android.R.layout.simple_spinner_item, stations);

						// Drop down layout style - list view with radio button
						dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

						// attaching data adapter to spinner
						stationSpinner.setAdapter(dataAdapter);
						
						// The return skips the error branches. In those branches the station
						// spinner gets no adapter.
						return;


					} else if (responseCode == 1) { // Error Code


						String msg = jsonObj.getString("msg");

						runOnUiThread(new ShowSpotMessageRunnable(this,msg));


					} else if(responseCode==503)
					{

						runOnUiThread(new ShowSpotInvalidRunnable(this));

					}else // any other response code
					{
						runOnUiThread(new SpotErrorUpdater(this));
						
					}

				}
			} catch (JSONException e) {
				// On a parse error the station spinner stays empty, and loadSpot then has no
				// selected station.
				e.printStackTrace();
			}

		} else {
			Log.e("JSON Data", "Didn't receive any data from server!");
		}
	}

	/**
	 * Fetches the running status of the train at the selected station and day
	 */
	final void loadSpot() 
	{
		// Blocking HTTP request, so it must run off the UI thread. It fills spotRows or the status
		// fields and leaves display to showSpotList or the caller.
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		String emailID = null;
		Account[] accounts = AccountManager.get(getBaseContext()).getAccounts();
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()) {

				if (account.type.equals("com.google")) {
					emailID = account.name;
					break;
				}
			}
		}
		final String androidId = Settings.Secure.getString(this.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		String regId = com.google.android.gcm.GCMRegistrar.getRegistrationId(this);
		
		TextView trainNumView = (TextView)findViewById(R.id.train_num);
		// The train number sent is the text of the on-screen view, not the trainNum field.
		String trainNumStr = trainNumView.getText().toString();
		StationItem selectedStation;
		// Requires loadRouteStations to have filled the spinner; with no items getSelectedItem
		// returns null and getCode below cannot be called on it.
		selectedStation = (StationItem) stationSpinner.getSelectedItem();
		String jStation = selectedStation.getCode();
		
		//Get the spinner value for day 
		
		StationItem selectDay = (StationItem)daySpinner.getSelectedItem();
		String jDateType = selectDay.getCode();
		Log.d("Day!",jDateType);
		
		spotRows = new ArrayList<HashMap<String, String>>();
			// Making a request to url and getting response
		String json = null;

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// This endpoint uses its own parameter names (trainNo, jDateType, jStation) beside the
		// common version and identity fields.
		params.add(new BasicNameValuePair("trainNo", trainNumStr));
		 params.add(new BasicNameValuePair("jDateType",jDateType));
		 params.add(new BasicNameValuePair("jStation",jStation));
		params.add(new BasicNameValuePair("app_version", "1.7"));
		params.add(new BasicNameValuePair("email", emailID));
		params.add(new BasicNameValuePair("regId", regId));
		params.add(new BasicNameValuePair("androidID", androidId));

		Log.d("request!", "starting");
		//Posting user data to script 
		HttpHelper helper = new HttpHelper();
		String URL = getResources().getString(R.string.get_spot);
		json = helper.request(URL, 2, params);
		Log.d("spot_json!", json);

		// Check the json data
		if (json != null) {
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(json);
				if (jsonObj != null) {

					int responseCode = jsonObj.getInt("response_code");

					Log.e("Response code", Integer.toString(responseCode));

					if (responseCode == 200) { // Success response code
						// statusCode is set before the loop, so it reads 200 even if a later post
						// fails to parse.
						statusCode=200;

						// Each post is a key/value pair, shown as two columns by showSpotList.
						JSONArray posts = jsonObj.getJSONArray("posts");
						// looping through all posts
						for (int i = 0; i < posts.length(); i++) {
							JSONObject row = posts.getJSONObject(i);

							// Storing each json item in variable
							String key = row.getString("key");
							String value = row.getString("value");

							// creating new HashMap
							HashMap<String, String> map = new HashMap<String, String>();

							// adding each child node to HashMap key => value
							map.put("key", key);
							map.put("value", value);

							// adding menuItem list
							spotRows.add(map);
						}
						return;


					} else if(responseCode==503)
					{
						statusCode=503;
						// For 503 the text comes from the "error" key, unlike the "msg" key used
						// in loadRouteStations.
						errorMessage=jsonObj.getString("error");

					}else // any other response code
					{
						// Every other code is stored as 500 with a fixed message.
						statusCode=500;
						errorMessage="Railways Server is little busy. Please try after sometime";
						
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			// With a null reply, statusCode and errorMessage are left as they were.
			Log.e("JSON Data", "Didn't receive any data from server!");
		}

	}
	
	/**
	 * Must run on the UI thread after loadSpot; "key" goes to tv1 and "value" to tv2.
	 */
	final void showSpotList() 
	{
		ListView list = (ListView) findViewById(R.id.list);
		// Adding menuItems to ListView
		ListAdapter adapter = new SimpleAdapter(this, spotRows,
				R.layout.single_train_new, new String[] { "key",
						"value" }, new int[] { R.id.tv1, R.id.tv2 });

		list.setAdapter(adapter);

		// listening to single listitem click
		list.setOnItemClickListener(new SpotItemClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spot_layout);

		stationSpinner = (Spinner)findViewById(R.id.stn_list);
		// Both spinners share this activity as listener, whose callbacks are empty.
		stationSpinner.setOnItemSelectedListener(this);
		
		daySpinner = (Spinner)findViewById(R.id.day_list);
		daySpinner.setOnItemSelectedListener(this);
		
		
		findViewById(R.id.progressBar1).setVisibility(View.GONE);

		View errorLayout = (View)findViewById(R.id.message);
		// The error layout starts hidden.
		errorLayout.setVisibility(View.GONE);

		actionBar = getActionBar();
		
		// The day spinner is filled first, then loadRouteStations fills the station spinner and
		// the action bar.
		fillDaySpinner();
		
		// Spinner Drop down elements
		loadRouteStations();

		// check for Internet status
		connectionDetector = new NetworkChecker(getApplicationContext());

		// A missing connection only shows a toast; setup continues, since the route comes from the
		// intent.
		if (!connectionDetector.isConnected()) {
			// Internet Connection is not present
			Toast.makeText(getApplicationContext(), "No Internet connection",
					Toast.LENGTH_LONG).show();

		} 


		Button startSpot = (Button) this.findViewById(R.id.btnSts);
		// The fetch starts only from this button, never from a spinner change.
		startSpot.setOnClickListener(new SpotFetchClickListener(this));

	}

	/**
	 * Intentionally empty; the selection is read when loadSpot runs.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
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
