// Stand-in for Facebook SDK 3.x UiLifecycleHelper: keeps the activity's StatusCallback
// registered on the stand-in Session from onCreate to onDestroy.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {
    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        Session.getActiveSession().addCallback(callback);
    }

    public void onResume() {}

    public void onPause() {}

    /**
     * Empty, unlike the Facebook SDK, which passes the login activity's result on to the active
     * session.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onDestroy() {
        Session.getActiveSession().removeCallback(callback);
    }
}
