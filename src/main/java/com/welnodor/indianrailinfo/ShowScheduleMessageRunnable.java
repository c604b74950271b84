/*
 * Uses the schedule screen's train_num view as a message line, making it visible and replacing its
 * text with the given message.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.TextView;

/**
 * Makes train_num visible and shows the server's message in it. It must run on the UI thread.
 */
class ShowScheduleMessageRunnable implements Runnable {
    final schedule_activity activity;
    /**
     * Final, so a posted runnable shows the text it was created with, even if the caller's
     * variable changes before it runs.
     */
    private final String message;

    ShowScheduleMessageRunnable(schedule_activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
        (( TextView )activity.findViewById(R.id.train_num)).setText(message);

    }
}
