/*
 * Web view client for the booking activity that hides its progress bar when a page finishes and
 * keeps every link inside the same web view.
 */
package com.welnodor.indianrailinfo;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ProgressWebViewClient extends WebViewClient {

    final book_tickets activity;

    public ProgressWebViewClient(book_tickets activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true marks the navigation as handled, so no outside
        // browser opens.
        view.loadUrl(url);
        return true;
    }
}
