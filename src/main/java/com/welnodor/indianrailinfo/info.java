/*
 * Shows the static info layout and reports each visible period of the activity to EasyTracker
 * analytics, starting tracking in onStart and stopping it in the matching onStop.
 */
package com.welnodor.indianrailinfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;

public class info extends Activity {
   
@Override
public void onCreate(Bundle savedInstanceState) { 
super.onCreate(savedInstanceState);
setContentView(R.layout.info);
}

@Override
public void onStart() {
  super.onStart();

  EasyTracker appIndexClient = EasyTracker.getInstance((Context)this);
  appIndexClient.activityStart(this);
}

@Override
public void onStop() {
  super.onStop();

  EasyTracker appIndexClient = EasyTracker.getInstance((Context)this);
  appIndexClient.activityStop(this);
}
}
