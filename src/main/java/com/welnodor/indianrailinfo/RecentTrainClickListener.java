package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class RecentTrainClickListener implements AdapterView.OnItemClickListener {
    final train_search activity;

    RecentTrainClickListener(train_search train_search1) {
        activity = train_search1;
    }

    /**
     * Uses the same routing as SearchResultClickListener, but nothing is saved to TrainDatabase. The
     * type text is sent as train_json.
     */
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        String s = ((TextView) view.findViewById(R.id.train_num)).getText().toString();
        String s5 = ((TextView) view.findViewById(R.id.type)).getText().toString();
        // The option extra must be set. Unknown values fall back to schedule with method "3".
        String s6 = activity.getIntent().getStringExtra("option");
        Log.d("Screen!", s6);
        if (s6.equals("2")) {
            Intent intent3 = new Intent(activity.getApplicationContext(), spot_activity.class);
            intent3.putExtra("train_num", s);
            intent3.putExtra("train_json", s5);
            intent3.putExtra("method", "2");
            activity.startActivity(intent3);
        } else if (s6.equals("4")) {
            Intent intent2 = new Intent(activity.getApplicationContext(), Fare_enquiry.class);
            intent2.putExtra("train_num", s);
            intent2.putExtra("train_json", s5);
            intent2.putExtra("method", "2");
            activity.startActivity(intent2);
        } else if (s6.equals("3")) {
            Intent intent1 = new Intent(activity.getApplicationContext(), avail_activity.class);
            intent1.putExtra("train_num", s);
            intent1.putExtra("train_json", s5);
            intent1.putExtra("method", "2");
            activity.startActivity(intent1);
        } else if (s6.equals("1")) {
            Intent intent = new Intent(activity.getApplicationContext(), schedule_activity.class);
            intent.putExtra("train_num", s);
            intent.putExtra("train_json", s5);
            intent.putExtra("method", "2");
            activity.startActivity(intent);
        } else {
            Intent intent2 = new Intent(activity.getApplicationContext(), schedule_activity.class);
            intent2.putExtra("train_num", s);
            intent2.putExtra("train_json", s5);
            intent2.putExtra("method", "3");
            activity.startActivity(intent2);
        }
    }
}
