package com.welnodor.indianrailinfo;

import android.content.DialogInterface;

/**
 * The click body is empty; pressing the button does nothing further.
 */
class NoOpClickListener implements DialogInterface.OnClickListener{
	final LaunchActivity activity;

	NoOpClickListener(LaunchActivity context) {
		activity = context;
	}
	@Override
	public void onClick(DialogInterface Cancel, int arg1) {
		// Nothing to do; the dialog just closes
		
	}

}
