/*
 * Ad callbacks for the news screen; a successful load and a failed load each write a single debug
 * log line under the tag "News".
 */
package com.welnodor.indianrailinfo;

import android.util.Log;

	class NewsAdListener extends com.google.android.gms.ads.AdListener {
		 final News news;

			NewsAdListener(News newsContext)
			{
				news = newsContext;
			}
			
			@Override
			public void onAdFailedToLoad(int error) {
				Log.d("News", String.format(
						"Failed to load add : "));

			}

			@Override
			public void onAdLoaded() {
				Log.d("News", "onAdLoaded");

			}
		}
