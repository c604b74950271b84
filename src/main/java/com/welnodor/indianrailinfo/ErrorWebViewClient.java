package com.welnodor.indianrailinfo;

import android.webkit.WebView;

class ErrorWebViewClient extends ProgressWebViewClient {
    final book_tickets activity2;

    ErrorWebViewClient(book_tickets a) {
        super(a);
        activity2 = a;
    }

    /**
     * Any load error replaces the page with the bundled error.html asset.
     */
    @Override
    public void onReceivedError(WebView view, int i, String s, String url) {
        activity2.webView.loadUrl("file:///android_asset/error.html");
    }
}
