/*
 * Fetches JSON data for one train into a live_stn menu dialog. The constructor captures the
 * current liveStation.rootView. onPreExecute shows that dialog's spinner and hides its three
 * buttons, and doInBackground posts the train number read from the captured view. onPostExecute
 * hides the spinner and, on success, shows the buttons and hands the reply to liveStation. A null
 * result means success, and false means a step threw.
 */
package com.welnodor.indianrailinfo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainJsonTask extends AsyncTask<Void, Void, Boolean> {

	public TrainJsonTask(live_stn liveStation) {
		this.liveStation = liveStation;
		rootView = liveStation.rootView;
	}

	final live_stn liveStation;
	// The dialog this task fills; the user may have opened another train's dialog by the time the
	// reply comes.
	final View rootView;
	/**
	 * Written on the worker thread and read in onPostExecute, which AsyncTask runs only after
	 * doInBackground returns.
	 */
	String reply;

	@Override
	protected Boolean doInBackground(Void... params) {
		Boolean ack = null;

		try {

			Pattern emailPattern = Patterns.EMAIL_ADDRESS;
			AccountManager manager = AccountManager.get(liveStation.getBaseContext());
			Account[] accounts = manager.getAccounts();
			String possibleEmail = null;
			for (Account account : accounts) {
				if (emailPattern.matcher(account.name)
						.matches() && account.type.equals("com.google")) {
					possibleEmail = account.name;
					break;
				}
			}
			String email_id = possibleEmail;

			String android_id = Settings.Secure.getString(liveStation.getContentResolver(),
					Settings.Secure.ANDROID_ID);

			TextView numView = (TextView) rootView.findViewById(R.id.train_num);
			Log.e("Train_number", (String) numView.getText());
			List<NameValuePair> params1 = new ArrayList<NameValuePair>();
			params1.add(new BasicNameValuePair("train_num", (String) numView.getText()));
			
			HttpHelper httpHelper = new HttpHelper();
			String string = liveStation.getResources()
					.getString(R.string.get_train_json);
			// Stored on liveStation once it has come, where the dialog's button listeners read it.
			reply = httpHelper.request(string, 2, params1);
			Log.e("Train_number", reply);
			// With a null reply no parsing is tried, so ack stays null and the run counts as a
			// success.
			if(reply!=null){
			JSONObject toObject;
			// A body that is not a JSON object is a failure.
			try {
				toObject = new JSONObject(reply);
			}
			catch (JSONException e) {
				e.printStackTrace();
				ack = false;
			}
			}
				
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
		// The spinner in the captured dialog is hidden on both outcomes.
		rootView.findViewById(R.id.progressBar1).setVisibility(View.GONE);
		if (result == null) {
			// Compares the captured dialog with the current one. A reply for a dialog that has
			// since been replaced by another train's dialog is not stored.
			if (rootView == liveStation.rootView)
				liveStation.trainJson = reply;
			rootView.findViewById(R.id.button2).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.button3).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.button4).setVisibility(View.VISIBLE);
			Log.e("Async", "List updated");
		}
		else {
			// If unsuccessful inform the user that data have not change
			Toast.makeText(liveStation, "Something went wrong", Toast.LENGTH_LONG).show();
			Log.e("Async", "List not updated");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Uses liveStation.rootView, which matches the view captured in the constructor when
		// execute directly follows construction, as in TrainItemClickListener.
		liveStation.rootView.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
		liveStation.rootView.findViewById(R.id.button2).setVisibility(View.GONE);
		liveStation.rootView.findViewById(R.id.button3).setVisibility(View.GONE);
		liveStation.rootView.findViewById(R.id.button4).setVisibility(View.GONE);
	}
}
