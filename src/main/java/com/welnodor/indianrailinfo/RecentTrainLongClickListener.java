/*
 * Long-press handler for the recent-trains list. It deletes the pressed train from TrainDatabase,
 * confirms with a toast and redraws the list.
 */
package com.welnodor.indianrailinfo;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

class RecentTrainLongClickListener implements AdapterView.OnItemLongClickListener {
    final train_search activity;

    RecentTrainLongClickListener(train_search activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
        // A new database helper is opened for each long press and is closed only after the list
        // has been reloaded.
        TrainDatabase database = new TrainDatabase(activity.getApplicationContext());
        String trainNumber = ((TextView) view.findViewById(R.id.train_num)).getText().toString();
        Log.e("deleting train num", trainNumber);
        database.deleteTrain(trainNumber);
        Toast.makeText(activity, (new StringBuilder()).append("Train info ").append(trainNumber).append(" has been deleted ").toString(), Toast.LENGTH_LONG).show();
        // The saved trains are reloaded and shown again after the delete, so the removed train
        // leaves the list.
        activity.loadSavedTrains();
        activity.showSavedTrains();
        database.close();
        // Returning true consumes the long press, so no item click is delivered for it.
        return true;
    }
}
