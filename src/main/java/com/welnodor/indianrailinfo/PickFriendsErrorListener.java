/*
 * Passes any friend-picker error on to PickFriendsActivity.showError.
 */
package com.welnodor.indianrailinfo;

import com.facebook.FacebookException;
import com.facebook.widget.PickerFragment;

class PickFriendsErrorListener implements PickerFragment.OnErrorListener {
	final PickFriendsActivity activity;

	PickFriendsErrorListener(PickFriendsActivity activity) {
		this.activity = activity;
	}

	public void onError(PickerFragment<?> fragment, FacebookException error) {
		activity.showError(error);
	}
}
