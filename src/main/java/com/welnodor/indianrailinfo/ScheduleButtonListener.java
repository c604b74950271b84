/*
 * Click handler for the schedule button in the train options dialog. It passes the dialog's train
 * number and the activity's JSON on to schedule_activity.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class ScheduleButtonListener implements View.OnClickListener {
    final TrainResultItemClickListener owner;
    private final TextView trainNumView;

    ScheduleButtonListener(TrainResultItemClickListener trainResultItemClickListener, TextView trainNumView) {
        owner = trainResultItemClickListener;
        this.trainNumView = trainNumView;
    }

    /**
     * Opens schedule_activity with method "2". train_json is the trainJson stored by
     * TrainResultJsonTask and may be null.
     */
    public void onClick(View view) {
        Intent intent;
        intent = new Intent(owner.activity.getApplicationContext(), schedule_activity.class);
        intent.putExtra("train_num", trainNumView.getText());
        // The JSON is read when the button is clicked, so its value depends on whether the fetch
        // has stored data by then.
        intent.putExtra("train_json", owner.activity.trainJson);
        intent.putExtra("method", "2");
        owner.activity.startActivity(intent);
        return;
    }
}
