/*
 * Moves from the splash screen to LaunchActivity and finishes the splash activity so that it does
 * not stay on the back stack.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;

class SplashLaunchRunnable implements Runnable {
    final SplashActivity activity;
    SplashLaunchRunnable(SplashActivity activity){
        this.activity = activity;
    }
    @Override
    public void run(){
        Intent myIntent = new Intent(activity, LaunchActivity.class);
        activity.startActivity(myIntent);
        activity.finish();
    }
}
