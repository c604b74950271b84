/*
 * AsyncTask that releases one watchdog. execute() takes its tt_id as the first string, and
 * doInBackground posts it as a tt_id field through HttpHelper to the URL held in the rel_wd string
 * resource. On success onPostExecute starts a WatchdogLoadTask to refresh the watchdog_list
 * screen. Any exception shows a toast instead.
 */
package com.welnodor.indianrailinfo;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class WatchdogReleaseTask extends AsyncTask<String,Void, String> {
	  private final watchdog_list watchdogList;

	  WatchdogReleaseTask( watchdog_list watchdogList ) 
	  {
	    this.watchdogList = watchdogList;
	  }
	  
	  // null signals success, "false" signals failure
	  protected String releaseWatchdog(String... params) 
	  {
	    // execute must receive at least one string; with none, params[0] throws before the try
	    // block, so it is not turned into a failure result.
	    String ttId = params[0];
	  
	    try
	    {
	      HttpHelper httpHelper = new HttpHelper();
	      List nameValuePairs = new ArrayList();
	      nameValuePairs.add(new BasicNameValuePair("tt_id", ttId));
	          
	      String response = httpHelper.request(watchdogList.getResources().getString(R.string.rel_wd), 2, nameValuePairs);
	      // The response is only logged, so any reply that arrives without an exception counts as
	      // success.
	      Log.e("rel_json", response);
	    
	      return null;
	    } 
	    catch (Exception e)
	    { 
	    	Log.e("Async", "Failed");
		    return "false"; 
	    }
	  }
	  @Override
	  protected String doInBackground(String... params) {
	    return releaseWatchdog(params);
	  }
	    @Override
	protected void onPreExecute() {
	        super.onPreExecute();
	    }
	
	  protected void showReleaseResult(String status)
	  {
	    super.onPostExecute(status);
	    if (status == null)
	    { 
	      // Starts a fresh WatchdogLoadTask from the UI thread; an AsyncTask instance can execute
	      // only once, so a new one is created for each refresh.
	      new WatchdogLoadTask(watchdogList).execute(new Void[0]);

	      Log.e("Async", "List updated");
	    }
	    else
	    {
	      Toast.makeText(watchdogList, "Something went wrong", Toast.LENGTH_LONG).show();
	      Log.e("Async", "List not updated");
	    }
	  }
	  @Override
	  protected void onPostExecute(String status) {
	    showReleaseResult(status);
	  }

}
