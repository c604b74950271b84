/*
 * Handles taps on rows of the recent-trains list in train_search. It reads the tapped row's train
 * number and type text, then picks the next screen from the "option" extra the activity was
 * started with: "1" opens schedule, "2" spot, "3" availability and "4" fare enquiry. Any other
 * value also opens schedule. Every branch sends train_num and train_json.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class RecentTrainClickListener implements AdapterView.OnItemClickListener {
    final train_search activity;

    RecentTrainClickListener(train_search activity) {
        this.activity = activity;
    }

    /**
     * Uses the same routing as SearchResultClickListener, but nothing is saved to TrainDatabase.
     * The type text is sent as train_json.
     */
    public void onItemClick(AdapterView adapterview, View view, int i, long id) {
        // Both values come from the tapped row's own views, so they match the text shown on
        // screen.
        String trainNum = ((TextView) view.findViewById(R.id.train_num)).getText().toString();
        String trainJson = ((TextView) view.findViewById(R.id.type)).getText().toString();
        // The extra is read again on every tap rather than cached.
        String option = activity.getIntent().getStringExtra("option");
        Log.d("Screen!", option);
        // The option is matched as an exact string. For example "3" starts avail_activity, and
        // "03" falls through to the last branch.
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
            Intent intent = new Intent(activity.getApplicationContext(), schedule_activity.class);
            intent.putExtra("train_num", trainNum);
            intent.putExtra("train_json", trainJson);
            intent.putExtra("method", "3");
            activity.startActivity(intent);
        }
    }
}
