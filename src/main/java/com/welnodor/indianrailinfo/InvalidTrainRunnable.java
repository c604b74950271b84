/*
 * Makes the activity's train_num view visible and sets it to an invalid-train-number message; as a
 * Runnable, it can be handed to the UI thread.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.TextView;

class InvalidTrainRunnable implements Runnable{
    final avail_activity activity;
    InvalidTrainRunnable(avail_activity activity){
        this.activity = activity;
    }
    public void run() {
        TextView trainNumView = (TextView) activity.findViewById(R.id.train_num);
        trainNumView.setVisibility(View.VISIBLE);
        trainNumView.setText("Invalid train number.");
    }
}
