package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.TextView;

/**
 * Makes train_num visible and sets it to the given number. It must run on the UI thread.
 */
class ShowSpotMessageRunnable implements Runnable {
    final spot_activity activity;
    private final String trainNum;

    ShowSpotMessageRunnable(spot_activity activity, String trainNum) {
        this.activity = activity;
        this.trainNum = trainNum;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.train_num).setVisibility(View.VISIBLE);
      (( TextView )activity.findViewById(R.id.train_num)).setText(trainNum);

    }
}
