/*
 * Handles the Done button of the friend picker: it stores the selection on the application and
 * closes the picker with RESULT_OK.
 */
package com.welnodor.indianrailinfo;

import android.app.Activity;

import com.facebook.widget.PickerFragment;

class PickFriendsDoneListener implements PickerFragment.OnDoneButtonClickedListener {
	final PickFriendsActivity activity;

	PickFriendsDoneListener(PickFriendsActivity activity) {
		this.activity = activity;
	}

	public void onDoneButtonClicked(PickerFragment<?> fragment) {

		((FriendsApplication) activity.getApplication())
				.setFriends(activity.friendPickerFragment.getSelection());
		// The result intent is null, so the caller must read the chosen friends from
		// FriendsApplication, where they are stored just above.
		activity.setResult(Activity.RESULT_OK, null);
		activity.finish();

	}

}
