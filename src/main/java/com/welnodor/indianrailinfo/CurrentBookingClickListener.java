/*
 * Handles a tap on a train row in Current_booking. It copies the row's number and name onto the
 * booking activity, builds an AlertDialog from menu_dialog, starts a TrainDetailTask and wires the
 * schedule, spot and availability buttons. The button listeners reach the activity through this
 * listener's booking field. All dialog state (rootView, dialogBuilder, dialog, trainNum,
 * trainName, trainJson) lives on that activity, so each new tap replaces it.
 */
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
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Cleared so the dialog buttons never forward an earlier train's detail response.
		// TrainDetailTask fills it again.
		booking.trainJson = null;
		// A new checker is built on every tap, so the connection state is read now and never
		// cached.
		booking.networkChecker = new NetworkChecker(booking.getApplicationContext());
		if (booking.networkChecker.isConnected() == false) {
			Toast.makeText(booking.getApplicationContext(),
					"No Internet connection", Toast.LENGTH_LONG).show();
		} else {

			TextView rowTrainNumView = (TextView) v.findViewById(R.id.train_num);
			TextView rowTrainNameView = (TextView) v.findViewById(R.id.train_name);
			// Values come from the tapped row's own views, so they are whatever text the row is
			// showing.
			booking.trainNum = rowTrainNumView.getText().toString();
			booking.trainName = rowTrainNameView.getText().toString();
			LayoutInflater inflater = booking.getLayoutInflater();

			booking.rootView = inflater.inflate(R.layout.menu_dialog, null);
			booking.dialogBuilder = new AlertDialog.Builder(booking);

			booking.dialogBuilder.setView(booking.rootView);

			final TextView trainNumView = (TextView) booking.rootView
					.findViewById(R.id.train_num);
			trainNumView.setText(booking.trainNum);
			TextView trainNameView = (TextView) booking.rootView
					.findViewById(R.id.train_name);
			
			trainNameView.setText(booking.trainName);
			
			// Must start after the header's train_num is set, because the task reads the train
			// number from rootView.
			TrainDetailTask trainDetailTask = new TrainDetailTask(booking);
			trainDetailTask.execute(new Void[0]);

			Button schedule = (Button) booking.rootView
					.findViewById(R.id.button2);

			// All three buttons share the header's trainNumView, so each sends the number shown
			// there when it is clicked.
			schedule.setOnClickListener(new CurrentBookingScheduleClickListener(this,trainNumView));
			Button spot = (Button) booking.rootView
					.findViewById(R.id.button3);
			spot.setOnClickListener(new CurrentBookingSpotClickListener(this,trainNumView));

			Button seat_avail = (Button) booking.rootView
					.findViewById(R.id.button4);

			seat_avail.setOnClickListener(new CurrentBookingAvailClickListener(this,trainNumView));
			

			// The buttons are wired before show(), so they work as soon as TrainDetailTask makes
			// them visible.
			booking.dialog = booking.dialogBuilder.show();

		}
	}
	}
