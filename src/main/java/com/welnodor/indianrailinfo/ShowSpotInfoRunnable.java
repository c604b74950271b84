/*
 * Copies the trainNum and trainName fields of a spot_activity into its train_num and train_name
 * views. It reads the fields when it runs, not when it is built.
 */
package com.welnodor.indianrailinfo;

import android.widget.TextView;

class ShowSpotInfoRunnable implements Runnable{
    final spot_activity activity;

    ShowSpotInfoRunnable(spot_activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((TextView) activity.findViewById(R.id.train_num)).setText(activity.trainNum);
        ((TextView) activity.findViewById(R.id.train_name)).setText(activity.trainName);
    }
}
