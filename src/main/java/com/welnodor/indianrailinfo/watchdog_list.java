/*
 * Screen for live train watchdogs: it asks a server for the user's ongoing and upcoming watchdogs
 * and credit balances, and shows each group in its own list. fetchWatchdogs makes the blocking
 * request and fills ongoingList, upcomingList, their counts and the two credit strings.
 * showOngoing and showUpcoming then bind those lists through custom row adapters. onResume hides
 * the two empty markers and, when a connection exists, starts WatchdogLoadTask again on every
 * resume. onCreate wires the credits text and the search button to their click listeners.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class watchdog_list extends android.app.Activity {
	
	private ArrayList<HashMap<String, String>> ongoingList;
	private ArrayList<HashMap<String, String>> upcomingList;
	/**
	 * Progress bars for the two lists, both hidden in onCreate.
	 */
	ProgressBar ongoingProgress,upcomingProgress;
	AlertDialog.Builder dialogBuilder;
	/**
	 * Array lengths from the last 200 reply. Because they are fields that are never reset, they
	 * keep earlier values when a later reply is not 200 or fails to arrive.
	 */
	int ongoingCount,upcomingCount;
	
	private TextView creditsView;	
	

	private JSONArray ongoingJson = null;
	private JSONArray upcomingJson = null;
	/**
	 * Credit balances as text, set by both 200 and code 1 replies and left unchanged by any other
	 * outcome.
	 */
	String freeCredit;
	String bonusCredit;
	NetworkChecker connectionDetector;
	
	
	
	
	
	/**
	 * Builds the same identity parameters as the train search: the Google account email or null,
	 * ANDROID_ID and the GCM id. There is no search text. It sends them to the wd_list URL through
	 * HttpHelper and parses the reply into the list and credit fields.
	 */
	final void fetchWatchdogs(){
		
		// setting email for the request
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts = AccountManager.get(getBaseContext()).getAccounts();
		String email = null;
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches() && account.type.equals("com.google")){
				email = account.name;
				break;
			}
		}
		
		
		
		// setting android_id for the request
		String android_id = Settings.Secure.getString(this.getContentResolver(),Settings.Secure.ANDROID_ID); 
		
		
		
		//Regid from GCM 
		String gcmId = GCMRegistrar.getRegistrationId(this);
		
		
		// Both lists are recreated before the request, so any failure leaves them empty while the
		// counts and credits keep their previous values.
		ongoingList = new ArrayList<HashMap<String, String>>();
		upcomingList = new ArrayList<HashMap<String, String>>();
		
		
		
		List params = new ArrayList<BasicNameValuePair>();
	        
        params.add(new BasicNameValuePair("app_version", "1.7"));
        params.add(new BasicNameValuePair("email", email));
        params.add(new BasicNameValuePair("regId", gcmId));
        params.add(new BasicNameValuePair("androidID", android_id));
		
        HttpHelper httpHelper = new HttpHelper();
		String response = httpHelper.request(getResources().getString(R.string.wd_list),2,params);
		
		// A null response is only logged, and no other field is updated.
		if (response != null) {
			Log.e("wd_list_json", response);
            try {
            	
			
                JSONObject pnr_json_obj= new JSONObject(response);
	                
                if (pnr_json_obj != null) {
                	int response_code=pnr_json_obj.getInt("response_code");
                	
                	
			
                	// A 200 reply carries both arrays and both credits. Reading stops at the first
                	// missing key, so anything after it, such as the credits, keeps its old value.
                	if (response_code == 200) {
                		
                        
                        //feeding the list of ongoing watchdogs
                        ongoingJson = pnr_json_obj.getJSONArray("ongoing");
                        // The count is taken before the loop, so it equals the array length even
                        // if a row later fails to parse.
                        ongoingCount = ongoingJson.length();
                        for (int i = 0; i < ongoingJson.length(); i++) {
                            JSONObject pass = ongoingJson.getJSONObject(i);

                            // gets the content of each tag
                            String tt_id=pass.getString("tt_id");
                            String train_num= pass.getString("train_num");
                            String stn_code  = pass.getString("stn_code");
                            String doj  = pass.getString("doj");
                            
                            // creating new HashMap
                            HashMap<String, String> map = new HashMap<String, String>();
                            
                            // adding each child node to HashMap 
                            map.put("tt_id", tt_id);
                            map.put("train_num", train_num);
                            map.put("stn_code", stn_code);
                            map.put("doj",doj);
                            
                            
                            // adding HashList to ArrayList
                            ongoingList.add(map);
                            
                        }
                        
                        //feeding the list of upcoming watchdogs
                        upcomingJson = pnr_json_obj.getJSONArray("upcoming");
                        // Same parse as the ongoing loop, keyed the same way, so both adapters can
                        // share one layout and key set.
                        upcomingCount=upcomingJson.length();
                        for (int i = 0; i < upcomingJson.length(); i++) {
                            JSONObject pass = upcomingJson.getJSONObject(i);

                            // gets the content of each tag
                            String tt_id=pass.getString("tt_id");
                            String train_num= pass.getString("train_num");
                            String stn_code  = pass.getString("stn_code");
                            String doj  = pass.getString("doj");
                            
                            // creating new HashMap
                            HashMap<String, String> map = new HashMap<String, String>();
                            
                            // adding each child node to HashMap 
                            map.put("tt_id", tt_id);
                            map.put("train_num", train_num);
                            map.put("stn_code", stn_code);
                            map.put("doj",doj);
                            
                            
                            // adding HashList to ArrayList
                            upcomingList.add(map);
                            
                        }
                        
                        
                        freeCredit = pnr_json_obj.getString("free_credit");
                        bonusCredit = pnr_json_obj.getString("bonus_credit");
                        
                        
                        
                        
                    } else {
                        
                        // Code 1 refreshes only the credits; the lists stay empty because they
                        // were recreated before the request.
                        if(response_code==1){
                        	String msg=pnr_json_obj.getString("msg");
                        	
                        	freeCredit = pnr_json_obj.getString("free_credit");
                            bonusCredit = pnr_json_obj.getString("bonus_credit");
                        }
                        
                        

                        
                    }
                
                } 
                
            } catch(JSONException e){
            	
            
            	
            	
            }
            
        } else {
            Log.e("JSON Data", "Didn't receive any data from server!");
            
            
            
            
            
        }
		
	}
	
	
	
	
	// Showing the list of ongoing watchdogs

	final void showOngoing(){		
		ListView list1=(ListView)findViewById(R.id.list1);
		
		// The old adapter is detached before the new one is built and set.
		list1.setAdapter(null);
		// Maps tt_id, train_num, stn_code and doj to the views of the same names in single_wd.
		OngoingWatchdogRowAdapter adapter1=new OngoingWatchdogRowAdapter(this,this, ongoingList, R.layout.single_wd, new String[] {"tt_id","train_num","stn_code","doj"}, new int[] { R.id.tt_id,R.id.train_num,R.id.stn_code,R.id.doj});
		
		list1.setAdapter(adapter1);
	
	}
	
	
	
	
	

	
	// showing the list of upcoming watchdogs
	final void showUpcoming(){
		
		ListView list1=(ListView)findViewById(R.id.list2);
		list1.setAdapter(null);
		// Upcoming rows use UpcomingWatchdogRowAdapter with the same layout and keys as ongoing rows.
		UpcomingWatchdogRowAdapter adapter1=new UpcomingWatchdogRowAdapter(this,this, upcomingList, R.layout.single_wd, new String[] {"tt_id","train_num","stn_code","doj"}, new int[] {R.id.tt_id,R.id.train_num,R.id.stn_code,R.id.doj});
		list1.setAdapter(adapter1);
	
	}
	
	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_train_watchdog);
		
		ongoingProgress=(ProgressBar)findViewById(R.id.progressBar1);		
		upcomingProgress=(ProgressBar)findViewById(R.id.progressBar2);
		ongoingProgress.setVisibility(View.GONE);		
		upcomingProgress.setVisibility(View.GONE);
		creditsView = (TextView) findViewById(R.id.credits);
		// The credits text acts as a button.
		creditsView.setOnClickListener(new WatchdogEarnClickListener(this));
		
		
		
		Button search=(Button)findViewById(R.id.button1);
		
		search.setOnClickListener(new WatchdogSearchClickListener(this));
		
		
		
	
	}
	
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.wd_menu, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}	
	
	
	@Override
    public void onDestroy() {
	
		
        super.onDestroy();
    }
	
	
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {      
            // The help item opens the info screen and consumes the selection; other items fall
            // through to the default handling.
            case R.id.help:
            	startActivity(new Intent(getApplicationContext(), info.class));
                return true;            
            default:
                return super.onOptionsItemSelected(item);
        }
    }
	
	
	
	
	@Override
	public void onPause() {
		super.onPause();
		
		
		
		}
	
	@Override
	protected void onResume() {
	    super.onResume();
		// Both empty-list markers are hidden on every resume, before any reload starts.
		findViewById(R.id.no_on).setVisibility(View.GONE);
		findViewById(R.id.no_up).setVisibility(View.GONE);
		connectionDetector = new NetworkChecker(getApplicationContext());
		
		// Without a connection only a toast is shown and no reload starts, so the lists keep
		// whatever adapters they already had.
		if(!connectionDetector.isConnected()){
			
			Toast.makeText(getApplicationContext(), "Please Turn on Internet", Toast.LENGTH_LONG).show();
		}
		else{
			
			new WatchdogLoadTask(this).execute();
			
			
		}
		
	}
	
	
	
	
	public void onStart() {
		super.onStart();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);

	}

	public void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);

	}
	
}
