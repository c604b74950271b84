/*
 * Looks up live arrivals and departures at a railway station and shows them as a list. The station
 * is typed into an autocomplete field backed by the list_of_stations array, or taken from a recent
 * button whose text comes from the stnkey preference. get_sts then starts a LiveStationTask for
 * this activity. fetchTrainList posts the station code with device and account identifiers to the
 * get_live_stn URL and fills trainRows, responseCode and errorMessage from the JSON reply.
 * populateTrainList binds trainRows to the list, and row taps go to TrainItemClickListener.
 */
package com.welnodor.indianrailinfo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class live_stn extends android.app.Activity implements TextWatcher {

	/**
	 * Replaced by a new list on each fetchTrainList call and read by populateTrainList; each map
	 * holds one train's fields under the JSON key names.
	 */
	private ArrayList<HashMap<String, String>> trainRows;
	ProgressBar progressBar;
	AutoCompleteTextView stationInput;
	AlertDialog dialog;
	View rootView;
	String errorMessage;
	AlertDialog.Builder dialogBuilder;
	NetworkChecker connectionHelper;
	String trainJson;
	String trainName;
	String trainNum;
	
	/**
	 * Set only by fetchTrainList: 200 on success, 503 when the server sent an error text and 500
	 * for any other code. It is left unchanged when the reply is null or has no readable
	 * response_code.
	 */
	int responseCode;
	JsonHttpFetcher requestManager = new JsonHttpFetcher();
	private Button recentButton;
	SharedPreferences prefs ;

	
	/**
	 * Binds whatever trainRows holds, so fetchTrainList must have run first. Each row shows nine
	 * fields, the two delay values included, mapped by matching positions in the key and view-id
	 * arrays.
	 */
	final void populateTrainList() {
		ListView contactsList = (ListView) findViewById(R.id.list);
		ListAdapter contactAdapter = new SimpleAdapter(this, trainRows,
				R.layout.single_live_stn_train, new String[] { "train_num",
						"train_name", "route", "sch_arr", "exp_arr", "sch_dep",
						"exp_dep", "del_arr", "del_dep" }, new int[] {
						R.id.train_num, R.id.train_name, R.id.route,
						R.id.sch_arr_time, R.id.exp_arr_time,
						R.id.sch_dep_time, R.id.exp_dep_time,
						R.id.delay_arr_time, R.id.delay_dep_time });
		contactsList.setAdapter(contactAdapter);
		contactsList.setOnItemClickListener(new TrainItemClickListener(this));

	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}
	
	public void clear_actv(View v){
	stationInput.getText().clear();
	}
	
	public void get_sts(View v) {

		stationInput.setText(recentButton.getText().toString());
		// Turning focusability off clears the field's current focus, and turning it back on lets
		// the user tap into the field again.
		stationInput.setFocusableInTouchMode(false);
		stationInput.setFocusable(false);
		stationInput.setFocusableInTouchMode(true);
		stationInput.setFocusable(true);
		// The lookup uses the text just placed in the field, because fetchTrainList reads the
		// station back from the actv view.
		new LiveStationTask(this).execute(new Void[0]);
	}

	/**
	 * Sends the request synchronously and returns only after parsing the reply, so it must run off
	 * the UI thread; callers read trainRows, responseCode and errorMessage afterwards.
	 */
	public void fetchTrainList() {
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts = AccountManager.get(getBaseContext())
				.getAccounts();
		String emailAddress = null;
		// Picks the first account that is both a Google account and shaped like an email address;
		// with none, the email parameter is sent as null.
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()
					&& account.type.equals("com.google")) {
				emailAddress = account.name;
				break;
			}
		}
		String android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// The push registration id from GCMRegistrar is sent with each request as regId.
		String regId = GCMRegistrar.getRegistrationId(live_stn.this);
		
		
		AutoCompleteTextView stnInput = (AutoCompleteTextView) findViewById(R.id.actv);
		String s = stnInput.getText().toString();
		String stationCode = s.trim();
		// Input is expected as "name - CODE". The trimmed text after the first '-' becomes the
		// code, e.g. "Some Station - ABC" gives "ABC". Without a '-', the typed text is sent.
		if (s.contains("-")) {
			// Only the segment between the first and second '-' is kept, so "A - B - C" sends "B".
			String[] separated = s.split("-");
			String snum = separated[1]
					.trim();
			stationCode = snum;
		}
		// Replaced before the request, so a failed fetch leaves an empty list instead of the
		// previous station's trains.
		trainRows = new ArrayList<HashMap<String, String>>();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("given_string",
				stationCode));
		
		// The app version is a fixed string and is sent alongside the account email, registration
		// id and Android ID.
		nameValuePairs.add(new BasicNameValuePair("app_version", "1.7"));
		nameValuePairs.add(new BasicNameValuePair("email", emailAddress));
		nameValuePairs.add(new BasicNameValuePair("regId", regId));
		nameValuePairs.add(new BasicNameValuePair("androidID", android_id));
		Log.d("request!", "starting");
		HttpHelper httpHelper = new HttpHelper();
		String url =  live_stn.this.getResources().getString(
				R.string.get_live_stn);
		JSONObject json;

		String response = httpHelper.request(url,
				2, nameValuePairs);

		Log.e("Response: ", "> " + response);
		if (response != null) {
			try {
				json = new JSONObject(response);
				if (json != null) {
					// The branch is chosen by the reply's response_code field, not by the HTTP
					// status of the request.
					int resp = json.getInt("response_code");
					Log.e("Response code", Integer.toString(resp));
					if (resp == 200) {
						responseCode = 200;

						JSONArray arr = json.getJSONArray("trains");
						// Each train object must carry all nine fields; a missing one throws
						// JSONException, which ends the loop and keeps the rows already added.
						for (int i = 0; i < arr.length(); i++) {
							JSONObject c = arr.getJSONObject(i);
							String train_name = c.getString("train_name");
							String train_num = c.getString("train_num");
							String route = c.getString("route");
							String sch_arr = c.getString("sch_arr");
							String sch_dep = c.getString("sch_dep");
							String exp_arr = c.getString("exp_arr");
							String exp_dep = c.getString("exp_dep");
							String del_arr = c.getString("del_arr");
							String del_dep = c.getString("del_dep");

							HashMap<String, String> train = new HashMap<String, String>();

							train.put("train_name", train_name);

							train.put("train_num", train_num);
							train.put("route", route);
							train.put("sch_arr", sch_arr);
							train.put("sch_dep", sch_dep);
							train.put("exp_arr", exp_arr);
							train.put("exp_dep", exp_dep);
							train.put("del_arr", del_arr);
							train.put("del_dep", del_dep);

							trainRows.add(train);

						}
					} else if (resp == 503) {
						// "error" holds the server's error message
						responseCode = 503;
						errorMessage = json.getString("error");
					} else {
						responseCode = 500;
						errorMessage = "Railways Server is little busy. Please try after sometime";
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			Log.e("JSON Data", "Didn't receive any data from server!");
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_stn_layout);
		stationInput = (AutoCompleteTextView) findViewById(R.id.actv);
		recentButton = (Button) findViewById(R.id.rec1);
		
		findViewById(R.id.recent).setVisibility(View.VISIBLE);
		findViewById(R.id.progressBar1).setVisibility(View.GONE);
		findViewById(R.id.message).setVisibility(View.GONE);
		prefs = getSharedPreferences(
			      "liveStn", Context.MODE_PRIVATE);		
		// The recent button shows the last station stored under stnkey in the liveStn preferences
		// and is hidden when nothing has been stored.
		if(prefs.contains("stnkey"))
		{
		recentButton.setText(prefs.getString("stnkey", ""));
		}
		else
		{
			
		findViewById(R.id.rec1).setVisibility(View.GONE);
		}
		stationInput.addTextChangedListener(this);

		String[] choices = getResources().getStringArray(
				R.array.list_of_stations);
		ArrayAdapter<String> autoCompleteadapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_list_item_1, choices);

		stationInput.setAdapter(autoCompleteadapter);
		// Picking a suggestion is handled by StationClickListener, which is given this activity.
		stationInput.setOnItemClickListener(new StationClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key is still passed on to the default handling
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}

		return super.onKeyDown(keyCode, event);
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
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	@Override
	public void onStart() {
	  super.onStart();

	  EasyTracker appIndexClient = EasyTracker.getInstance((Context)this);
	  appIndexClient.activityStart(this);
	}

	@Override
	public void onStop() {
	  super.onStop();

	  EasyTracker appIndexClient = EasyTracker.getInstance((Context)this);
	  appIndexClient.activityStop(this);
	}
}
