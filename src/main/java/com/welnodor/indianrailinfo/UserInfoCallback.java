/*
 * Updates an FBActivity's greeting whenever the login button reports user info: a fetched user is
 * greeted by name with a note on earning credits by sharing, and a null user gets a prompt to log
 * in and share.
 */
package com.welnodor.indianrailinfo;

import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;

class UserInfoCallback implements LoginButton.UserInfoChangedCallback {

		final FBActivity facebookActivity;

		UserInfoCallback(FBActivity facebookAct) {
			facebookActivity = facebookAct;
		}

		@Override
		public void onUserInfoFetched(GraphUser user) {
			if (user != null) {
				String credits = " Through facebook you can earn maximum of 2 credits per day.";
				facebookActivity.userNameView.setText("Hello, "
						+ user.getName() + "" + " . Share in Facebook to earn more credits."		
						+ credits);
			} else {
				facebookActivity.userNameView
						.setText("You are not logged in. Please Login and click Share to earn credits.");
			}

		}
	}
