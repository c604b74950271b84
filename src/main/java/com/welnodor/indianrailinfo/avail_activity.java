/*
 * Seat availability screen for one train, passed in as JSON through the "train_json" intent extra.
 * onCreate sets the date field to today, fills the from and to spinners with the train's stations
 * and fills the class and quota spinners with fixed codes. fetchAvailability reads the chosen
 * codes and the date and sends them with a device account name through HttpHelper. It leaves its
 * outcome in responseCode, errorMessage, className1, className2 and availabilityList, which
 * showAvailability then binds to the list view. Date picking goes through the older managed-dialog
 * API, keyed by DATE_PICKER_ID.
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
import android.widget.ListAdapter;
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

public class avail_activity extends android.app.Activity implements
		View.OnClickListener {

	android.app.ActionBar actionBar;

	/**
	 * Outcome of the last fetchAvailability: 200 on success, 503 when the server sent its own
	 * error, 500 for every other failure; errorMessage holds the text for the non-200 cases.
	 */
	int responseCode;
	String errorMessage;
	String trainNumber;
	String trainName;
	String trainDays;

	/**
	 * Rows for the availability list; each row is a map with the keys date, class_1 and class_2,
	 * matching the columns bound in showAvailability.
	 */
	ArrayList<HashMap<String, String>> availabilityList;
	ArrayList<HashMap<String, String>> routeRows;
	ArrayList<HashMap<String, String>> resultRows;
	/**
	 * Class names taken from class_name1 and class_name2 of the last reply with code 200.
	 */
	String className1;
	String className2;

	NetworkChecker networkChecker;
	ProgressBar progressBar;
	EditText dateEdit;
	private Calendar calendar;
	/**
	 * Starting date for the picker dialog, set to today in onCreate; month is 0-based, as in
	 * Calendar.
	 */
	private int year, month, dayOfMonth;

	JsonHttpFetcher jsonRequester = new JsonHttpFetcher();
	/**
	 * Station list of the passed train, kept after loadTrainRoute parses it.
	 */
	private JSONArray routeArray = null;
	private JSONArray statusArray = null;
	private JSONArray classArray = null;
	private Spinner fromSpinner, toSpinner, classSpinner, quotaSpinner;

	/** This integer will uniquely define the dialog to be used for displaying
	 * date picker. */
	static final int DATE_PICKER_ID = 0;

	/** Callback received when a date is picked in the date picker dialog. */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerListener(
			this);

	/**
	 * Fills the quota spinner with fixed quotas; the getCode() of the selected item is the value
	 * fetchAvailability sends as "quota".
	 */
	private void populateQuotaSpinner() {
		List<StationItem> quotaList = new ArrayList<StationItem>();

		// GN is listed first, so it is the quota selected by default.
		quotaList.add(new StationItem("GN", "GN-GENERAL"));
		quotaList.add(new StationItem("CK", "CK-TATKAL"));
		quotaList.add(new StationItem("LD", "LD-LADIES"));
		quotaList.add(new StationItem("SS", "SS-LOWER BERTH"));
		quotaList.add(new StationItem("HP", "HP-HANDICAPPED"));

		ArrayAdapter<StationItem> quotaAdapter = new ArrayAdapter<StationItem>(
				this, android.R.layout.simple_spinner_item, quotaList);
		quotaAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		quotaSpinner.setAdapter(quotaAdapter);
	}

	/**
	 * Fills the class spinner the same way; SL, first in the list, is the default, and the
	 * selected item's code is sent as "class".
	 */
	private void populateClassSpinner() {
		List<StationItem> classList = new ArrayList<StationItem>();

		classList.add(new StationItem("SL", "CLASS-SL"));
		classList.add(new StationItem("3A", "CLASS-3A"));
		classList.add(new StationItem("2A", "CLASS-2A"));
		classList.add(new StationItem("1A", "CLASS-1A"));
		classList.add(new StationItem("CC", "CLASS-CC"));
		classList.add(new StationItem("FC", "CLASS-FC"));
		classList.add(new StationItem("3E", "CLASS-3E"));
		classList.add(new StationItem("2S", "CLASS-SS"));

		ArrayAdapter<StationItem> classAdapter = new ArrayAdapter<StationItem>(
				this, android.R.layout.simple_spinner_item, classList);
		classAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		classSpinner.setAdapter(classAdapter);
	}

	/**
	 * Parses the train passed in "train_json". On response_code 200 it stores the number, name and
	 * days, runs AvailTrainInfoUpdater and fills both station spinners from the route array. Code
	 * 1 passes the server's msg text to ShowAvailMessageRunnable, 503 runs InvalidTrainRunnable
	 * and any other code runs ErrorMessageRunnable. Because onCreate calls it on the UI thread,
	 * each runOnUiThread here runs its runnable at once.
	 */
	private void loadTrainRoute() {
		
		routeRows = new ArrayList<HashMap<String, String>>();
		resultRows = new ArrayList<HashMap<String, String>>();
		String trainJson = getIntent().getStringExtra("train_json");
		Log.d("avail json", String.valueOf(trainJson));
		// Only parse when train data was passed in
		if (trainJson != null)
			try {
				JSONObject routeJson = new JSONObject(trainJson);

				if (routeJson != null) {
					// Check the response code from the server
					int response_code = routeJson.getInt("response_code");
					Log.e("Response code", Integer.toString(response_code));

					if (response_code == 200) {
						trainNumber = routeJson.getString("train_num");
						trainName = routeJson.getString("train_name");
						trainDays = routeJson.getString("days");
						routeJson.getString("type");

						// Extracting the route array from JSON
						routeArray = routeJson.getJSONArray("route");

						int numberOfStations = routeArray.length();
						// Populate list
						List<StationItem> spinnerArray = new ArrayList<StationItem>();
						for (int i = 0; i < numberOfStations; i++) {
							// Temporary JSONObject to store data from JSONArray
							JSONObject r = routeArray.getJSONObject(i);

							// Removes the word "Junction" and appends the code, e.g. name "Alpha
							// Junction" with code "ALP" gives "Alpha  (ALP)", with two spaces.
							String stnName = r.getString("stn_name").replace(
									"Junction", "");
							String stnNameCode = stnName + " ("
									+ r.getString("stn_code") + ")";
							String code = r.getString("stn_code");
							// The station code, not the label, is what fetchAvailability later
							// sends as fscode or tscode.
							spinnerArray.add(new StationItem(code, stnNameCode));
							Log.d("Stations", "done" + code + " - " + stnNameCode);
                
							
						}
						runOnUiThread(new AvailTrainInfoUpdater(this));

						// Both spinners share one adapter, so they list the same stations in route
						// order.
						ArrayAdapter<StationItem> adapter1 = new ArrayAdapter<StationItem>(
								this, android.R.layout.simple_spinner_item,
								spinnerArray);
						adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						fromSpinner.setAdapter(adapter1);
						Log.d("Adapters", "Spinner 1 "+ adapter1);
						toSpinner.setAdapter(adapter1);

						// The destination defaults to the last station on the route, while the
						// source keeps position 0, the first station.
						toSpinner.setSelection(numberOfStations - 1);

					} else if (response_code == 1) {
						final String msg = routeJson.getString("msg");
						runOnUiThread(new ShowAvailMessageRunnable(this, msg));

					} else if (response_code == 503) {
						runOnUiThread(new InvalidTrainRunnable(this));

					} else {
						// Error
						runOnUiThread(new ErrorMessageRunnable(this));
					}
				}
			} catch (JSONException e) {
				// Error in JSON Parsing
				e.printStackTrace();
			}
		else
			// No JSON Data received
			Log.e("JSON Data", "Didn't receive any data from server!");
	}

	/**
	 * Binds availabilityList to the list view, mapping date, class_1 and class_2 to the row
	 * layout's matching text views. It needs availabilityList filled by fetchAvailability first,
	 * and it must run on the UI thread because it touches views.
	 */
	final void showAvailability() {
		ListView lv = (ListView) findViewById(R.id.list);
		ListAdapter adapter2 = new SimpleAdapter(this, availabilityList,
				R.layout.single_availability, new String[] { "date",
						"class_1", "class_2" }, new int[] { R.id.date,
						R.id.class_1, R.id.class_2 });

		lv.setAdapter(adapter2);

		lv.setOnItemClickListener(new AvailNoOpItemClickListener(this));
	}

	/**
	 * Builds the request from the screen, sends it and turns the reply into the result fields. It
	 * changes only fields, not views; showing the result is left to whoever calls it.
	 */
	public void fetchAvailability() {

		Pattern emailPattern = Patterns.EMAIL_ADDRESS; // API level 8+
		Account[] accounts = AccountManager.get(getBaseContext()).getAccounts();
		String emailID = null;

		// Takes the first account whose name matches an email pattern and whose type is
		// com.google; if there is none, emailID stays null and the email parameter gets a null
		// value.
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()
					&& account.type.equals("com.google")) {
				emailID = account.name;
				break;
			}
		}

		// The train number sent is the text shown on screen, not the trainNumber field.
		String trainNumberTextView = ((TextView) findViewById(R.id.train_num))
				.getText().toString();
		String fromParam = ((StationItem) fromSpinner.getSelectedItem())
				.getCode();
		String toParam = ((StationItem) toSpinner.getSelectedItem()).getCode();
		String classParam = ((StationItem) classSpinner.getSelectedItem())
				.getCode();
		String quotaParam = ((StationItem) quotaSpinner.getSelectedItem())
				.getCode();
		String dateParam = ((EditText) findViewById(R.id.date)).getText()
				.toString();

		// A new list is made on every call, so rows from an earlier fetch are dropped even when
		// this fetch fails.
		availabilityList = new ArrayList<HashMap<String, String>>();
		// List of parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("email", emailID));
		params.add(new BasicNameValuePair("class", classParam));
		params.add(new BasicNameValuePair("date", dateParam));
		params.add(new BasicNameValuePair("fscode", fromParam));
		params.add(new BasicNameValuePair("tscode", toParam));
		params.add(new BasicNameValuePair("quota", quotaParam));
		params.add(new BasicNameValuePair("tnum", trainNumberTextView));
		String xml = null;
		Log.d("Avail json!", " -->" + xml);
		HttpHelper jsonParser = new HttpHelper();

		// The URL comes from the get_avail string resource; a null reply is handled further down
		// as a server failure.
		xml = jsonParser.request(
				getResources().getString(R.string.get_avail),
				2, params);

		
		
		Log.d("Avail json!", " -->" + xml);
		if (xml != null) {
			try {
				// A null reply, unparsable JSON, a missing key or an unknown code all end with
				// responseCode 500 and the same busy message; only code 503 carries the server's
				// own error text.
				JSONObject routeJson = new JSONObject(xml);

				// Check the response code from the server
				int response_code = routeJson.getInt("response_code");
				if (response_code == 200) {
					// This is set before the rows are parsed, so a bad row sends control to the
					// catch, which resets it to 500 but keeps the rows already added.
					responseCode = 200;

					className1 = routeJson.getString("class_name1");
					className2 = routeJson.getString("class_name2");

					// Extracting the availability array from JSON
					JSONArray routeArray = routeJson
							.getJSONArray("availability_status");

					int count = routeArray.length();
					for (int i = 0; i < count; i++) {
						// Temporary JSONObject to store data from JSONArray
						JSONObject r = routeArray.getJSONObject(i);

						String date = r.getString("date");
						String class_1 = r.getString("class_1");
						String class_2 = r.getString("class_2");

						HashMap<String, String> map = new HashMap<String, String>();
						map.put("date", date);
						map.put("class_1", class_1);
						map.put("class_2", class_2);

						availabilityList.add(map);
					}

				} else if (response_code == 503) {
					responseCode = 503;
					errorMessage = routeJson.getString("error");

				} else {
					responseCode = 500;
					errorMessage = "Railways Server is little busy. Please try after sometime";

				}
			} catch (JSONException e) {
				e.printStackTrace();
				responseCode = 500;
				errorMessage = "Railways Server is little busy. Please try after sometime";
			}
		} else {
			// No response received
			responseCode = 500;
			errorMessage = "Railways Server is little busy. Please try after sometime";
			Log.e("JSON Data", "Didn't receive any data from server!");
		}
	}

	/** Invoked when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avail_layout);

		actionBar = getActionBar();
		findViewById(R.id.message).setVisibility(View.GONE);
		findViewById(R.id.header1).setVisibility(View.GONE);

		dateEdit = (EditText) findViewById(R.id.date);

		calendar = Calendar.getInstance();
		dayOfMonth = this.calendar.get(Calendar.DAY_OF_MONTH);
		month = this.calendar.get(Calendar.MONTH);
		year = this.calendar.get(Calendar.YEAR);

		// Show current date; month is 0 based, just add 1
		int month2 = month + 1;
		// Pads the day and month to two digits, e.g. month index 2 becomes 3 and then "03", and
		// day 5 becomes "05", so the field reads 05-03- followed by the year.
		String mn = month2 + "";
		String dm = dayOfMonth + "";

		if (month2 < 10)
			mn = "0" + month2;
		if (dayOfMonth < 10)
			dm = "0" + dayOfMonth;

		dateEdit.setText(new StringBuilder()
				.append(dm).append("-").append(mn).append("-").append(year));
		// Tapping the date field calls onClick below, which opens the picker.
		dateEdit.setOnClickListener(this);

		// These lookups must come before loadTrainRoute and the populate calls, which set adapters
		// on these spinners.
		fromSpinner = (Spinner) findViewById(R.id.from_list);
		toSpinner = (Spinner) findViewById(R.id.to_list);
		classSpinner = (Spinner) findViewById(R.id.class_list);
		quotaSpinner = (Spinner) findViewById(R.id.quota_list);

		findViewById(R.id.progressBar1).setVisibility(View.GONE);
		// Populate the spinner lists
		loadTrainRoute();
		populateClassSpinner();
		populateQuotaSpinner();

		/** Called when the availability button is clicked */
		final Button sts_button = (Button) findViewById(R.id.btnSts);
		// Clicks on the availability button go to AvailabilityClickListener, which is given this
		// activity.
		sts_button.setOnClickListener(new AvailabilityClickListener(this));

	}

	@Override
	public void onClick(View arg0) {
		// showDialog calls onCreateDialog only the first time for this id and reuses that dialog
		// afterwards, so year, month and dayOfMonth set its starting date just once.
		showDialog(DATE_PICKER_ID);
	}

	@Deprecated
	@Override
	/** Creates the date picker dialog showing the stored date. */
	protected Dialog onCreateDialog(int id) {
		// Returns a date picker for any id; this activity requests only DATE_PICKER_ID.
		return new DatePickerDialog(this, dateSetListener, year, month,
				dayOfMonth);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key event is still passed on to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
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
	public void onStart() {
		super.onStart();
        
		// Analytics tracking starts here and stops in onStop; the two calls must stay paired.
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}
}
