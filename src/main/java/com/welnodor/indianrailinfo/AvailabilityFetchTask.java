/*
 * Runs the availability request off the UI thread, then redraws the availability screen from
 * fields the activity filled in. onPreExecute makes btnSts unclickable, hides the header and list,
 * and starts an indeterminate progress bar. doInBackground calls the activity's fetch.
 * onPostExecute shows the list, picks a message from the activity's responseCode and makes the
 * button clickable again. The activity's progressBar field is assigned in onPreExecute, so
 * showResult relies on that step having run first.
 */
package com.welnodor.indianrailinfo;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class AvailabilityFetchTask extends AsyncTask<Void , Void, Boolean> 
{
	TextView messageView;
	final avail_activity activity;
	public AvailabilityFetchTask (avail_activity activity)
	{
		this.activity = activity;
		// Looked up once at construction, so the pre-execute and post-execute steps write to the
		// same view.
		messageView = (TextView)activity.findViewById(R.id.message);
	}
	// null means success, false means failure
	protected Boolean fetchAvailability(Void... arg) 
	{
		// Stays null unless the activity's fetch throws; any exception becomes false, so the
		// result carries no error detail.
		Boolean attemptResult = null;
		try
		{
			activity.fetchAvailability();
			Log.e("Async","Started");
		}catch (Exception e){
			Log.e("Async","Failed");
			attemptResult = false;
		}
		return attemptResult;
	}
	
	protected void showResult(final Boolean attemptResult)
	{
		super.onPostExecute(attemptResult);
		activity.findViewById(R.id.message).setVisibility(View.VISIBLE);
		activity.findViewById(R.id.list).setVisibility(View.VISIBLE);
		// On success, code 200 shows the class headers, while 503 and every other code both show
		// the activity's errorMessage.
		if(attemptResult == null)
		{
			activity.showAvailability();
			if(activity.responseCode == 200)
			{
				messageView.setText("Availability");
				activity.findViewById(R.id.header1).setVisibility(View.VISIBLE);
				((TextView)activity.findViewById(R.id.class1)).setText(activity.className1);
				((TextView) activity.findViewById(R.id.class2)).setText(activity.className2);
			}
			else if(activity.responseCode == 503)
			{
				messageView.setText(activity.errorMessage);
			}
			else
			{
				messageView.setText(activity.errorMessage);
			}
			Log.e("Async","List updated");
		}else{
			((TextView) activity.findViewById(R.id.train_name)).setText("Something went wrong..Check internet and try again");	
			Toast.makeText(activity, "Something went wrong",Toast.LENGTH_LONG).show();
			Log.e("Async","List not updated");
		}
		activity.progressBar.setIndeterminate(false);
		activity.progressBar.setVisibility(View.GONE);
		// Runs on both paths, so the button is clickable again even after a failure.
		activity.findViewById(R.id.btnSts).setClickable(true);
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {
		return fetchAvailability(arg0);
	}
	
	@Override
    protected void onPostExecute(Boolean attemptResult){
    	showResult(attemptResult);
    }
	
	@Override
    protected void onPreExecute(){
    	super.onPreExecute();
		activity.findViewById(R.id.btnSts).setClickable(false);
    	messageView.setText("Fetching Availability...");
    	activity.findViewById(R.id.header1).setVisibility(View.GONE);
    	activity.findViewById(R.id.list).setVisibility(View.GONE);
		activity.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
		activity.progressBar = (ProgressBar)activity.findViewById(R.id.progressBar1);
		activity.progressBar.setIndeterminate(true);
    }
}
