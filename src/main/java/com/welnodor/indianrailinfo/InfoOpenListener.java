/*
 * Dialog button handler that opens the info activity, building the intent from the application
 * context and starting it from the launching activity.
 */
package com.welnodor.indianrailinfo;

import android.content.DialogInterface;
import android.content.Intent;

class InfoOpenListener implements DialogInterface.OnClickListener{
    final Train_Launch activity;
    InfoOpenListener(Train_Launch activity)
    {
        this.activity = activity;
    }
    public void onClick(DialogInterface dialog, int which)
    {
        /*
        Fire info
         */
        Intent myIntent = new Intent(activity.getApplicationContext(), info.class);
        activity.startActivity(myIntent);
    }
}
