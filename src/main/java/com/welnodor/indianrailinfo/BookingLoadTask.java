/*
 * Loads bookings for Current_booking off the UI thread and updates that activity's screen before
 * and after. onPreExecute shows an indeterminate progress bar, hides the message and detaches the
 * list adapter. doInBackground calls fetchBookings. onPostExecute then either populates the train
 * list or shows an error text and toast. In both cases it hides the recent panel and stops the
 * progress bar.
 */
package com.welnodor.indianrailinfo;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class BookingLoadTask extends AsyncTask<Void, Void, Boolean> {
	final Current_booking booking;

	public BookingLoadTask(Current_booking booking) {
		this.booking = booking;
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {
		try {
			booking.fetchBookings();
			Log.e("Async", "Started");
			// Returning null rather than true is the success signal: onPostExecute tests for null,
			// so any non-null result, false included, is treated as a failure.
			return null;
		} catch (Exception e) {
			Log.e("Async", "Failed");
			return false;
		}

	}

	protected void onPostExecute(final Boolean success) {
		super.onPostExecute(success);

		booking.findViewById(R.id.message).setVisibility(View.VISIBLE);

		// A null result means the background load succeeded
		if (success == null) {

			booking.populateTrainList();
			TextView msg = (TextView) booking.findViewById(R.id.message);

			Log.e("Async", "List updated");
		}

		else

		{
			((TextView) booking.findViewById(R.id.message))
					.setText("Something went wrong..Check internet and try again");
			Toast.makeText(booking, "Something went wrong", Toast.LENGTH_LONG)
					.show();
			Log.e("Async", "List not updated");
		}
		booking.findViewById(R.id.recent).setVisibility(View.GONE);
		booking.findViewById(R.id.header1).setVisibility(View.VISIBLE);
		booking.progressBar.setIndeterminate(false);
		booking.progressBar.setVisibility(View.GONE);
	}

	protected void onPreExecute() {
		super.onPreExecute();

		booking.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
		booking.findViewById(R.id.message).setVisibility(View.INVISIBLE);
		// The progress bar reference is stored on the activity here, before any background work,
		// because onPostExecute reads booking.progressBar to stop and hide it.
		booking.progressBar = (ProgressBar) booking
				.findViewById(R.id.progressBar1);
		booking.progressBar.setIndeterminate(true);
		((ListView) booking.findViewById(R.id.list)).setAdapter(null);

	}
}
