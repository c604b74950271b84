// Stand-in for the GCM client's GCMBaseIntentService: turns REGISTRATION / RECEIVE intents
// (as sent by the GCMRegistrar stand-in or a test) into the on* callbacks.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
    }

    @Override
    protected final void onHandleIntent(Intent i) {
        if (i == null) return;
        String action = i.getAction(), error = i.getStringExtra("error");
        if (error != null) {
            // The return value is ignored and no retry is scheduled, while the GCM client retries
            // registration with backoff when this returns true.
            if ("SERVICE_NOT_AVAILABLE".equals(error)) onRecoverableError(this, error);
            else onError(this, error);
        } else if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
            String id = i.getStringExtra("registration_id");
            if (id != null) onRegistered(this, id);
            else if (i.hasExtra("unregistered")) onUnregistered(this, i.getStringExtra("unregistered"));
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            if ("deleted_messages".equals(i.getStringExtra("message_type"))) {
                int total = 0;
                try {
                    total = Integer.parseInt(String.valueOf(i.getExtras().get("total_deleted")));
                } catch (NumberFormatException e) {
                }
                onDeletedMessages(this, total);
            } else {
                onMessage(this, i);
            }
        }
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected void onDeletedMessages(Context context, int total) {}

    protected abstract void onError(Context context, String errorId);

    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);
}
