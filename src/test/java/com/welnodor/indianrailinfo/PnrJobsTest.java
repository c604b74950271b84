/*
 * Drives the PNR screens through Robolectric as a user would, from the home screen's buttons or
 * from hand-built intents, and checks what the server's replies put on screen. The helpers carry
 * the shared steps: refresh types a PNR and calls answered, which waits for the progress bar to
 * go; focused sets the focus a device would give; setWatchdog walks the watchdog dialog; and day
 * builds dates relative to today, so the checks hold on any run date. Recent PNRs persist between
 * steps within a test, so order matters: a PNR fetched early is the one listed when the screen is
 * reopened.
 */
package com.welnodor.indianrailinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** PNR status, PNR watchdog, ticket wallet and IRCTC SMS, against the replacement server. */
public class PnrJobsTest extends AppTestBase {

	/**
	 * Covers a recent PNR from start to end: the empty-history message, a fetch that fills the
	 * passenger rows, a not-found reply, then a reopened screen where the PNR is listed once,
	 * reloads on tap and is removed by a long press.
	 */
	@Test
	public void pnrStatusFetchesListsAndDeletesRecentPnrs() {
		// click returns the intent the button started, and open builds that intent into the screen
		// it names; button1 on home leads to the PNR screen.
		pnr_activity screen = open(click(home(), R.id.button1), pnr_activity.class);
		// Waited for rather than asserted at once, since the empty-history text appears only after
		// the screen's start-up work has run.
		waitUntil(() -> text(screen, R.id.message).equals("No Recent PNRs"));
		refresh(screen, "4512345678");
		assertEquals("4512345678", text(screen, R.id.pnr));
		// The journey date is three days from today, in the screen's dd-MM-yyyy form.
		assertEquals(day(3, "dd-MM-yyyy"), text(screen, R.id.travel_date));
		assertEquals("11041", text(screen, R.id.textView1));
		// Row index 1 is the second passenger: booked at W/L 46 and now at W/L 13, so the two
		// status columns come from different fields.
		View second = row(screen.findViewById(R.id.list), 1);
		assertEquals("Passenger 2", text(second, R.id.passenger));
		assertEquals("W/L 46,GNWL", text(second, R.id.booked_status));
		assertEquals("W/L 13", text(second, R.id.current_status));
		// A second fetch on the same screen replaces the result with the not-found text.
		refresh(screen, "1111111111");
		assertEquals("PNR 1111111111 not found. Please check the number", text(screen, R.id.msg_content));
		// smsInbox with no messages gives irctc_sms an empty inbox before button2 opens it.
		smsInbox();
		open(click(screen, R.id.button2), irctc_sms.class);

		// The fresh screen lists exactly one PNR, so the not-found number was never stored.
		pnr_activity again = open(click(home(), R.id.button1), pnr_activity.class);
		ListView recent = again.findViewById(R.id.list1);
		waitUntil(() -> recent.getAdapter() != null && recent.getCount() == 1);
		assertEquals("4512345678", text(row(recent, 0), R.id.pnr_num));
		// Tapping a recent row starts a fetch for that PNR on this screen, so the test waits for
		// it to end.
		tapRow(recent, 0);
		answered(again);
		assertEquals("4512345678", text(again, R.id.pnr));
		// The focus is set as a device would set it before button4, which must start the online
		// schedule for the PNR's train 11041.
		focused(again);
		assertSchedule("11041", click(again, R.id.button4));
		// The long-click listener is called directly with row 0, as a long press would call it; it
		// deletes that PNR, shows the toast and empties the list.
		recent.getOnItemLongClickListener().onItemLongClick(recent, row(recent, 0), 0, 0);
		assertEquals("PNR has been deleted ", ShadowToast.getTextOfLatestToast());
		assertEquals(0, recent.getCount());
	}

	/**
	 * A credit is earned first, so the first Set succeeds whatever earlier tests have spent; the
	 * second Set on the same PNR is then refused as already set.
	 */
	@Test
	public void pnrWatchdogIsSetForAWaitlistedPnrAndRefusedTwice() throws IOException {
		earnFacebookBonus();
		pnr_activity screen = open(click(home(), R.id.button1), pnr_activity.class);
		refresh(screen, "4512345678");
		// The screen uses this toast to hint that the fetched result qualifies for a watchdog.
		assertEquals("You can set a watchdog", ShadowToast.getTextOfLatestToast());
		View result = setWatchdog(screen);
		assertEquals("Watchdog Set", text(result, R.id.header1));
		assertEquals("Watchdog set for PNR 4512345678. You will be notified when its status changes.",
				text(result, R.id.content));
		// OK closes the first result; setWatchdog reads the latest dialog, so the second call
		// works on a new dialog.
		result.findViewById(R.id.btnOk).performClick();
		result = setWatchdog(screen);
		assertEquals("Watchdog Not Set", text(result, R.id.header1));
		assertEquals("This watchdog is already set", text(result, R.id.content));
	}

	/**
	 * Saves a fetched PNR into the wallet, reads it back with the network off to show that the
	 * wallet keeps the full result locally, then deletes it.
	 */
	@Test
	public void walletShowsASavedPnrOfflineUntilDeleted() {
		pnr_activity screen = open(click(home(), R.id.button1), pnr_activity.class);
		refresh(screen, "8765432109");
		click(screen, R.id.saveBtn);
		assertEquals("PNR Saved into Ticket Wallet", ShadowToast.getTextOfLatestToast());
		// Once the PNR is saved, the save button is GONE on this screen.
		assertEquals(View.GONE, screen.findViewById(R.id.saveBtn).getVisibility());

		ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// The active network is kept so it can be restored later; a null active network makes the
		// device look offline.
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		wallet list = open(click(home(), R.id.button6), wallet.class);
		ListView saved = list.findViewById(R.id.list);
		waitUntil(() -> saved.getAdapter() != null && saved.getCount() == 1);
		assertEquals(day(0, "dd-MM-yyyy"), text(row(saved, 0), R.id.doj));
		tapRow(saved, 0);
		// tapRow starts wallet_pnr from the wallet list, so its intent is taken from the list
		// activity's shadow.
		wallet_pnr ticket = open(shadowOf(list).getNextStartedActivity(), wallet_pnr.class);
		waitUntil(() -> text(ticket, R.id.pnr).equals("8765432109"));
		assertEquals("12860", text(ticket, R.id.textView1));
		// Row index 2 is the third passenger, read while still offline.
		assertEquals("CNF/A1/31", text(row(ticket.findViewById(R.id.list), 2), R.id.current_status));
		// The network is back on before button4, because the schedule it opens is the online one
		// (method 1).
		shadowOf(network).setActiveNetworkInfo(online);
		assertSchedule("12860", click(ticket, R.id.button4));

		// Deleting returns to the wallet, which now shows its empty-state hint and no rows.
		wallet after = open(click(ticket, R.id.delBtn), wallet.class);
		waitUntil(() -> text(after, R.id.textView2).startsWith("After fetching a PNR status"));
		assertEquals(0, ((ListView) after.findViewById(R.id.list)).getCount());
	}

	/**
	 * Both messages have the same body layout, but only the VM-IRCTC one is listed, so the
	 * AD-BANKIN message is dropped because of its sender.
	 */
	@Test
	public void irctcSmsListsTripsAndOpensPnrStatusOfOne() {
		smsInbox(sms("VM-IRCTC", "PNR:4512345678,TRAIN:11041,DOJ:" + day(3, "dd-MM-yyyy") + ",SL,CSTM-MAS,Dep:14:00"),
				sms("AD-BANKIN", "PNR:1234567890,TRAIN:12345,DOJ:" + day(3, "dd-MM-yyyy") + ",SL,CSTM-MAS,Dep:14:00"));
		irctc_sms trips = open(click(home(), R.id.button7), irctc_sms.class);
		ListView list = trips.findViewById(R.id.list);
		assertEquals(1, list.getCount());
		View trip = row(list, 0);
		assertEquals("4512345678", text(trip, R.id.pnr_num));
		assertEquals("11041", text(trip, R.id.train_num));
		assertEquals("Upcoming Trip", text(trip, R.id.status));
		tapRow(list, 0);
		// A tap on an upcoming trip starts pnr_activity with method 2 and the PNR, so the fetch
		// starts without any typing.
		Intent intent = shadowOf(trips).getNextStartedActivity();
		assertEquals("2", intent.getStringExtra("method"));
		pnr_activity status = open(intent, pnr_activity.class);
		answered(status);
		assertEquals("4512345678", text(status, R.id.pnr));
		assertEquals("Mumbai Chennai Express", text(status, R.id.from_stn));
	}

	/**
	 * Each error reply shows in msg_content in the server's own words; the last case swaps the
	 * lookup address through UnservedPnrScreen.
	 */
	@Test
	public void getPnrErrorRepliesShowTheirMessage() {
		pnr_activity screen = open(click(home(), R.id.button1), pnr_activity.class);
		refresh(screen, "6123456789");
		assertEquals("FLUSHED PNR / PNR NOT YET GENERATED", text(screen, R.id.msg_content));
		refresh(screen, "45123");
		// A five-digit number is refused before any result shows, and the result panel stays
		// INVISIBLE (still laid out) rather than GONE.
		assertEquals("Please enter a valid 10 digit PNR number", text(screen, R.id.msg_content));
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.display).getVisibility());

		Intent intent = new Intent().putExtra("method", "1");
		pnr_activity moved = Robolectric.buildActivity(UnservedPnrScreen.class, intent).setup().get();
		refresh(moved, "4512345678");
		assertEquals("Please check your PNR", text(moved, R.id.msg_content));
	}

	@Test
	public void watchdogIsOfferedOnlyForAnUnchartedWaitlistOrRacLastPassengerOpenedByTheUser() {
		pnr_activity screen = open(click(home(), R.id.button1), pnr_activity.class);
		refresh(screen, "2345678901");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.wd_dog).getVisibility());
		refresh(screen, "7012345678");
		assertEquals("RAC 12", text(row(screen.findViewById(R.id.list), 0), R.id.current_status));
		assertEquals(View.GONE, screen.findViewById(R.id.wd_dog).getVisibility());

		// Built in the shape of a notification's intent: method 3 with given_pnr makes the screen
		// fetch on its own, so answered waits with nothing typed.
		Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), pnr_activity.class)
				.putExtra("given_pnr", "4512345678").putExtra("method", "3");
		pnr_activity notified = Robolectric.buildActivity(pnr_activity.class, fromNotification).setup().get();
		answered(notified);
		assertEquals("4512345678", text(notified, R.id.pnr));
		assertEquals(View.GONE, notified.findViewById(R.id.wd_dog).getVisibility());
	}

	@Test
	public void smsJourneyDatesInBothFormsAreReadAndOldTripsRefused() {
		// Five messages: a DOJ with a two-digit year, one with a four-digit year, one with no DOJ,
		// one with a DOJ that is not a date, and a free-text cancellation.
		smsInbox(sms("BP-IRCTCI", "PNR:2345678901,TRAIN:12621,DOJ:" + day(-1, "dd-MM-yy") + ",3A,NDLS-NGP,Dep:22:30"),
				sms("BP-IRCTCI", "PNR:8765432109,TRAIN:12860,DOJ:" + day(-2, "dd-MM-yyyy") + ",2A,CSTM-HWH,Dep:06:00"),
				sms("BP-IRCTCI", "PNR:8765432109,TRAIN:12860,2A"),
				sms("BP-IRCTCI", "PNR:8765432109,TRAIN:12860,DOJ:TOMORROW,2A,CSTM-HWH,Dep:06:00"),
				sms("BP-IRCTCI", "Your ticket for PNR 8765432109 is cancelled. Refund will follow."));
		irctc_sms trips = Robolectric.buildActivity(irctc_sms.class).setup().get();
		ListView list = trips.findViewById(R.id.list);
		// Three of the five messages become rows.
		assertEquals(3, list.getCount());
		// The two-digit year is read and shown in the four-digit form.
		assertEquals(day(-1, "dd-MM-yyyy"), text(row(list, 0), R.id.date));
		assertEquals("Upcoming Trip", text(row(list, 0), R.id.status));
		assertEquals(day(-2, "dd-MM-yyyy"), text(row(list, 1), R.id.date));
		// Yesterday still counts as Upcoming while two days back is Old, so the cut-off lies
		// between one and two days in the past.
		assertEquals("Old Trip", text(row(list, 1), R.id.status));
		assertEquals("Old Trip", text(row(list, 2), R.id.status));
		for (int i = 1; i <= 2; i++) {
			// Reset so that each check sees only the toast from that tap.
			ShadowToast.reset();
			tapRow(list, i);
			assertEquals("It's a old trip.PNR status may not be available.", ShadowToast.getTextOfLatestToast());
		}
		// Old trips only toast: no tap started an activity.
		assertNull(shadowOf(trips).getNextStartedActivity());
	}

	/**
	 * The PNR screen as if get_pnr named an address the server does not serve: the server answers it
	 * with response_code 404, the one code outside 200, 1 and 503 it gives.
	 */
	public static class UnservedPnrScreen extends pnr_activity {
		@Override
		public Resources getResources() {
			// Builds a Resources on the same assets, metrics and configuration, so every lookup
			// matches the real one except getString for get_pnr.
			Resources own = super.getResources();
			return new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
				@Override
				public String getString(int id) {
					return id == R.string.get_pnr ? "http://railapp.example/trains/get_pnr_old.php" : super.getString(id);
				}
			};
		}
	}

	/**
	 * A fresh home screen for each call; callers click one of its buttons to reach the screen
	 * under test.
	 */
	private static LaunchActivity home() {
		return Robolectric.buildActivity(LaunchActivity.class).setup().get();
	}

	/** Types the PNR into the field and presses Refresh, then waits for the answer to show. */
	private static void refresh(pnr_activity screen, String pnr) {
		((EditText) focused(screen)).setText(pnr);
		// button1 on the PNR screen is Refresh; the answer arrives later, so answered must run
		// before any view is read.
		click(screen, R.id.button1);
		answered(screen);
	}

	/** Waits for the PNR fetch running on the screen to end. */
	private static void answered(pnr_activity screen) {
		// The bar goes GONE once the fetch ends, on success and on failure alike, which is why the
		// error cases can wait on it too.
		waitUntil(() -> screen.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
	}

	/** On a device the PNR field takes the focus when the screen opens. */
	private static View focused(pnr_activity screen) {
		View field = screen.findViewById(R.id.editText1);
		// The shadow's current focus is set directly, so code that reads getCurrentFocus finds the
		// PNR field.
		shadowOf(screen).setCurrentFocus(field);
		return field;
	}

	/** Taps the watchdog icon, then Set; returns the dialog's result panel once it shows. */
	private static View setWatchdog(pnr_activity screen) {
		// Fails here if the icon is hidden, meaning the result did not qualify.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.wd_dog).getVisibility());
		screen.findViewById(R.id.wd_dog).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog must carry the PNR shown on screen, so the watchdog is set for the fetched
		// number.
		assertEquals(text(screen, R.id.pnr), text(dialog.getWindow().getDecorView(), R.id.d_train_num_val));
		dialog.findViewById(R.id.btnSet).performClick();
		View result = dialog.findViewById(R.id.result);
		// The result panel shows only once the server's reply to Set has arrived.
		waitUntil(() -> result.getVisibility() == View.VISIBLE);
		return result;
	}

	/** Credits are shared by every test in the JVM: a Facebook bonus, as FBActivity posts it, keeps one free. */
	private static void earnFacebookBonus() throws IOException {
		// The bonus form is posted straight to the server, without going through any screen.
		HttpURLConnection post = (HttpURLConnection) new URL("http://railapp.example/trains/add_bonus.php").openConnection();
		post.setDoOutput(true);
		try (OutputStream out = post.getOutputStream()) {
			// nanoTime makes the postId different on every call, so each post is a new one.
			out.write(("tag=fb&postId=pnr-watchdog-" + System.nanoTime()).getBytes(StandardCharsets.US_ASCII));
		}
		try (InputStream in = post.getInputStream()) {
			// Any reply not starting with the granted-credit line fails the test before the
			// watchdog steps.
			assertTrue(new String(in.readAllBytes(), StandardCharsets.US_ASCII).startsWith("2 bonus credits added"));
		}
	}

	/** Schedule is opened online by train number (method "1"). */
	private static void assertSchedule(String train, Intent intent) {
		// Checks the target class by name, then the train number and method extras the schedule
		// screen reads.
		assertEquals(schedule_activity.class.getName(), intent.getComponent().getClassName());
		assertEquals(train, intent.getStringExtra("train_num"));
		assertEquals("1", intent.getStringExtra("method"));
	}

	private static String[] sms(String sender, String body) {
		// Each message is sender, body and a timestamp of now, the three values smsInbox receives
		// for each message.
		return new String[] { sender, body, String.valueOf(System.currentTimeMillis()) };
	}

	private static String day(int fromToday, String pattern) {
		// Counted from today in the system zone; for example day(-1, "dd-MM-yy") gives yesterday
		// with a two-digit year.
		return LocalDate.now(ZoneId.systemDefault()).plusDays(fromToday).format(DateTimeFormatter.ofPattern(pattern));
	}
}
