/*
 * Runnable that puts the text given at construction into the train_search message view, looking
 * the view up each time it runs.
 */
package com.welnodor.indianrailinfo;

import android.widget.TextView;

class MessageTextRunnable implements Runnable {
    final train_search activity;
    private final String text;

    MessageTextRunnable(train_search activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public void run() {
        ((TextView) activity.findViewById(R.id.message)).setText(text);
    }
}
