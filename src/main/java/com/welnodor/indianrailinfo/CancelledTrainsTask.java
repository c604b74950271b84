/*
 * Loads partially cancelled trains for Cancelled_trains off the UI thread, then updates its
 * caption, list and progress bar. onPreExecute resets trainCount and starts the bar.
 * doInBackground calls loadPartialCancellations, and onPostExecute binds the list adapter on
 * success. A null Boolean means the load returned normally, and false means it threw.
 */
package com.welnodor.indianrailinfo;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class CancelledTrainsTask extends AsyncTask<Void, Void, Boolean> {

	CancelledTrainsTask(Cancelled_trains cancelled_trains) {
		parent = cancelled_trains;
	}

	final Cancelled_trains parent;

	@Override
	protected Boolean doInBackground(Void... params) {
		Boolean ack = null;

		try {
			parent.loadPartialCancellations();
			Log.e("doInBackground", "Success");
		}
		catch (Exception e) {
			Log.e("doInBackground", "Failed");
			ack = false;
		}
		return ack;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		parent.findViewById(R.id.message).setVisibility(View.VISIBLE);
		if (result == null) {
			// If successful inform the user that data have changed
			TextView messageView = (TextView) parent.findViewById(R.id.message);
			messageView.setText("Partially Cancelled Trains");
			parent.bindPartialTrainListAdapter();
			// trainCount was set to 0 in onPreExecute. If neither the load nor the adapter binding
			// raised it, the empty-list message msg is shown.
			if (parent.trainCount == 0)
				parent.findViewById(R.id.msg).setVisibility(View.VISIBLE);

		}
		else {
			// If unsuccessful inform the user that data have not change
			Toast.makeText(parent, "Something went wrong", Toast.LENGTH_LONG).show();
			Log.e("Async", "List not updated");
			TextView messageView = (TextView) parent.findViewById(R.id.message);
			messageView.setText("Something went wrong");
		}
		parent.progressBar.setIndeterminate(false);
		parent.progressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Reset before each run so that a count left over from an earlier load cannot hide the
		// empty-list message.
		parent.trainCount = 0;
		TextView messageView = (TextView) parent.findViewById(R.id.message);
		messageView.setText("Fetching Data...");
		parent.progressBar.setVisibility(View.VISIBLE);
		parent.progressBar.setIndeterminate(true);
		parent.findViewById(R.id.msg).setVisibility(View.GONE);
	}
}
