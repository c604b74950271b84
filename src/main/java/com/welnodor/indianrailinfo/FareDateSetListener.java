/*
 * Formats the date chosen in a picker as dd-MM-yyyy and writes it into the fare enquiry's
 * dateField.
 */
package com.welnodor.indianrailinfo;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class FareDateSetListener implements DatePickerDialog.OnDateSetListener {
	final Fare_enquiry fareEnquiry;

	FareDateSetListener(Fare_enquiry fareEnquiry) {
		this.fareEnquiry = fareEnquiry;
	}

	@Override
	public void onDateSet(DatePicker arg0, int year, int month, int day) {
		// DatePicker months are zero-based, so March arrives as 2 and becomes "03".
		String curMonth = "" + (month + 1);
		String curDay = "" + day;
		if ((month + 1) < 10) {
			curMonth = "0" + (month + 1);
		}
		if (day < 10) {
			curDay = "0" + day;
		}
		fareEnquiry.dateField.setText(curDay + "-" + curMonth + "-" + year);
	}
}
