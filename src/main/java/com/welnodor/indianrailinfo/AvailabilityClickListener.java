/*
 * Handles a click by checking connectivity first: when offline it shows a long toast, and when
 * online it starts a new availability fetch task for the activity.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.Toast;

class AvailabilityClickListener implements View.OnClickListener{
    final avail_activity activity;
    AvailabilityClickListener(avail_activity activity){
        this.activity = activity;
    }
    public void onClick(View v) {
        // A new checker replaces the activity's shared field on every click.
        activity.networkChecker = new NetworkChecker(activity.getApplicationContext());
        if (activity.networkChecker.isConnected() == false) {
            Toast.makeText(activity.getApplicationContext(), "No Internet connection", Toast.LENGTH_LONG).show();
        } else {
            new AvailabilityFetchTask(activity).execute();
        }
    }
}
