/*
 * Button handler in the Current_booking detail dialog. It launches schedule_activity with the
 * header's train number, the booking screen's trainJson read at click time, and a method extra.
 */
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
	CurrentBookingScheduleClickListener(CurrentBookingClickListener parent,TextView trainNumView) {
		this.parent = parent;
		this.trainNumView = trainNumView;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(
				parent.booking.getApplicationContext(), schedule_activity.class);
		intent.putExtra("train_num", trainNumView.getText());
		intent.putExtra("train_json", parent.booking.trainJson);
		// This is the same value, "2", that LiveStationScheduleClickListener sends.
		intent.putExtra("method", "2");
		parent.booking.startActivity(intent);
	}
	
}
