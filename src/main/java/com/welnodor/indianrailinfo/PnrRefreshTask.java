/*
 * Reloads the wallet rows of a pnr_activity through loadWalletRows on a worker thread. Back on the
 * UI thread it either rebuilds the wallet list or shows an error toast.
 */
package com.welnodor.indianrailinfo;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

public class PnrRefreshTask extends AsyncTask<Void, Void, Boolean> {

    final pnr_activity activity;

    public PnrRefreshTask(pnr_activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Boolean result;
        try {
            activity.loadWalletRows();
            // Null tells onPostExecute that loadWalletRows finished without throwing; false is
            // returned only from the catch.
            result = null;
            Log.e("Async2","Started");
        } catch (Exception e) {
            result=false;
            Log.e("Async2", "Failed");
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result){
        super.onPostExecute(result);
        if(result==null){
            activity.populateWalletList();
            Log.e("Async2","List updated");
        } else{
                Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG).show();
                Log.e("Async2", "List not updated");
        }
    }
}
