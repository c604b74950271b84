/*
 * Screen listing the PNR records saved in the local TrainDatabase. onCreate opens a writable
 * database handle, which onDestroy closes, and starts WalletLoadTask. loadPnrEntries reads the
 * records into pnrList, and showPnrList binds that list to the ListView, so it needs
 * loadPnrEntries to have run first. When no records exist, a hint is posted to the UI thread
 * through WalletHintRunnable.
 */
package com.welnodor.indianrailinfo;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class wallet extends android.app.Activity {
	private ArrayList<HashMap<String, String>> pnrList;
	private ArrayList<PnrEntry> pnrEntries;
    private SQLiteDatabase database;

	
	
	
	/**
	 * Reads the entries returned by listWalletsTypeOne and copies five fields of each into a map.
	 * pnrList is rebuilt from scratch on each call, so repeated loads do not duplicate rows.
	 */
	final void loadPnrEntries(){
	        TrainDatabase pnrDataSource = new TrainDatabase(this);
	         
	        List<PnrEntry> values = pnrDataSource.listWalletsTypeOne();		
			
	         pnrList=new ArrayList<HashMap<String, String>>();
				
			if(values.size()==0){
				runOnUiThread(new WalletHintRunnable(this));
			}
	         for(int i=0;i<values.size();i++){
	         	
	         	values.get(i).getId();
	         	
	         	String pnr=values.get(i).getPnr();
	         	String doj = values.get(i).getDoj();
	         	String pnr_json_txt = values.get(i).getPnrJson();
	         	String from_stn = values.get(i).getFrom();
				String to_stn = values.get(i).getTo();
	         	// creating new HashMap
				HashMap<String, String> map = new HashMap<String, String>();
				// adding each child node to HashMap 
				
				map.put("pnr",pnr);
				map.put("doj",doj);
				map.put("pnr_json_txt",pnr_json_txt);
				map.put("from_stn",from_stn);
				map.put("to_stn",to_stn);
				
				// adding HashList to ArrayList
				pnrList.add(map);
	 			
	         }
	         
	         
	     }


	
	
	
	
	
	// Displays the list of saved PNRs
		final void showPnrList(){
			
			
			ListView list=(ListView)findViewById(R.id.list);
			// Keys pair with views by position: pnr_json_txt feeds the pnr_txt view, and from_stn
			// and to_stn feed the from and to views.
			SimpleAdapter adapter=new SimpleAdapter(this, pnrList, R.layout.single_wallet, new String[] {"pnr","doj","pnr_json_txt","from_stn","to_stn"}, new int[] { R.id.pnr_num,R.id.doj,R.id.pnr_txt,R.id.from,R.id.to });
			list.setAdapter(adapter);
			list.setHorizontalScrollBarEnabled(true);
			
			
			list.setOnItemClickListener(new WalletItemClickListener(this));
			
			
		}
		
		
		
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.wallet_layout);
			pnrEntries = new ArrayList<PnrEntry>();
			
			TrainDatabase db = new TrainDatabase(this);
			// The handle is held only so onDestroy can close it.
			database = db.getWritableDatabase();
			
			new WalletLoadTask(this).execute();
			
			
		}

		
		
		
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
		        finish();
		    }
		    return super.onKeyDown(keyCode, event);
		}
		
		
		
		public void onStart() {
			super.onStart();
			com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);

		}

		public void onStop() {
			super.onStop();
			com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);

		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			database.close();
		}

		
		
	}
