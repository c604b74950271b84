/*
 * Handles a failed request for the list of other apps: it logs the Volley error and closes
 * Other_apps' progress dialog.
 */
package com.welnodor.indianrailinfo;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OtherAppsErrorListener implements Response.ErrorListener {

	final Other_apps otherApps;

	OtherAppsErrorListener(Other_apps otherApps) {
		this.otherApps = otherApps;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		com.android.volley.VolleyLog.d(Other_apps.TAG, "Error: " + error.getMessage());
		// Without this the dialog would stay open, because no response will arrive.
		otherApps.dismissProgressDialog();
	}
}
