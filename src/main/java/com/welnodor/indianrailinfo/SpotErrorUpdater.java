package com.welnodor.indianrailinfo;

import android.widget.TextView;

/**
 * Runnable that makes the train_num view visible (0 is VISIBLE) and puts a generic error message
 * in it.
 */
class SpotErrorUpdater implements Runnable {
    final spot_activity activity;

    SpotErrorUpdater(spot_activity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.findViewById(R.id.train_num).setVisibility(0);
        ((TextView) activity.findViewById(R.id.train_num)).setText("Something went wrong");
    }
}
