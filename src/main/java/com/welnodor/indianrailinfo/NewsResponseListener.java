/*
 * Volley success callback for the news request; it logs the reply and hands the JSON object to
 * News.parseFeed.
 */
package com.welnodor.indianrailinfo;

import org.json.JSONObject;

	class NewsResponseListener implements com.android.volley.Response.Listener<JSONObject> {
		final News news;

		NewsResponseListener(News context) {
			news = context;
		}

		@Override
		public void onResponse(JSONObject response) {
			com.android.volley.VolleyLog.d(News.TAG, "Response: " + response.toString());

			if (response != null) {
				news.parseFeed(response);

			}
		}
	}
