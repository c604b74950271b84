/*
 * Facebook share screen. The share button's listener, the login button's user-info callback, and
 * the session and request callbacks all hold this activity. The share button is disabled in
 * onCreate and set from the active session in every onResume. Every lifecycle call, including
 * onSaveInstanceState, is forwarded to the UiLifecycleHelper.
 */
package com.welnodor.indianrailinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;

/**
 * Shares one news item (its link comes in the "site_link" extra) on Facebook, then claims the
 * news bonus. The twin of FBActivity.
 */
public class PostFB extends Activity {
	NetworkChecker networkChecker;
	ProgressBar progressBar;
	TextView userNameView;
	/**
	 * bonusReply is not assigned in this class. regId and siteLink are read once in onCreate.
	 */
	String bonusReply, regId, siteLink;
	private Button shareButton;
	private UiLifecycleHelper uiHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		uiHelper = new UiLifecycleHelper(this, new PostFBSessionCallback(this));
		uiHelper.onCreate(savedInstanceState);
		setContentView(R.layout.fb_layout);
		findViewById(R.id.progressBar1).setVisibility(View.GONE);
		findViewById(R.id.update_status).setVisibility(View.GONE);
		siteLink = getIntent().getStringExtra("site_link");
		regId = com.google.android.gcm.GCMRegistrar.getRegistrationId(this);
		userNameView = (TextView) findViewById(R.id.user_name);
		((LoginButton) findViewById(R.id.fb_login_button))
				.setUserInfoChangedCallback(new PostFBUserInfoCallback(this));
		shareButton = (Button) findViewById(R.id.post_image);
		shareButton.setOnClickListener(new PostFBShareClickListener(this));
		// Starts disabled; onResume enables it once the active session is open.
		setButtonsEnabled(false);
	}

	public void setButtonsEnabled(boolean enabled) {
		shareButton.setEnabled(enabled);
	}

	void postToFeed() {
		Bundle postParams = new Bundle();
		// siteLink is null when the launching Intent had no site_link extra.
		postParams.putString("link", siteLink);
		// Posts to the active session's me/feed edge with POST on an AsyncTask, and
		// PostFBRequestCallback receives the response.
		new RequestAsyncTask(new Request(Session.getActiveSession(), "me/feed", postParams,
				HttpMethod.POST, new PostFBRequestCallback(this))).execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		uiHelper.onResume();
		// Rechecked on every resume, so coming back from the login flow with an open session
		// enables sharing.
		setButtonsEnabled(Session.getActiveSession().isOpened());
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}
}
