/*
 * Volley error callback for the news request; it logs the error's message at debug level under
 * News.TAG.
 */
package com.welnodor.indianrailinfo;

	class NewsErrorListener implements com.android.volley.Response.ErrorListener {
		final News news;

		NewsErrorListener(News context) {
			news = context;

		}

		@Override
		public void onErrorResponse(com.android.volley.VolleyError error) {
			com.android.volley.VolleyLog.d(News.TAG, "Error: " + error.getMessage());
		}
	}
