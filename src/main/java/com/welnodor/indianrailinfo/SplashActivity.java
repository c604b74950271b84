/*
 * Shows the splash layout and posts SplashLaunchRunnable to a Handler made on the UI thread, so
 * the switch to the home screen runs there after 2000 ms.
 */
package com.welnodor.indianrailinfo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Launcher screen: shows the splash for two seconds, then SplashLaunchRunnable opens the home
 * screen.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		new Handler().postDelayed(new SplashLaunchRunnable(this), 2000);
	}
}
