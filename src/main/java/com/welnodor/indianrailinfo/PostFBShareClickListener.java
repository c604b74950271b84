/*
 * Handles the share button: it posts to the feed only when the device has a network connection,
 * and otherwise shows a toast.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.Toast;

class PostFBShareClickListener implements View.OnClickListener {
	final PostFB postFb;

	PostFBShareClickListener(PostFB postFb) {
		this.postFb = postFb;
	}

	@Override
	public void onClick(View view) {
		// A new checker is made and stored on the activity for every click.
		postFb.networkChecker = new NetworkChecker(postFb.getApplicationContext());
		if (!postFb.networkChecker.isConnected()) {
			Toast.makeText(postFb, "No Internet connection", Toast.LENGTH_LONG)
					.show();
		} else
			postFb.postToFeed();

	}
}
