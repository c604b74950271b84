/*
 * Dialog button handler that opens this app's store page through a market URI view intent, then
 * shows a thank-you toast.
 */
package com.welnodor.indianrailinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class RateAppListener implements DialogInterface.OnClickListener{
    final Train_Launch activity;
    RateAppListener(Train_Launch activity)
    {
        this.activity = activity;
    }
    public void onClick(DialogInterface dialog, int which)
    {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.welnodor.indianrailinfo")));
        // The toast follows the start call directly, so it appears whatever the user does on the
        // store page.
        Toast.makeText(activity.getApplicationContext(), "Thanks for rating us", Toast.LENGTH_LONG).show();
    }
}
