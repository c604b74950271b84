/*
 * AsyncTask that refreshes a watchdog_list screen. onPreExecute shows and starts two progress
 * bars, and doInBackground calls fetchWatchdogs off the UI thread. onPostExecute stops both bars.
 * On success it then binds the ongoing and upcoming lists, fills the free and bonus credit counts
 * from the activity's fields, and shows the no_on or no_up notice for an empty list. Any exception
 * from fetchWatchdogs leads to a toast instead. WatchdogReleaseTask starts this task again after a
 * successful release.
 */
package com.welnodor.indianrailinfo;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class WatchdogLoadTask extends AsyncTask<Void,Void, Boolean> {
	  private final watchdog_list watchdogList;

	  WatchdogLoadTask( watchdog_list watchdogList ) 
	  {
	    this.watchdogList = watchdogList;
	  }
	  
	  // null signals success, false signals failure
	  protected Boolean loadInBackground(Void... params) 
	  {
	    try
	    {
	    	watchdogList.fetchWatchdogs();
	    	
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
	     
	        watchdogList.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
		watchdogList.findViewById(R.id.progressBar2).setVisibility(View.VISIBLE);
       // The activity's ongoingProgress and upcomingProgress fields must be set before execute(),
       // since they are used here without a lookup.
       watchdogList.ongoingProgress.setIndeterminate(true);
	    watchdogList.upcomingProgress.setIndeterminate(true);
	    }
	  protected void showResult(Boolean result)
	  {
	    super.onPostExecute(result);
	    // The bars are stopped and hidden before the result check, so they also go away on
	    // failure.
	    watchdogList.ongoingProgress.setIndeterminate(false);
            watchdogList.upcomingProgress.setIndeterminate(false);
            watchdogList.findViewById(R.id.progressBar1).setVisibility(View.GONE);
            watchdogList.findViewById(R.id.progressBar2).setVisibility(View.GONE);
	    if (result == null)
	    {
	      // Both lists are bound again first, so a list that has become empty drops its old rows.
	      watchdogList.showOngoing();
	      watchdogList.showUpcoming();
	      ((TextView)watchdogList.findViewById(R.id.free_count)).setText(watchdogList.freeCredit);
	      ((TextView)watchdogList.findViewById(R.id.bonus_count)).setText(watchdogList.bonusCredit);
	      
	      // A zero count shows the no_on notice; any other count binds the ongoing list again.
	      if (watchdogList.ongoingCount == 0)
			watchdogList.findViewById(R.id.no_on).setVisibility(View.VISIBLE);
		else
			watchdogList.showOngoing();
	      
	      // Same rule for the upcoming side: zero shows no_up, any other count rebinds the
	      // upcoming list.
	      if (watchdogList.upcomingCount == 0)
			watchdogList.findViewById(R.id.no_up).setVisibility(View.VISIBLE);
	      else
			watchdogList.showUpcoming();

	      Log.e("Async", "List updated");
	    }                                               
	    else
	    {
	      // On failure the lists and credit counts keep their previous contents.
	      Toast.makeText(watchdogList, "Something went wrong", Toast.LENGTH_LONG).show();
	      Log.e("Async", "List not updated");
	    }
	  }
	  @Override
	  protected void onPostExecute(Boolean result) {
	    showResult(result);
	  }

 
};
