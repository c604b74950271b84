/*
 * Dialog button handler whose onClick takes no action, whichever dialog or button calls it.
 */
package com.welnodor.indianrailinfo;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener{
    final Train_Launch activity;
    DismissListener(Train_Launch activity)
    {
        this.activity = activity;
    }
    public void onClick(DialogInterface dialog, int which)
    {
        /*
        Do Nothing
         */
    }
}
