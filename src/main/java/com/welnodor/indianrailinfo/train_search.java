/*
 * Screen for looking up trains: it lists recently saved trains from the local TrainDatabase and,
 * on search, posts the typed text to a server and lists the trains it returns. The work is split
 * into steps that build list fields (fetchTrains, loadSavedTrains) and steps that bind those lists
 * to ListViews (showSearchResults, showSavedTrains), so each show step needs its build step to
 * have run first. onCreate hands loading to RecentTrainsLoadTask and the search button to
 * TrainSearchClickListener. The build steps post their UI changes through runOnUiThread, which
 * lets them be called from a worker thread.
 */
package com.welnodor.indianrailinfo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class train_search extends android.app.Activity {
	
	
	JsonHttpFetcher	jsonParser = new JsonHttpFetcher();

	/**
	 * Rows built by fetchTrains, keyed train_no, from_stn, to_stn, train_name and sch_json;
	 * showSearchResults binds them.
	 */
	private ArrayList<HashMap<String, String>> searchResults;
	/**
	 * Rows built by loadSavedTrains; the train number key here is train_num rather than train_no,
	 * and showSavedTrains uses the matching key list.
	 */
	private ArrayList<HashMap<String, String>> savedTrains;
	
	
	NetworkChecker connectionDetector;
	ProgressBar progressBar;
	private ArrayList<TrainEntry> trainEntries;
    private SQLiteDatabase database;

	
	/**
	 * Collects request identity values and posts them with the typed search text to the
	 * get_trains_isoft URL, then rebuilds searchResults from the reply's posts array. The identity
	 * values are the first Google account whose name has an email shape, the device ANDROID_ID and
	 * the GCM registration id.
	 */
	final void fetchTrains(){
		
		
		
		// setting email for the request
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts = AccountManager.get(getBaseContext()).getAccounts();
		String email = null;
		// If no account matches, email stays null and is still sent as a parameter.
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches() && account.type.equals("com.google")){
				email = account.name;
				break;
			}
		}
		
		
		
		// setting android_id for the request
		String android_id = Settings.Secure.getString(this.getContentResolver(),Settings.Secure.ANDROID_ID); 
		
		
		
		String gcmId = GCMRegistrar.getRegistrationId(this);
	
		EditText given_string_input = (EditText) findViewById(R.id.editText1);
		
		String given_string = given_string_input.getText().toString();
		
		// getting JSON from url
		searchResults=new ArrayList<HashMap<String, String>>();
		// searchResults is recreated just above, before the request, so a failed or partial reply
		// never leaves rows from an earlier search.
		List params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("given_string", given_string));
        params.add(new BasicNameValuePair("app_version", "1.7"));
        params.add(new BasicNameValuePair("email", email));
        params.add(new BasicNameValuePair("regId", gcmId));
        params.add(new BasicNameValuePair("androidID", android_id));
        Log.d("request!", "starting");
		// Blocking POST; the whole reply is read as one JSON object.
		JSONObject json = new JsonHttpFetcher().fetchJson(getResources().getString(R.string.get_trains_isoft), "POST", params);
		
		// Getting JSON Array
		try {
			
			// The message is read and shown before the posts, so a reply without a message key
			// skips the entire list through the JSONException handler.
			String message = json.getString("message");
			runOnUiThread(new MessageTextRunnable(this, message));
			
			
			JSONArray posts = json.getJSONArray("posts");
			
			// looping through all posts according to the json object returned
			for (int i = 0; i < posts.length(); i++) {
				
				// A train missing any of the five keys throws and ends the loop: rows parsed
				// before it are kept and later ones are dropped.
				JSONObject train = posts.getJSONObject(i);

				// gets the content of each tag
				String train_name = train.getString("train_name");
				String train_no = train.getString("train_no");
				String from_stn = train.getString("from_stn");
				String to_stn = train.getString("to_stn");
				String sch_json=train.getString("sch_json");

				
				// creating new HashMap
				HashMap<String, String> map = new HashMap<String, String>();
				
				// adding each child node to HashMap 
				map.put("train_no", train_no);
				map.put("from_stn", from_stn);
				map.put("to_stn", to_stn);
				map.put("train_name", train_name);
				map.put("sch_json",sch_json);
				
				
				// adding HashList to ArrayList
				searchResults.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	
	
	// Displays the list of all the trains searched for by the user
	final void showSearchResults(){
		ListView list=(ListView)findViewById(R.id.list);
		// Keys and view ids pair by position, so sch_json is shown in the type view.
		SimpleAdapter adapter=new SimpleAdapter(this, searchResults, R.layout.single_train, new String[] {"train_no","from_stn","to_stn","train_name","sch_json"}, new int[] { R.id.train_num,R.id.from_stn,R.id.to_stn,R.id.train_name,R.id.type });
		list.setAdapter(adapter);
		
		list.setOnItemClickListener(new SearchResultClickListener(this));		
	
	}
	
	
	
	/**
	 * Purges old trains first, then refreshes each remaining TrainEntry and copies its five fields
	 * into a fresh savedTrains. An empty table posts NoRecentTrainsRunnable to the UI thread and
	 * leaves savedTrains empty.
	 */
	final void loadSavedTrains() {
        TrainDatabase trainDataSource = new TrainDatabase(this);
        
		trainDataSource.deleteOldTrains();
		
		
        List<TrainEntry> values = trainDataSource.getTrains();		
		
		savedTrains=new ArrayList<HashMap<String, String>>();
		
		if(values.size()==0){
			runOnUiThread(new NoRecentTrainsRunnable(this));
		}
		
        for(int i=0;i<values.size();i++){
        	
        	values.get(i).refresh();
        	
        	String train_num=values.get(i).getTrainNo();
        	String train_name=values.get(i).getTrainName();
        	String from_stn=values.get(i).getFromStation();
        	String to_stn=values.get(i).getToStation();
        	String sch_json=values.get(i).getSchJson();
        	// creating new HashMap
			HashMap<String, String> map = new HashMap<String, String>();
			// adding each child node to HashMap 
			
			map.put("train_num",train_num);
			map.put("train_name",train_name);
			map.put("from_stn",from_stn);
			map.put("to_stn",to_stn);
			map.put("sch_json",sch_json);
			
			// adding HashList to ArrayList
			savedTrains.add(map);
			
        }
        
        
    }
	
	
	
	
	// Displays the list of saved trains searched for by the user
	final void showSavedTrains(){
		
		
		ListView list1=(ListView)findViewById(R.id.list1);
		// Pairing is by position, so the different key order from showSearchResults still puts
		// each value in its own view.
		SimpleAdapter adapter1=new SimpleAdapter(this, savedTrains, R.layout.single_train, new String[] {"train_num","train_name","from_stn","to_stn","sch_json"}, new int[] { R.id.train_num,R.id.train_name,R.id.from_stn,R.id.to_stn,R.id.type });
		list1.setAdapter(adapter1);
		list1.setHorizontalScrollBarEnabled(true);
		
		list1.setOnItemLongClickListener(new RecentTrainLongClickListener(this));
		
		
		list1.setOnItemClickListener(new RecentTrainClickListener(this));		
		
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		// The header, progress bar and message start hidden.
		findViewById(R.id.header1).setVisibility(View.GONE);
		findViewById(R.id.progressBar1).setVisibility(View.GONE);
		findViewById(R.id.message).setVisibility(View.GONE);

		trainEntries = new ArrayList<TrainEntry>();
		
		TrainDatabase db = new TrainDatabase(this);
		// This writable handle is kept only so onDestroy can close it.
		database = db.getWritableDatabase();
		
		// Loading is left to RecentTrainsLoadTask instead of being done here.
		new RecentTrainsLoadTask(this).execute();
		
		Button searchButton = (Button) findViewById(R.id.button1);
		searchButton.setOnClickListener(new TrainSearchClickListener(this));	

	}
	
	
	
	
	@Override
    public void onDestroy() {
		
        super.onDestroy();
        database.close();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back finishes the activity, and the default key handling still runs afterwards.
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
	
	
	public void onStart() {
		super.onStart();
		
		// Analytics tracking starts here and stops in onStop.
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
		
		

	}

	public void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);

	}

	
}
