/*
 * Starts a SpotFetchTask for a spot_activity when tapped, but only when a network connection is
 * present. Otherwise it only shows a "No Internet connection" toast.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.Toast;

class SpotFetchClickListener implements View.OnClickListener {
    final spot_activity activity;

    SpotFetchClickListener(spot_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // A new NetworkChecker is made on each tap and stored on the activity, so the check
        // reflects the connection at the moment of the tap.
        activity.connectionDetector = new NetworkChecker(activity.getApplicationContext());
        Boolean isInternetPresent = activity.connectionDetector.isConnected();

        // check for Internet status
        if (!isInternetPresent) {
            // Internet Connection is not present
            Toast.makeText(activity.getApplicationContext(), "No Internet connection", Toast.LENGTH_LONG).show();

        } else {
                new SpotFetchTask(activity).execute(new Void[0]);


        }
    }
}
