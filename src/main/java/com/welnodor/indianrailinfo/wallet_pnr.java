/*
 * Shows the details of one saved PNR, taken from JSON text in the launching intent's extra rather
 * than from a request. fetchPnrStatus parses that text into passengerList and posts the header
 * fields to PnrDetailsRunnable on the UI thread. showPassengers binds passengerList to the
 * ListView, so it needs fetchPnrStatus to have run first. onCreate only sets the layout and starts
 * WalletPnrLoadTask.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class wallet_pnr extends android.app.Activity{


	
	NetworkChecker connectionDetector;
	ImageButton deleteButton;
	private ArrayList<HashMap<String, String>> passengerList;
	JsonHttpFetcher	jsonParser = new JsonHttpFetcher();
	/**
	 * Set from the reply's passengers array by fetchPnrStatus.
	 */
	private JSONArray passengers = null;

	
	final void showPassengers(){
		
		ListView list=(ListView)findViewById(R.id.list);
		// Maps the passenger label, booking status and current status to the passenger,
		// booked_status and current_status views.
		SimpleAdapter adapter=new SimpleAdapter(this, passengerList, R.layout.pnr_details, new String[] {"sr","booking_status","current_status"}, new int[] { R.id.passenger,R.id.booked_status,R.id.current_status });
		list.setAdapter(adapter);
		list.setHorizontalScrollBarEnabled(true);
	
	}
	
	
	//Store all the details of all the passengers involved in this pnr
	public void fetchPnrStatus(){
		// Recreated at each call, so a missing extra or a rejected reply leaves an empty passenger
		// list.
		passengerList=new ArrayList<HashMap<String, String>>();
		Intent intent = getIntent();
		
		String pnr_json_txt=intent.getStringExtra("pnr_txt_json");
		
		Log.e("Response: ", "> " + pnr_json_txt);
	        
        if (pnr_json_txt != null) {
            try {
                JSONObject pnr_json_obj= new JSONObject(pnr_json_txt);
	                
                if (pnr_json_obj != null) {
                	int response_code=pnr_json_obj.getInt("response_code");
                	String error=pnr_json_obj.getString("error");

                	Log.e("Response code",Integer.toString(response_code));
                	Log.e("error code", error);
                	String pnr_no,train_no,train_name,doj,from_name,to_name,chart_status,travel_class;
                	// Success needs both a 200 code and an error field whose text is the word
                	// null; any other combination fills no rows and posts no details.
                	if(response_code==200 && "null".equals(error) ){//success
                		pnr_no=pnr_json_obj.getString("pnr");
	                    
	                    String date=pnr_json_obj.getString("doj");
	                    // The date's three dash-separated parts are reversed, so a-b-c becomes
	                    // c-b-a. A date with fewer than three parts raises
	                    // ArrayIndexOutOfBoundsException, which is not a JSONException.
	                    String date_split[]=date.split("-");
	                    doj=date_split[2]+"-"+date_split[1]+"-"+date_split[0];
	                    train_no=pnr_json_obj.getString("train_num");
	                    train_name=pnr_json_obj.getString("train_name");
	                    travel_class=pnr_json_obj.getString("class");
	                    
	                    // Trimmed so spaces around the class code in the reply are not displayed.
	                    travel_class=travel_class.trim();
	                    
	                    
	                    chart_status=pnr_json_obj.getString("chart_prepared");
	                    
	                    from_name=pnr_json_obj.getJSONObject("from_station").getString("name");
	                    to_name=pnr_json_obj.getJSONObject("to_station").getString("name");
	                    from_name=pnr_json_obj.getJSONObject("from_station").getString("name");
	                    
		           		String passenger_name,booking_status,current_status;
		           		passengers = pnr_json_obj.getJSONArray("passengers");
		           		
		           		
		           		// Each passenger becomes a row labelled "Passenger " plus its sr value, so
		           		// sr 2 gives "Passenger 2". A passenger missing a key throws, which keeps
		           		// the earlier rows but skips the details post below.
		           		for(int i = 0; i < passengers.length(); i++) {
		                    JSONObject pass = passengers.getJSONObject(i);

		                    // gets the content of each tag
		                    passenger_name= "Passenger " + pass.getString("sr");
		                    booking_status = pass.getString("booking_status");
		                    current_status  = pass.getString("current_status");
		                    
		                    
		                    // creating new HashMap
		                    HashMap<String, String> map = new HashMap<String, String>();
		                    
		                    // adding each child node to HashMap 
		                    map.put("sr", passenger_name);
		                    map.put("booking_status", booking_status);
		                    map.put("current_status", current_status);
		                    
		                    
		                    // adding HashList to ArrayList
		                    passengerList.add(map);
		                    
		                    
		                }
		           		
	                    
	                    	
	                    	Log.d("Train_name",pnr_json_obj.getString("train_name"));
	                    	Log.d("Train_No", pnr_json_obj.getString("train_num"));
	                    	Log.d("Date", pnr_json_obj.getString("doj"));
	                    	Log.d("Chart Status", pnr_json_obj.getString("chart_prepared"));
	                    	Log.d("Class", pnr_json_obj.getString("class"));
	                    	
	                    	// Reached only after every passenger has parsed, so the header appears
	                    	// only for a fully read reply.
	                    	runOnUiThread(new PnrDetailsRunnable(this,pnr_no,doj,train_no,from_name,to_name,from_name,train_name,chart_status,travel_class));
                	}
            	}
        	}
        	catch (JSONException e) {
        		e.printStackTrace();
        	}
        }
        else {
            // A missing extra is only logged; passengerList stays empty.
            Log.e("JSON Data", "Didn't receive any data from server!");      
        }
		
		
	}
	


	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wallet_pnr);
        // Parsing and display are left to WalletPnrLoadTask.
        new WalletPnrLoadTask(this).execute();
        
    }

  
    
    
    
    
    @Override
    public void onStart() {
        super.onStart();
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);

    }

    public void onStop() {
        super.onStop();
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);

    }

    
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
	        finish();
	    }
	    return super.onKeyDown(keyCode, event);
	}
	

}
