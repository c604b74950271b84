/*
 * Runs the PNR screen: it sends a PNR to a server, shows the passengers' status, lists saved
 * wallet rows and registers a PNR for notifications. onCreate chooses the path from the intent's
 * method extra and starts PnrLoadTask or PnrRefreshTask. fetchPnrStatus passes its display work to
 * the UI thread through small Runnable classes. Fields carry the shared state: passengersList and
 * walletList are built by fetchPnrStatus and loadWalletRows and read by the populate methods, and
 * responseCode and serverMessage hold the watchdog reply.
 */
package com.welnodor.indianrailinfo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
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

/* Wraps UI Components and business logic for PNR Page */
public class pnr_activity extends android.app.Activity {
	/**
	 * Rows for the passenger list, keyed sr, booking_status and current_status, and rebuilt empty
	 * on each fetch.
	 */
	private ArrayList<HashMap<String, String>> passengersList;
	private ArrayList<HashMap<String, String>> walletList;
	private JSONArray passengers = null;
	String serverMessage;
	ProgressBar progressBar;
	private ArrayList<PnrEntry> pnrEntries;
	/**
	 * Set to 1 when a passenger's current status starts with W/L or RAC and to 2 otherwise; each
	 * passenger overwrites it, so the last one decides.
	 */
	int confirmedFlag;
	/**
	 * 1 when the server reports chart_prepared as N, and 2 for any other value.
	 */
	int chartStatus;
	int responseCode;
	android.app.AlertDialog.Builder dialogBuilder;
	android.app.AlertDialog alertDialog;
	android.view.View contentView;
	private static int retry_delay = 3000;
	private SQLiteDatabase mDb;
	JsonHttpFetcher jsonParser = new JsonHttpFetcher();
	NetworkChecker network;
	/**
	 * Set to 1 or 2 in onCreate from the method extra.
	 */
	int requestMethod;
	Button saveButton;

/* Methods:
 * 1.To fetch PNR details fetchPnrStatus()
 * 2.To send request for pnr notification service sendWatchdogRequest()
 * 3.To load Wallet Data loadWalletRows()
 * 4.To populate list view in Wallet page populateWalletList()
 * 5.To populate list view in Pnr page status populatePassengerList() 	
 */
	public void fetchPnrStatus() throws JSONException {
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		AccountManager accountManager = AccountManager.get(getBaseContext());
		Account[] accounts = accountManager.getAccounts();
		String emailAddress = null;
		// The first account whose name is an e-mail address and whose type is com.google is used;
		// if there is none, email stays null and is still sent as a parameter.
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()
					&& account.type.equals("com.google")) {
				emailAddress = account.name;
				break;
			}
		}
		String android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		String regId = com.google.android.gcm.GCMRegistrar.getRegistrationId(this);
		passengersList = new ArrayList<HashMap<String, String>>();
		EditText editText=(EditText)findViewById(R.id.editText1);
		// The PNR comes from the input field, which onCreate fills from given_pnr for methods 2
		// and 3.
		String pnr = editText.getText().toString();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("given_pnr", pnr));
		nameValuePairs.add(new BasicNameValuePair("app_version", "1.7"));
		nameValuePairs.add(new BasicNameValuePair("email", emailAddress));
		nameValuePairs.add(new BasicNameValuePair("regId", regId));
		nameValuePairs.add(new BasicNameValuePair("androidID", android_id));
		Log.e("Email id: ", "> " + emailAddress);
		String json=new HttpHelper().request(getResources().getString(R.string.get_pnr), 2,nameValuePairs);
		
		Log.e("Response: ", "> " + json);
		if (json != null) {
			try {
				JSONObject jObj = new JSONObject(json);
				if (jObj != null) {
					int response_code = jObj.getInt("response_code");
					String get_error = jObj.getString("error");
					Log.e("Response code", Integer.toString(response_code));
					Log.e("error code", get_error);
					// Success is code 200 with error equal to the text "null", because getString
					// turns a JSON null into that string.
					if(response_code==200 && "null".equals(get_error)){
						String pnr_num = jObj.getString("pnr");
						String date = jObj.getString("doj");
						String[] date_split = date.split("-");
						// Reverses the three dash-separated parts, so a-b-c becomes c-b-a; fewer
						// than three parts throws ArrayIndexOutOfBoundsException.
						String doj = date_split[2] + "-" + date_split[1] + "-" + date_split[0];
						doj = doj.toString();
						String train_num_service = jObj
								.getString("train_num");
						String train_name_service = jObj
								.getString("train_name");
						// Only the class text is trimmed.
						String travel_class = jObj.getString("class").trim();
						String chart_status_service = jObj
								.getString("chart_prepared");
						if ("N".equals(chart_status_service)) {
							chartStatus = 1;
						} else {
							chartStatus = 2;
						}
						String from_station_name = jObj
								.getJSONObject("from_station").getString("name");
						String to_station_name = jObj
								.getJSONObject("to_station").getString("name");
						// start_station_name reads the same from_station name as
						// from_station_name, so both hold one value.
						JSONObject start_station = jObj
								.getJSONObject("from_station");
						String start_station_name = start_station
								.getString("name");
						passengers = jObj.getJSONArray("passengers");
						for (int i = 0; i < passengers.length(); i++) {
							JSONObject passenger = passengers.getJSONObject(i);
							String sno = "Passenger " + passenger.getString("sr");
							String bstatus = passenger.getString("booking_status");
							String cstatus = passenger.getString("current_status");

							if (cstatus.startsWith("W/L")
									|| cstatus.startsWith("RAC")) {

								confirmedFlag = 1;
							} else {
								confirmedFlag = 2;
							}
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("sr", sno);
							map.put("booking_status", bstatus);
							map.put("current_status", cstatus);
							passengersList.add(map);
						}
						Log.d("Train_name", jObj.getString("train_name"));
						Log.d("Train_No", jObj.getString("train_num"));
						Log.d("Date", jObj.getString("doj"));
						Log.d("Chart Status", jObj.getString("chart_prepared"));
						Log.d("Class", jObj.getString("class"));
						
						// passengersList is complete by this point; the parsed fields and the raw
						// json are handed to the UI thread together.
						runOnUiThread(new PnrDisplayRunnable(this, pnr_num, doj,train_num_service,
								from_station_name, to_station_name,
								json, start_station_name,train_name_service,chart_status_service,travel_class));
					}else if(response_code==200 && !"null".equals(get_error)){
						runOnUiThread(new ShowMessageRunnable(this, get_error));
					}else if(response_code==1){
						Log.d("test", "response 1 runs ");
						String server_rsp_message = jObj.getString("msg");
						runOnUiThread(new ShowMessageTextRunnable(this, server_rsp_message));
					}else if(response_code==503){
						// 503 shows the error text through a different runnable from the one used
						// for 200 with an error.
						runOnUiThread(new ShowMessageBodyRunnable(this, get_error));
					}else{
						// Any other code shows a generic PNR error.
						runOnUiThread(new ShowPnrErrorRunnable(this));
					}
				}
			} catch (JSONException e) {
				// A malformed or incomplete response is passed on, so the task shows the failure.
				e.printStackTrace();
				throw e;
			}
		} else {
			// With no reply, nothing is posted to the UI thread and passengersList stays empty.
			Log.e("JSON Data", "Didn't receive any data from server!");
		}
	}
	
	/**
	 * Registers the shown PNR for notifications. PNR and travel date are read from the result
	 * views, not the input field. The outcome is left in responseCode and serverMessage for the
	 * caller; on a JSONException both keep their earlier values.
	 */
	public void sendWatchdogRequest() {
		
		Pattern emailPattern = Patterns.EMAIL_ADDRESS; 
		AccountManager accountManager = AccountManager.get(getBaseContext());
		Account [] accounts = accountManager.getAccounts();
		String possibleEmail=null;
		for(Account account:accounts){
			if(emailPattern.matcher(account.name).matches()){
					if(account.type.equals("com.google")){
						possibleEmail = account.name;
             break;
					}}}
		String emailAddress = possibleEmail;
		String android_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
		String regId = com.google.android.gcm.GCMRegistrar.getRegistrationId(this);
		// Replaces passengersList with an empty list, so a later populatePassengerList would show
		// no rows.
		passengersList = new ArrayList<HashMap<String, String>>();
		TextView textView = (TextView) findViewById(R.id.pnr);
		String pnr = textView.getText().toString();
		textView = (TextView) findViewById(R.id.travel_date);
		String doj = textView.getText().toString();
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("pnr_num", pnr));
		pairs.add(new BasicNameValuePair("doj", doj));
		pairs.add(new BasicNameValuePair("app_version","1.7"));
		pairs.add(new BasicNameValuePair("email", emailAddress));
		pairs.add(new BasicNameValuePair("regId", regId));
		pairs.add(new BasicNameValuePair("androidID", android_id));
		Log.e("Email id: ", "> " + emailAddress);
		String json = new HttpHelper().request(getResources().getString(R.string.set_pnr_wd), 2,pairs);
		Log.e("Fetched Json ", "Watch dog->" + json);
        try{
        	JSONObject jObj=new JSONObject(json);
			responseCode=jObj.getInt("response_code");
			serverMessage=jObj.getString("msg");
        } catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	final void loadWalletRows(){
		PnrEntry entry;
		String pnr_num;
		String doj;
		String from_stn;
		String to_stn;
		TrainDatabase railDatabase = new TrainDatabase(this);
		// Only type 0 wallet rows are listed, most recently inserted first.
		List<PnrEntry> entries = railDatabase.listWalletsTypeZero();
		walletList = new ArrayList<HashMap<String, String>>();
		// An empty result posts NoRecentPnrsUpdater but still leaves walletList as an empty list,
		// so populateWalletList can bind it.
		if (entries.size() == 0) {
			runOnUiThread(new NoRecentPnrsUpdater(this));
		}
		for (int i = 0; i < entries.size(); i++) {
			entry = entries.get(i);
			entry.getWalletId();
			pnr_num = entry.getPnr();
			doj = entry.getDoj();
			from_stn = entry.getFromStation();
			to_stn = entry.getToStation();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("pnr", pnr_num);
			map.put("doj", doj);
			map.put("from_stn", from_stn);
			map.put("to_stn", to_stn);
			walletList.add(map);
		}
	}

	
	/**
	 * loadWalletRows must run first. The adapter keys match the map keys built there,
	 * and walletList is null before that.
	 */
	final void populateWalletList(){
		// list1 is the wallet list, separate from the passenger list view used by
		// populatePassengerList.
		ListView list = (ListView) findViewById(R.id.list1);
		
		ListAdapter adapter = new SimpleAdapter(this,
				walletList, R.layout.single_wallet, new String[] {
						"pnr", "doj", "from_stn", "to_stn" }, new int[] {
						R.id.pnr_num, R.id.doj, R.id.from, R.id.to });
		list.setAdapter(adapter);
		list.setHorizontalScrollBarEnabled(true);
		list.setOnItemLongClickListener(new PnrLongClickListener(this));
		list.setOnItemClickListener(new PnrItemClickListener(this));
	}
	 
     final void populatePassengerList(){
    	ListView list = (ListView) findViewById(R.id.list);
		// Binds each passenger map's three keys to the row views at the same index; the keys must
		// match those put in fetchPnrStatus.
		ListAdapter adapter = new SimpleAdapter(this,
				passengersList, R.layout.pnr_details, new String[] {
						"sr", "booking_status", "current_status" }, new int[] {
						R.id.passenger, R.id.booked_status,
						R.id.current_status });
		list.setAdapter(adapter);
		list.setHorizontalScrollBarEnabled(true);
     }

		@Override
	public void onCreate(android.os.Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.pnr_layout);
		// Default request method; the method extra may change it below.
		requestMethod = 1;
		// These views start hidden.
		findViewById(R.id.progressBar1).setVisibility(View.GONE);
		findViewById(R.id.wd_dog).setVisibility(View.GONE);
		findViewById(R.id.display).setVisibility(View.GONE);
		ImageView view = (ImageView) findViewById(R.id.wd_dog);
		view.setOnClickListener(new PnrDialogClickListener(this));
		pnrEntries = new ArrayList<PnrEntry>();
		TrainDatabase railDatabase = new TrainDatabase(this);
		// A writable handle is opened here and kept in mDb until onDestroy.
		mDb = railDatabase.getWritableDatabase();
		Intent intent = getIntent();

		
				
		// getStringExtra returns null when the extra is absent, and method.equals would then
		// throw, so every launching intent must set method.
		String method = intent.getStringExtra("method");

		// "2" and "3" both load the PNR from "given_pnr" and differ only in requestMethod (1 or
		// 2). Any other value runs PnrRefreshTask.
		if (method.equals("2")) {
			requestMethod = 1;
			EditText pnrTextView = (EditText) findViewById(R.id.editText1);
			pnrTextView.setText(intent.getStringExtra("given_pnr"));
			network = new NetworkChecker(getApplicationContext());
			// Without a connection only a toast appears; no task starts and the result views stay
			// hidden.
			if (!network.isConnected()) {
				Toast.makeText(getApplicationContext(),
						"No Internet connection", Toast.LENGTH_LONG).show();
			} else {
				new PnrLoadTask(this).execute();				
			}
		} else if(method.equals("3")){
			requestMethod = 2;
			EditText pnrTextView = (EditText) findViewById(R.id.editText1);
			pnrTextView.setText(intent.getStringExtra("given_pnr"));
			network = new NetworkChecker(getApplicationContext());
			if (!network.isConnected()) {
				Toast.makeText(getApplicationContext(),
						"No Internet connection", Toast.LENGTH_LONG).show();
			} else {
				new PnrLoadTask(this).execute();				
			}
		}else{
				// This path starts PnrRefreshTask without the connectivity check used for methods
				// 2 and 3.
				new PnrRefreshTask(this).execute();
		}

		 Button refresh_button = (Button)findViewById(R.id.button1);
		 // The button listeners are wired after the task starts, and each one receives this
		 // activity.
		 Button pnr_scheduler_button=(Button)findViewById(R.id.button4);
		 ImageButton sms_button=(ImageButton)findViewById(R.id.button2);
		 
		 pnr_scheduler_button.setOnClickListener(new PnrScheduleButtonListener(this)); 
		 sms_button.setOnClickListener(new IrctcSmsClickListener(this)); 
		 refresh_button.setOnClickListener(new RefreshClickListener(this));
		  
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mDb.close();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// finish ends the activity, and super.onKeyDown still receives the event afterwards.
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
		// EasyTracker pairs activityStart here with activityStop in onStop to track the screen's
		// visible time for analytics.
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}

}
