/*
 * Shows one watchdog result as a list of key/value rows taken from the spot_json text in the
 * launching intent. fetchSpots parses that text into spotList, and showSpots binds it to the
 * ListView with an item click listener, so fetchSpots must run first. onCreate starts
 * WatchdogResultLoadTask and wires the rate text. The +1 button is initialized on each resume.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.plus.PlusOneButton;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class watchdog_result extends android.app.Activity {
	
	JsonHttpFetcher	jsonParser = new JsonHttpFetcher();

	
	private PlusOneButton plusOneButton;
	/**
	 * Rows with keys "key" and "value", built by fetchSpots and bound by showSpots.
	 */
	private ArrayList<HashMap<String, String>> spotList;
	
	
	
	final void showSpots(){
		
		ListView list=(ListView)findViewById(R.id.list);
		// key and value go to the tv1 and tv2 views of single_train_new.
		SimpleAdapter adapter=new SimpleAdapter(this, spotList, R.layout.single_train_new, new String[] {"key","value"}, new int[] { R.id.tv1,R.id.tv2 });
		list.setAdapter(adapter);
		
		
		list.setOnItemClickListener(new WatchdogResultItemClickListener(this));
	
	}
	
	
	
	//Store all the key/value pairs of the spot passed in the intent
	public void fetchSpots(){
		// Recreated at each call, so text without a posts array ends in the caught JSONException
		// with an empty list.
		spotList=new ArrayList<HashMap<String, String>>();
		Intent intent = getIntent();
		
		String spot_json=intent.getStringExtra("spot_json");
		
		Log.d("json!", " nn"+spot_json);
	        String key,value;
			JSONArray posts = null;
			try {
				// Getting JSON Array
				JSONObject spot_objects= new JSONObject(spot_json);
				posts = spot_objects.getJSONArray("posts");
				// looping through all posts according to the json object returned
				for (int i = 0; i < posts.length(); i++) {
					
					// A row missing key or value stops the loop; rows added before it stay in the
					// list.
					JSONObject c = posts.getJSONObject(i);
	
					// gets the content of each tag
					key = c.getString("key");
					value = c.getString("value");
					
	
					// creating new HashMap
					HashMap<String, String> map = new HashMap<String, String>();
					
					// adding each child node to HashMap 
					map.put("key", key);
					map.put("value", value);
					
					
					// adding HashList to ArrayList
					spotList.add(map);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
        
		
		
		
	}
	


	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wd_result_layout);
        // Found once here and initialized in onResume, which runs after onCreate, so the field is
        // set before it is used.
        plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
        new WatchdogResultLoadTask(this).execute();
        
        TextView rate = (TextView) findViewById(R.id.rate);		
		rate.setOnClickListener(new WatchdogResultRateClickListener(this));	
        
    }

  
    
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	        finish();
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	
	
	@Override
    protected void onResume() {
        super.onResume();

        
        // Refresh the state of the +1 button each time the activity receives focus.
        plusOneButton.initialize("https://market.android.com/details?id=com.welnodor.indianrailinfo", 0);
        
        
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
