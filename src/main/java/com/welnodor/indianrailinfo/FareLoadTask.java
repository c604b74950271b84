/*
 * Runs a fare lookup for a Fare_enquiry screen off the UI thread and then shows the outcome.
 * onPreExecute disables the btnSts button, hides the list and starts an indeterminate progress
 * bar. doInBackground calls the screen's checkFare. showResult reads the screen's responseCode and
 * errorMessage to choose a message, then stops the progress bar and makes the button clickable
 * again.
 */
package com.welnodor.indianrailinfo;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class FareLoadTask extends AsyncTask {

    public FareLoadTask(Fare_enquiry fare_enquiry) {
        super();
        enquiry = fare_enquiry;
        // messageView is looked up once here, and both onPreExecute and showResult write into it.
        messageView = (TextView) fare_enquiry.findViewById(R.id.message);
    }

    // Returns null on success and false when fetching the fare failed
    protected Boolean fetchFares(Void params[]) {
        Boolean failed = Boolean.valueOf(false);
        Boolean result;
        try {
            enquiry.checkFare();
            Log.e("Async", "Started");
            result = null;
        } catch (Exception exception) {
            Log.e("Async", "Failed");
            // Any exception from checkFare becomes false, and its detail reaches only the log.
            result = failed;
        }
        return result;
    }

    /**
     * A null result means checkFare returned normally, and responseCode then picks the text: 200
     * shows the fare list, 1 shows the screen's errorMessage, and any other code shows the
     * Class/Date/Quota hint. A false result means checkFare threw.
     */
    protected void showResult(Boolean result) {
        super.onPostExecute(result);
        enquiry.findViewById(R.id.message).setVisibility(View.VISIBLE);
        enquiry.findViewById(R.id.list).setVisibility(View.VISIBLE);
        if (result == null) {
            if (enquiry.responseCode == 200) {
                messageView.setText("Fare Breakup");
                enquiry.showFareList();
            } else if (enquiry.responseCode == 1) {
                messageView.setText(enquiry.errorMessage);
            } else {
                messageView.setText("Something went wrong... \nCheck the Class/Date/Quota");
            }
            Log.e("Async", "List updated");
        } else {
            messageView.setText("Something went wrong..Please check your internet or try again later");
            Toast.makeText(enquiry, "Something went wrong", Toast.LENGTH_LONG).show();
            Log.e("Async", "List not updated");
        }
        // These steps run on both the success and the failure path, so the button is always
        // re-enabled.
        enquiry.progressBar.setIndeterminate(false);
        enquiry.progressBar.setVisibility(View.GONE);
        enquiry.findViewById(R.id.btnSts).setClickable(true);
    }

    /**
     * Runs on a worker thread, so views must not be touched here; fetchFares ignores its
     * arguments.
     */
    protected Object doInBackground(Object params[]) {
        return fetchFares((Void[]) params);
    }

    protected void onPostExecute(Object obj) {
        showResult((Boolean) obj);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        enquiry.findViewById(R.id.btnSts).setClickable(false);
        messageView.setText("Fetching Data...");
        enquiry.findViewById(R.id.list).setVisibility(View.GONE);
        enquiry.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
        // progressBar is set here on the UI thread before doInBackground starts, and showResult
        // relies on it being set.
        enquiry.progressBar = (ProgressBar) enquiry.findViewById(R.id.progressBar1);
        enquiry.progressBar.setIndeterminate(true);
    }

    final Fare_enquiry enquiry;
    TextView messageView;
}
