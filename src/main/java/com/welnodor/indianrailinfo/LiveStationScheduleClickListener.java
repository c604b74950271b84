/*
 * Launches schedule_activity from the live station dialog, sending the header's train number, the
 * liveStation screen's current trainJson and a method extra. CurrentBookingScheduleClickListener
 * sends the same three extras with the same method value.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * Opens the schedule for the dialog's train. trainJson is read at click time.
 */
class LiveStationScheduleClickListener implements View.OnClickListener {

	LiveStationScheduleClickListener(TrainItemClickListener trainItemListener, TextView trainNumView) {
		this.trainItemListener = trainItemListener;
		this.trainNumView = trainNumView;
	}
	
	final TrainItemClickListener trainItemListener;
	private final TextView trainNumView;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(trainItemListener.liveStation.getApplicationContext(), schedule_activity.class);
		intent.putExtra("train_num", trainNumView.getText());
		intent.putExtra("train_json", trainItemListener.liveStation.trainJson);
		// "2" marks the live station path; PnrScheduleButtonListener passes "1".
		intent.putExtra("method", "2");
		trainItemListener.liveStation.startActivity(intent);
		
	}

}
