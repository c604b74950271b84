/*
 * Runs the PNR lookup of a pnr_activity off the UI thread and then updates its screen.
 * onPreExecute locks button1, shows and spins progressBar1 and hides history. doInBackground calls
 * fetchPnrStatus. onPostExecute unlocks the button, hides the bar, and then either fills the
 * passenger list or shows an error toast. The result is null for success and false for any caught
 * exception.
 */
package com.welnodor.indianrailinfo;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

public class PnrLoadTask extends AsyncTask<Void, Void, Boolean> {

    final pnr_activity activity;

    public PnrLoadTask(pnr_activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
        activity.findViewById(R.id.button1).setClickable(false);
        activity.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.history).setVisibility(View.GONE);
        // The bar is kept on the activity so that onPostExecute can stop its spinning after the
        // fetch.
        activity.progressBar=(ProgressBar)activity.findViewById(R.id.progressBar1);
        activity.progressBar.setIndeterminate(true);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Boolean result;
        try {
            activity.fetchPnrStatus();
            // Null, not true, marks success, because onPostExecute tests result==null.
            result = null;
            Log.e("Async","Started");
        } catch (Exception e) {
            result=false;
            Log.e("Async", "Failed");
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result){
        super.onPostExecute(result);
        activity.progressBar.setIndeterminate(false);
        activity.findViewById(R.id.button1).setClickable(true);
        activity.findViewById(R.id.progressBar1).setVisibility(View.GONE);
        if(result==null){
            activity.populatePassengerList();
            // wd_dog is shown only when all three fields equal 1; for example, chartStatus 1,
            // confirmedFlag 1 and requestMethod 0 hide it.
            if(activity.chartStatus==1 && activity.confirmedFlag==1 && activity.requestMethod==1){
                Toast.makeText(activity,"You can set a watchdog",Toast.LENGTH_LONG).show();
                activity.findViewById(R.id.wd_dog).setVisibility(View.VISIBLE);
            }
            else{
                activity.findViewById(R.id.wd_dog).setVisibility(View.GONE);
            }
            Log.e("Async","List updated");
        } else{
            Toast.makeText(activity,"Something went wrong",Toast.LENGTH_LONG).show();
            Log.e("Async", "List not updated");
        }
    }
}
