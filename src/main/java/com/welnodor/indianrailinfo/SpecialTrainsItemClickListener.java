/*
 * Handles a tap on a train in the special trains list. After a connection check, it saves the
 * train number and name on Special_trains, builds the train menu dialog from menu_dialog, and
 * starts SpecialTrainsJsonTask. The dialog's schedule, spot and availability buttons get listeners
 * that open the matching screen for this train.
 */
package com.welnodor.indianrailinfo;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

class SpecialTrainsItemClickListener implements AdapterView.OnItemClickListener {

	final Special_trains specialTrains;

	SpecialTrainsItemClickListener(Special_trains specialTrains) {
		this.specialTrains = specialTrains;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
		// Cleared first so the buttons do not pass on the previous train's data. Each button reads
		// trainJson when it is clicked, not when it is built, so an early click passes null.
		specialTrains.trainJson = null;
		specialTrains.helper = new NetworkChecker(
				specialTrains.getApplicationContext());

		if (!specialTrains.helper.isConnected()) {
			Toast.makeText(specialTrains.getApplicationContext(),
					"No Internet connection", Toast.LENGTH_LONG).show();
		} else {
			TextView rowTrainNumView = (TextView) view.findViewById(R.id.train_num);

			TextView rowTrainNameView = (TextView) view.findViewById(R.id.train_name);

			// Taken from the tapped row's train_num and train_name views, so the row layout must
			// contain both.
			specialTrains.trainNum = rowTrainNumView.getText().toString();
			specialTrains.trainName = rowTrainNameView.getText().toString();

			LayoutInflater inflater = specialTrains.getLayoutInflater();

			// Inflated with no parent, since the dialog builder becomes its container.
			specialTrains.rootView = inflater.inflate(
					R.layout.menu_dialog, null);
			// Initialising and show dialog
			specialTrains.dialogBuilder = new AlertDialog.Builder(
					specialTrains);
			specialTrains.dialogBuilder
					.setView(specialTrains.rootView);

			final TextView trainNumView = (TextView) specialTrains.rootView
					.findViewById(R.id.train_num);
			trainNumView.setText(specialTrains.trainNum);

			TextView trainNameView = (TextView) specialTrains.rootView
					.findViewById(R.id.train_name);
			trainNameView.setText(specialTrains.trainName);

			// Started before the dialog is shown, so the request runs while the user looks at the
			// menu.
			new SpecialTrainsJsonTask(specialTrains).execute();

			Button button_sched = (Button) specialTrains.rootView
					.findViewById(R.id.button2);
			// Each listener gets this listener as owner, to reach specialTrains, and the dialog's
			// train number view, whose text is sent as "train_num".
			button_sched.setOnClickListener(new TrainMenuScheduleClickListener(
					this, trainNumView));

			Button button_spot = (Button) specialTrains.rootView
					.findViewById(R.id.button3);
			button_spot.setOnClickListener(new TrainMenuSpotClickListener(this,
					trainNumView));

			// Click on Avail Status Button
			Button button_avail = (Button) specialTrains.rootView
					.findViewById(R.id.button4);
			button_avail
					.setOnClickListener(new TrainMenuAvailClickListener(this,
							trainNumView));

			// The shown dialog is kept on the activity, and each tap replaces it.
			specialTrains.dialog = specialTrains.dialogBuilder.show();

		}

	}
}
