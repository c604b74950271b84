// Stand-in for Facebook SDK 3.x WebDialog (feed dialog): shows nothing; show() completes on
// the main thread with a new "post_id", or with an error when the session is not open.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog {
    private static int posts;
    private final Session session;
    private final OnCompleteListener listener;

    WebDialog(Session session, OnCompleteListener listener) {
        this.session = session;
        this.listener = listener;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            // Nothing can be cancelled here, so no FacebookOperationCanceledException ever
            // arrives; the SDK's feed dialog reports one when the user closes it.
            if (session == null || !session.isOpened()) {
                listener.onComplete(null, new FacebookException("Session is not open"));
            } else {
                Bundle values = new Bundle();
                values.putString("post_id", "100001_" + System.currentTimeMillis() + ++posts);
                listener.onComplete(values, null);
            }
        });
    }

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class FeedDialogBuilder {
        private final Session session;
        private OnCompleteListener listener;

        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
            this.session = session;
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(session, listener);
        }
    }
}
