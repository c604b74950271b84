/*
 * Background loader for train_bw_result. doInBackground calls loadTrains, and onPostExecute sets
 * the action bar title and subtitle, then shows the list on success or a toast if loadTrains
 * threw.
 */
package com.welnodor.indianrailinfo;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

class TrainResultLoadTask extends AsyncTask {
    final train_bw_result activity;

    TrainResultLoadTask(train_bw_result activity) {
        super();
        this.activity = activity;
    }

    protected Boolean loadInBackground(Void... avoid) {
        Boolean boolean1;
        try {
            activity.loadTrains();
            Log.e("Async", "Started");
            // null marks success and false marks failure, because showLoadResult checks only for
            // null.
            boolean1 = null;
        } catch (Exception exception) {
            Log.e("Async", "Failed");
            return false;
        }
        return boolean1;
    }

    protected void showLoadResult(Boolean boolean1) {
        super.onPostExecute(boolean1);
        // The title and subtitle are set on both outcomes. The subtitle joins actualFrom and
        // actualTo with " - ", so "A" and "B" give "A - B".
        activity.actionBar.setTitle("Trains Between ");
        activity.actionBar.setSubtitle((new StringBuilder()).append(activity.actualFrom).append(" - ").append(activity.actualTo).toString());
        if (boolean1 == null) {
            activity.showTrainList();
            Log.e("Async", "List updated");
        } else {
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG).show();
            Log.e("Async", "List not updated");
        }
    }

    protected Object doInBackground(Object aobj[]) {
        return loadInBackground((Void[]) aobj);
    }

    protected void onPostExecute(Object obj) {
        showLoadResult((Boolean) obj);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }
}
