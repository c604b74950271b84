/*
 * Dialog button handler that opens the system chooser for a plain-text share, carrying a subject
 * and a recommendation message with the store link, then shows a thank-you toast.
 */
package com.welnodor.indianrailinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

class ShareAppListener implements DialogInterface.OnClickListener{
    final Train_Launch activity;
    ShareAppListener(Train_Launch activity)
    {
        this.activity = activity;
    }
    public void onClick(DialogInterface dialog, int which)
    {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Download IRCTC Watchdog");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi,I recommend this IRCTC Watchdog android mobile application. " +
            "Visit the link and download it from play store https://play.google.com/store/apps/details?id=com.welnodor.indianrailinfo");
        // createChooser makes the system list each app able to take text/plain instead of falling
        // back to a default one.
        activity.startActivity(Intent.createChooser(sendIntent, "Share via"));
        Toast.makeText(activity.getApplicationContext(), "Thanks for sharing ", Toast.LENGTH_LONG).show();
    }
}
