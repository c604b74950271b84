package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * Opens schedule_activity for the train in the dialog header. Only this listener adds method "2".
 * train_num is put as a CharSequence, so the receiver must read it as one.
 */
class CurrentBookingScheduleClickListener implements View.OnClickListener {
	private final TextView trainNumView;
	final CurrentBookingClickListener parent;
	CurrentBookingScheduleClickListener(CurrentBookingClickListener parent2,TextView trainNumView2) {
		parent = parent2;
		trainNumView = trainNumView2;
	}

	@Override
	public void onClick(View arg0) {
		Intent train_name_act = new Intent(
				parent.booking.getApplicationContext(), schedule_activity.class);
		train_name_act.putExtra("train_num", trainNumView.getText());
		train_name_act.putExtra("train_json", parent.booking.trainJson);
		train_name_act.putExtra("method", "2");
		parent.booking.startActivity(train_name_act);
	}
	
}
