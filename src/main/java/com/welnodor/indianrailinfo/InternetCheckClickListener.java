/*
 * Handles a click on the fare enquiry screen by checking connectivity, then either shows a "No
 * Internet connection" toast or starts a FareLoadTask for that screen.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.Toast;

class InternetCheckClickListener implements View.OnClickListener {
	final Fare_enquiry fareEnquiry;

	InternetCheckClickListener(Fare_enquiry fareEnquiry) {
		this.fareEnquiry = fareEnquiry;
	}

	@Override
	public void onClick(View v) {
		// A fresh checker is created and stored on the activity at each click.
		fareEnquiry.helper = new NetworkChecker(
				fareEnquiry.getApplicationContext());
		if (!fareEnquiry.helper.isConnected()) {
			Toast.makeText(fareEnquiry.getApplicationContext(),
					"No Internet connection", Toast.LENGTH_LONG).show();
		} else {
			new FareLoadTask(fareEnquiry).execute(new Void[0]);
		}
	}
}
