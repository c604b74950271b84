/*
 * Shows the given message in msg_content of a pnr_activity and hides display. The end state
 * matches ShowMessageBodyRunnable, though the steps run in another order. It changes views, so it
 * must be posted to the UI thread.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.TextView;

class ShowMessageRunnable implements Runnable {
    final pnr_activity activity;
    private final String message;

    ShowMessageRunnable(pnr_activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.msg_content).setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.msg_content)).setText(message);
        activity.findViewById(R.id.display).setVisibility(View.INVISIBLE);
    }
}
