/*
 * Loads a train schedule for a schedule_activity on a worker thread and shows it on the UI thread.
 * onPreExecute shows and spins progressBar1. doInBackground calls loadSchedule and returns null on
 * success or false if it throws. onPostExecute either shows the schedule list with header1 and
 * liveBtn or writes an error into train_name. It stops and hides the bar on both paths.
 */
package com.welnodor.indianrailinfo;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class ScheduleFetchTask extends AsyncTask<Void, Void, Boolean> {

    final schedule_activity activity;

    public ScheduleFetchTask(schedule_activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
        activity.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
        // The bar is stored on the activity so that onPostExecute can stop it after the fetch.
        activity.progressBar=(ProgressBar)activity.findViewById(R.id.progressBar1);
        activity.progressBar.setIndeterminate(true);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Boolean result;
        try {
            activity.loadSchedule();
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
        if(result==null){
            activity.showScheduleList();
            ((activity.findViewById(R.id.header1))).setVisibility(View.VISIBLE);
            ((activity.findViewById(R.id.liveBtn))).setVisibility(View.VISIBLE);
            Log.e("Async","List updated");
        } else{
            (( TextView )activity.findViewById(R.id.train_name)).setText("Something went wrong..Check internet and try again");
            Toast.makeText(activity,"Something went wrong",Toast.LENGTH_LONG).show();
            Log.e("Async", "List not updated");
        }
        activity.progressBar.setIndeterminate(false);
        activity.progressBar.setVisibility(View.GONE);
    }
}
