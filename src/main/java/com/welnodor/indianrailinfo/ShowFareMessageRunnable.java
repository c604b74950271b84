/*
 * Uses the fare screen's train_num view as a message line, making it visible and replacing its
 * text with the given message.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.TextView;

/**
 * Makes the train number view visible and shows the given text in it. It must run on the main
 * thread.
 */
class ShowFareMessageRunnable implements Runnable {
    ShowFareMessageRunnable(Fare_enquiry activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        activity.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.train_num)).setText(message);
    }

    /**
     * Both fields are final and set only in the constructor, so each runnable always shows the one
     * message it was built with.
     */
    final Fare_enquiry activity;
    private final String message;
}
