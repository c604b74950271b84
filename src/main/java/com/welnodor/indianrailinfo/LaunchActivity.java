/*
 * Home screen of the app: it builds a banner ad, wires nine feature buttons and a rate link,
 * collects device details into static fields, and starts or refreshes GCM registration.
 * GCMIntentService.onRegistered reads those static fields later, when GCM reports a new id.
 * Interstitials follow a two-step path: onStart and the ad-bearing button clicks may create and
 * load one through loadInterstitial, and onRestart shows it when the user comes back from another
 * screen. The gcmtime preferences and a five-day age check decide whether an existing id is sent
 * again.
 */
package com.welnodor.indianrailinfo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.plus.PlusOneButton;

import java.util.Date;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class LaunchActivity extends android.app.Activity implements
		View.OnClickListener, Animation.AnimationListener {

	private PlusOneButton plusOneButton;
	private Button pnrButton, watchdogButton, liveStationButton, trainButton,
			berthButton, walletButton, irctcSmsButton, creditsButton,
			newsButton;
	private TextView rateView;
	/**
	 * Public static so GCMIntentService.onRegistered can read them. They hold what the most recent
	 * onCreate collected and stay null until one runs.
	 */
	public static String phoneNumber, email, androidVersion, androidId,
			manufacturer, deviceModel, appVersion;
	AdView adView;
	LinearLayout adContainer;
	private InterstitialAd interstitialAd;
	/**
	 * Never reset, so together with the non-null check in loadInterstitial each activity instance
	 * shows at most one interstitial.
	 */
	private boolean interstitialShown;
	boolean adViewAdded;
	SharedPreferences gcmPrefs;
	/**
	 * Set only when an existing id must be resent and null otherwise, which is why onDestroy
	 * checks it before cancelling.
	 */
	AsyncTask<Void, Void, Void> registerTask;
	TextView headerTextOne, headerTextTwo;
	Animation fadeInAnimation;
	SharedPreferences oneTimePrefs;
	NetworkChecker nc;
	AccountHolder accountHolder = new AccountHolder();
	/**
	 * Registered in onCreate for the action com.welnodor.indianrailinfo.LaunchActivity and
	 * unregistered in onDestroy.
	 */
	private final BroadcastReceiver registrationReceiver = new LaunchMessageReceiver(
			this);

	/**
	 * Creates and starts loading at most one interstitial per activity instance, with the given
	 * probability. For example, .44f loads on about 44 of 100 calls that reach the draw. Once an ad
	 * object exists, later calls return at once, even after it has been shown.
	 */
	private void loadInterstitial(float probability) {
		if (interstitialAd != null)
			return;
		if (new Random().nextFloat() < probability) {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
			AdRequest adRequest;
			adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
			interstitialAd.loadAd(adRequest);
		}
	}

	/**
	 * Only requests the ad, then opens the target screen. The ad loads while that screen is in
	 * front, and onRestart shows it when the user returns. PNR and watchdog pass .44; the other
	 * screens pass .17.
	 */
	private void startWithAd(Intent intent, float threshold) {
		loadInterstitial(threshold);
		startActivity(intent);
	}

	/**
	 * Shows at most once per instance, and only when the ad exists and its isLoaded() check passes. An ad
	 * still loading is skipped, not queued.
	 */
	private void showInterstitial() {
		if (interstitialShown || interstitialAd == null
				|| !interstitialAd.isLoaded()) {
			return;
		}
		interstitialAd.show();
		interstitialShown = true;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {

	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	@Override
	public void onClick(View v) {
		// Offline handling differs by button. PNR, train, wallet and IRCTC SMS still open their
		// screen and show a toast. Watchdog and live station only show the toast. Berth finder
		// opens with no toast, and news opens with its own toast. Rate, credits and news never
		// request an interstitial.
		switch (v.getId()) {
		case R.id.button1:
			nc = new NetworkChecker(getApplicationContext());

			if (!nc.isConnected()) {
				Intent intent = new Intent(getApplicationContext(),
						pnr_activity.class);
				intent.putExtra("method", "1");
				// With no ad yet, a draw of 0.30 is below .44, so an ad is created and loaded. A
				// draw of 0.50 leaves the field null, and the next click draws again.
				startWithAd(intent, .44f);
				Toast.makeText(getApplicationContext(), "Turn on Internet",
						Toast.LENGTH_LONG).show();

			} else {
				Intent intent = new Intent(getApplicationContext(),
						pnr_activity.class);
				intent.putExtra("method", "1");
				startWithAd(intent, .44f);
			}
			break;

		case R.id.button2:
			nc = new NetworkChecker(getApplicationContext());

			if (!nc.isConnected()) {
				Toast.makeText(getApplicationContext(), "Turn on Internet",
						Toast.LENGTH_LONG).show();
			} else {
				startWithAd(new Intent(getApplicationContext(),
						watchdog_list.class), .44f);
			}

			break;

		case R.id.rate:
			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.welnodor.indianrailinfo"));
			startActivity(intent);
			Toast.makeText(getApplicationContext(), "Thanks for rating us",
					Toast.LENGTH_LONG).show();
			break;

		case R.id.button3:
			nc = new NetworkChecker(getApplicationContext());

			if (!nc.isConnected()) {
				Toast.makeText(getApplicationContext(), "Turn on Internet",
						Toast.LENGTH_LONG).show();
			} else {
				startWithAd(
						new Intent(getApplicationContext(), live_stn.class),
						.17f);
			}

			break;

		case R.id.button4:
			nc = new NetworkChecker(getApplicationContext());

			if (!nc.isConnected()) {
				startWithAd(new Intent(getApplicationContext(),
						Train_Launch.class), .17f);
				Toast.makeText(getApplicationContext(), "Turn on Internet",
						Toast.LENGTH_LONG).show();
			} else {
				startWithAd(new Intent(getApplicationContext(),
						Train_Launch.class), .17f);
			}
			break;

		case R.id.button5:
			nc = new NetworkChecker(getApplicationContext());

			if (!nc.isConnected()) {
				startWithAd(new Intent(getApplicationContext(),
						berth_finder.class), .17f);
			} else {
				startWithAd(new Intent(getApplicationContext(),
						berth_finder.class), .17f);
			}
			break;

		case R.id.button6:
			nc = new NetworkChecker(getApplicationContext());

			if (!nc.isConnected()) {
				startWithAd(
						new Intent(getApplicationContext(), wallet.class), .17f);
				Toast.makeText(getApplicationContext(), "Turn on Internet",
						Toast.LENGTH_LONG).show();
			} else {
				startWithAd(
						new Intent(getApplicationContext(), wallet.class), .17f);
			}
			break;
		case R.id.button7:
			nc = new NetworkChecker(getApplicationContext());

			if (!nc.isConnected()) {
				startWithAd(new Intent(getApplicationContext(),
						irctc_sms.class), .17f);
				Toast.makeText(getApplicationContext(), "Turn on Internet",
						Toast.LENGTH_LONG).show();
			} else {
				startWithAd(new Intent(getApplicationContext(),
						irctc_sms.class), .17f);
			}
			break;

		// Opens with no connectivity check and no interstitial.
		case R.id.button8:
			startActivity(new Intent(getApplicationContext(),
					earn_credits.class));
			break;

		case R.id.button9:
			nc = new NetworkChecker(getApplicationContext());

			if (!nc.isConnected()) {
				Intent news_intent = new Intent(getApplicationContext(),
						News.class);
				// method "1" marks an open from this screen; the news push notification sends "2".
				news_intent.putExtra("method", "1");
				startActivity(news_intent);
				Toast.makeText(getApplicationContext(),
						"Turn on Internet to receive news", Toast.LENGTH_LONG)
						.show();
			} else {
				Intent news_intent = new Intent(getApplicationContext(),
						News.class);
				news_intent.putExtra("method", "1");
				startActivity(news_intent);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch_layout);
		// adView is paused, resumed and destroyed in onPause, onResume and onDestroy, so it must
		// exist before any of those run.
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adView.setAdSize(AdSize.SMART_BANNER);
		adContainer = (LinearLayout) findViewById(R.id.adcontainer);
		/*----- ADMOB START --------*/

		adView.setAdListener(new LaunchAdListener(this));
		AdRequest adRequest;
		// The emulator and the listed test device receive test ads instead of live ones.
		adRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).addTestDevice("YOUR_TEST_DEVICE_ID")
				.build();
		adView.loadAd(adRequest);
		oneTimePrefs = getSharedPreferences("oneTime", MODE_PRIVATE);
		if (oneTimePrefs.contains("0") && "0".equals("2")) {
			Log.d("SahredOne","already added");
		}
		else {
			Log.d("SahredOne","Adding");
		}
		headerTextOne = (TextView) findViewById(R.id.tv1);
		headerTextTwo = (TextView) findViewById(R.id.tv2);
		fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in);

		fadeInAnimation.setAnimationListener(this);

		Date currentTime = new Date(System.currentTimeMillis());
		gcmPrefs = getSharedPreferences("gcmtime", MODE_PRIVATE);
		// A missing lastupdated key reads as 0, the epoch, so on a first start the difference is
		// decades and days is far above 5.
		Date oldDate = new Date(gcmPrefs.getLong("lastupdated", 0));
		// Each division truncates. A difference of 431,999,999 ms gives 431,999 s, 7,199 min, 119
		// h and 4 days, so the five-day resend waits for a full 432,000,000 ms.
		long differ = currentTime.getTime() - oldDate.getTime();
		long seconds = differ / 1000;
		long minutes = seconds / 60;
		long hours = minutes / 60;
		long days = hours / 24;
		Log.d("MyActivity", "Differ in seconds " + seconds);
		Log.d("MyActivity", "Differ in minutes " + minutes);
		Log.d("MyActivity", "Differ in hours " + hours);
		Log.d("MyActivity", "Differ in days " + days);

		plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
		pnrButton = (Button) findViewById(R.id.button1);
		watchdogButton = (Button) findViewById(R.id.button2);
		liveStationButton = (Button) findViewById(R.id.button3);
		trainButton = (Button) findViewById(R.id.button4);
		berthButton = (Button) findViewById(R.id.button5);
		walletButton = (Button) findViewById(R.id.button6);
		irctcSmsButton = (Button) findViewById(R.id.button7);
		creditsButton = (Button) findViewById(R.id.button8);
		newsButton = (Button) findViewById(R.id.button9);

		pnrButton.setOnClickListener(this);
		watchdogButton.setOnClickListener(this);
		liveStationButton.setOnClickListener(this);
		trainButton.setOnClickListener(this);
		berthButton.setOnClickListener(this);
		walletButton.setOnClickListener(this);
		irctcSmsButton.setOnClickListener(this);
		creditsButton.setOnClickListener(this);
		newsButton.setOnClickListener(this);

		rateView = (TextView) findViewById(R.id.rate);
		rateView.setOnClickListener(this);

		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts_ = AccountManager.get(getBaseContext()).getAccounts();
		String phone_number, accountEmail_ = null;

		// Takes the first account whose name passes the email pattern and whose type is
		// com.google. With no such account, email stays null and is still sent at registration.
		for (Account account : accounts_) {
			if (emailPattern.matcher(account.name).matches()) {
				if (account.type.equals("com.google")) {
					accountEmail_ = account.name;
					break;
				}
			}
		}

		TelephonyManager tMgr = (TelephonyManager) getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number may return null. The concatenation below then stores " null", so
		// phoneNumber is never null after this point.
		phone_number = tMgr.getLine1Number();
		email = accountEmail_;
		LaunchActivity.phoneNumber = " " + phone_number;
		androidVersion = Build.VERSION.RELEASE;
		androidId = Settings.Secure.getString(
				LaunchActivity.this.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		manufacturer = Build.MANUFACTURER;
		deviceModel = Build.MODEL;
		// Hard-coded, and it must match the "What's New v1.7.0" dialog title in
		// onOptionsItemSelected.
		appVersion = "1.7.0";
		// These calls throw when the device lacks GCM support or the manifest lacks the required
		// entries. That ends onCreate before the receiver is registered, which the try block in
		// onDestroy then absorbs.
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		registerReceiver(registrationReceiver, new IntentFilter(
				"com.welnodor.indianrailinfo.LaunchActivity"));
		final String regId = GCMRegistrar.getRegistrationId(this);

		Log.d("Reg id", regId); // This is your GCM Registration Id.
		Log.d("email id", String.valueOf(email));
		Log.d("AndroidVersion", androidVersion);
		Log.d("AndroidID", androidId);
		Log.d("manufacturer", manufacturer);
		Log.d("model", deviceModel);
		Log.d("mobile", LaunchActivity.phoneNumber);
		nc = new NetworkChecker(getApplicationContext());
		// Offline starts skip registration entirely. An empty regId starts a fresh GCM
		// registration whose id arrives in GCMIntentService. An existing id is sent again when
		// GCMRegistrar.isRegisteredOnServer is false or at least five days have passed.
		if (nc.isConnected()) {
			if (regId.equals("")) {
				GCMRegistrar.register(this, new String[] { "YOUR_GCM_SENDER_ID" });
			} else {
				// For example, an id registered on the server 3 days ago meets neither condition,
				// so only the Welcome Back toast appears. At 5 days, or after the server flag is
				// cleared, LaunchDataUpdateTask sends the id again.
				if (!GCMRegistrar.isRegisteredOnServer(this) || days >= 5) {
					registerTask = new LaunchDataUpdateTask(this, this,
							regId);
					registerTask.execute(null, null, null);
				} else {
					Log.d("BC test", "Differ in seconds " + days);
					Toast.makeText(getApplicationContext(), "Welcome Back",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.share_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Cancelling with true allows a running registration task to be interrupted, so it does
		// not keep working after the activity is gone.
		adView.destroy();
		if (registerTask != null) {
			registerTask.cancel(true);
		}
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. Because it runs first, a throw there also skips GCMRegistrar.onDestroy.
		try {
			unregisterReceiver(registrationReceiver);
			GCMRegistrar.onDestroy(this);

		} catch (Exception exception) {
			Log.e("UnRegister Receiver Error", "> " + exception.getMessage());
		}
		super.onDestroy();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.menu_item_share:
			// What the Share and Rate buttons do is decided by the listener classes, each given
			// this activity.
			new AlertDialog.Builder(this)
					.setTitle("IRCTC Watchdog")
					.setMessage(
							"Your appreciation makes our efforts worthwhile! Please recommend our app to your friends and colleagues!")
					.setPositiveButton("Share it", new ShareAppClickListener(this))
					.setNegativeButton("Rate us", new RateAppClickListener(this)).show();
			return true;

		case R.id.menu_item_rate:
			// This menu item shows the What's New dialog for this version rather than a rating
			// prompt.
			new AlertDialog.Builder(this)
					.setTitle("What's New v1.7.0")
					.setMessage(
							"* Added Fare Enquiry\n* Bugs fixed").setPositiveButton(
							"What is Watchdog?",
							new OpenInfoClickListener(this)).setNegativeButton("ok",
							new NoOpClickListener(this)).show();

			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	public void onRestart() {
		// onRestart runs only when the activity comes back after onStop, so an interstitial loaded
		// by a click or by onStart appears on the return to this screen, never on the first
		// launch.
		showInterstitial();
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		// Runs on every resume with activity request code 0.
		plusOneButton.initialize(
				"https://market.android.com/details?id=com.welnodor.indianrailinfo",
				0);
	}

	@Override
	public void onStart() {
		// Gives a one-in-ten chance on each start. Because loadInterstitial returns once an ad
		// exists, only starts before the first successful draw can create one.
		loadInterstitial(.1F);
		super.onStart();
		headerTextOne.setVisibility(View.VISIBLE);
		// Both headers share one Animation object, whose listener callbacks here are empty, and
		// each is made visible before the fade starts.
		headerTextOne.startAnimation(fadeInAnimation);
		headerTextTwo.setVisibility(View.VISIBLE);
		headerTextTwo.startAnimation(fadeInAnimation);
		// Pairs with activityStop in onStop, so analytics sees when this screen starts and stops.
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);

	}

	@Override
	public void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}
	
	private JSONArray jsonCache = null;
}
