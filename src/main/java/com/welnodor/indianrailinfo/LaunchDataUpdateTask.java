/*
 * Registers this device with the server in the background through GcmServerUtil.register, passing
 * the registration id and device details from LaunchActivity's static fields. Back on the main
 * thread it clears the activity's registerTask and saves the finish time.
 */
package com.welnodor.indianrailinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.Date;

class LaunchDataUpdateTask extends AsyncTask<Void, Void, Void> {
	
	final LaunchActivity activity;
	private final String regId;
	private final Context context;
	
	LaunchDataUpdateTask(LaunchActivity activity, Context context, String regId)
	{
		this.activity = activity;
		this.regId = regId;
		this.context = context;
	}
	

    @Override
    protected Void doInBackground(Void... params) {
        GcmServerUtil.register(context, LaunchActivity.phoneNumber, LaunchActivity.email,
        		LaunchActivity.androidVersion, LaunchActivity.androidId,
        		LaunchActivity.manufacturer, LaunchActivity.deviceModel,
        		LaunchActivity.appVersion, regId);

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
       activity.registerTask = null;
       // Store the time of this update
       long dateTime = new Date(System.currentTimeMillis()).getTime();
		// The finish time is stored in epoch milliseconds under "lastupdated"; commit writes it
		// synchronously.
		SharedPreferences.Editor editor = activity.gcmPrefs.edit();
		editor.putLong("lastupdated", dateTime);
		editor.commit();
    }

}
