/*
 * Dialog button handler that asks the stored Facebook session for more read permissions. On click,
 * it builds a NewPermissionsRequest from the activity and the list that the activity's
 * getReadPermissions returns for this session, then passes it to requestNewReadPermissions. The
 * permission list is computed at click time, not at construction.
 */
package com.welnodor.indianrailinfo;

import android.content.DialogInterface;

import com.facebook.Session;

class ReadPermissionsClickListener implements DialogInterface.OnClickListener {
    ReadPermissionsClickListener(final FriendPickerSampleActivity activity, final Session session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        Session.NewPermissionsRequest newpermissionsrequest = new Session.NewPermissionsRequest(activity,
                activity.getReadPermissions(session));
        session.requestNewReadPermissions(newpermissionsrequest);
    }

    final FriendPickerSampleActivity activity;
    private final Session session;
}
