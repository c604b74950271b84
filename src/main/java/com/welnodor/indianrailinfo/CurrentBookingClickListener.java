package com.welnodor.indianrailinfo;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Opens a detail dialog for a tapped train row in Current_booking, but only when a network
 * connection is found.
 */
class CurrentBookingClickListener implements AdapterView.OnItemClickListener {
	final Current_booking booking;

	CurrentBookingClickListener(Current_booking current_booking) {
		booking = current_booking;
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		// Cleared so the dialog buttons never forward an earlier train's detail response.
		// TrainDetailTask fills it again.
		booking.stationName = null;
		booking.bookingAdapter = new NetworkChecker(booking.getApplicationContext());
		if (booking.bookingAdapter.isConnected() == false) {
			Toast.makeText(booking.getApplicationContext(),
					"No Internet connection", Toast.LENGTH_LONG).show();
		} else {

			TextView _trainNum = (TextView) v.findViewById(R.id.train_num);
			TextView _trainName = (TextView) v.findViewById(R.id.train_name);
			// stationCode receives the row's train_num text and emailAddress its train_name text.
			booking.stationCode = _trainNum.getText().toString();
			booking.emailAddress = _trainName.getText().toString();
			LayoutInflater inflater = booking.getLayoutInflater();

			booking.headerView = inflater.inflate(R.layout.menu_dialog, null);
			booking.dialogBuilder = new AlertDialog.Builder(booking);

			booking.dialogBuilder.setView(booking.headerView);

			final TextView trainNumView = (TextView) booking.headerView
					.findViewById(R.id.train_num);
			trainNumView.setText(booking.stationCode);
			TextView trainNameView = (TextView) booking.headerView
					.findViewById(R.id.train_name);
			
			trainNameView.setText(booking.emailAddress);
			
			// Must start after the header's train_num is set, because the task reads the train
			// number from headerView.
			TrainDetailTask trainDetailTask = new TrainDetailTask(booking);
			trainDetailTask.execute(new Void[0]);

			Button schedule = (Button) booking.headerView
					.findViewById(R.id.button2);

			schedule.setOnClickListener(new CurrentBookingScheduleClickListener(this,trainNumView));
			Button spot = (Button) booking.headerView
					.findViewById(R.id.button3);
			spot.setOnClickListener(new CurrentBookingSpotClickListener(this,trainNumView));

			Button seat_avail = (Button) booking.headerView
					.findViewById(R.id.button4);

			seat_avail.setOnClickListener(new CurrentBookingAvailClickListener(this,trainNumView));
			

			// The buttons are wired before show(), so they work as soon as TrainDetailTask makes
			// them visible.
			booking.dialog = booking.dialogBuilder.show();

		}
	}
	}
