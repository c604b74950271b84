/*
 * Updates PostFB's greeting text when the Facebook login changes. It shows the user's name, or a
 * login prompt when no user is logged in.
 */
package com.welnodor.indianrailinfo;

import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;

class PostFBUserInfoCallback implements LoginButton.UserInfoChangedCallback {
	final PostFB postFb;

	PostFBUserInfoCallback(PostFB postFb) {
		this.postFb = postFb;
	}

	@Override
	public void onUserInfoFetched(GraphUser user) {
		if (user != null) {
			postFb.userNameView.setText("Hello, " + user.getName()
					+ " . Click the above button to Share in Facebook ");
		} else {
			postFb.userNameView
					.setText("You are not logged in. Please Login in to share in Facebook");
		}

	}

}
