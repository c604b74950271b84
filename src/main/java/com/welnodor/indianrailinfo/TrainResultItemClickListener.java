/*
 * Handles taps on the train_bw_result list. When online it stores the tapped train's number and
 * name on the activity, builds the menu_dialog view and starts TrainResultJsonTask for that train.
 * It then wires the schedule, spot and availability buttons and shows the dialog. Each button
 * listener keeps this listener and reads trainJson from its activity only when clicked, so it sees
 * whatever the task has stored by then.
 */
package com.welnodor.indianrailinfo;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

class TrainResultItemClickListener implements AdapterView.OnItemClickListener {
    final train_bw_result activity;

    TrainResultItemClickListener(train_bw_result activity) {
        this.activity = activity;
    }

    /**
     * Opens the options dialog for the tapped train and starts TrainResultJsonTask to fetch its
     * data. When offline only a toast is shown.
     */
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Cleared on every tap, before the connection check, so the JSON from an earlier tap is
        // dropped.
        activity.trainJson = null;
        activity.connectionDetector = new NetworkChecker(activity.getApplicationContext());
        if (!activity.connectionDetector.isConnected())
            Toast.makeText(activity.getApplicationContext(), "No Internet connection", Toast.LENGTH_LONG).show();
        else {
            // These views belong to the tapped row. The trainNumView below belongs to the dialog,
            // and that is the copy the buttons read.
            TextView rowTrainNumView = (TextView) view.findViewById(R.id.train_num);
            TextView rowTrainNameView = (TextView) view.findViewById(R.id.train_name);
            activity.trainNum = rowTrainNumView.getText().toString();
            activity.trainName = rowTrainNameView.getText().toString();
            LayoutInflater layoutinflater = activity.getLayoutInflater();
            // A new view is inflated with a null parent on every tap, and the builder on the
            // activity is replaced to match.
            activity.rootView = layoutinflater.inflate(R.layout.menu_dialog, null);
            activity.dialogBuilder = new AlertDialog.Builder(activity);
            activity.dialogBuilder.setView(activity.rootView);
            TextView trainNumView = (TextView) activity.rootView.findViewById(R.id.train_num);
            trainNumView.setText(activity.trainNum);
            ((TextView) activity.rootView.findViewById(R.id.train_name)).setText(activity.trainName);
            (new TrainResultJsonTask(activity)).execute(new Void[0]);
            ((Button) activity.rootView.findViewById(R.id.button2)).setOnClickListener(new ScheduleButtonListener(this, trainNumView));
            ((Button) activity.rootView.findViewById(R.id.button3)).setOnClickListener(new SpotButtonListener(this, trainNumView));
            ((Button) activity.rootView.findViewById(R.id.button4)).setOnClickListener(new AvailButtonListener(this, trainNumView));
            // The dialog is shown last, after the fetch has started and all three buttons have
            // listeners, and it is kept as activity.dialog.
            activity.dialog = activity.dialogBuilder.show();
        }
    }
}
