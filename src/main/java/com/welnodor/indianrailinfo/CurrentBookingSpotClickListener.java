/*
 * Button handler for the Current_booking detail dialog. Each click builds a fresh Intent, so the
 * number and trainJson sent are those present at that moment.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * Opens spot_activity with the dialog's train number and the raw detail response that
 * TrainDetailTask stored in trainJson.
 */
class CurrentBookingSpotClickListener implements View.OnClickListener {
	private final TextView trainNumView;
	final CurrentBookingClickListener parent;

	CurrentBookingSpotClickListener(CurrentBookingClickListener parent, TextView trainNumView) {
		this.parent = parent;
		this.trainNumView = trainNumView;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(
				parent.booking.getApplicationContext(),
				spot_activity.class);
		// The extra is put as the CharSequence the TextView returns, not converted to a String.
		intent.putExtra("train_num", trainNumView.getText());
		intent.putExtra("train_json", parent.booking.trainJson);
		parent.booking.startActivity(intent);

	}

}
