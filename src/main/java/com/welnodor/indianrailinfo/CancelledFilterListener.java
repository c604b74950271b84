/*
 * Reacts to a new choice in the cancelled-trains filter: if the device is online it starts a
 * background load task on the owning activity, otherwise it shows a toast and loads nothing.
 */
package com.welnodor.indianrailinfo;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

class CancelledFilterListener implements RadioGroup.OnCheckedChangeListener {

	final Cancelled_trains activity;

	CancelledFilterListener(Cancelled_trains context) {
		activity = context;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton radioButton = (RadioButton) activity.findViewById(checkedId);
		String clicked_label = radioButton.getText().toString();
        
		
		activity.networkChecker = new NetworkChecker(activity.getApplicationContext());
		if (!activity.networkChecker.isConnected()) {
			Toast.makeText(activity.getApplicationContext(), "Turn on Internet",
					Toast.LENGTH_LONG).show();
			return;
		}

		// Only the label "Full", in any letter case, runs CancelledTrainsLoadTask; every other
		// label runs CancelledTrainsTask.
		if (clicked_label.equalsIgnoreCase("Full")) {
			new CancelledTrainsLoadTask(activity).execute();
		} else {
			new CancelledTrainsTask(activity).execute();
		}
	}
}
