/*
 * Dialog button handler reached through a TrainItemClickListener, whose liveStation field supplies
 * the context, the trainJson extra and the startActivity call for avail_activity.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * Opens availability for the dialog's train. trainJson is read at click time, not when the
 * listener is built.
 */
class LiveStationAvailClickListener implements View.OnClickListener {

	LiveStationAvailClickListener(TrainItemClickListener trainItemListener, TextView trainNumView) {
		this.trainItemListener = trainItemListener;
		this.trainNumView = trainNumView;
	}
	
	final TrainItemClickListener trainItemListener;
	private final TextView trainNumView;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(trainItemListener.liveStation.getApplicationContext(), avail_activity.class);
		// Taken from the header TextView when clicked, as a CharSequence, so it matches what the
		// dialog shows.
		intent.putExtra("train_num", trainNumView.getText());
		intent.putExtra("train_json", trainItemListener.liveStation.trainJson);
		trainItemListener.liveStation.startActivity(intent);
		
	}

}
