package com.welnodor.indianrailinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class RateAppClickListener implements DialogInterface.OnClickListener{

	final LaunchActivity activity;

	RateAppClickListener (LaunchActivity context)
	{
		activity = context;
	}
	@Override
	public void onClick(DialogInterface Rate, int arg1) {
		//RATE APP code goes here
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.welnodor.indianrailinfo")));
		// The toast appears as soon as the intent is sent, whether or not the user actually rates.
		Toast.makeText(
				activity.getApplicationContext(),
				"Thanks for rating us",
				Toast.LENGTH_LONG).show();
		
	}

}
