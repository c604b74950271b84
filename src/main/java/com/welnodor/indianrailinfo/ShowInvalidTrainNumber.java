/*
 * Runnable that makes a Fare_enquiry screen's train_num view visible and sets it to an invalid
 * train number message; it must run on the UI thread.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.TextView;

class ShowInvalidTrainNumber implements Runnable {
    ShowInvalidTrainNumber(Fare_enquiry activity) {
        this.activity = activity;
    }

    public void run() {
        activity.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.train_num)).setText("Invalid train number.");
    }

    final Fare_enquiry activity;
}
