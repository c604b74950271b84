/*
 * Loads the cancelled-train list in the background and then binds it to the activity's list
 * adapter. onPreExecute resets trainCount to 0, shows a fetching message and starts the activity's
 * progress bar, which must already be assigned because this task never looks it up. doInBackground
 * calls loadCancelledTrains, and onPostExecute binds the adapter or reports the failure.
 */
package com.welnodor.indianrailinfo;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class CancelledTrainsLoadTask extends AsyncTask<Void, Void, Boolean> {
    final Cancelled_trains activity;
    CancelledTrainsLoadTask(Cancelled_trains activity){
        this.activity = activity;
    }

    // null means success, false means failure
    protected Boolean loadCancelledTrains(Void... arg){
        // Null marks success; any exception from the activity's load turns it to false.
        Boolean attemptResult = null;
        try
        {
            activity.loadCancelledTrains();
            Log.e("doInBackground","Success");
        }catch (Exception e){
            Log.e("doInBackground","Failed");
            attemptResult = false;
        }
        return attemptResult;
    }

    protected void showResult(final Boolean attemptResult)
    {
        super.onPostExecute(attemptResult);
        activity.findViewById(R.id.message).setVisibility(View.VISIBLE);
        if(attemptResult == null){

            ((TextView)activity.findViewById(R.id.message)).setText("Fully Cancelled Trains");
            activity.bindTrainListAdapter();
            // trainCount is reset to 0 before the load, so 0 here means the load added no trains,
            // and the msg view is shown.
            if(activity.trainCount==0){
                activity.findViewById(R.id.msg).setVisibility(View.VISIBLE);
            }

        }else{
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG).show();
            Log.e("Async","List not updated");
            ((TextView)activity.findViewById(R.id.message)).setText("Something went wrong");
        }
        // Stops the progress bar on both success and failure.
        activity.progressBar.setIndeterminate(false);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return loadCancelledTrains(params);
    }

    @Override
    protected void onPostExecute(Boolean attemptResult){
        showResult(attemptResult);
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
        activity.trainCount = 0;
        ((TextView) activity.findViewById(R.id.message)).setText("Fetching Data...");
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setIndeterminate(true);
        activity.findViewById(R.id.msg).setVisibility(View.GONE);
    }
}
