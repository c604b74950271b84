/*
 * Makes train_num in a spot_activity visible and sets it to "Invalid train number.". It touches
 * views, so it must run on the UI thread.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.TextView;

class ShowSpotInvalidRunnable implements Runnable {
    final spot_activity activity;

    ShowSpotInvalidRunnable(spot_activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
        (( TextView )activity.findViewById(R.id.train_num)).setText("Invalid train number.");
    }
}
