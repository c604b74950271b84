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
 * Fetches the JSON for the train shown in the dialog. rootView comes from TrainItemClickListener.
 */
public class TrainJsonTask extends AsyncTask<Void, Void, Boolean> {

	public TrainJsonTask(live_stn liveactiv) {
		liveStation = liveactiv;
	}

	final live_stn liveStation;

	@Override
	protected Boolean doInBackground(Void... params) {
		Boolean ack = null;

		try {

			// Picks the first Google account whose name matches the email pattern. It stays null
			// if there is none.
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

			// The train number comes from the dialog view that TrainItemClickListener filled in
			// before starting this task.
			TextView numView = (TextView) liveStation.rootView.findViewById(R.id.train_num);
			Log.e("Train_number", (String) numView.getText());
			List<NameValuePair> params1 = new ArrayList<NameValuePair>();
			params1.add(new BasicNameValuePair("train_num", (String) numView.getText()));
			
			HttpHelper httpHelper = new HttpHelper();
			String string = liveStation.getResources()
					.getString(R.string.get_train_json);
			// Stored on liveStation, where the dialog's button listeners read it when clicked.
			liveStation.trainJson = httpHelper.request(string, 2, params1);
			Log.e("Train_number", liveStation.trainJson);
			if(liveStation.trainJson!=null){
			JSONObject toObject;
			// A body that is not a JSON object is only logged. The task still reports success.
			try {
				toObject = new JSONObject(liveStation.trainJson);
			}
			catch (JSONException e) {
				e.printStackTrace();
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
		// The dialog's progress bar is hidden on both paths. The buttons reappear only on success,
		// so after a failure the dialog has none.
		liveStation.rootView.findViewById(R.id.progressBar1).setVisibility(View.GONE);
		if (result == null) {
			liveStation.rootView.findViewById(R.id.button2).setVisibility(View.VISIBLE);
			liveStation.rootView.findViewById(R.id.button3).setVisibility(View.VISIBLE);
			liveStation.rootView.findViewById(R.id.button4).setVisibility(View.VISIBLE);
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
		// The buttons stay hidden until the JSON request finishes.
		liveStation.rootView.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
		liveStation.rootView.findViewById(R.id.button2).setVisibility(View.GONE);
		liveStation.rootView.findViewById(R.id.button3).setVisibility(View.GONE);
		liveStation.rootView.findViewById(R.id.button4).setVisibility(View.GONE);
	}
}
