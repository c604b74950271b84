/*
 * Fetches the user's credit counts from a server and writes them into two text views. In the
 * background it takes the first device account of type com.google whose name matches the email
 * pattern. It posts that name as email_id to the URL in the fetch_credits string resource and
 * keeps the raw reply in creditsReply. On the UI thread the reply is split on a dash into free and
 * bonus counts, and the progress bar shown in onPreExecute is hidden on both paths.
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

public class CreditsFetchTask extends AsyncTask<Void, Void, Boolean> 
{
	final earn_credits activity;
	
	public CreditsFetchTask(earn_credits activity)
	{
		this.activity = activity;
	}
	// Fetches the credit counts for the device's Google account; null means success, false means failure.
	protected Boolean fetchCredits(Void... arg){
		Boolean attemptResult = null;
		activity.creditsReply = null;
		// Starts as a placeholder that already contains a dash; it is overwritten only if the
		// request returns.
		activity.creditsReply = "?-?";
		String email = null;
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts = AccountManager.get(activity.getBaseContext()).getAccounts();
        for (Account account : accounts) {
            // The loop stops at the first match; with no match, email stays null and is still
            // added as the email_id pair.
            if (emailPattern.matcher(account.name).matches() && account.type.equals("com.google")) {
                 email = account.name;
                 break;
            }
        }
		String android_id = Settings.Secure.getString(activity.getContentResolver(), 
                Settings.Secure.ANDROID_ID);
		try{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("email_id",email));
			HttpHelper http = new HttpHelper();
			String url = activity.getResources().getString(R.string.fetch_credits);
			activity.creditsReply = http.request(url, 2, nameValuePairs);
			Log.e("cr_json",activity.creditsReply);
		}catch (Exception e){
			Log.e("Async","Failed");
			attemptResult = false;
		}
		return attemptResult;
		}
	
	protected void showResult(final Boolean attemptResult){
    	super.onPostExecute(attemptResult);
    	if(attemptResult == null)
    	{
    		if(activity.creditsReply.contains("-"))
    		{
    			// For a reply such as 12-3, credits[0] is 12 (free) and credits[1] is 3 (bonus); a
    			// reply without a dash leaves both views unchanged.
    			String[] credits = activity.creditsReply.split("-");
        		((TextView) activity.findViewById(R.id.free_count)).setText(credits[0]);
        		((TextView) activity.findViewById(R.id.bonus_count)).setText(credits[1]);
    		}
    	}else{
    		Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG).show();
    		Log.e("Async","List not updated");
    	}
    	activity.findViewById(R.id.progressBar1).setVisibility(View.GONE);
        }

	@Override
	protected Boolean doInBackground(Void... params) {
		return fetchCredits(params);
	}
	@Override
    protected void onPostExecute(Boolean attemptResult){
    	showResult(attemptResult);
    	}
	
	@Override
    protected void onPreExecute(){
    	super.onPreExecute();
    	activity.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
    }
}
