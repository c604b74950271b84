/*
 * Opens a menu dialog for a tapped train on live_stn. If a new NetworkChecker reports a
 * connection, the row's train number and name are stored on liveStation and menu_dialog is
 * inflated into liveStation.rootView and filled. A TrainJsonTask is then started to fetch the
 * train's data for the dialog. The schedule, spot and availability buttons get listeners, and the
 * shown dialog is kept in liveStation.dialog.
 */
package com.welnodor.indianrailinfo;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

class TrainItemClickListener implements AdapterView.OnItemClickListener {
	TrainItemClickListener(live_stn liveStation) {
		this.liveStation = liveStation;
	}

	final live_stn liveStation;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Cleared even when offline, so the previous train's data is not left behind for the
		// dialog buttons.
		liveStation.trainJson = null;
		liveStation.connectionHelper = new NetworkChecker(liveStation.getApplicationContext());
		if (!liveStation.connectionHelper.isConnected()) {
			Toast.makeText(liveStation.getApplicationContext(), "No Internet connection",
					Toast.LENGTH_LONG)
					.show();
		}
		else {
			TextView trainNumView = (TextView) view.findViewById(R.id.train_num);
			TextView trainNameView = (TextView) view.findViewById(R.id.train_name);

			liveStation.trainNum = trainNumView.getText()
					.toString();
			liveStation.trainName = trainNameView.getText()
					.toString();
			
			LayoutInflater inflater = liveStation.getLayoutInflater();
			liveStation.rootView = inflater.inflate(R.layout.menu_dialog, null);
			
			liveStation.dialogBuilder = new AlertDialog.Builder(liveStation);
			
			liveStation.dialogBuilder.setView(liveStation.rootView);
			
			TextView numView = (TextView) liveStation.rootView.findViewById(R.id.train_num);
			numView.setText(liveStation.trainNum);
			
			TextView nameView = (TextView) liveStation.rootView.findViewById(R.id.train_name);
			nameView.setText(liveStation.trainName);
			
			// Must start after rootView is assigned, because the task's constructor and
			// onPreExecute read liveStation.rootView. Its onPreExecute hides button2 to button4
			// until the data arrives.
			new TrainJsonTask(liveStation).execute();

			Button btnSch = (Button) liveStation.rootView.findViewById(R.id.button2);
			btnSch.setOnClickListener(new LiveStationScheduleClickListener(this, numView));

			Button btnSpot = (Button) liveStation.rootView.findViewById(R.id.button3);
			btnSpot.setOnClickListener(new LiveStationSpotClickListener(this, numView));
			
			Button btnAvail = (Button) liveStation.rootView.findViewById(R.id.button4);
			btnAvail.setOnClickListener(new LiveStationAvailClickListener(this, numView));
			
			liveStation.dialog = liveStation.dialogBuilder.show();
		}
	}
}
