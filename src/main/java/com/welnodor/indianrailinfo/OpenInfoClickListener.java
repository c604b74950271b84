/*
 * Dialog button handler that opens the info activity from the launch activity; the dialog and
 * button arguments are ignored.
 */
package com.welnodor.indianrailinfo;

import android.content.DialogInterface;
import android.content.Intent;

class OpenInfoClickListener implements DialogInterface.OnClickListener{

	final LaunchActivity activity;

	OpenInfoClickListener(LaunchActivity context) {
		activity = context;
	}
	@Override
	public void onClick(DialogInterface okinfo, int arg1) {
		Intent i = new Intent(activity.getApplicationContext(), info.class);
		activity.startActivity(i);

	}

}
