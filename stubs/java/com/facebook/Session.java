// Stand-in for Facebook SDK 3.x Session: one process-wide, local sign-in session. Opening,
// closing and permission requests only change local state and notify the StatusCallbacks.
package com.facebook;

import android.app.Activity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Session {
    private static final Session ACTIVE = new Session();
    private SessionState state = SessionState.CREATED;
    private final List<String> permissions = new ArrayList<>();
    private final List<StatusCallback> callbacks = new ArrayList<>();

    /**
     * Never null here, unlike the Facebook SDK, which returns null until an active session has
     * been set.
     */
    public static Session getActiveSession() {
        return ACTIVE;
    }

    /** Signs in at once; the callback hears this opening only (it is not kept). */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI,
            StatusCallback callback) {
        ACTIVE.open();
        if (callback != null && !ACTIVE.callbacks.contains(callback))
            callback.call(ACTIVE, ACTIVE.state, null);
        return ACTIVE;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public List<String> getPermissions() {
        return Collections.unmodifiableList(new ArrayList<>(permissions));
    }

    public void requestNewReadPermissions(NewPermissionsRequest request) {
        grant(request);
    }

    public void requestNewPublishPermissions(NewPermissionsRequest request) {
        grant(request);
    }

    /**
     * Every permission is granted at once, with no login dialog and even when the session is not
     * open, where the Facebook SDK throws for a session that is not open.
     */
    private void grant(NewPermissionsRequest request) {
        for (String p : request.permissions)
            if (!permissions.contains(p)) permissions.add(p);
        if (state.isOpened()) setState(SessionState.OPENED_TOKEN_UPDATED);
    }

    /** Stand-in hook (LoginButton): signs in. */
    public void open() {
        setState(SessionState.OPENED);
    }

    /** Stand-in hook (LoginButton): signs out and drops the permissions. */
    public void close() {
        permissions.clear();
        setState(SessionState.CLOSED);
    }

    void addCallback(StatusCallback c) {
        if (c != null && !callbacks.contains(c)) callbacks.add(c);
    }

    void removeCallback(StatusCallback c) {
        callbacks.remove(c);
    }

    private void setState(SessionState s) {
        state = s;
        for (StatusCallback c : new ArrayList<>(callbacks)) c.call(this, s, null);
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class NewPermissionsRequest {
        final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = permissions;
        }
    }
}
