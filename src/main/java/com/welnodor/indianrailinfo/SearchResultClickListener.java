/*
 * Handles a tap on a train search result. It reads the row's number, name, end stations and type
 * text, records the train in TrainDatabase once, and opens the screen picked by the launching
 * intent's option extra. Every branch sends train_num and train_json. The method extra is "2" for
 * options 1 to 4 and "3" for the fallback, the value schedule_activity checks before station taps
 * open the watchdog dialog.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final train_search activity;

    SearchResultClickListener(train_search activity) {
        this.activity = activity;
    }

    /**
     * Saves the tapped train to TrainDatabase if it is new, then opens the screen chosen by the
     * option extra.
     */
    public void onItemClick(AdapterView adapterview, View view, int i, long id) {
        String trainNum = ((TextView) view.findViewById(R.id.train_num)).getText().toString();
        String trainName = ((TextView) view.findViewById(R.id.train_name)).getText().toString();
        String fromStation = ((TextView) view.findViewById(R.id.from_stn)).getText().toString();
        String toStation = ((TextView) view.findViewById(R.id.to_stn)).getText().toString();
        // The type view's text is saved as the schedule JSON column, the value TrainEntry exposes
        // as schJson.
        String schJson = ((TextView) view.findViewById(R.id.type)).getText().toString();
        // trainJson repeats the type text and is sent as train_json.
        String trainJson = ((TextView) view.findViewById(R.id.type)).getText().toString();
        // A new database helper is made on every tap. countTrainsByNumber and insertTrain run on
        // the UI thread, inside the click callback.
        TrainDatabase railDatabase = new TrainDatabase(activity.getApplicationContext());
        // Inserted only when no row has this number, so repeated taps add no duplicates.
        if (railDatabase.countTrainsByNumber(trainNum) == 0)
            railDatabase.insertTrain(trainNum, trainName, fromStation, toStation, schJson);
        // The option extra must be set. "1" opens schedule, "2" spot, "3" availability and "4"
        // fare. Any other value opens schedule with method "3".
        String option = activity.getIntent().getStringExtra("option");
        Log.d("Screen!", option);
        if (option.equals("2")) {
            Intent intent = new Intent(activity.getApplicationContext(), spot_activity.class);
            intent.putExtra("train_num", trainNum);
            intent.putExtra("train_json", trainJson);
            intent.putExtra("method", "2");
            activity.startActivity(intent);
        } else if (option.equals("4")) {
            Intent intent = new Intent(activity.getApplicationContext(), Fare_enquiry.class);
            intent.putExtra("train_num", trainNum);
            intent.putExtra("train_json", trainJson);
            intent.putExtra("method", "2");
            activity.startActivity(intent);
        } else if (option.equals("3")) {
            Intent intent = new Intent(activity.getApplicationContext(), avail_activity.class);
            intent.putExtra("train_num", trainNum);
            intent.putExtra("train_json", trainJson);
            intent.putExtra("method", "2");
            activity.startActivity(intent);
        } else if (option.equals("1")) {
            Intent intent = new Intent(activity.getApplicationContext(), schedule_activity.class);
            intent.putExtra("train_num", trainNum);
            intent.putExtra("train_json", trainJson);
            intent.putExtra("method", "2");
            activity.startActivity(intent);
        } else {
            // Reached for any option other than 1 to 4. Method "3" lets schedule rows open the
            // watchdog dialog.
            Intent intent = new Intent(activity.getApplicationContext(), schedule_activity.class);
            intent.putExtra("train_num", trainNum);
            intent.putExtra("train_json", trainJson);
            intent.putExtra("method", "3");
            activity.startActivity(intent);
        }
    }
}
