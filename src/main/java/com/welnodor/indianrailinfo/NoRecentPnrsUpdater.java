/*
 * Sets the message caption of pnr_activity to "No Recent PNRs"; it touches a view, so it must run
 * on the UI thread.
 */
package com.welnodor.indianrailinfo;

import android.widget.TextView;

class NoRecentPnrsUpdater implements Runnable {
	
	NoRecentPnrsUpdater(pnr_activity pnrActivity) {
		this.pnrActivity = pnrActivity;
	}

	final pnr_activity pnrActivity;

	@Override
	public void run() {
		TextView messageView = (TextView) pnrActivity.findViewById(R.id.message);
		String caption = "No Recent PNRs";
		messageView.setText(caption);
	}
}
