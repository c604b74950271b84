/*
 * Reloads the news feed in the background with no progress animation, then records the refresh
 * time and toasts the outcome. doInBackground and onPostExecute only pass their values on to the
 * typed methods refreshInBackground and onRefreshFinished, which do the work. News supplies
 * loadFeed and the prefs that receive the time.
 */
package com.welnodor.indianrailinfo;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.Date;

class NewsRefreshSilentTask extends AsyncTask {

	final News news;

	NewsRefreshSilentTask(News news) {
		this.news = news;
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	// returns null on success and false on failure
	protected Boolean refreshInBackground(Void... arg0) {
		try {
			news.loadFeed();
			// The pause of 2 s follows the load. An interrupt during it counts as a failure even
			// though the feed has already loaded.
			Thread.sleep(2000);

			Log.e("Async", "Started");
		} catch (Exception e) {
			Log.e("Async", "Failed");
			e.printStackTrace();
			return false;
		}

		return null;
	}

	protected void onRefreshFinished(Boolean result) {
		super.onPostExecute(result);
		if (result == null) {
			// Holds the same value as System.currentTimeMillis(), in epoch milliseconds.
			long millis = new Date(System.currentTimeMillis()).getTime();
			SharedPreferences.Editor editor = news.prefs.edit();
			// Only a successful refresh updates "lasttime", so a failure leaves the previous time
			// stored.
			editor.putLong("lasttime", millis);
			editor.commit();

			Toast.makeText(news, "Refresh Done", Toast.LENGTH_LONG).show();

		} else {
			Toast.makeText(news, "Something went wrong", Toast.LENGTH_LONG)
					.show();

		}

	}

	protected Object doInBackground(Object... arg0) {
		return refreshInBackground((Void[]) arg0);
	}

	protected void onPostExecute(Object result) {
		onRefreshFinished((Boolean) result);
	}

}
