package com.welnodor.indianrailinfo;

	/**
	 * Only logs the error message under News.TAG; nothing else happens.
	 */
	class NewsErrorListener implements com.android.volley.u {
		final News news;

		NewsErrorListener(News context) {
			news = context;

		}

		@Override
		public void a(com.android.volley.aa error) {
			com.android.volley.ab.b(News.TAG, "Error: " + error.getMessage());
		}
	}
