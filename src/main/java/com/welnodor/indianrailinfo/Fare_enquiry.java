/*
 * Fare enquiry screen for one train. onCreate reads the train's route from the "train_json" intent
 * extra to fill the from and to spinners, fills fixed class and quota lists, and sets the date
 * field to today as dd-MM-yyyy; tapping the field opens a date picker whose result goes to
 * FareDateSetListener. checkFare sends the chosen stations, class, quota, date, train number and
 * an account e-mail to the get_fare URL, replaces and refills fareList, and sets responseCode and
 * errorMessage. showFareList then binds fareList to the list view.
 */
package com.welnodor.indianrailinfo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fare_enquiry extends android.app.Activity implements View.OnClickListener {

	private Calendar calendar;
	/**
	 * The date the picker starts from, taken from the calendar in onCreate.
	 */
	private int year, month, dayOfMonth;

	String trainName, trainNumber, trainDays;
	NetworkChecker helper;
	private Spinner fromSpinner, toSpinner, classSpinner, quotaSpinner;
	EditText dateField;
	int responseCode;
	String errorMessage;
	android.app.ActionBar actionBar;
	ProgressBar progressBar;
	
	private ArrayList<HashMap<String, String>> routeList;
	private ArrayList<HashMap<String, String>> stationList;
	private ArrayList<HashMap<String, String>> fareList;
	JsonHttpFetcher fareHelper = new JsonHttpFetcher();
	private JSONArray routeArray = null;
	private JSONArray extraArray = null;
	private JSONArray fareBreakupArray = null;

	

	/**
	 * Each StationItem pairs the code that checkFare sends, read back with getCode, with the label
	 * the spinner shows.
	 */
	private void loadQuotaSpinner() {
		// Spinner Drop down elements
		List<StationItem> items = new ArrayList<StationItem>();
		items.add(new StationItem("GN", "GN-GENERAL"));
		items.add(new StationItem("CK", "CK-TATKAL"));
		items.add(new StationItem("PT", "PT-PREMIUM TATKAL"));

		// Creating adapter for spinner
		ArrayAdapter<StationItem> dataAdapter = new ArrayAdapter<StationItem>(
				this, android.R.layout.simple_spinner_item, items);

		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		quotaSpinner.setAdapter(dataAdapter);

	}
	
	/**
	 * Uses the same item shape as the quota list, and the first item, SL, is the default
	 * selection.
	 */
	private void loadClassSpinner() {
		// Spinner Drop down elements
		List<StationItem> items = new ArrayList<StationItem>();
		items.add(new StationItem("SL", "CLASS-SL"));
		items.add(new StationItem("3A", "CLASS-3A"));
		items.add(new StationItem("2A", "CLASS-2A"));
		items.add(new StationItem("1A", "CLASS-1A"));
		items.add(new StationItem("CC", "CLASS-CC"));
		items.add(new StationItem("FC", "CLASS-FC"));
		items.add(new StationItem("3E", "CLASS-3E"));
		items.add(new StationItem("2S", "CLASS-SS"));

		// Creating adapter for spinner
		ArrayAdapter<StationItem> dataAdapter = new ArrayAdapter<StationItem>(
				this, android.R.layout.simple_spinner_item, items);

		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		classSpinner.setAdapter(dataAdapter);

	}

	/**
	 * Parses the train reply passed in by the caller. Reply code 200 fills the spinners and the
	 * train fields, 1 shows the reply's msg, 503 shows an invalid-number message, and any other
	 * code shows a generic error. A missing extra or a parse failure is only logged.
	 */
	private void loadRouteStations() {

		routeList = new ArrayList<HashMap<String, String>>();
		stationList = new ArrayList<HashMap<String, String>>();

		String trainJson = getIntent().getStringExtra("train_json");
		// String.valueOf turns a missing extra into the text "null", so the log call does not
		// fail.
		Log.d("avail json", String.valueOf(trainJson));

		if (trainJson != null) { // Check for null data in the response
			try {
				JSONObject jsonObj = new JSONObject(trainJson);

				if (jsonObj != null) {

					int code = jsonObj.getInt("response_code");
					Log.e("Response code", Integer.toString(code));

					if (code == 200) {

						trainNumber = jsonObj.getString("train_num");
						trainName = jsonObj.getString("train_name");
						trainDays = jsonObj.getString("days");
						// The value of "type" is not kept, but getString throws when the key is
						// absent, so a reply without it is handled as a parse failure.
						jsonObj.getString("type");

						routeArray = jsonObj.getJSONArray("route");

						// Index of the final route station, used as the default for the to
						// spinner, while the from spinner keeps index 0, the origin.
						int lastStationSelection = routeArray.length() - 1;

						List<StationItem> items = new ArrayList<StationItem>();

						for (int i = 0; i < routeArray.length(); i++) {
							JSONObject t1 = routeArray.getJSONObject(i);

							String source = (String) t1
									.getString("stn_name");
							// Strip "Junction" from the station name.
							source = source.replace("Junction", "");

							// The earlier replace keeps the spaces around "Junction", so "Abc
							// Junction" with code ABC becomes "Abc  (ABC)" with two spaces.
							String map_name = source + " ("
									+ t1.getString("stn_code") + ")";
							String m_stn_code = t1.getString("stn_code");

							items.add(new StationItem(m_stn_code, map_name));

							Log.d("Stations", "done" + m_stn_code +" - " +map_name);

						}

						// This runs from onCreate, on the UI thread, so runOnUiThread runs each
						// runnable at once. This one runs after trainNumber, trainName and
						// trainDays are set.
						runOnUiThread(new FareTrainInfoUpdater(this));

						// Creating adapter for the Journey Stations dropdown
						ArrayAdapter<StationItem> dataAdapter = new ArrayAdapter<StationItem>(
								this, android.R.layout.simple_spinner_item,
								items);

						// Drop down layout style - list view with radio button
						dataAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						
						// attaching data adapter to spinner
						fromSpinner.setAdapter(dataAdapter);
						Log.d("Adapters","Spinner 1 " +dataAdapter);
						// Both spinners share one adapter, and so the same station list.
						toSpinner.setAdapter(dataAdapter);
						toSpinner.setSelection(lastStationSelection);

					} else if (code == 1) {

						String msg = jsonObj.getString("msg");
						runOnUiThread(new ShowFareMessageRunnable(this, msg));
					} else if (code == 503) {

						runOnUiThread(new ShowInvalidTrainNumber(this));

					} else {
						runOnUiThread(new ShowErrorMessage(this));
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			Log.e("JSON Data", "Didn't receive any data from server!");
		}

	}

	private DatePickerDialog.OnDateSetListener dateSetListener = new FareDateSetListener(this);

	/**
	 * Populates the List View with the fare breakup.
	 */
	final void showFareList() {

		
		ListView listView = (ListView) findViewById(R.id.list);
		SimpleAdapter listAdapter = new SimpleAdapter(this, fareList,
				R.layout.single_fare, new String[] { "date", "status" },
				new int[] { R.id.tv1, R.id.tv3 });

		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new FareNoOpItemClickListener(this));
		

	}

	/**
	 * Reads its parameters from the on-screen views and spinners, so loadRouteStations must
	 * already have given the station spinners their adapter.
	 */
	public void checkFare() throws JSONException {

		final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts = AccountManager.get(getBaseContext()).getAccounts();
		String email = null;

		// Picks the first account whose name looks like an e-mail address and whose type is
		// com.google. If none matches, email stays null and is sent as a null value.
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()) {
				if (account.type.equals("com.google")) {
					email = account.name;
					break;
				}
			}

		}

		TextView trainNumString = (TextView) findViewById(R.id.train_num);
		// The train number comes from the text on screen, not from the trainNumber field.
		String train_num = trainNumString.getText().toString();

		String fscode = ((StationItem) fromSpinner.getSelectedItem()).getCode();
		String tscode = ((StationItem) toSpinner.getSelectedItem()).getCode();
		String cls = ((StationItem) classSpinner.getSelectedItem()).getCode();
		String qta = ((StationItem) quotaSpinner.getSelectedItem()).getCode();
		String date = ((EditText) findViewById(R.id.date)).getText().toString();
		// fareList is replaced before the request, so a missing or failed reply leaves an empty
		// list rather than the previous fares.
		fareList = new ArrayList<HashMap<String, String>>();

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("class", cls));
		params.add(new BasicNameValuePair("date", date));
		params.add(new BasicNameValuePair("fscode", fscode));
		params.add(new BasicNameValuePair("tscode", tscode));
		params.add(new BasicNameValuePair("quota", qta));
		params.add(new BasicNameValuePair("tnum", train_num));

		// getting JSON string from URL
		HttpHelper sh = new HttpHelper();
		String fareJson = sh.request(getResources().getString(R.string.get_fare), 2,
				params);
		Log.d("fare_json json!", " -->" + fareJson);

		if (fareJson != null) { // Check for null data in the response
			try {
				JSONObject jsonObj = new JSONObject(fareJson);

				if (jsonObj != null) {

					int code = jsonObj.getInt("response_code");
					// "error" is read even on success. If it is missing, the JSONException is passed
					// on, so the task shows the failure.
					String err = jsonObj.getString("error");
					errorMessage = jsonObj.getString("error");
					Log.e("Response code", Integer.toString(code));
					Log.e("error code", err);

					// responseCode becomes 200 or 1 only here. A null response keeps the previous
					// value.
					if (code == 200) {

						responseCode = 200;
						// Read Fare details
						JSONArray fareBreakup = jsonObj.getJSONArray("fare_breakup");

						// Each fare_name and value pair becomes one row under the keys "date" and
						// "status" that showFareList binds. For example, fare_name "Base Fare"
						// with value "500" fills tv1 and tv3.
						for (int i = 0; i < fareBreakup.length(); i++) {
							JSONObject t1 = fareBreakup.getJSONObject(i);

							String nm = t1.getString("fare_name");
							String vl = t1.getString("value");

							HashMap<String, String> fare = new HashMap<String, String>();

							fare.put("date", nm);
							fare.put("status", vl);
							fareList.add(fare);

						}

					} else {
						// Any code other than 200 counts as a failure and leaves fareList empty.
						responseCode = 1;

					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
				// Rethrown after printing, so the caller sees the parse failure.
				throw e;
			}
		} else {
			Log.e("JSON Data", "Didn't receive any data from server!");
		}

	}

	@Override
	public void onClick(View v) {

		// The id is not checked. showDialog builds the picker once and then reuses it, so year,
		// month and dayOfMonth set only its first date.
		showDialog(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fare_layout);
		
		actionBar = getActionBar();
		findViewById(R.id.message).setVisibility(View.GONE);

		dateField = (EditText) findViewById(R.id.date);
		calendar = Calendar.getInstance();

		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		month = calendar.get(Calendar.MONTH);
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, hence the +1. A month or day below 10 gets a leading zero,
		// so month index 2 and day 5 give "05-03-" followed by the year.
		String date_set = "" + (month + 1);
		String day_set = "" + (dayOfMonth);
		if ((month + 1) < 10) {

			date_set = "0" + (month + 1);
		}
		if (dayOfMonth < 10) {

			day_set = "0" + (dayOfMonth);
		}
		dateField.setText(day_set + "-" + date_set + "-" + year);
		dateField.setOnClickListener(this);
		

		// The spinners are looked up before loadRouteStations runs, because it gives them their
		// adapter.
		fromSpinner = (Spinner) findViewById(R.id.from_list);
		toSpinner = (Spinner) findViewById(R.id.to_list);
		classSpinner = (Spinner) findViewById(R.id.class_list);
		quotaSpinner = (Spinner) findViewById(R.id.quota_list);
		
		findViewById(R.id.progressBar1).setVisibility(View.GONE);

		loadRouteStations();
		loadClassSpinner();
		loadQuotaSpinner();

		Button getFareButton = (Button) findViewById(R.id.btnSts);

		getFareButton.setOnClickListener(new InternetCheckClickListener(this));
		
	}

	@SuppressWarnings("deprecation")
	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		return new DatePickerDialog(this, dateSetListener, year, month,
				dayOfMonth);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Close the screen on back.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			finish();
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
