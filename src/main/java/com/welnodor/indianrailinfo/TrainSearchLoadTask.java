/*
 * AsyncTask that runs a train search for a train_search screen. On the UI thread, onPreExecute
 * disables the search button, starts an indeterminate spinner, hides the message and history
 * views, and clears the result list. doInBackground then calls fetchTrains off the UI thread.
 * onPostExecute shows either the results or an error text and toast, then restores the header,
 * spinner and button. Any exception from fetchTrains becomes a false result.
 */
package com.welnodor.indianrailinfo;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

class TrainSearchLoadTask extends AsyncTask<Void,Void, Boolean> {
	  private final train_search trainSearch;

	  TrainSearchLoadTask( train_search trainSearch ) 
	  {
	    this.trainSearch = trainSearch;
	  }
	  // null signals success, false signals failure
	  protected Boolean loadInBackground(Void... params) {
	    try
	    {
	      // Runs on the background thread, so fetchTrains must not touch views; displaying its
	      // results is left to showSearchResults on the UI thread.
	      trainSearch.fetchTrains();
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
	      
	        // Blocks a second search while this one runs; clicks are enabled again at the end of
	        // showResult.
	        trainSearch.findViewById(R.id.button1).setClickable(false);
	      trainSearch.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
	      trainSearch.findViewById(R.id.message).setVisibility(View.INVISIBLE);
	      trainSearch.findViewById(R.id.history).setVisibility(View.GONE);
	      // The spinner is stored on the activity so showResult can stop and hide the same view.
	      trainSearch.progressBar = (ProgressBar) trainSearch.findViewById(R.id.progressBar1);
	      trainSearch.progressBar.setIndeterminate(true);
	      ListView listView = (ListView) trainSearch.findViewById(R.id.list);
	      
	      // Removing the adapter drops the previous search's rows before new results arrive.
	      listView.setAdapter(null);
	    }
	  protected void showResult(Boolean result)
	  {
	    super.onPostExecute(result);
	    trainSearch.findViewById(R.id.message).setVisibility(View.VISIBLE);
	    // Only null means success; the only other value loadInBackground returns is false.
	    if (result == null)
	    {
	      trainSearch.showSearchResults();
	      
	      TextView messageView = (TextView) trainSearch.findViewById(R.id.message);

	      Log.e("Async", "List updated");
	    }
	    else
	    {
	      TextView messageView = (TextView) trainSearch.findViewById(R.id.message);
            messageView.setText("Something went wrong..Check internet and try again");
	      Toast.makeText(trainSearch, "Something went wrong", Toast.LENGTH_LONG).show();
	      Log.e("Async", "List not updated");
	    }
	    // Runs on both paths, so the header appears and the spinner and button are restored even
	    // after a failure.
	    trainSearch.findViewById(R.id.header1).setVisibility(View.VISIBLE);
	    trainSearch.progressBar.setIndeterminate(false);
	    trainSearch.progressBar.setVisibility(View.GONE);
	    trainSearch.findViewById(R.id.button1).setClickable(true);
	  }
	  @Override
	  protected void onPostExecute(Boolean result) {
	    showResult(result);
	  }
	}
