package com.welnodor.indianrailinfo;

import android.widget.TextView;

/**
 * Runnable that puts the given text into the message TextView.
 */
class MessageTextRunnable implements Runnable {
    final train_search activity;
    private final String text;

    MessageTextRunnable(train_search train_search1, String s) {
        activity = train_search1;
        text = s;
    }

    public void run() {
        ((TextView) activity.findViewById(R.id.message)).setText(text);
    }
}
