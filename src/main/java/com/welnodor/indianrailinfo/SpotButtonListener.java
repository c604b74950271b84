/*
 * Click handler for the live-status button in the train options dialog. It starts spot_activity
 * with the dialog's train number and the activity's trainJson as they are at click time.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class SpotButtonListener implements View.OnClickListener {
    final TrainResultItemClickListener owner;
    private final TextView trainNumView;

    SpotButtonListener(TrainResultItemClickListener trainResultItemClickListener, TextView trainNumView) {
        owner = trainResultItemClickListener;
        this.trainNumView = trainNumView;
    }

    public void onClick(View view) {
        Intent intent;
        intent = new Intent(owner.activity.getApplicationContext(), spot_activity.class);
        intent.putExtra("train_num", trainNumView.getText());
        // Unlike the schedule button, this intent carries no method extra.
        intent.putExtra("train_json", owner.activity.trainJson);
        owner.activity.startActivity(intent);
        return;
    }
}
