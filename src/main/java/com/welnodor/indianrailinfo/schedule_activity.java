/*
 * Shows a train's schedule station by station. onCreate hides the progress bar, live button and
 * header, then starts ScheduleFetchTask. loadSchedule gets the train JSON either from the server
 * or from the intent. It parses the route into scheduleRows and, depending on the response code,
 * posts one of four runnables to the UI thread. showScheduleList binds those rows to the list.
 * setWatchDog sends the selected radio option and station to the server and leaves the reply in
 * the responseCode and message fields, for the caller to read after it returns.
 */
package com.welnodor.indianrailinfo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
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

public class schedule_activity extends android.app.Activity {

	// Connection detector class
	NetworkChecker connectionDetector;

	/**
	 * Static, so every instance shares it. loadSchedule sets it from the "train_num" extra, and
	 * setWatchDog later sends it.
	 */
	public static String trainNum;

	private JSONArray route = null;

	/**
	 * One map per route station. Its keys match the from-array in showScheduleList; "code" is
	 * stored but not bound to any view.
	 */
	private ArrayList<HashMap<String, String>> scheduleRows;

	JsonHttpFetcher helper = new JsonHttpFetcher();

	ProgressBar progressBar;
	AlertDialog dialog;

	View contentView;
	
	/**
	 * radioButton, givenStation, origin and distance are only read by setWatchDog and must be
	 * assigned before it runs; a null radioButton makes getText throw.
	 */
	RadioButton radioButton;
	String givenStation;
	String origin;
	String distance;
	AlertDialog.Builder dialogBuilder;

	/**
	 * message and responseCode are setWatchDog's outputs. If its JSON parse fails, they keep
	 * whatever values they held before.
	 */
	String message;

	int responseCode;

	/**
	 * Touches views, so it must run on the UI thread after loadSchedule has filled scheduleRows.
	 * The key and view-id arrays pair by position, e.g. "stop_time" goes to R.id.duration.
	 */
	final void showScheduleList() {
		ListView list = (ListView) findViewById(R.id.list);
		// Adding menuItems to ListView

		ListAdapter adapter = new SimpleAdapter(this, scheduleRows,
				R.layout.single_schedule, new String[] { "name", "arrival_time",
						"departure_time", "stop_time",
						"distance", "origin" }, new int[] { R.id.stn_name, R.id.arr_time,
						R.id.dep_time, R.id.duration,
						R.id.distance, R.id.origin });

		list.setAdapter(adapter);

		// listening to single listitem click
		list.setOnItemClickListener(new ScheduleStationClickListener(this)); 
	}

	/**
	 * When method is "1" this makes a blocking HTTP request, so it must not run on the UI thread.
	 * All UI updates are handed over through runOnUiThread.
	 */
	public void loadSchedule() {
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		String emailID = null;
		Account[] accounts = AccountManager.get(getBaseContext()).getAccounts();
		// Takes the first account whose name is an email address and whose type is "com.google".
		// If none matches, emailID stays null and is sent as such.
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
		
		// A fresh list on every call, so rows from an earlier load are not carried over.
		scheduleRows = new ArrayList<HashMap<String, String>>();
		Intent intent = getIntent();
		trainNum = intent.getStringExtra("train_num");
		String method = intent.getStringExtra("method");
		Log.e("train_num ",trainNum);

		String json = null;

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("train_num", trainNum));
		params.add(new BasicNameValuePair("app_version", "1.7"));
		params.add(new BasicNameValuePair("email", emailID));
		params.add(new BasicNameValuePair("regId", regId));
		params.add(new BasicNameValuePair("androidID", androidId));

		Log.e("Email id: ", "> " + emailID);

		// "1" means fetch online. Any other value, including a null extra, reads the JSON passed
		// in the "train_json" extra instead.
		if("1".equals(method))
		{
			// Making a request to url and getting response
			HttpHelper helper = new HttpHelper();
			String URL = getResources().getString(R.string.get_train_json);
			json = helper.request(URL, 2, params);

			Log.e("Fetched Json ", "Online " + json);
		}
		else
		{
			json = intent.getStringExtra("train_json");
			Log.e("Fetched Json", "Offline " + json);
		}

		// Check the json data
		if (json != null) {
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(json);
				if (jsonObj != null) {

					// This local hides the responseCode field, so loading a schedule never changes
					// what setWatchDog left there.
					int responseCode = jsonObj.getInt("response_code");

					Log.e("Response code", Integer.toString(responseCode));

					if (responseCode == 200) { // Success response code
						/*Get Train details here*/
						String trainNum = jsonObj.getString("train_num");
						String trainName = jsonObj.getString("train_name");
						String type = jsonObj.getString("type");

						route = jsonObj.getJSONArray("route");

						// The first route station's code becomes every row's "origin". An empty
						// route array makes getJSONObject(0) throw, which ends in the catch below
						// with nothing posted.
						String origin = route.getJSONObject(0).getString("stn_code");
						// looping through all route stations
						for (int i = 0; i < route.length(); i++) {
							JSONObject station = route.getJSONObject(i);

							// Storing each json item in variable
							String name = station.getString("stn_name");
							// Example: "Kota Junction" with code "KOTA" becomes "Kota  (KOTA)".
							// The double space comes from the space left before the removed word.
							name = name.replace("Junction", "");
							name += " (" + station.getString("stn_code") + ")";
							
							String code = station.getString("stn_code");
							String arrival_time = station.getString("arrival_time");
							String departure_time = station.getString("departure_time");
							String stop_time = station.getString("stop_time");
							String distance = station.getString("distance");

							// creating new HashMap
							HashMap<String, String> map = new HashMap<String, String>();

							// adding each child node to HashMap key => value
							map.put("origin", origin);
							map.put("name", name);
							map.put("code", code);
							map.put("arrival_time", arrival_time);
							map.put("departure_time", departure_time);
							map.put("stop_time", stop_time);
							map.put("distance", distance);

							// adding menuItem list
							scheduleRows.add(map);
						}
						// On success the raw JSON goes along with the train number and name. The
						// return skips the error branches.
						runOnUiThread(new SetTrainInfoRunnable(this,trainNum,json,trainName));
						
						return;


					} else if (responseCode == 1) { // Error Code


						// Code 1 carries a server text in "msg", which is shown to the user.
						String msg = jsonObj.getString("msg");

						runOnUiThread(new ShowScheduleMessageRunnable(this,msg));


					} else if(responseCode==503)
					{

						runOnUiThread(new ShowInvalidTrainRunnable(this));

					}else // any other response code
					{
						runOnUiThread(new ShowTrainErrorRunnable(this));
						
					}

				}
			} catch (JSONException e) {
				// A missing key anywhere aborts the whole parse. Rows added before the failure
				// stay in scheduleRows, but no runnable is posted.
				e.printStackTrace();
			}

		} else {
			// A null response is only logged, and the screen gets no feedback.
			Log.e("JSON Data", "Didn't receive any data from server!");
		}

	}
	
	/**
	 * Blocking network call; it reports back only through the responseCode and message fields, not
	 * a return value. Reassigning scheduleRows does not affect an adapter already built on the old
	 * list.
	 */
	public void setWatchDog() {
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
		
		//Get Selected Radio Button and given Station and requested token
		String when = radioButton.getText().toString();
		String filter = givenStation;
		
		scheduleRows = new ArrayList<HashMap<String, String>>();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("train_num", trainNum));
		params.add(new BasicNameValuePair("when", when));
		params.add(new BasicNameValuePair("given_stn", filter));
		params.add(new BasicNameValuePair("app_version", "1.7"));
		params.add(new BasicNameValuePair("email", emailID));
		params.add(new BasicNameValuePair("regId", regId));
		params.add(new BasicNameValuePair("androidID", androidId));
		// origin and distance come from fields, not from scheduleRows, so they must be set
		// beforehand.
		params.add(new BasicNameValuePair("origin", origin));
		params.add(new BasicNameValuePair("distance", distance));

		Log.e("Email id: ", "> " + emailID);

		HttpHelper helper = new HttpHelper();
		String URL = getResources().getString(R.string.set_train_wd);
		String json = helper.request(URL, 2, params);

		Log.e("Fetched Json ", "Watch dog->" + json);

		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(json);
			if (jsonObj != null) {

				responseCode = jsonObj.getInt("response_code");
				message = jsonObj.getString("msg");

				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * The progress bar, live button and header all start hidden; the fetch task runs before the
	 * button's listener is attached.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_result);

		Intent i = getIntent();

		String method = i.getStringExtra("method");
		// Method "3" switches the screen to station picking.
		if("3".equals(method))
		{

			setTitle("Select Station");
			findViewById(R.id.liveBtn).setVisibility(View.GONE);
			Toast.makeText(this, "Please select the station", Toast.LENGTH_LONG).show();
		}
		findViewById(R.id.progressBar1).setVisibility(View.GONE);

		// The live button is hidden for every method, not only "3".
		findViewById(R.id.liveBtn).setVisibility(View.GONE);

		findViewById(R.id.header1).setVisibility(View.GONE);
		new ScheduleFetchTask(this).execute();
		Button liveBtn = (Button) this.findViewById(R.id.liveBtn);

		liveBtn.setOnClickListener(new RunningStatusClickListener(this));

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
		// Back finishes the activity, and the key is still passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Start and stop in onStart/onStop pair the analytics session with the activity's visible
		// lifetime.
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}


}
