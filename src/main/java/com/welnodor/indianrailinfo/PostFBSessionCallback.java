/*
 * Enables PostFB's buttons when the Facebook session opens and disables them when it closes.
 */
package com.welnodor.indianrailinfo;

import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;

class PostFBSessionCallback implements Session.StatusCallback {
	final PostFB postFb;

	PostFBSessionCallback(PostFB postFb) {
		this.postFb = postFb;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		// Other states, such as a session still opening, leave the buttons as they are.
		if (state.isOpened()) {
			postFb.setButtonsEnabled(true);
			Log.d("FacebookSampleActivity", "Facebook session opened");
		} else if (state.isClosed()) {
			postFb.setButtonsEnabled(false);
			Log.d("FacebookSampleActivity", "Facebook session closed");
		}
	}
}
