/*
 * Dialog button handler that builds a plain-text share intent with a fixed subject and a
 * recommendation text containing a store link. It then opens a system chooser titled "Share via".
 */
package com.welnodor.indianrailinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

class ShareAppClickListener implements DialogInterface.OnClickListener {

	final LaunchActivity activity;

	ShareAppClickListener(LaunchActivity context) {
		activity = context;
	}

	@Override
	public void onClick(DialogInterface Share, int arg1) {
		// Share code goes here

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Download IRCTC Watchdog");
		emailIntent
				.putExtra(
						android.content.Intent.EXTRA_TEXT,
						"Hi,I recommend this IRCTC Watchdog android mobile application. Visit the link and download it from play store https://play.google.com/store/apps/details?id=com.welnodor.indianrailinfo");
		// The chooser lists the apps that accept text/plain; the thank-you toast shows right after
		// the chooser opens, before anything has been shared.
		activity.startActivity(Intent.createChooser(emailIntent, "Share via"));
		Toast.makeText(activity.getApplicationContext(),
				"Thanks for sharing ", Toast.LENGTH_LONG).show();

	}

}
