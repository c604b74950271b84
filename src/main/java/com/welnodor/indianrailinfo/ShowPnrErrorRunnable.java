/*
 * Hides display and shows the fixed text "Please check your PNR" in msg_content of a pnr_activity.
 * Because it changes views, it must run on the UI thread.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.TextView;

class ShowPnrErrorRunnable implements Runnable {
    final pnr_activity activity;

    ShowPnrErrorRunnable(pnr_activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.display).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.msg_content).setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.msg_content)).setText("Please check your PNR");
    }
}
