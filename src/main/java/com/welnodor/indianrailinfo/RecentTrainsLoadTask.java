/*
 * Loads the saved-train list for train_search in the background, then either redraws it or shows a
 * failure toast. doInBackground delegates to loadInBackground. onPostExecute passes its null or
 * false result to showResult on the UI thread, so the redraw always follows a finished load.
 */
package com.welnodor.indianrailinfo;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

/**
 * Loads the saved trains on a worker thread, then shows them or a failure toast on the UI thread.
 */
class RecentTrainsLoadTask extends AsyncTask<Void,Void, Boolean> {
	/**
	 * The same activity both loads the data and draws it, and the task holds it for its whole run.
	 */
	private final train_search trainSearch;

	RecentTrainsLoadTask( train_search trainSearch ) 
	{
		this.trainSearch = trainSearch;
	}
	 // null signals success, false signals failure
	 protected Boolean loadInBackground(Void... params) { 
	      try {
	    	// This runs off the UI thread, so loadSavedTrains must not touch views. The list is
	    	// drawn later, in showResult.
	    	trainSearch.loadSavedTrains();
	        Log.e("Async2", "Started");
	      } 
	      catch (Exception e) 
	      { 
	    	  Log.e("Async2", "Failed");
	    	  e.printStackTrace();

	    	  return false; 
	      }
	   
	      return null;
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
	   // The only other value is false from the catch, and it leaves the list as it was.
	   if (result == null)
	   {
	     trainSearch.showSavedTrains();
	     Log.e("Async2", "List updated");
	   }
	   else
	   {
	     Toast.makeText(trainSearch, "Something went wrong", Toast.LENGTH_LONG).show();
	     Log.e("Async2", "List not updated");
	   }
	 }
	 @Override
	 protected void onPostExecute(Boolean result) {
	    showResult(result);
	 }

}
