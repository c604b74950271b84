/*
 * Pins down the berth finder's answer for every coach class and its prompts, where each bcType of
 * a push notification leads, and when home sends its GCM registration again. Berth checks type
 * into the number field and read the message at once, so the screen must recompute on each text
 * change. resent plants a stored timestamp, starts home, and infers a re-send from the missing
 * greeting toast plus a newer timestamp.
 */
package com.welnodor.indianrailinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gcm.GCMRegistrar;

import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the berth finder, push messages and home's GCM re-send rest on. */
public class JobRulesTest extends AppTestBase {

	/** Per class of the spinner: the positions from seat 1 on, repeating bay by bay, and the last seat. */
	private static final String[][] COACHES = {
			{ "L M U L M U SL SU", "72" }, // Sleeper
			{ "L M U L M U SL SU", "64" }, // 3A
			{ "L U L U SL SU", "48" }, // 2A
			{ "L U", "24" }, // 1A
			{ "L U", "26" }, // FC
			{ "W A A W", "56" }, // CC executive, 2+2
			{ "W MS A A W", "78" }, // CC Shatabdi, 3+2
			{ "W MS A A MS W", "108" }, // 2S, 3+3
			{ "L M U L M U SL SM SU", "81" }, // Garib Rath
	};

	@Test
	public void berthPositionsFollowEachClassLayout() {
		berth_finder berth = Robolectric.buildActivity(berth_finder.class).setup().get();
		// Spinner position c + 1 is COACHES row c; position 0 is the no-class state the prompt
		// test starts from.
		for (int c = 0; c < COACHES.length; c++) {
			((Spinner) berth.findViewById(R.id.spinner1)).setSelection(c + 1);
			String[] bay = COACHES[c][0].split(" ");
			int last = Integer.parseInt(COACHES[c][1]);
			// the first bay, the first seat of the next bay and the coach's last seat
			for (int seat : IntStream.concat(IntStream.rangeClosed(1, bay.length + 1), IntStream.of(last)).toArray()) {
				String position = name(bay[(seat - 1) % bay.length]);
				// Lower berths and window seats get the " Wow !!!! " prefix; seat 7 in Sleeper, a
				// Side Lower Berth, gets it too.
				boolean wow = position.contains("Lower") || position.contains("Window");
				assertEquals("class " + (c + 1) + " seat " + seat, (wow ? " Wow !!!! " : "") + "You have got a " + position,
						position(berth, seat));
			}
			// One past the last seat must be rejected, not wrapped into the next bay.
			assertEquals("Please enter a correct berth number and select a class", position(berth, last + 1));
		}
	}

	@Test
	public void berthFinderAsksForAClassAndANumber() {
		berth_finder berth = Robolectric.buildActivity(berth_finder.class).setup().get();
		assertEquals("Please enter a berth number and select a class", position(berth, 12));
		((Spinner) berth.findViewById(R.id.spinner1)).setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		// Choosing 2A recomputes the message for the 12 already typed: (12 - 1) % 6 = 5, which is
		// SU.
		assertEquals("You have got a Side Upper Berth", text(berth, R.id.msg));
		((EditText) berth.findViewById(R.id.berth_num)).setText(" ");
		// A blank number brings the prompt back even with a class chosen.
		assertEquals("Please enter a berth number and select a class", text(berth, R.id.msg));
	}

	@Test
	public void storeNewsAndOtherPushesOpenTheStoreNewsAndHome() {
		// bcType selects the target: 5 the store, 6 the news list, 2 home.
		MoreJobsTest.push("bcType", "5", "title", "Update", "message", "A new version is out");
		Intent store = MoreJobsTest.notificationIntent();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.welnodor.indianrailinfo", store.getDataString());

		MoreJobsTest.push("bcType", "6", "title", "News", "message", "Tatkal timings changed");
		News news = open(MoreJobsTest.notificationIntent(), News.class);
		ListView feed = news.findViewById(R.id.list);
		waitUntil(() -> feed.getAdapter().getCount() == 3);

		MoreJobsTest.push("bcType", "2", "title", "Hello", "message", "Welcome aboard");
		open(MoreJobsTest.notificationIntent(), LaunchActivity.class);
	}

	@Test
	public void homeResendsTheRegistrationAfterFiveDaysOrWhenTheServerLacksIt() {
		Context app = RuntimeEnvironment.getApplication();
		GCMRegistrar.register(app, "YOUR_GCM_SENDER_ID"); // an id kept from an earlier start
		// With the server flag set, only the age of lastupdated decides whether home sends again.
		GCMRegistrar.setRegisteredOnServer(app, true);
		long minute = 60_000, day = 24 * 60 * minute;
		// A minute under five days: home greets with a toast and keeps the old timestamp.
		assertFalse(resent(5 * day - minute));
		assertEquals("Welcome Back", ShadowToast.getTextOfLatestToast());
		assertTrue(resent(5 * day + minute));
		GCMRegistrar.setRegisteredOnServer(app, false);
		// Without the server flag even a day-old timestamp triggers a re-send, which sets the flag
		// again.
		assertTrue(resent(day));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
	}

	// ------------------------------------------------------------------ helpers

	private static String name(String code) {
		switch (code) {
		case "L": return "Lower Berth";
		case "M": return "Middle Berth";
		case "U": return "Upper Berth";
		case "SL": return "Side Lower Berth";
		case "SM": return "Side Middle Berth";
		case "SU": return "Side Upper Berth";
		case "W": return "Window Seat";
		case "MS": return "Middle Seat";
		default: return "Aisle Seat";
		}
	}

	/** Types the berth number and returns the message the screen shows. */
	private static String position(berth_finder berth, int seat) {
		((EditText) berth.findViewById(R.id.berth_num)).setText(String.valueOf(seat));
		return text(berth, R.id.msg);
	}

	/**
	 * Starts home with the registration last sent that long ago; true when home sent it again,
	 * which stamps a new time.
	 */
	private static boolean resent(long ago) {
		SharedPreferences times = RuntimeEnvironment.getApplication().getSharedPreferences("gcmtime", 0);
		long last = System.currentTimeMillis() - ago;
		// commit writes before it returns, so the home built below reads this value.
		times.edit().putLong("lastupdated", last).commit();
		ShadowToast.reset();
		Robolectric.buildActivity(LaunchActivity.class).setup();
		if ("Welcome Back".equals(ShadowToast.getTextOfLatestToast()))
			return false;
		// A re-send stamps the current time, so the stored value must pass last + ago / 2; for
		// five days plus a minute that is about 2.5 days after last, which the planted stamp never
		// reaches.
		waitUntil(() -> times.getLong("lastupdated", 0) > last + ago / 2);
		return true;
	}
}
