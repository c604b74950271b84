/*
 * Opens pnr_activity for a tapped IRCTC SMS trip if its date is recent enough; otherwise it shows
 * an old-trip toast. A row qualifies when its date is after the moment two days before now. A
 * qualifying row passes its pnr_num as given_pnr, with method "2", and then finishes irctc_sms.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class TripDateClickListener implements android.widget.AdapterView.OnItemClickListener {

	TripDateClickListener(irctc_sms irctcSms) {
		this.irctcSms = irctcSms;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		TextView dateView = (TextView) view.findViewById(R.id.date);
		String dateStr = dateView.getText()
				.toString();

		// Row dates are parsed as day-month-year separated by dashes; one that does not parse
		// counts as an old trip, as in the list.
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
		Date date = null;
		try {
			date = formatter.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		// The cutoff is now minus two days, with the time of day kept. At 10:00 on the 5th, a trip
		// on the 3rd parses to midnight of the 3rd, which is before 10:00 on the 3rd, so it is
		// refused. A trip on the 4th is accepted.
		cal.add(Calendar.DATE, -2);
		System.out.println("Yesterday's date = " + cal.getTime());

		System.out.println("Given Date = " + date);
		if (date != null && date.after(cal.getTime())) {
			String pnrStr = ((TextView) view.findViewById(R.id.pnr_num)).getText()
					.toString();

			Intent intent = new Intent(irctcSms.getApplicationContext(), pnr_activity.class);
			intent.putExtra("given_pnr", pnrStr);
			intent.putExtra("method", "2");
			irctcSms.startActivity(intent);
			// finish closes the SMS list, so pressing back from pnr_activity does not return to
			// it.
			irctcSms.finish();
		} else
			Toast.makeText(irctcSms, "It's a old trip.PNR status may not be available.",
					Toast.LENGTH_LONG).show();
	}

	final irctc_sms irctcSms;
}
