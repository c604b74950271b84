/*
 * Facebook Session status callback that passes each session, state and exception report unchanged
 * to the activity's onSessionStateChanged, so the session handling stays in that one method.
 */
package com.welnodor.indianrailinfo;

import com.facebook.Session;
import com.facebook.SessionState;

class FriendPickerSessionCallback implements Session.StatusCallback {
    FriendPickerSessionCallback(FriendPickerSampleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        activity.onSessionStateChanged(session, state, exception);
    }

    final FriendPickerSampleActivity activity;
}
