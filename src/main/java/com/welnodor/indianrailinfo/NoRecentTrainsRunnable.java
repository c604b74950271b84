/*
 * Runnable that shows the fixed "No Recent Trains" text in the train_search msg view, looking the
 * view up each time it runs.
 */
package com.welnodor.indianrailinfo;

import android.widget.TextView;

class NoRecentTrainsRunnable implements Runnable {
    final train_search activity;

    NoRecentTrainsRunnable(train_search activity) {
        this.activity = activity;
    }

    public void run() {
        ((TextView) activity.findViewById(R.id.msg)).setText("No Recent Trains");
    }
}
