/*
 * Lets the user log in to Facebook and post a message about the app, either through a web feed
 * dialog or by posting straight to the user's feed. A UiLifecycleHelper receives each lifecycle
 * call and the activity result, so the Facebook session survives recreation and login results
 * reach sessionCallback. The two share buttons are disabled in onCreate and re-enabled in onResume
 * only when the active session is open. publishStory posts only when the session holds every
 * permission in publishPermissions; otherwise it requests them and sets publishPending.
 */
package com.welnodor.indianrailinfo;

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
import com.facebook.widget.WebDialog;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class FBActivity extends android.app.Activity {
	NetworkChecker helper;
	// Facebook stuff
	private LoginButton loginButton;
	private Button postImageButton;
	private Button updateStatusButton;
	private UiLifecycleHelper uiHelper;
	String bonusReply;
	/**
	 * The single permission that publishStory both checks and requests, so the check and the
	 * request always match.
	 */
	private static final List<String> publishPermissions = Arrays
			.asList("publish_actions");
	/**
	 * Set to true only in publishStory, when publish permission must be requested before a post
	 * can be made.
	 */
	private boolean publishPending = false;
	// Child Views
	TextView userNameView;
	
	private static String shareMessage = "Hey I am using IRCTC Watchdog android app for Live train status..!!! https://play.google.com/store/apps/details?id=com.welnodor.indianrailinfo";

	String registrationId;
	ProgressBar progressBar;

	/**
	 * Built during field initialisation with this activity, before onCreate hands it to the
	 * UiLifecycleHelper.
	 */
	private Session.StatusCallback sessionCallback = new FacebookSessionCallback(this);

	/**
	 * Returns true when every element of subset occurs in superSet, so an empty subset gives true.
	 * For example, a subset of publish_actions checked against a superSet of basic_info returns
	 * false at the first element.
	 */
	private boolean hasAllPermissions(
			Collection<String> subset,
			Collection<String> superSet)

	{
		for (String string : subset) {
			if (!superSet.contains(string)) {
				return false;
			}
		}
		return true;
	}

	public void setButtonsEnabled(boolean enabled) {
		postImageButton.setEnabled(enabled);
		updateStatusButton.setEnabled(enabled);

	}

	public void showFeedDialog() {
		Bundle postParams = new Bundle();
		postParams.putString("name", "IRCTC Live Train and PNR Watchdog");
		postParams.putString("caption", "Track your train every 5 mins");
		postParams
				.putString(
						"description",
						"The Watchdog Android app makes it easier and faster to track your train.");
		postParams
				.putString("link",
						"https://play.google.com/store/apps/details?id=com.welnodor.indianrailinfo");
		WebDialog feedDialog;
		// The feed dialog uses the active session and the fields prepared above, and its outcome
		// goes to PublishCompleteListener.
		feedDialog = new WebDialog.FeedDialogBuilder(this, Session.getActiveSession(), postParams)
				.setOnCompleteListener(new PublishCompleteListener(this)).build();
		feedDialog.show();
	}

	public void publishStory() {
		
		Session session = Session.getActiveSession();
		// With no active session, nothing happens.
		if (session != null) {
			List<String> permissions = session.getPermissions();
			// When the permission is missing, the request below starts the permission flow and no
			// post is made on this call. The result of that flow returns through onActivityResult
			// and the UiLifecycleHelper.
			if (!hasAllPermissions(publishPermissions, permissions)) {
				publishPending = true;
				session.requestNewPublishPermissions(new Session.NewPermissionsRequest(
						this, publishPermissions));
			} else {
				Bundle postParams = new Bundle();
				postParams.putString("message",
						"Its really a very good app for tracking your PNR and Live train status.. \n Just set a watchdog and stay relaxed.It will track and keeps you posted.");
				postParams.putString("name",
						"IRCTC Live Train and PNR Watchdog");
				postParams.putString("caption",
						"Feeling lazy...to track your live train and PNR");
				postParams
						.putString(
								"description",
								"Just Download IRCTC Watchdog Android app from Google Play store and Stay relaxed. It keeps you posted the status of Live train and PNR.");
				postParams
						.putString("link",
								"https://play.google.com/store/apps/details?id=com.welnodor.indianrailinfo");
				postParams.putString("picture","http://app-vendor.example/trains/img.png");

				RequestCompleteListener RCL = new RequestCompleteListener(this);
				// POSTs the bundle to the user's feed through the Graph API path me/feed.
				// RequestAsyncTask runs the request off the UI thread, and the response goes to
				// RCL.
				Request request = new Request(session, "me/feed", postParams,
						HttpMethod.POST, RCL);

				RequestAsyncTask task = new RequestAsyncTask(request);
				task.execute();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This forwarding is needed for the login and permission screens to update the session.
		uiHelper.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		// The helper is created and given the saved state before any view is built, so the session
		// is restored first.
		uiHelper = new UiLifecycleHelper(this, sessionCallback);
		uiHelper.onCreate(savedInstanceState);

		setContentView(R.layout.fb_layout);
		
		
		
		
		findViewById(R.id.progressBar1).setVisibility(View.GONE);

		
		registrationId =  com.google.android.gcm.GCMRegistrar.getRegistrationId(this);
		
		userNameView = (TextView) findViewById(R.id.user_name);
		loginButton = (LoginButton) findViewById(R.id.fb_login_button);
		loginButton.setUserInfoChangedCallback(new UserInfoCallback(this));

		postImageButton = (Button) findViewById(R.id.post_image);
		postImageButton.setOnClickListener(new FbCheckClickListener(this));

		updateStatusButton = (Button) findViewById(R.id.update_status);
		updateStatusButton.setOnClickListener(new ShareClickListener(this));
		setButtonsEnabled(false);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		uiHelper.onResume();
		// Checked again on every resume, so the buttons follow a login or logout made while the
		// activity was paused.
		setButtonsEnabled(Session.getActiveSession().isOpened());

		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);

		
	}

	@Override
	public void onStart() {
		super.onStart();

		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}

}
