package com.welnodor.indianrailinfo;

import android.widget.TextView;

/**
 * Writes the number, raw JSON and name into views. RunningStatusClickListener later reads train_num
 * and jsonTxt back, so these view ids carry data. It must run on the UI thread.
 */
class SetTrainInfoRunnable implements Runnable {
    final schedule_activity activity;
    private final String trainNum;
    private final String trainJson;
    private final String trainName;

    SetTrainInfoRunnable(schedule_activity activity, String trainNum, String trainJson, String trainName) {
        this.activity = activity;
        this.trainNum = trainNum;
        this.trainJson = trainJson;
        this.trainName = trainName;
    }

    @Override
    public void run() {
        (( TextView )activity.findViewById(R.id.train_num)).setText(trainNum);
        (( TextView )activity.findViewById(R.id.jsonTxt)).setText(trainJson);
        (( TextView )activity.findViewById(R.id.train_name)).setText(trainName);
    }
}
