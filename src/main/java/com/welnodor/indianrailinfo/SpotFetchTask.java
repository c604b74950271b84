/*
 * Background fetch for spot_activity. onPreExecute locks btnSts and starts the spinner,
 * doInBackground calls loadSpot off the UI thread, and onPostExecute shows the list with a message
 * chosen from the activity's statusCode and errorMessage. An exception from loadSpot is the only
 * way the fetch can fail.
 */
package com.welnodor.indianrailinfo;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

class SpotFetchTask extends AsyncTask {
    final spot_activity activity;
    /**
     * Looked up once in the constructor, so the task must be built after the activity's layout is
     * set.
     */
    TextView messageView;

    SpotFetchTask(spot_activity activity) {
        super();
        this.activity = activity;
        messageView = (TextView) activity.findViewById(R.id.message);
    }

    protected Boolean fetchInBackground(Void... params) {
        Boolean result;
        try {
            activity.loadSpot();
            Log.e("Async", "Started");
            // Success is null, not true. showResult tests only for null, so returning true would
            // be shown as a failure.
            result = null;
        } catch (Exception exception) {
            Log.e("Async", "Failed");
            // Any exception from loadSpot becomes false, which shows the generic error text and a
            // toast.
            return false;
        }
        return result;
    }

    /**
     * Runs on the UI thread. The message and list are made visible, and on every
     * outcome the spinner is hidden and btnSts re-enabled.
     */
    protected void showResult(Boolean result) {
        super.onPostExecute(result);
        activity.findViewById(R.id.message).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.list).setVisibility(View.VISIBLE);
        // statusCode and errorMessage are read from the activity after loadSpot has run. For
        // example, statusCode 200 shows the fixed status title, while 503 or any other code shows
        // errorMessage.
        if (result == null) {
            activity.showSpotList();
            if (activity.statusCode == 200)
                messageView.setText("Live Tain Status");
            else if (activity.statusCode == 503)
                messageView.setText(activity.errorMessage);
            else
                messageView.setText(activity.errorMessage);
            Log.e("Async", "List updated");
        } else {
            messageView.setText("Something went wrong..Please check your internet or try again later");
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG).show();
            Log.e("Async", "List not updated");
        }
        activity.progressBar.setIndeterminate(false);
        activity.progressBar.setVisibility(View.GONE);
        activity.findViewById(R.id.btnSts).setClickable(true);
    }

    /**
     * Untyped AsyncTask bridge: the parameter array is cast to Void[] and passed to the typed
     * helper.
     */
    protected Object doInBackground(Object params[]) {
        return fetchInBackground((Void[]) params);
    }

    /**
     * The result is cast to Boolean, so a null result stays null and reaches the success branch.
     */
    protected void onPostExecute(Object result) {
        showResult((Boolean) result);
    }

    /**
     * btnSts is disabled so a second fetch cannot start until showResult re-enables it. The list
     * is hidden while loading.
     */
    protected void onPreExecute() {
        super.onPreExecute();
        activity.findViewById(R.id.btnSts).setClickable(false);
        activity.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
        messageView.setText("Fetching Data...");
        activity.findViewById(R.id.list).setVisibility(View.GONE);
        // progressBar is set here, before the background work starts, and showResult uses it to
        // stop and hide the spinner.
        activity.progressBar = (ProgressBar) activity.findViewById(R.id.progressBar1);
        activity.progressBar.setIndeterminate(true);
    }
}
