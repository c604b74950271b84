/*
 * Copies an avail_activity's loaded train number, name and running days into its header TextViews
 * and action bar, reading every value from fields on the activity.
 */
package com.welnodor.indianrailinfo;

import android.util.Log;
import android.widget.TextView;

class AvailTrainInfoUpdater implements Runnable{
    final avail_activity activity;
    AvailTrainInfoUpdater(avail_activity activity){
        this.activity = activity;
    }
    /**
     * Runs on the UI thread and must run once per loaded value. trainDays is rewritten in place
     * ("Daily" becomes "Runs Daily", anything else gets "Runs on : "), so a second run would add
     * the prefix again.
     */
    public void run() {
        ((TextView) activity.findViewById(R.id.train_num)).setText(activity.trainNumber);
        // The match is exact and case-sensitive: "Daily" gives "Runs Daily", but "Mon Wed" gives
        // "Runs on : Mon Wed", and a null trainDays becomes "Runs on : null".
        if ("Daily".equals(activity.trainDays))
            activity.trainDays = "Runs " + activity.trainDays;
        else
            activity.trainDays = "Runs on : " + activity.trainDays;
        Log.d("Runnable", "Train Num " + activity.trainNumber);
        ((TextView) activity.findViewById(R.id.train_name)).setText(activity.trainName);
        Log.d("Runnable", "Train Name " + activity.trainName);
        // The subtitle set below uses trainDays after its prefix was added above.
        activity.actionBar.setTitle(activity.trainNumber + " " + activity.trainName);
        activity.actionBar.setSubtitle(activity.trainDays);
    }
}
