/*
 * Uses the availability screen's train_num view as a message line: run makes it visible and
 * replaces its text with the given message.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.TextView;

/**
 * Puts the given text into the train_num view and makes the view visible. It touches views, so it
 * must run on the UI thread.
 */
class ShowAvailMessageRunnable implements Runnable{
    private final String text;
    final avail_activity activity;
    ShowAvailMessageRunnable(avail_activity activity,String text){
        this.activity = activity;
        this.text = text;
    }
    /**
     * Visibility is set first, so the view shows even if it was GONE, and the message then
     * replaces whatever text it held.
     */
    public void run() {
        TextView trainNumView = (TextView) activity.findViewById(R.id.train_num);
        trainNumView.setVisibility(View.VISIBLE);
        trainNumView.setText(text);
    }
}
