/*
 * Runnable bound to one Fare_enquiry that reads trainNumber, trainName and trainDays straight from
 * the activity's fields, so those must be set before it runs. The prefixed trainDays is written
 * back to the activity as well as shown.
 */
package com.welnodor.indianrailinfo;

import android.util.Log;
import android.widget.TextView;

/**
 * Copies the fetched train number, name and running days of a Fare_enquiry into its views and
 * action bar. It touches views, so it must run on the main thread.
 */
class FareTrainInfoUpdater implements Runnable {
    FareTrainInfoUpdater(Fare_enquiry activity) {
        this.activity = activity;
    }

    public void run() {
        ((TextView) activity.findViewById(R.id.train_num)).setText(activity.trainNumber);
        // trainDays is rewritten in place, so this must run once per fetch: a second run turns
        // "Runs Daily" into "Runs on : Runs Daily".
        if ("Daily".equals(activity.trainDays)) {
            // The match is exact and case-sensitive: "Daily" becomes "Runs Daily", while "daily"
            // or "Mon Fri" fall to the else branch, e.g. "Runs on : Mon Fri".
            activity.trainDays = "Runs " + activity.trainDays;
        } else {
            activity.trainDays = "Runs on : " + activity.trainDays;
        }
        Log.d("Runnable", "Train Num " + activity.trainNumber);
        ((TextView) activity.findViewById(R.id.train_name)).setText(activity.trainName);
        Log.d("Runnable", "Train Name " + activity.trainName);
        // The string passed is the number, one space, then the name, e.g. "12345 Express".
        activity.actionBar.setTitle(new StringBuilder(String.valueOf(activity.trainNumber)).append(" ").append(activity.trainName).toString());
        // Shows trainDays after the prefix was added above.
        activity.actionBar.setSubtitle(activity.trainDays);
    }

    final Fare_enquiry activity;
}
