/*
 * Click handler for the availability button in the train options dialog. It takes the train number
 * from the dialog's TextView and the JSON from the owning listener's activity, then starts
 * avail_activity with both.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class AvailButtonListener implements View.OnClickListener {
    final TrainResultItemClickListener owner;
    private final TextView trainNumView;

    AvailButtonListener(TrainResultItemClickListener trainResultItemClickListener, TextView trainNumView) {
        owner = trainResultItemClickListener;
        this.trainNumView = trainNumView;
    }

    /**
     * Opens avail_activity with the dialog's train number. train_json is the fetched trainJson and
     * may be null.
     */
    public void onClick(View view) {
        Intent intent;
        intent = new Intent(owner.activity.getApplicationContext(), avail_activity.class);
        // getText returns a CharSequence, so train_num is stored as a CharSequence extra, not a
        // String.
        intent.putExtra("train_num", trainNumView.getText());
        intent.putExtra("train_json", owner.activity.trainJson);
        owner.activity.startActivity(intent);
        return;
    }
}
