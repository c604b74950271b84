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
		specialTrains.trainJson = null;
		specialTrains.helper = new NetworkChecker(
				specialTrains.getApplicationContext());

		if (!specialTrains.helper.isConnected()) {
			Toast.makeText(specialTrains.getApplicationContext(),
					"No Internet connection", Toast.LENGTH_LONG).show();
		} else {
			TextView txtView = (TextView) view.findViewById(R.id.train_num);

			TextView txtView1 = (TextView) view.findViewById(R.id.train_name);

			specialTrains.trainNum = txtView.getText().toString();
			specialTrains.trainName = txtView1.getText().toString();

			LayoutInflater inflater = specialTrains.getLayoutInflater();

			specialTrains.rootView = inflater.inflate(
					R.layout.menu_dialog, null);
			// Initialising and show dialog
			specialTrains.dialogBuilder = new AlertDialog.Builder(
					specialTrains);
			specialTrains.dialogBuilder
					.setView(specialTrains.rootView);

			final TextView train_centered_tname = (TextView) specialTrains.rootView
					.findViewById(R.id.train_num);
			train_centered_tname.setText(specialTrains.trainNum);

			TextView tis = (TextView) specialTrains.rootView
					.findViewById(R.id.train_name);
			tis.setText(specialTrains.trainName);

			new SpecialTrainsJsonTask(specialTrains).execute();

			Button button_sched = (Button) specialTrains.rootView
					.findViewById(R.id.button2);
			button_sched.setOnClickListener(new TrainMenuScheduleClickListener(
					this, train_centered_tname));

			Button button_spot = (Button) specialTrains.rootView
					.findViewById(R.id.button3);
			button_spot.setOnClickListener(new TrainMenuSpotClickListener(this,
					train_centered_tname));

			// Click on Avail Status Button
			Button button_avail = (Button) specialTrains.rootView
					.findViewById(R.id.button4);
			button_avail
					.setOnClickListener(new TrainMenuAvailClickListener(this,
							train_centered_tname));

			specialTrains.dialog = specialTrains.dialogBuilder.show();

		}

	}
}
