/*
 * Runnable that makes a Fare_enquiry screen's train_num view visible and sets its text to a
 * generic error; like any view update, it must run on the UI thread.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.TextView;

class ShowErrorMessage implements Runnable {
    ShowErrorMessage(Fare_enquiry activity) {
        this.activity = activity;
    }

    public void run() {
        activity.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.train_num)).setText("Something went wrong");
    }

    final Fare_enquiry activity;
}
