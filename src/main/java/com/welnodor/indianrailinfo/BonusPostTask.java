/*
 * Shows the result of a bonus claim made after a successful Facebook share. On a background thread
 * it takes the first device account that is a "com.google" account with an email-shaped name,
 * reads the Android ID, and POSTs both to the add_bonus URL through HttpHelper, together with the
 * post id and PostFB's regId and siteLink. The server reply is stored in postFb.bonusReply and
 * shown as a toast on the UI thread. progressBar1 on the PostFB screen spins while the task runs.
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

public class BonusPostTask extends AsyncTask<String, Void, String> {

	final PostFB postFb;

	public BonusPostTask(PostFB postFb) {
		this.postFb = postFb;
	}

	protected void onPreExecute() {
		super.onPreExecute();
		postFb.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
		// The bar is kept on the activity because onPostExecute stops it through this field, so
		// this line must run before the task can finish.
		postFb.progressBar = (ProgressBar) postFb
				.findViewById(R.id.progressBar1);
		postFb.progressBar.setIndeterminate(true);

	}

	// returns null on success and "false" on failure
	protected String doInBackground(String... id) {
		String postId = id[0];
		// Stays null when no account matches, and is then sent as a null email_id value.
		String possibleEmail = null;
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts = AccountManager.get(
				postFb.getBaseContext()).getAccounts();
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()
					&& account.type.equals("com.google")) {
				possibleEmail = account.name;
				break;
			}
		}

		String androidId = Settings.Secure.getString(postFb.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		try {
			// Cleared first so a reply from an earlier run is never toasted if this request fails.
			postFb.bonusReply = null;
			List<NameValuePair> parameter = new ArrayList<NameValuePair>();

			parameter.add(new BasicNameValuePair("postId", postId));
			parameter.add(new BasicNameValuePair("app_version", "1.7"));
			parameter.add(new BasicNameValuePair("email_id", possibleEmail));
			parameter.add(new BasicNameValuePair("gcm_id", postFb.regId));
			parameter.add(new BasicNameValuePair("tag", "news"));
			parameter.add(new BasicNameValuePair("link", postFb.siteLink));
			parameter.add(new BasicNameValuePair("androidID", androidId));

			HttpHelper b_request = new HttpHelper();
			String url = postFb.getResources().getString(R.string.add_bonus);
			// 2 = POST
			postFb.bonusReply = b_request.request(url, 2, parameter);

			Log.e("Bonus", postFb.bonusReply);

		} catch (Exception e) {
			Log.e("Async", "Failed");
			// Any exception in building or sending the request lands here, so the toast shows the
			// generic message instead of bonusReply.
			return "false";
		}

		return null;
	}

	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// Stop the animation
		postFb.progressBar.setIndeterminate(false);
		postFb.findViewById(R.id.progressBar1).setVisibility(View.GONE);
		// Null is the success value, so the server's own reply text is shown to the user.
		if (result == null) {

			Toast.makeText(postFb, postFb.bonusReply, Toast.LENGTH_LONG).show();
			Log.e("Async", "List updated");

		} else {
			Toast.makeText(postFb, "Something went wrong", Toast.LENGTH_LONG)
					.show();
			Log.e("Async", "List not updated");

		}
		postFb.progressBar.setIndeterminate(false);
		postFb.progressBar.setVisibility(View.GONE);
	}
}
