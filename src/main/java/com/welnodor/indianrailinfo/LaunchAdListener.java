/*
 * Adds the launch activity's ad view to its container on the first ad load only, guarded by
 * adViewAdded.
 */
package com.welnodor.indianrailinfo;

class LaunchAdListener extends com.google.android.gms.ads.AdListener {
    final LaunchActivity activity;

	LaunchAdListener(LaunchActivity context)
	{
		activity = context;
	}
	@Override
	public void onAdLoaded() {

		if (!activity.adViewAdded) {
			activity.adContainer.addView(activity.adView);
			activity.adViewAdded = true;
		}

	}
}
