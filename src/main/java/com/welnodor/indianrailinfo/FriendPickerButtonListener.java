/*
 * Click handler that forwards any click on its view to the activity's pickFriends method,
 * whichever view was clicked.
 */
package com.welnodor.indianrailinfo;

import android.view.View;

class FriendPickerButtonListener
    implements android.view.View.OnClickListener
{
    FriendPickerButtonListener(FriendPickerSampleActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.pickFriends();
    }

    final FriendPickerSampleActivity activity;
}
