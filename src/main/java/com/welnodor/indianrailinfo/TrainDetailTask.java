/*
 * Fetches details in the background for the train number shown in Current_booking's dialog view,
 * and reveals that dialog's three action buttons when the fetch succeeds. The dialog view is
 * captured in the constructor, so the progress bar and buttons updated in onPostExecute belong to
 * the same view even if booking.rootView is replaced before the task ends. A null result means
 * success, and false produces a toast.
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

/**
 * Fetches details of the train in the dialog header. It stores the raw response string in
 * booking.trainJson, which the schedule, spot and availability buttons forward as train_json,
 * unless another train's dialog has been opened meanwhile.
 */
public class TrainDetailTask extends AsyncTask<Void, Void, Boolean> {
	final Current_booking booking;
	final View rootView;
	String reply;

	public TrainDetailTask(Current_booking booking) {
		this.booking = booking;
		// Captured once, so this task keeps working on its own dialog; onPostExecute compares it
		// with booking.rootView to tell whether a newer dialog has replaced it.
		rootView = booking.rootView;
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {
		try {

			JSONObject json;

			Pattern emailPattern = Patterns.EMAIL_ADDRESS;
			Account[] accounts = AccountManager.get(
					booking.getBaseContext()).getAccounts();
			String emailAddress = null;
			for (Account account : accounts) {
				if (emailPattern.matcher(account.name).matches()
						&& account.type.equals("com.google")) {
					emailAddress = account.name;
					break;
				}
			}
			String android_id = Settings.Secure.getString(booking.getContentResolver(),
					Settings.Secure.ANDROID_ID);

			TextView tv = (TextView) rootView.findViewById(R.id.train_num);
			Log.e("Train_number", (String) tv.getText());
			List<NameValuePair> nameValuePairs2 = new ArrayList<NameValuePair>();
			// The train number is read from the dialog's train_num view, so the dialog must
			// already show it when execute is called.
			nameValuePairs2
					.add(new BasicNameValuePair("train_num", (String) tv
							.getText()));

			HttpHelper httpHelper2 = new HttpHelper();

			// The endpoint comes from the get_train_json string resource, and the request carries
			// the single train_num pair.
			String url = booking.getResources().getString(
					R.string.get_train_json);

			reply = httpHelper2
					.request(url, 2, nameValuePairs2);
			Log.e("Train_number", reply);

			// The reply is parsed only to check that it is a JSON object; a reply that fails to
			// parse returns false, which onPostExecute reports as a failure.
			if (reply != null) {
				try {
					json = new JSONObject(reply);
				} catch (JSONException e) {
					e.printStackTrace();
					return false;
				}
			}

			Log.e("Async", "Started");
			return null;
		} catch (Exception e) {
			Log.e("Async", "Failed");
			return false;
		}

	}

	protected void onPostExecute(final Boolean success) {
		super.onPostExecute(success);

		// The spinner is hidden on both outcomes, while the buttons reappear only on success, so a
		// failed fetch leaves them hidden.
		rootView.findViewById(R.id.progressBar1).setVisibility(View.GONE);

		// A null result means the train details were fetched
		if (success == null) {
			if (rootView == booking.rootView)
				booking.trainJson = reply;
			rootView.findViewById(R.id.button2).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.button3).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.button4).setVisibility(View.VISIBLE);

			Log.e("Async", "List updated");
		}

		else

		{

			Toast.makeText(booking, "Something went wrong",
					Toast.LENGTH_LONG).show();
			Log.e("Async", "List not updated");
		}
	}

	/**
	 * The buttons stay hidden until the fetch ends, so none can forward a trainJson that has not
	 * been filled yet.
	 */
	protected void onPreExecute() {
		super.onPreExecute();

		booking.rootView.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
		booking.rootView.findViewById(R.id.button2).setVisibility(View.GONE);
		booking.rootView.findViewById(R.id.button3).setVisibility(View.GONE);
		booking.rootView.findViewById(R.id.button4).setVisibility(View.GONE);


	}
}
