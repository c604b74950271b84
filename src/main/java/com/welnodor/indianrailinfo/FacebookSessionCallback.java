/*
 * Follows a Facebook session's state for an FBActivity, enabling its buttons when the session
 * opens and disabling them when it closes; other states and the exception argument are ignored.
 */
package com.welnodor.indianrailinfo;

import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;

class FacebookSessionCallback implements Session.StatusCallback {

		final FBActivity facebookActivity;

		FacebookSessionCallback(FBActivity facebookAct) {
			facebookActivity = facebookAct;
		}

		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			if (state.isOpened()) {
				facebookActivity.setButtonsEnabled(true);
				Log.d("FacebookSampleActivity", "Facebook session opened");
			} else if (state.isClosed()) {
				facebookActivity.setButtonsEnabled(false);
				Log.d("FacebookSampleActivity", "Facebook session closed");
			}
		}
	}
