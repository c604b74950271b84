/*
 * Makes the train_num view of a schedule_activity visible and writes "Invalid train number." into
 * it. It touches views, so it must run on the UI thread.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.TextView;

class ShowInvalidTrainRunnable implements Runnable {
    final schedule_activity activity;

    ShowInvalidTrainRunnable(schedule_activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
        (( TextView )activity.findViewById(R.id.train_num)).setText("Invalid train number.");
    }
}
