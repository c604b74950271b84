/*
 * Sends a bonus request for a post to the URL in the add_bonus string resource and reports the
 * reply in a toast. onPreExecute shows an indeterminate progress bar and stores it in
 * activity.progressBar. doInBackground builds form fields from the first Google-type e-mail
 * account, the device ANDROID_ID and activity.registrationId, then writes the reply into
 * activity.bonusReply. onPostExecute hands the returned flag to showResult, where null means
 * success and "false" means the request threw.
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

public class BonusTask extends AsyncTask<String, Void, String>{
	final FBActivity activity;
	public BonusTask(FBActivity activity){
		this.activity = activity;
	}
	@Override
	protected String doInBackground(String... arg0) {
		return fetchBonus(arg0);		
	}
	protected String fetchBonus(String... param){		
		String c = null;
    	// The caller must pass the post id as the first execute argument.
    	String postId=param[0];		
    	Pattern emailPattern = Patterns.EMAIL_ADDRESS; 
		Account[] accounts = AccountManager.get(activity.getBaseContext()).getAccounts();
		// Stays null when no account matches.
		String emailId = null;
		// first Google account whose name is an e-mail address
		for (Account account : accounts) {
		    if (emailPattern.matcher(account.name).matches() && account.type.equals( "com.google") ) {
		    	emailId = account.name;
		        break;
		    }
		}
	    String android_id = Settings.Secure.getString(activity.getContentResolver(),Settings.Secure.ANDROID_ID); 
	    try {
	    	// Cleared first so bonusReply holds only this request's reply.
	    	activity.bonusReply=null;
	    	List<NameValuePair> params = new ArrayList<NameValuePair>();
	        params.add(new BasicNameValuePair("postId", postId));
	        params.add(new BasicNameValuePair("app_version", "1.7"));
	        params.add(new BasicNameValuePair("email_id", emailId));
	        params.add(new BasicNameValuePair("gcm_id", activity.registrationId));
	        params.add(new BasicNameValuePair("tag", "fb"));
	        params.add(new BasicNameValuePair("androidID", android_id));
	        HttpHelper helper = new HttpHelper();
			String uri=activity.getResources().getString(R.string.add_bonus);
			activity.bonusReply = helper.request(uri, 2, params);
			Log.e("Bonus", activity.bonusReply);
		} catch (Exception e) {
			Log.e("Async", "Failed");
			// Any exception while building or sending the request lands here, and the non-null
			// result tells showResult to show the error toast.
			c = "false";
		} 
		// Null signals success, since only the catch block sets a value.
		return c;		
	}
	/**
	 * Reached through onPostExecute on the UI thread. On success the toast shows the raw reply
	 * kept in activity.bonusReply.
	 */
	protected void showResult(String result) {
		super.onPostExecute(result);
		activity.progressBar.setIndeterminate(false);
		activity.findViewById(R.id.progressBar1).setVisibility(View.GONE);
		// A null result from fetchBonus means no exception occurred, so the server reply is shown
		// as it came back.
		if (result==null) {
			Toast.makeText(activity, activity.bonusReply, Toast.LENGTH_LONG).show();
			Log.e("Async", "List updated");
		}else{
			Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG).show();
			Log.e("Async", "List not updated");
		}
		activity.progressBar.setIndeterminate(false);
		activity.progressBar.setVisibility(View.GONE);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute(); 	
		activity.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
		// Cached on the activity so showResult can later stop and hide the same bar.
		activity.progressBar = (ProgressBar)activity.findViewById(R.id.progressBar1);
		activity.progressBar.setIndeterminate(true);
	}
	@Override
	protected void onPostExecute(String result) {
		showResult(result);
		
	}
}
