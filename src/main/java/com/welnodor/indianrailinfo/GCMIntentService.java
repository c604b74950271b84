/*
 * Receives GCM push messages and registration callbacks for the app. onMessage reads the bcType
 * extra and picks one of five builders. Each builder posts an auto-cancelling notification with
 * sound and vibration, and a tap opens a different screen: PNR status, watchdog result, store
 * page, news or the launch screen. Registration callbacks send the GCM id to GcmServerUtil, taking
 * the device details from static fields that LaunchActivity.onCreate fills, so that activity must
 * have run in this process first.
 */
package com.welnodor.indianrailinfo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		// The base class is given the sender id whose messages this service handles.
		super("YOUR_GCM_SENDER_ID");
	}

	/**
	 * Tapping opens News with method "2", which tells a notification launch apart from the "1"
	 * that the launch screen's news button sends.
	 */
	private static void showShareNotification(Context context, String title,
			String message) {
		long when = System.currentTimeMillis();

		NotificationManager notificationmanager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// The cast keeps only the low 32 bits of the clock, so each millisecond yields a new id.
		// It serves as both the notification id and the PendingIntent request code, so earlier
		// notifications stay on screen and their PendingIntents are not reused for this one.
		int id = (int) System.currentTimeMillis();

		Intent notificationintent = new Intent(context, News.class);

		notificationintent.putExtra("method", "2");
		// SINGLE_TOP with CLEAR_TOP brings an existing instance on the back stack to the front and
		// drops the activities above it, instead of stacking a new copy.
		notificationintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		PendingIntent pendingIntent = PendingIntent.getActivity(context, id,
				notificationintent, 0);

		Notification notification = new Notification.Builder(context)
				.setContentIntent(pendingIntent)
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker("Watchdog News")
				.setWhen(when).setAutoCancel(true).setContentTitle(title).setContentText(message)
				.setStyle(new Notification.BigTextStyle().bigText(message)).build();
		// Sound and vibration are ORed into the built notification's defaults, keeping anything
		// the builder already set there.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		notificationmanager.notify(id, notification);
	}

	/**
	 * Tapping opens watchdog_result with the pushed json string, unparsed, as the spot_json extra.
	 */
	private static void showWatchdogNotification(Context context, String title,
			String message, int train, String json) {
		long when = System.currentTimeMillis();

		NotificationManager notificationmanager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		int id = (int) System.currentTimeMillis();

		Intent notificationintent = new Intent(context, watchdog_result.class);

		notificationintent.putExtra("spot_json", json);
		notificationintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id,
				notificationintent, 0);

		Notification notification = new Notification.Builder(context)
				.setContentIntent(pendingIntent)
				.setSmallIcon(R.drawable.ic_launcher).setTicker("Live Train Watchdog")
				.setWhen(when).setAutoCancel(true).setContentTitle(title).setContentText(message)
				.setStyle(new Notification.BigTextStyle().bigText(message)).build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		notificationmanager.notify(id, notification);
	}

	/**
	 * Opens pnr_activity with the pushed PNR as given_pnr and method "3"; the launch screen's PNR
	 * button sends "1", so "3" marks a screen opened from a push.
	 */
	private static void showPnrNotification(Context context, String pnr,
			String title, String message) {
		long when = System.currentTimeMillis();

		NotificationManager notificationmanager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		int id = (int) System.currentTimeMillis();

		Intent notificationintent = new Intent(context, pnr_activity.class);

		notificationintent.putExtra("given_pnr", pnr);
		notificationintent.putExtra("method", "3");
		notificationintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		PendingIntent pendingIntent = PendingIntent.getActivity(context, id,
				notificationintent, 0);

		Notification notification = new Notification.Builder(context)
				.setContentIntent(pendingIntent).setSmallIcon(R.drawable.ic_launcher).setTicker("PNR Watchdog")
				.setWhen(when).setAutoCancel(true).setContentTitle(title).setContentText(message)
				.setStyle(new Notification.BigTextStyle().bigText(message)).build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		notificationmanager.notify(id, notification);
	}

	/**
	 * Opens LaunchActivity. Request code 0 with flags 0 makes PendingIntent.getActivity return any
	 * existing matching PendingIntent, so all these notifications share one. The notification id
	 * still comes from the clock, so each message is posted separately.
	 */
	private static void showLaunchNotification(Context context, String title,
			String message) {
		long when = System.currentTimeMillis();

		NotificationManager notificationmanager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent notificationintent = new Intent(context, LaunchActivity.class);
		notificationintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				notificationintent, 0);

		// The normal steps for building the notification
		Notification notification = new Notification.Builder(context)
				.setContentIntent(pendingIntent).setSmallIcon(R.drawable.ic_launcher).setTicker("Live Train Watchdog")
				.setWhen(when).setAutoCancel(true).setContentTitle(title).setContentText(message)
				.setStyle(new Notification.BigTextStyle().bigText(message)).build();

		// Alerting the user
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		notificationmanager.notify((int) System.currentTimeMillis(),
				notification);
	}

	private static void showMarketNotification(Context context, String title,
			String message) {
		long when = System.currentTimeMillis();

		Intent notificationintent = new Intent(Intent.ACTION_VIEW);
		notificationintent.setData(Uri
				.parse("market://details?id=com.welnodor.indianrailinfo"));
		notificationintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				notificationintent, 0);

		// The normal steps for building the notification
		Notification notification = new Notification.Builder(context)
				.setContentIntent(pendingIntent).setSmallIcon(R.drawable.ic_launcher).setTicker("Live Train Watchdog")
				.setWhen(when).setAutoCancel(true).setContentTitle(title).setContentText(message)
				.setStyle(new Notification.BigTextStyle().bigText(message)).build();

		NotificationManager notificationmanager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Alerting the user
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		notificationmanager.notify((int) System.currentTimeMillis(),
				notification);
	}

	/**
	 * Dispatches on bcType, compared ignoring case: "1" gives PNR, "3" watchdog, "5" store, "6"
	 * news, and any other value the launch screen, so "2" or "4" land in the last branch. bcType
	 * must be present, because a null string fails at the first equalsIgnoreCase. Missing title or
	 * message extras are passed on as null.
	 */
	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i("GCMIntentService", "Received message");
		String bcType = intent.getExtras().getString("bcType");
		if (bcType.equalsIgnoreCase("1")) {
			String title = intent.getExtras().getString("title");
			String given_pnr = intent.getExtras().getString("pnr");
			String message = intent.getExtras().getString("message");
			showPnrNotification(context, given_pnr, title, message);
		} else if (bcType.equalsIgnoreCase("3")) {
			String title = intent.getExtras().getString("title");
			// parseInt throws NumberFormatException when the train extra is missing or not a
			// decimal number, which ends onMessage before the watchdog notification is posted.
			int train = Integer
					.parseInt(intent.getExtras().getString("train"));
			String message = intent.getExtras().getString("message");
			String json = intent.getExtras().getString("json");
			showWatchdogNotification(context, title, message, train, json);
		} else if (bcType.equalsIgnoreCase("5")) {
			String title = intent.getExtras().getString("title");
			String message = intent.getExtras().getString("message");
			showMarketNotification(context, title, message);

		} else if (bcType.equalsIgnoreCase("6")) {
			String title = intent.getExtras().getString("title");
			String message = intent.getExtras().getString("message");
			showShareNotification(context, title, message);
		} else {
			String title = intent.getExtras().getString("title");
			String message = intent.getExtras().getString("message");
			showLaunchNotification(context, title, message);
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i("GCMIntentService", "Received deleted messages notification");
		getString(R.string.gcm_deleted, total);
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i("GCMIntentService", "Received error: " + errorId);
	}

	/**
	 * Logs the error and returns the base class decision, where true lets GCMBaseIntentService
	 * retry and false gives up.
	 */
	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// log message
		Log.i("GCMIntentService", "Received recoverable error: " + errorId);
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * The device details are LaunchActivity's static fields, so they are null unless its onCreate
	 * has run in this process. phoneNumber already carries a leading space added there.
	 */
	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i("GCMIntentService", "Device registered: regId = " + registrationId);
		Log.d("NAME", " " + LaunchActivity.phoneNumber);
		GcmServerUtil.register(context, LaunchActivity.phoneNumber,
				LaunchActivity.email, LaunchActivity.androidVersion,
				LaunchActivity.androidId, LaunchActivity.manufacturer,
				LaunchActivity.deviceModel, LaunchActivity.appVersion,
				registrationId);
	}

	/**
	 * Asks the app server to drop this id.
	 */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i("GCMIntentService", "Device unregistered");
		GcmServerUtil.unregister(context, registrationId);
	}
}
