/*
 * Loads diverted trains for a Diverted_trains screen in the background and updates that screen's
 * status views around the load. onPreExecute resets trainCount, shows "Fetching Data..." and
 * starts an indeterminate progress bar. doInBackground then calls loadTrains. onPostExecute reads
 * the null-or-false result: on success it shows the train list, and also the msg view if no trains
 * came back; on failure it shows a toast and an error text.
 */
package com.welnodor.indianrailinfo;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class DivertedTrainsTask extends AsyncTask<Void, Void, Boolean> {

		final Diverted_trains activity;

		DivertedTrainsTask(Diverted_trains activity) {
			this.activity = activity;
		}

		// Returns null on success, false on failure
		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				activity.loadTrains();
				Log.e("doInBackground", "Success");
				return null;
			} catch (Exception e) {
				Log.e("doInBackground", "Failed");
				return false;
			}

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			activity.findViewById(R.id.message).setVisibility(View.VISIBLE);
			// trainCount was reset to 0 in onPreExecute, so msg appears only when the load left it
			// at 0.
			if (result == null) {
				TextView txtview = (TextView) activity.findViewById(R.id.message);
				txtview.setText("Diverted Trains");
				activity.showTrainList();
				if (activity.trainCount == 0) {
					activity.findViewById(R.id.msg).setVisibility(View.VISIBLE);
				}

			} else {
				Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG)
						.show();
				Log.e("Async", "List not updated");
				TextView txtview = (TextView) activity.findViewById(R.id.message);
				txtview.setText("Something went wrong");
			}
			// Runs after both outcomes, so the progress bar is hidden whether or not the load
			// succeeded.
			activity.progressBar.setIndeterminate(false);
			activity.progressBar.setVisibility(View.GONE);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			activity.trainCount = 0;
			TextView txtview = (TextView) activity.findViewById(R.id.message);
			txtview.setText("Fetching Data...");
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setIndeterminate(true);
			activity.findViewById(R.id.msg).setVisibility(View.GONE);
		}
	}
