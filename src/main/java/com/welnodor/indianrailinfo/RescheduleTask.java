/*
 * Fetches rescheduled trains for an rs_trains screen on a worker thread and renders the result on
 * the UI thread. Before the fetch it zeroes trainCount, hides msg and starts the progress bar.
 * After it, message shows either the list title or an error text.
 */
package com.welnodor.indianrailinfo;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Loads rescheduled trains into rs_trains. The message view shows progress and then the outcome
 * text.
 */
class RescheduleTask extends AsyncTask<Void, Void, Boolean> {

    final rs_trains activity;

    RescheduleTask(rs_trains activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onPostExecute shows msg when trainCount is 0 after showTrainList runs, so a count left
        // from an earlier run would otherwise hide it.
        activity.trainCount = 0;
        ((TextView) activity.findViewById(R.id.message)).setText("Fetching Data...");
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setIndeterminate(true);
        activity.findViewById(R.id.msg).setVisibility(View.GONE);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Boolean result;
        try {
            activity.fetchRescheduledTrains();
            result = null;
            Log.e("doInBackground", "Success");
        } catch (Exception e) {
            result = false;
            Log.e("doInBackground","Failed");
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        activity.findViewById(R.id.message).setVisibility(View.VISIBLE);
        if (result == null) {
            ((TextView) activity.findViewById(R.id.message)).setText("Rescheduled Trains");
            activity.showTrainList();
            if (activity.trainCount == 0) {
                (activity.findViewById(R.id.msg)).setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG).show();
            Log.e("Async", "List not updated");
            ((TextView) activity.findViewById(R.id.message)).setText("Something went wrong");
        }
        // These two lines run after both branches, so the spinner is stopped and hidden even when
        // the fetch failed.
        activity.progressBar.setIndeterminate(false);
        activity.progressBar.setVisibility(View.GONE);
    }
}
