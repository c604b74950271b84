/*
 * Handles the running-status button on the schedule screen. Connectivity is checked on every tap.
 * When online, the train number and JSON text read from the screen's views go to spot_activity as
 * the train_num and train_json extras.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Opens spot_activity for the train on screen. It passes the number and the raw JSON text.
 */
class RunningStatusClickListener implements View.OnClickListener {
    final schedule_activity activity;

    RunningStatusClickListener(schedule_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A fresh NetworkChecker is stored on the activity on each tap, so the check reflects
        // connectivity at the moment of the click.
        activity.connectionDetector = new NetworkChecker(activity.getApplicationContext());
        Boolean isInternetPresent = activity.connectionDetector.isConnected();
        // Without connectivity only a toast appears and no activity starts.
        if (!isInternetPresent)
            Toast.makeText(activity.getApplicationContext(), "No Internet connection", Toast.LENGTH_LONG).show();
        else {
            // Both values are read back from views, not fields, so SetTrainInfoRunnable must have
            // filled them first.
            String num = ((TextView) activity.findViewById(R.id.train_num)).getText().toString();
            String json = ((TextView) activity.findViewById(R.id.jsonTxt)).getText().toString();
            Intent intent = new Intent(activity.getApplicationContext(), spot_activity.class);
            intent.putExtra("train_num", num);
            intent.putExtra("train_json", json);
            activity.startActivity(intent);
        }

    }
}
