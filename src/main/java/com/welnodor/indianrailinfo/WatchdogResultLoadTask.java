/*
 * AsyncTask that loads spots for a watchdog_result screen. fetchSpots runs in the background, and
 * if it returns without throwing, showSpots displays the spots on the UI thread. Otherwise the
 * screen's message view shows an error text and a toast appears.
 */
package com.welnodor.indianrailinfo;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

public class WatchdogResultLoadTask extends AsyncTask<Void,Void, Boolean> {
	  private final watchdog_result watchdogResult;

	  public WatchdogResultLoadTask( watchdog_result watchdogResult ) 
	  {
	    this.watchdogResult = watchdogResult;
	  }
	  
	  // null signals success, false signals failure
	  protected Boolean loadInBackground(Void... params) 
	  {
	    try
	    {
	    	// Runs off the UI thread; all view updates wait for showSpots in showResult.
	    	watchdogResult.fetchSpots();
	    	
	      Log.e("Async", "Started");
	      return null;
	    } 
	    catch (Exception e)
	    { 
	    	Log.e("Async", "Failed");	 
		    return false; 
	    }
	    }
	  @Override
	  protected Boolean doInBackground(Void... params) {
	    return loadInBackground(params);
	  }
	   
	    @Override
	protected void onPreExecute() {
	        super.onPreExecute();
	    }
	    
	    
	 protected void showResult(Boolean result)
	  {
	    super.onPostExecute(result);
	    // null is the only success value; the catch block returns false.
	    if (result == null)
	    { 
	      watchdogResult.showSpots();

	      Log.e("Async", "List updated");
	    }
	    else
	    {
	    	// The layout must contain a TextView with id message, or setText fails on this path.
	    	TextView messageView = (TextView)watchdogResult.findViewById(R.id.message);
		     messageView.setText("Something went wrong..Check internet and try again");
	      Toast.makeText(watchdogResult, "Something went wrong", Toast.LENGTH_LONG).show();
	      Log.e("Async", "List not updated");
	    }
	  }
	 @Override
	 protected void onPostExecute(Boolean result) {
	    showResult(result);
	 }
}
