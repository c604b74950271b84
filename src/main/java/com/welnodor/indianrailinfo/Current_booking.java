/*
 * Activity that looks up bookings for a station and lists the returned trains. The user either
 * picks a station from the autocomplete list or taps the recent-station button, whose text comes
 * from the liveStn preferences. get_sts starts BookingLoadTask. fetchBookings posts the station
 * code with the account e-mail, device ID, GCM registration ID and app version, then parses the
 * "trains" array into a new trainList. populateTrainList binds that list to the ListView and must
 * run after fetchBookings, because it reads the trainList that fetchBookings builds.
 */
package com.welnodor.indianrailinfo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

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

public class Current_booking extends android.app.Activity implements TextWatcher {

	private ArrayList<HashMap<String, String>> trainList;
	JsonHttpFetcher jsonParser = new JsonHttpFetcher();
	SharedPreferences prefs;
	android.app.AlertDialog.Builder dialogBuilder;
	AlertDialog dialog;
	View rootView;
	AutoCompleteTextView stationInput;
	NetworkChecker networkChecker;
	ProgressBar progressBar;
	private Button recent;
	String trainName;
	String trainNum;
	String trainJson;

	

	/**
	 * Maps train_num, train_name, destination, availability and dep_time to the train_num,
	 * train_name, going_to, avail and duration views; item taps go to CurrentBookingClickListener.
	 */
	final void populateTrainList() {

		/**
		 * Updating parsed JSON data into ListView
		 * */
		ListView lv = (ListView) findViewById(R.id.list);
		
		lv.setAdapter(new SimpleAdapter(Current_booking.this, trainList,
				R.layout.single_cb, new String[] { "train_num", "train_name",
						"destination", "availability", "dep_time" }, new int[] {
						R.id.train_num, R.id.train_name, R.id.going_to,
						R.id.avail, R.id.duration }));

		lv.setOnItemClickListener(new CurrentBookingClickListener(this));
	}

	/**
	 * Empties the station field; the public void(View) shape lets a layout onClick attribute call
	 * it.
	 */
	public void clear_actv(View v) {
		stationInput.getText().clear();

	}

	
	/**
	 * Copies the recent station from the button into the field.
	 */
	public void get_sts(View v) {
		stationInput.setText(recent.getText().toString());
		// Turning focusability off and back on clears focus from the field but leaves it focusable
		// for later taps.
		stationInput.setFocusableInTouchMode(false);
		stationInput.setFocusable(false);
		stationInput.setFocusableInTouchMode(true);
		stationInput.setFocusable(true);

		// Starts the booking load only after stationInput holds the recent station, since
		// fetchBookings reads the station from that field.
		new BookingLoadTask(this).execute();
	}
	
	/**
	 * Builds and sends the booking request, then parses the reply into trainList for
	 * populateTrainList to show.
	 */
	public void fetchBookings() {

		// Looking up the e-mail address of the first Google account
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts = AccountManager.get(this.getBaseContext())
				.getAccounts();
		String email = null;
		// Takes the first account whose name is an e-mail address and whose type is com.google; if
		// there is none, email stays null and is still sent.
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()
					&& account.type.equals("com.google")) {
				email = account.name;
				break;
			}
		}

		// device ID and GCM registration ID
		String android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID); // DeviceID
		String regId = GCMRegistrar.getRegistrationId(this);
		String stationCode = ((AutoCompleteTextView) findViewById(R.id.actv))
				.getText().toString(); // available station
		// Expects "Name - CODE" text and keeps the part after the first '-', e.g. "Mumbai CST -
		// CSTM" gives "CSTM". Text without a '-' is sent as typed.
		if (stationCode.contains("-")) {
			stationCode = stationCode.split("-")[1].trim();
		} else {
			stationCode = stationCode.trim();
		}

		// A fresh list on each call means a repeated search does not add to earlier rows.
		trainList = new ArrayList<HashMap<String, String>>();

		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("given_string", stationCode));
		// The version string is fixed here and sent with every request.
		params.add(new BasicNameValuePair("app_version", "1.7"));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("regId", regId));
		params.add(new BasicNameValuePair("androidID", android_id));
		Log.d("request!", "starting");
		// POSTs to the URL held in R.string.get_cb and returns only after the reply has been read
		// as a JSONObject.
		JSONObject json = new JsonHttpFetcher().fetchJson(getResources().getString(R.string.get_cb),
				"POST", params); // making a POST request

		// check your log for json response
		Log.e("Response: ", "> " + json);

		try {

			JSONArray trains = json.getJSONArray("trains");
			final int count = trains.length();
			// looping through all trains
			for (int i = 0; i < count; i++) {
				JSONObject c = trains.getJSONObject(i);

				// Storing each json item in variable
				
				String train_name = c.getString("train_name");
				String train_num = c.getString("train_num");
				// Prefixes the destination, e.g. "Pune" becomes "Going To Pune", which is shown in
				// the going_to view.
				String going_to = "Going To "+c.getString("destination");
				String avail = c.getString("availability");
				String dep_time = c.getString("dep_time");

				// creating new HashMap
				HashMap<String, String> sched = new HashMap<String, String>();
				// adding each child node to HashMap key => value
				sched.put("train_name", train_name);
				sched.put("train_num", train_num);
				sched.put("destination", going_to);
				sched.put("availability", avail);
				sched.put("dep_time", dep_time);

				trainList.add(sched);
			}
		} catch (JSONException e) {
			// A parse error is only printed; rows parsed before it stay in trainList and are still
			// shown.
			e.printStackTrace();
		}

		

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.current_booking);

		stationInput = (AutoCompleteTextView) findViewById(R.id.actv);
		recent = (Button) findViewById(R.id.rec1);

		findViewById(R.id.header1).setVisibility(View.GONE);
		findViewById(R.id.recent).setVisibility(View.VISIBLE);
		findViewById(R.id.progressBar1).setVisibility(View.GONE);
		findViewById(R.id.message).setVisibility(View.GONE);

		// The private file liveStn holds the last station under stnkey; when that key is absent,
		// the recent button is hidden.
		prefs = getSharedPreferences("liveStn", MODE_PRIVATE);
		if (prefs.contains("stnkey")) {

			recent.setText(prefs.getString("stnkey", ""));
		} else {
			findViewById(R.id.rec1).setVisibility(View.GONE);
		}
		// The activity registers itself as the text watcher, but all three of its callbacks are
		// empty.
		stationInput.addTextChangedListener(this);
		// Suggestions come from the list_of_stations array resource; picking one is handled by
		// StationPickClickListener.
		String[] stations = getResources().getStringArray(R.array.list_of_stations);
		ArrayAdapter<String> adapterac = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, stations);

		stationInput.setAdapter(adapterac);
		stationInput.setOnItemClickListener(new StationPickClickListener(this));
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish closes the activity, and super still receives the key event afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

}
