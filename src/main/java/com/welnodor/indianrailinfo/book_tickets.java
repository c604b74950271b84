/*
 * Shows the IRCTC mobile booking site in a WebView with JavaScript enabled. Pages are loaded
 * through ErrorWebViewClient, and the screen is reported to Google Analytics through EasyTracker
 * while it is visible.
 */
package com.welnodor.indianrailinfo;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class book_tickets extends android.app.Activity {

	WebView webView;
	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_noad);

		webView = (WebView) findViewById(R.id.webview1);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		// Set before loadUrl so that the first page load also goes through ErrorWebViewClient.
		webView.setWebViewClient(new ErrorWebViewClient(this));
		// JavaScript is off by default in a WebView and is turned on here for the booking site.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.loadUrl("https://www.services.irctc.co.in/mobile");
	}

	@Override
	public void onStart() {
		super.onStart();

		// activityStart here and activityStop in onStop bracket the visible time this screen
		// reports to analytics.
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);

	}
}
