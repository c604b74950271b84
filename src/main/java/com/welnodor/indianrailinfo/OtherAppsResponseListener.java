/*
 * Turns the JSON array of other apps into AppDetails items, appends them to Other_apps.apps, and
 * refreshes the list adapter. The progress dialog is closed as soon as a response arrives.
 */
package com.welnodor.indianrailinfo;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OtherAppsResponseListener implements Response.Listener<JSONArray> {

	final Other_apps otherApps;

	OtherAppsResponseListener(Other_apps otherApps) {
		this.otherApps = otherApps;
	}

	@Override
	public void onResponse(JSONArray response) {
		Log.d(Other_apps.TAG, response.toString());
		// Closed before parsing, so the dialog goes away even if every item fails to parse.
		otherApps.dismissProgressDialog();
		for (int i = 0; i < response.length(); i++) {
			// Each item has its own try, so a bad item is skipped and the rest still load.
			try {

				JSONObject appObj = (JSONObject) response.getJSONObject(i);

				AppDetails app = new AppDetails();
				app.setDescription(appObj.getString("description"));
				app.setTitle(appObj.getString("app_name"));
				app.setRating(appObj.getString("rating"));
				app.setIconUrl(appObj.getString("app_icon"));
				app.setLink(appObj.getString("market_url"));

				// "publisher" is read only for this log line. Because add comes after it, an item
				// without "publisher" is still dropped.
				Log.d(Other_apps.TAG, appObj.getString("app_name").toString()
						+ appObj.getString("publisher").toString()
						+ appObj.getString("description").toString()
						+ appObj.getString("market_url").toString()
						+ appObj.getString("app_icon").toString()
						+ appObj.getString("rating").toString());
				otherApps.apps.add(app);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Called once after the loop, so the list redraws a single time with all the new items.
		otherApps.adapter.notifyDataSetChanged();
	}
}
