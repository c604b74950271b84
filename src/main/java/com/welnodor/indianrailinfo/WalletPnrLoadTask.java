/*
 * Runs walletPnr.fetchPnrStatus on the AsyncTask worker thread, then on the UI thread either calls
 * showPassengers or shows a long failure toast. doInBackground and onPostExecute only delegate to
 * loadInBackground and showResult, so the result travels as a Boolean whose null means success.
 */
package com.welnodor.indianrailinfo;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

/**
 * Fetches the PNR status off the UI thread, then shows the passengers or a failure toast.
 */
public class WalletPnrLoadTask extends AsyncTask<Void,Void, Boolean> {
	  /**
	   * The activity that is both fetched for and updated, and that also serves as the toast's
	   * context.
	   */
	  private final wallet_pnr walletPnr;

	  public WalletPnrLoadTask( wallet_pnr walletPnr ) 
	  {
	    this.walletPnr = walletPnr;
	  }
	  
	  // null signals success, false signals failure
	  protected Boolean loadInBackground(Void... params) 
	  {
	    try
	    {
	    	// Any exception from the fetch becomes false, and showPassengers is then not called.
	    	walletPnr.fetchPnrStatus();
	    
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
	 /**
	  * The boxed result is compared with == null and never unboxed, so the null success value
	  * cannot throw here.
	  */
	 protected void showResult(Boolean result)
	  {
	    super.onPostExecute(result);
	    // Only null reaches showPassengers. On false the screen keeps whatever it already showed.
	    if (result == null)
	    { 
	      walletPnr.showPassengers();

	      Log.e("Async", "List updated");
	    }
	    else
	    {
	      Toast.makeText(walletPnr, "Something went wrong", Toast.LENGTH_LONG).show();
	      Log.e("Async", "List not updated");
	    }
	  }
	 @Override
	 protected void onPostExecute(Boolean result) {
	    showResult(result);
	 }

}
