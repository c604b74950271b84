package com.welnodor.indianrailinfo;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class book_tickets extends android.support.v7.app.e {

	WebView webView;
	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_noad);

		webView = (WebView) findViewById(R.id.webview1);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		webView.setWebViewClient(new ErrorWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.loadUrl("https://www.services.irctc.co.in/mobile");
	}

	@Override
	public void onStart() {
		super.onStart();

		com.google.b.a.a.p.a((Context) this).a(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		com.google.b.a.a.p.a((Context) this).b(this);

	}
}
