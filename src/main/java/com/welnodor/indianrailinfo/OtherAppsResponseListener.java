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
		otherApps.dismissProgressDialog();
		for (int i = 0; i < response.length(); i++) {
			try {

				JSONObject appObj = (JSONObject) response.getJSONObject(i);

				AppDetails pobj = new AppDetails();
				pobj.setDescription(appObj.getString("description"));
				pobj.setTitle(appObj.getString("app_name"));
				pobj.setTimestamp(appObj.getString("rating"));
				pobj.setSubtitle(appObj.getString("app_icon"));
				pobj.setLink(appObj.getString("market_url"));

				Log.d(Other_apps.TAG, appObj.getString("app_name").toString()
						+ appObj.getString("publisher").toString()
						+ appObj.getString("description").toString()
						+ appObj.getString("market_url").toString()
						+ appObj.getString("app_icon").toString()
						+ appObj.getString("rating").toString());
				otherApps.apps.add(pobj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		otherApps.adapter.notifyDataSetChanged();
	}
}
