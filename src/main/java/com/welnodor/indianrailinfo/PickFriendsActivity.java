/*
 * Activity whose only content is a FriendPickerFragment added in onCreate. Its done and error
 * events go to listener objects holding this activity, and showError turns a FacebookException
 * into a long toast.
 */
package com.welnodor.indianrailinfo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.widget.FriendPickerFragment;

/**
 * Hosts the Facebook friend picker; Done hands the selection to FriendsApplication.
 */
public class PickFriendsActivity extends Activity {
	FriendPickerFragment friendPickerFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pick_friends);
		friendPickerFragment = new FriendPickerFragment();
		friendPickerFragment.setOnDoneButtonClickedListener(new PickFriendsDoneListener(this));
		friendPickerFragment.setOnErrorListener(new PickFriendsErrorListener(this));
		getFragmentManager().beginTransaction()
				.add(R.id.friend_picker_fragment, friendPickerFragment).commit();
	}

	void showError(FacebookException error) {
		Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
	}
}
