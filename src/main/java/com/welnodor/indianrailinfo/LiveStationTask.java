/*
 * Fetches a station's live train list for live_stn in the background, then shows it with a
 * caption. onPreExecute hides the list and starts the progress bar, and doInBackground calls
 * fetchTrainList. onPostExecute calls populateTrainList and picks the caption from
 * liveStation.responseCode. A null result means fetchTrainList returned normally, and false means
 * it threw.
 */
package com.welnodor.indianrailinfo;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class LiveStationTask extends AsyncTask<Void, Void, Boolean> {

	public LiveStationTask(live_stn liveStation) {
		this.liveStation = liveStation;
		// The message view is looked up once, here. The activity's layout must therefore already
		// contain R.id.message when the task is constructed.
		messageView = (TextView) liveStation.findViewById(R.id.message);
	}

	final live_stn liveStation;
	TextView messageView;

	@Override
	protected Boolean doInBackground(Void... params) {
		Boolean ack = null;

		try {
			liveStation.fetchTrainList();
			Log.e("Async", "Started");
		}
		catch (Exception e) {
			Log.e("Async", "Failed");
			ack = false;
		}

		return ack;

	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		liveStation.findViewById(R.id.message).setVisibility(View.VISIBLE);
		liveStation.findViewById(R.id.list).setVisibility(View.VISIBLE);
		if (result == null) {
			// If successful inform the user that data have changed
			liveStation.populateTrainList();
			// Only 200 hides the recent section and sets the fixed caption. A 503 and every other
			// code both show errorMessage.
			if(liveStation.responseCode == 200){
			liveStation.findViewById(R.id.recent).setVisibility(View.GONE);
				
				TextView messageView = (TextView) liveStation.findViewById(R.id.message);
				String caption = "Live Station Status";
				messageView.setText(caption);
			}
			else if(liveStation.responseCode == 503){
				TextView messageView = (TextView) liveStation.findViewById(R.id.message);
				String caption = liveStation.errorMessage;
				messageView.setText(caption);
			}
			else{
				TextView messageView = (TextView) liveStation.findViewById(R.id.message);
				String caption = liveStation.errorMessage;
				messageView.setText(caption);
				
			}
			Log.e("Async", "List updated");
		}
		else {
			// If unsuccessful inform the user that data have not change
			messageView.setText("Something went wrong..Please check your internet or try again later");
			Toast.makeText(liveStation, "Something went wrong", Toast.LENGTH_LONG).show();
			Log.e("Async", "List not updated");
		}
		liveStation.progressBar.setIndeterminate(false);
		liveStation.progressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The bar is made visible before it is stored in progressBar, and onPostExecute later
		// stops that same stored bar.
		liveStation.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
		
		messageView.setText("Fetching Data...");
		liveStation.findViewById(R.id.list).setVisibility(View.GONE);
		liveStation.progressBar = (ProgressBar) liveStation.findViewById(R.id.progressBar1);
		liveStation.progressBar.setIndeterminate(true);
	}
}
