/*
 * Dialog button handler that opens avail_activity for the train in the Current_booking detail
 * dialog, passing its number and the booking screen's detail response.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class CurrentBookingAvailClickListener implements View.OnClickListener {
	private final TextView trainNumView;
	final CurrentBookingClickListener parent;

	CurrentBookingAvailClickListener(CurrentBookingClickListener parent, TextView trainNumView) {
		this.parent = parent;
		this.trainNumView = trainNumView;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(
				parent.booking.getApplicationContext(),
				avail_activity.class);
		// getText() returns a CharSequence, so this extra is stored as a CharSequence, not a
		// String.
		intent.putExtra("train_num", trainNumView.getText());
		// Read at click time, so it carries whatever trainJson holds then. onItemClick set it to
		// null when this dialog opened.
		intent.putExtra("train_json", parent.booking.trainJson);
		parent.booking.startActivity(intent);

	}
}
