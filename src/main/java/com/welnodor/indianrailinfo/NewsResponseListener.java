package com.welnodor.indianrailinfo;

import org.json.JSONObject;

	/**
	 * Passes each non-null response object to News.parseFeed.
	 */
	class NewsResponseListener implements com.android.volley.v<JSONObject> {
		final News news;

		NewsResponseListener(News context) {
			news = context;
		}

		@Override
		public void a(JSONObject response) {
			com.android.volley.ab.b(News.TAG, "Response: " + response.toString());

			if (response != null) {
				news.parseFeed(response);

			}
		}
	}
