/*
 * Replaces the display view of a pnr_activity with msg_content showing the given message. display
 * is set INVISIBLE, not GONE, so it keeps its space in the layout. This must run on the UI thread.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.TextView;

class ShowMessageBodyRunnable implements Runnable {
    final pnr_activity activity;
    private final String message;

    ShowMessageBodyRunnable(pnr_activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.display).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.msg_content).setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.msg_content)).setText(message);
    }
}
