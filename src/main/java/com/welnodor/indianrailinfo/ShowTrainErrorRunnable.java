/*
 * Makes train_num of a schedule_activity visible and puts "Something went wrong" in it. As view
 * work, it must run on the UI thread.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.TextView;

class ShowTrainErrorRunnable implements Runnable {
    final schedule_activity activity;

    ShowTrainErrorRunnable(schedule_activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
        (( TextView )activity.findViewById(R.id.train_num)).setText("Something went wrong");
    }
}
