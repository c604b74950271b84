/*
 * Sends a bonus request for an invite screen on a background thread and reports the outcome with a
 * toast. onPreExecute shows the progress bar and stores it on invite_sms. doInBackground hands its
 * arguments to sendBonus, and onPostExecute hands the result to showResult. The two halves share
 * state through invite_sms.bonusReply and invite_sms.progressBar. A null return means the request
 * completed, and "false" means it threw.
 */
package com.welnodor.indianrailinfo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BonusSendTask extends AsyncTask<String, Void, String> {

	public BonusSendTask(invite_sms context) {
		this.inviteSms = context;
	}

	final invite_sms inviteSms;

	/**
	 * Only values[0] is read, and it is read before the try block. Calling with no arguments
	 * therefore throws instead of returning "false".
	 */
	protected String sendBonus(String... values) {
		String ack = null;
		String postId = values[0];

		Pattern emailPattern = Patterns.EMAIL_ADDRESS;

		AccountManager manager = AccountManager.get(this.inviteSms.getBaseContext());
		Account[] accounts = manager.getAccounts();
		String possibleEmail = null;
		// The first account whose name matches the email pattern and whose type is com.google is
		// used. With no such account, email_id is sent as null.
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches() && account.type.equals("com.google")) {
				possibleEmail = account.name;
				break;
			}
		}
		String email_id = possibleEmail;

		String android_id = Settings.Secure.getString(this.inviteSms.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		try {

			// Cleared first so that a request which throws leaves bonusReply null rather than an
			// earlier response.
			this.inviteSms.bonusReply = null;
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("postId", postId));
			params.add(new BasicNameValuePair("app_version", "1.7"));
			params.add(new BasicNameValuePair("email_id", email_id));
			params.add(new BasicNameValuePair("gcm_id", inviteSms.registrationId));
			params.add(new BasicNameValuePair("tag", "sms"));
			params.add(new BasicNameValuePair("androidID", android_id));

			HttpHelper httpHelper = new HttpHelper();
			String string = this.inviteSms.getResources().getString(R.string.add_bonus);
			// On success the server's response is kept in bonusReply, and showResult toasts it.
			this.inviteSms.bonusReply = httpHelper.request(string, 2, params);
			Log.e("Bonus", this.inviteSms.bonusReply);

		} catch (Exception e) {
			Log.e("Async", "Failed");
			ack = "false";

		}

		// null signals success and "false" signals failure; showResult branches on exactly this.
		return ack;

	}

	/**
	 * Runs on the UI thread after sendBonus. A null result toasts the stored bonusReply, and any
	 * other value shows a generic error.
	 */
	protected void showResult(String result) {
		super.onPostExecute(result);
		if (result == null) {
			// If successful show the server's response to the user
			Toast.makeText(this.inviteSms, this.inviteSms.bonusReply, Toast.LENGTH_LONG).show();
			Log.e("Async", "List updated");

		} else {

			Toast.makeText(this.inviteSms, "Something went wrong", Toast.LENGTH_LONG).show();
			Log.e("Async", "List not updated");
		}
		// Stops the bar that onPreExecute stored in progressBar, so onPreExecute must have run
		// first.
		this.inviteSms.progressBar.setIndeterminate(false);
		this.inviteSms.progressBar.setVisibility(View.GONE);
	}

	@Override
	protected String doInBackground(String... values) {
		return this.sendBonus(values);
	}

	@Override
	protected void onPostExecute(String asyncOutput) {
		this.showResult(asyncOutput);
	}

	protected void onPreExecute() {
		super.onPreExecute();

		this.inviteSms.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
		// Stored on inviteSms so that showResult can reach the same bar later.
		this.inviteSms.progressBar = (ProgressBar) this.inviteSms.findViewById(R.id.progressBar1);
		this.inviteSms.progressBar.setIndeterminate(true);
	}
}
