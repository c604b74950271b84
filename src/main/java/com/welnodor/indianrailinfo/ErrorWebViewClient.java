/*
 * Extends the progress-hiding web client so that any load error replaces the page with the bundled
 * error.html asset in the booking activity's web view.
 */
package com.welnodor.indianrailinfo;

import android.webkit.WebView;

class ErrorWebViewClient extends ProgressWebViewClient {
    final book_tickets bookTickets;

    ErrorWebViewClient(book_tickets bookTickets) {
        super(bookTickets);
        this.bookTickets = bookTickets;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        bookTickets.webView.loadUrl("file:///android_asset/error.html");
    }
}
