/*
 * Loads the special-train list in the background, then reveals the search input, header and clear
 * button and asks the activity to show the trains. onPreExecute starts the activity's progress
 * bar, which the activity must have assigned already. doInBackground calls loadTrains, and
 * onPostExecute sets the action bar title on both paths.
 */
package com.welnodor.indianrailinfo;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class SpecialTrainsLoadTask extends AsyncTask<Void, Void, Boolean> {
    final Special_trains activity;
    SpecialTrainsLoadTask(Special_trains activity){
        this.activity = activity;
    }

    // null means success, false means failure
    protected Boolean loadTrains(Void... arg){
        // Stays null unless loadTrains throws, in which case it becomes false.
        Boolean attemptResult = null;
        try
        {
            activity.loadTrains();
            Log.e("Async","Started");
        }catch (Exception e){
            Log.e("Async","Failed");
            attemptResult = false;
        }
        return attemptResult;
    }

    protected void showResult(final Boolean attemptResult)
    {
        super.onPostExecute(attemptResult);
        activity.actionBar.setTitle("Special Trains ");
        // The search controls appear only after a successful load; on failure they keep whatever
        // visibility they had.
        if(attemptResult == null){
            activity.searchInput.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.header1).setVisibility(View.VISIBLE);
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.showTrains();
            Log.e("Async","List updated");
        }else{
            Toast.makeText(activity,"Something went wrong",Toast.LENGTH_LONG).show();
            Log.e("Async","List not updated");
        }
        activity.progressBar.setIndeterminate(false);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return loadTrains(params);
    }

    @Override
    protected void onPostExecute(Boolean attemptResult){
        showResult(attemptResult);
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setIndeterminate(true);
    }
}
