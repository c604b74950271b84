/*
 * Drives the app's screens end to end against the stub server and Robolectric's shadows: push
 * registration and delivery, the berth finder, setting and releasing watchdogs with their credit
 * changes, Facebook and SMS invites, news, other apps, the friend picker, the booking web view and
 * the info page. Helpers read credit counts from the screen's text views, find watchdog rows by
 * train and station, hand GCM messages straight to the intent service, and answer contact queries
 * through a fake provider that records each phone cursor it returns.
 */
package com.welnodor.indianrailinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.Session;
import com.google.android.gcm.GCMRegistrar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Push registration, the berth finder, watchdogs, credits, news, push messages and the remaining
 * screens, each driven through the app's own screens.
 */
public class MoreJobsTest extends AppTestBase {

	@After
	public void signOutOfFacebook() {
		// The active session is process-wide, so closing it keeps later tests starting logged out.
		if (Session.getActiveSession().isOpened())
			Session.getActiveSession().close();
	}

	@Test
	public void homeRegistersForPushAndToastsBroadcastMessages() {
		LaunchActivity home = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// Home only starts the registration service; Robolectric records that intent, so the test
		// runs the service itself.
		Intent registration = shadowOf(home.getApplication()).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
		Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);
		waitUntil(() -> GCMRegistrar.isRegisteredOnServer(home));

		// The action must match the receiver home registers; the message extra is what the toast
		// shows.
		home.sendBroadcast(new Intent("com.welnodor.indianrailinfo.LaunchActivity")
				.putExtra("message", "Your train is on time"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Your train is on time", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void berthFinderShowsThePositionOrThePrompt() {
		LaunchActivity home = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		berth_finder berth = open(click(home, R.id.button5), berth_finder.class);
		((Spinner) berth.findViewById(R.id.spinner1)).setSelection(1);
		EditText number = berth.findViewById(R.id.berth_num);
		number.setText("7");
		// Class 1 is Sleeper, whose eight-code bay puts seat 7 at index 6, a Side Lower Berth; 73
		// is one past its 72 seats.
		assertEquals(" Wow !!!! You have got a Side Lower Berth", text(berth, R.id.msg));
		number.setText("73");
		assertEquals("Please enter a correct berth number and select a class", text(berth, R.id.msg));
	}

	@Test
	public void watchdogListSetsListsAndReleasesATrainWatchdog() {
		ActivityController<watchdog_list> controller = Robolectric.buildActivity(watchdog_list.class).setup();
		watchdog_list list = controller.get();
		// credits stays -1 until both counts show digits, so this waits for the first load before
		// taking the baseline.
		waitUntil(() -> credits(list) >= 0);
		int before = credits(list);

		train_search search = open(click(list, R.id.button1), train_search.class);
		EditText query = search.findViewById(R.id.editText1);
		shadowOf(search).setCurrentFocus(query); // the user taps into the field
		query.setText("12621");
		click(search, R.id.button1);
		ListView found = search.findViewById(R.id.list);
		// The search for this number must give exactly one train.
		waitUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
		tapRow(found, 0);
		schedule_activity schedule = open(shadowOf(search).getNextStartedActivity(), schedule_activity.class);
		ListView stations = schedule.findViewById(R.id.list);
		// The schedule has four stops; stop 2 is set for today and stop 3 for tomorrow, which is
		// why they show up in the ongoing and upcoming lists below.
		waitUntil(() -> stations.getAdapter() != null && stations.getAdapter().getCount() == 4);
		Dialog today = setWatchdog(stations, 2, R.id.radioTD);
		assertEquals("Watchdog Set", text(today, R.id.header1));
		assertTrue(text(today, R.id.content).startsWith("Watchdog set for train 12621 at Nagpur Junction (NGP)"));
		Dialog tomorrow = setWatchdog(stations, 3, R.id.radioTM);
		assertTrue(text(tomorrow, R.id.content).startsWith("Watchdog set for train 12621 at Chennai Central (MAS)"));

		// The resume makes the list reload, after which each watchdog set has cost one credit:
		// before - 2.
		controller.pause().resume();
		waitUntil(() -> credits(list) == before - 2);
		ListView ongoing = list.findViewById(R.id.list1), upcoming = list.findViewById(R.id.list2);
		// Each release refunds one credit and removes its row, so the total climbs back one step
		// at a time.
		release(ongoing, "12621", "NGP");
		waitUntil(() -> credits(list) == before - 1);
		release(upcoming, "12621", "MAS");
		waitUntil(() -> credits(list) == before);
		assertEquals(-1, rowOf(ongoing, "12621", "NGP"));
		assertEquals(-1, rowOf(upcoming, "12621", "MAS"));

		shadowOf(list).clickMenuItem(R.id.help);
		assertNotNull(open(shadowOf(list).getNextStartedActivity(), info.class));
	}

	@Test
	public void earnCreditsThroughFacebookAndSmsInvites() {
		// Numbers come with spaces, dashes or neither; the toast and the SMS destination checked
		// later show them with the separators removed.
		contacts("Asha Rao", "98200 00001", "Ravi Kumar", "98200-00002", "Meera Nair", "9820000003",
				"Vikram Singh", "9820000004", "Neha Shah", "9820000005");
		ActivityController<earn_credits> controller = Robolectric.buildActivity(earn_credits.class).setup();
		earn_credits earn = controller.get();
		// count stays -1 until the field holds only digits, so this waits for the bonus count to
		// load.
		waitUntil(() -> count(earn, R.id.bonus_count) >= 0);
		int bonus = count(earn, R.id.bonus_count);

		FBActivity fb = open(click(earn, R.id.button1), FBActivity.class);
		click(fb, R.id.fb_login_button);
		assertTrue(text(fb, R.id.user_name).startsWith("Hello, Test User"));
		click(fb, R.id.post_image); // asks for the publish permission
		// With the permission granted, this second tap posts, and the toast reports two bonus
		// credits.
		click(fb, R.id.post_image);
		waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("2 bonus credits added"));
		controller.pause().resume();
		waitUntil(() -> count(earn, R.id.bonus_count) == bonus + 2);

		invite_sms invite = open(click(earn, R.id.button2), invite_sms.class);
		assertEquals(5, invite.getListView().getAdapter().getCount());
		// Tapping every row selects all five contacts before Done.
		for (int i = 0; i < 5; i++)
			tapRow(invite.getListView(), i);
		click(invite, R.id.done_Button);
		// showedToast searches every toast shown, not only the latest, so one of the per-contact
		// toasts is matched.
		assertTrue(ShadowToast.showedToast("Sending to Ravi Kumar\nNumber: 9820000002"));
		assertEquals("9820000005", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		// One phone query per selected contact, each answered with a new cursor that the screen
		// must have closed.
		assertEquals(5, phoneCursors.size());
		assertTrue(phoneCursors.stream().allMatch(Cursor::isClosed));
		// The five SMS invites earn three credits here, bringing the total to bonus + 5 with the
		// earlier two.
		waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("3 bonus credits added"));
		controller.pause().resume();
		waitUntil(() -> count(earn, R.id.bonus_count) == bonus + 5);
	}

	@Test
	public void aFacebookPostThatFailsShowsFacebooksError() {
		FBActivity fb = Robolectric.buildActivity(FBActivity.class).setup().get();
		click(fb, R.id.fb_login_button);
		click(fb, R.id.post_image); // asks for the publish permission
		List<Runnable> posts = new ArrayList<>();
		// Posts are queued instead of run, so the logout below lands before the post executes;
		// running them afterwards yields the closed-session error.
		ShadowPausedAsyncTask.overrideExecutor(posts::add);
		click(fb, R.id.post_image);
		click(fb, R.id.fb_login_button); // logged out before the post is answered
		posts.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Session is not open", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newsListsTheFeedAndSharingAnItemEarnsANewsBonus() {
		LaunchActivity home = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		News news = open(click(home, R.id.button9), News.class);
		ListView feed = news.findViewById(R.id.list);
		waitUntil(() -> feed.getAdapter().getCount() == 3);
		// row is called for its layout side effect; the item is read back with getChildAt, so the
		// test checks the view the list itself holds.
		row(feed, 0);
		View item = feed.getChildAt(0);
		assertEquals("Rail Info Desk", text(item, R.id.name));
		assertEquals("20 minutes ago", text(item, R.id.timestamp));
		assertTrue(text(item, R.id.txtStatusMsg).startsWith("Tatkal booking"));
		// The shown URL keeps a trailing space; the share intent below carries it without one.
		assertEquals("http://railapp.example/trains/news/1.html ", text(item, R.id.txtUrl));
		// showsImage advances the looper 100 ms on each pass, letting the image loader deliver
		// both pictures.
		waitUntil(() -> showsImage(item, R.id.profilePic) && showsImage(item, R.id.feedImage1));

		click(news, R.id.refresh);
		waitUntil(() -> "Refresh Done".equals(ShadowToast.getTextOfLatestToast()));
		// Refreshing reloads the same three items rather than appending duplicates.
		assertEquals(3, feed.getAdapter().getCount());

		item.findViewById(R.id.shareFb).performClick();
		Intent share = shadowOf(news).getNextStartedActivity();
		// site_link carries the shared address to PostFB.
		assertEquals("http://railapp.example/trains/news/1.html", share.getStringExtra("site_link"));
		PostFB post = open(share, PostFB.class);
		click(post, R.id.fb_login_button);
		click(post, R.id.post_image);
		waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("1 bonus credits added"));
		assertEquals("Succesfully shared in Facebook.", text(post, R.id.user_name));
	}

	@Test
	public void pnrAndWatchdogPushesOpenTheirScreens() {
		// bcType 1 carries a pnr extra, which the opened PNR screen loads and shows.
		push("bcType", "1", "title", "PNR Watchdog", "pnr", "2345678901", "message", "RAC 4 now RAC 2");
		pnr_activity pnr = open(notificationIntent(), pnr_activity.class);
		waitUntil(() -> "2345678901".equals(text(pnr, R.id.pnr)));
		assertEquals("Tamil Nadu Express", text(pnr, R.id.from_stn));

		// bcType 3 carries the train and a json payload whose posts entries become rows, each
		// value shown in tv2.
		push("bcType", "3", "title", "Live Train Watchdog", "train", "12621", "message", "Nearing Nagpur",
				"json", "{\"posts\":[{\"key\":\"Last seen\",\"value\":\"Departed Bhopal\"}]}");
		watchdog_result result = open(notificationIntent(), watchdog_result.class);
		ListView rows = result.findViewById(R.id.list);
		waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		assertEquals("Departed Bhopal", text(row(rows, 0), R.id.tv2));
	}

	@Test
	public void otherAppsListsTheServersAppsAndOpensTheStore() {
		Other_apps apps = Robolectric.buildActivity(Other_apps.class).setup().get();
		ListView list = apps.findViewById(R.id.list);
		// The stub server lists three apps; tapping one opens its store page.
		waitUntil(() -> list.getAdapter().getCount() == 3);
		row(list, 0);
		View item = list.getChildAt(0);
		assertEquals("Metro Timings", text(item, R.id.title));
		assertEquals("Rating: 4.3", text(item, R.id.rating));
		assertEquals("Timetables and fares for city metro lines.", text(item, R.id.description));
		waitUntil(() -> showsImage(item, R.id.thumbnail));
		tapRow(list, 0);
		assertEquals("market://details?id=com.example.metrotimes",
				shadowOf(apps).getNextStartedActivity().getDataString());
	}

	@Test
	public void friendPickerHandsThePickedFriendsBack() {
		FriendPickerSampleActivity sample = Robolectric.buildActivity(FriendPickerSampleActivity.class).setup().get();
		sample.findViewById(R.id.pick_friends).performClick();
		// The picker is started only once the dialog raised by the pick button is confirmed.
		confirm();
		Intent pick = shadowOf(sample).getNextStartedActivityForResult().intent;
		PickFriendsActivity picker = open(pick, PickFriendsActivity.class);
		// The fragment's root holds the list at child 0 and the done button at child 1.
		ListView friends = (ListView) ((ViewGroup) picker.friendPickerFragment.getView()).getChildAt(0);
		// Rows 1 and 3 are picked, so exactly two friends come back.
		tapRow(friends, 1);
		tapRow(friends, 3);
		((ViewGroup) picker.friendPickerFragment.getView()).getChildAt(1).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(2, ((FriendsApplication) picker.getApplication()).getFriends().size());
		// The result is handed back explicitly with null data, so the sample must take the names
		// from the application's friends list, not from the intent.
		shadowOf(sample).receiveResult(pick, android.app.Activity.RESULT_OK, null);
		assertEquals("Ravi Kumar\nVikram Singh\n", text(sample, R.id.results));
	}

	@Test
	public void bookTicketsLoadsTheIrctcSiteAndTheErrorPageOnFailure() throws Exception {
		book_tickets book = Robolectric.buildActivity(book_tickets.class).setup().get();
		WebView web = book.findViewById(R.id.webview1);
		assertEquals("https://www.services.irctc.co.in/mobile", shadowOf(web).getLastLoadedUrl());
		// Simulates a failed load; the client must then load the bundled error page.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED",
				"https://www.services.irctc.co.in/mobile");
		assertEquals("file:///android_asset/error.html", shadowOf(web).getLastLoadedUrl());
		// Opening and closing the asset shows that the error page is packaged, not just named.
		book.getAssets().open("error.html").close();
	}

	@Test
	public void infoOpensFromTheHomeMenu() {
		LaunchActivity home = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// This item raises a dialog whose confirm, below, opens info.
		shadowOf(home).clickMenuItem(R.id.menu_item_rate);
		// A separate menu is built so the item's title can be read from what home creates.
		android.view.Menu menu = new android.widget.PopupMenu(home, null).getMenu();
		home.onCreateOptionsMenu(menu);
		assertEquals("What's New v1.7.0", menu.findItem(R.id.menu_item_rate).getTitle().toString());
		confirm();
		info screen = open(shadowOf(home).getNextStartedActivity(), info.class);
		View page = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		String shown = ((TextView) ((ViewGroup) page).getChildAt(0)).getText().toString();
		assertTrue(shown.startsWith("Watchdog watches your train"));
	}

	// ------------------------------------------------------------------ helpers

	/** Presses the positive button of the dialog on screen. */
	static void confirm() {
		// Only the latest alert dialog is used, so any earlier dialog still open is ignored.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Whether the image view shows a picture; Volley's ImageLoader hands out its batch 100 ms later. */
	private static boolean showsImage(View row, int id) {
		// Idling 100 ms per call inside waitUntil lets each pass flush one image batch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return ((ImageView) row.findViewById(id)).getDrawable() != null;
	}

	/** free + bonus credits shown by the watchdog list, or -1 before they arrive. */
	private static int credits(watchdog_list list) {
		int free = count(list, R.id.free_count), bonus = count(list, R.id.bonus_count);
		// For example, free 3 and bonus 4 give 7; either count still blank gives -1.
		return free < 0 || bonus < 0 ? -1 : free + bonus;
	}

	private static int count(android.app.Activity activity, int id) {
		String shown = text(activity, id).trim();
		// Anything but plain digits, such as empty text or a label, counts as -1.
		return shown.matches("\\d+") ? Integer.parseInt(shown) : -1;
	}

	/** Taps a station of the schedule, picks the day in the watchdog dialog and sets it. */
	private static Dialog setWatchdog(ListView stations, int position, int day) {
		tapRow(stations, position);
		Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((RadioButton) dialog.findViewById(day)).setChecked(true);
		dialog.findViewById(R.id.btnSet).performClick();
		// The dialog's content stays empty until the server answers the set request.
		waitUntil(() -> !text(dialog, R.id.content).isEmpty());
		return dialog;
	}

	/** Releases the listed watchdog, confirming the question. */
	private static void release(ListView list, String train, String station) {
		// A missing row makes rowOf return -1, and building row -1 then throws.
		row(list, rowOf(list, train, station)).findViewById(R.id.release).performClick();
		confirm();
	}

	/** Position of the watchdog row for the train and station, or -1. */
	private static int rowOf(ListView list, String train, String station) {
		// The null check lets a list with no adapter yet count as having no rows.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			if (text(row, R.id.train_num).equals(train) && text(row, R.id.stn_code).equals(station))
				return i;
		}
		return -1;
	}

	/** Delivers a GCM message (key, value, ...) to the app's GCMIntentService, as the GCM client does. */
	static void push(String... extras) {
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
		// Extras come in key, value pairs; an odd count throws on the missing value.
		for (int i = 0; i < extras.length; i += 2)
			message.putExtra(extras[i], extras[i + 1]);
		((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		Robolectric.buildService(GCMIntentService.class, message).create().startCommand(0, 1);
		waitUntil(() -> notifications().getAllNotifications().size() == 1);
	}

	static org.robolectric.shadows.ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** The intent the notification on show opens when tapped. */
	static Intent notificationIntent() {
		// Reads the pending intent's saved intent without sending it, so tests can assert on it or
		// open it.
		return shadowOf(notifications().getAllNotifications().get(0).contentIntent).getSavedIntent();
	}

	/** The phone cursors the host's contacts handed out. */
	private static final List<Cursor> phoneCursors = new ArrayList<>();

	/** Supplies the host's contacts: name, phone, name, phone, ... each with one mobile number. */
	private static void contacts(final String... namesAndPhones) {
		hostProvider(ContactsContract.AUTHORITY, (uri, args) -> {
			// Phone queries are told apart by URI prefix and get one row for the contact whose id
			// is args[0]; contact queries list everyone.
			boolean phones = uri.toString().startsWith(Phone.CONTENT_URI.toString());
			MatrixCursor cursor = new MatrixCursor(phones
					? new String[] { Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE }
					: new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME });
			for (int i = 0; i < namesAndPhones.length; i += 2) {
				// Ids count from 1 in pair order: the first pair gets 1, the fifth gets 5.
				long id = i / 2 + 1;
				if (!phones)
					cursor.addRow(new Object[] { id, namesAndPhones[i] });
				else if (args[0].equals(String.valueOf(id)))
					cursor.addRow(new Object[] { id, namesAndPhones[i], namesAndPhones[i + 1], Phone.TYPE_MOBILE });
			}
			if (phones)
				phoneCursors.add(cursor);
			return cursor;
		});
	}
}
