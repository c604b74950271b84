/*
 * Runs a small state machine around one Facebook session. A tap calls pickFriends, which opens the
 * session, asks for read permissions, or starts PickFriendsActivity. Session callbacks return
 * through onSessionStateChanged, which calls pickFriends again once the session is open or its
 * token changes. The picked friends come back through FriendsApplication, not the result Intent.
 */
package com.welnodor.indianrailinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;

import java.util.List;

/**
 * Opens the Facebook session if needed, asks for the friends permission, then opens the friend
 * picker and shows the names picked there.
 */
public class FriendPickerSampleActivity extends Activity {
	private static final int PICK_FRIENDS = 1;
	private UiLifecycleHelper uiHelper;
	/**
	 * True only from the moment pickFriends starts an open until the next callback reports an
	 * opened state. It makes that callback resume the pick.
	 */
	private boolean pickPending;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each lifecycle method below forwards to this helper so it follows the activity.
		uiHelper = new UiLifecycleHelper(this, new FriendPickerSessionCallback(this));
		uiHelper.onCreate(savedInstanceState);
		setContentView(R.layout.friend_picker_sample);
		findViewById(R.id.pick_friends).setOnClickListener(new FriendPickerButtonListener(this));
	}

	void pickFriends() {
		Session session = Session.getActiveSession();
		if (!session.isOpened()) {
			pickPending = true;
			Session.openActiveSession(this, true, new FriendPickerOpenSessionCallback(this));
		} else if (!session.getPermissions().containsAll(getReadPermissions(session))) {
			new AlertDialog.Builder(this)
					.setMessage("Picking friends needs permission to read your friend list.")
					.setPositiveButton("OK", new ReadPermissionsClickListener(this, session))
					.setNegativeButton("Cancel", new FinishActivityClickListener(this)).show();
		} else {
			startActivityForResult(new Intent(this, PickFriendsActivity.class), PICK_FRIENDS);
		}
	}

	void onSessionStateChanged(Session session, SessionState state, Exception exception) {
		// A granted permission arrives as a token update.
		if ((pickPending && state.isOpened()) || state == SessionState.OPENED_TOKEN_UPDATED) {
			// Cleared before the recursive call, so with the session open pickFriends takes a
			// later branch and does not set it again.
			pickPending = false;
			pickFriends();
		}
	}

	List<String> getReadPermissions(Session session) {
		return new FacebookPermissions();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data);
		// Friends "A" and "B" produce "A\nB\n", with a trailing newline. Any other request code or
		// result leaves the text unchanged.
		if (requestCode == PICK_FRIENDS && resultCode == RESULT_OK) {
			StringBuilder names = new StringBuilder();
			List<GraphUser> friends = ((FriendsApplication) getApplication()).getFriends();
			for (GraphUser friend : friends) {
				names.append(friend.getName()).append('\n');
			}
			((TextView) findViewById(R.id.results)).setText(names);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}
}
