/*
 * Status callback that FriendPickerSampleActivity.pickFriends passes to Session.openActiveSession.
 * It relays each status change back to that activity.
 */
package com.welnodor.indianrailinfo;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Forwards the same way as FriendPickerSessionCallback. Both call onSessionStateChanged, so the
 * activity cannot tell which one fired.
 */
class FriendPickerOpenSessionCallback
        implements Session.StatusCallback {
    FriendPickerOpenSessionCallback(FriendPickerSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        // Every state is relayed unchanged, including failures that carry a non-null exception.
        activity.onSessionStateChanged(session, state, exception);
    }

    final FriendPickerSampleActivity activity;
}
