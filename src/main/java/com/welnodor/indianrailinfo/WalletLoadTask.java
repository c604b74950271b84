/*
 * AsyncTask that loads the saved PNR entries for a wallet screen. loadPnrEntries runs in the
 * background, and if it returns without throwing, showPnrList displays the entries on the UI
 * thread. On any exception it prints the stack trace and shows a toast instead.
 */
package com.welnodor.indianrailinfo;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

public class WalletLoadTask extends AsyncTask<Void,Void, Boolean> {
	  private final wallet wallet;

	  public WalletLoadTask( wallet wallet ) 
	  {
	    this.wallet = wallet;
	  }
	  
	  // null signals success, false signals failure
	  protected Boolean loadInBackground(Void... params) 
	  {
	    try
	    {
	      // Runs off the UI thread; the list is shown only after this call returns normally.
	      wallet.loadPnrEntries();
	      Log.e("Async", "Started");
	      return null;
	    } 
	    catch (Exception e)
	    { 
	    	Log.e("Async", "Failed");
		    e.printStackTrace();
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
	    // null is success; false comes only from the catch block.
	    if (result == null)
	    {
	      wallet.showPnrList();
	      Log.e("Async", "List updated");
	    }
	    else
	    {
	      // On failure the list is left as it was.
	      Toast.makeText(wallet, "Something went wrong", Toast.LENGTH_LONG).show();
	      Log.e("Async", "List not updated");
	    }
	  }
	 @Override
	 protected void onPostExecute(Boolean result) {
	    showResult(result);
	 }

}
