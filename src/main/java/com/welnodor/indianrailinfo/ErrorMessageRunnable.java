/*
 * Makes the activity's train_num view visible and sets it to a generic failure text; as a
 * Runnable, it can be posted to the UI thread.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.TextView;

class ErrorMessageRunnable implements Runnable{
    final avail_activity activity;
    ErrorMessageRunnable(avail_activity activity){
        this.activity = activity;
    }
    public void run() {
        TextView trainNumView = (TextView)activity.findViewById(R.id.train_num);
        trainNumView.setVisibility(View.VISIBLE);
        trainNumView.setText("Something went wrong");
    }
}
