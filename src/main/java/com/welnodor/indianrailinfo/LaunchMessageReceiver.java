/*
 * Shows the "message" extra of each received broadcast as a short toast, holding a wake lock from
 * WakeLockHelper while it does so.
 */
package com.welnodor.indianrailinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class LaunchMessageReceiver extends BroadcastReceiver{

	final LaunchActivity activity;
	LaunchMessageReceiver (LaunchActivity context)
	{
		activity = context;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent must carry extras; if the "message" key is missing, the string is null.
		String newMessage = intent.getExtras().getString(
				"message");

		WakeLockHelper.acquireWakeLock(activity.getApplicationContext());

		// Show the received message as a toast
		Toast.makeText(activity.getApplicationContext(), newMessage,
				     Toast.LENGTH_SHORT).show();
		WakeLockHelper.releaseWakeLock();
	}
}
