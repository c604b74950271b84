/*
 * Dialog button handler that finishes the given FriendPickerSampleActivity whichever button index
 * is clicked.
 */
package com.welnodor.indianrailinfo;

import android.content.DialogInterface;

class FinishActivityClickListener
    implements android.content.DialogInterface.OnClickListener
{
    FinishActivityClickListener(FriendPickerSampleActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.finish();
    }

    final FriendPickerSampleActivity activity;
}
