package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.TextView;

/**
 * Runnable that makes the train_num view visible and puts a generic error message
 * in it.
 */
class SpotErrorUpdater implements Runnable {
    final spot_activity activity;

    SpotErrorUpdater(spot_activity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.train_num)).setText("Something went wrong");
    }
}
