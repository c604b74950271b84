/*
 * Walks the launch path: after three seconds of looper time the splash screen starts home and
 * finishes, then every home and train-menu button must start the screen paired with it by index.
 */
package com.welnodor.indianrailinfo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchActivityTest extends AppTestBase {

	@Test
	public void launcherLeadsHomeWhoseButtonsOpenTheirScreens() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		LaunchActivity home = open(shadowOf(splash).getNextStartedActivity(), LaunchActivity.class);
		assertTrue(splash.isFinishing());

		// An empty inbox provider is registered first, so a screen opened below that queries sms
		// content finds no rows rather than no provider.
		smsInbox();
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
				R.id.button6, R.id.button7, R.id.button8, R.id.button9 };
		Class<?>[] screens = { pnr_activity.class, watchdog_list.class, live_stn.class,
				Train_Launch.class, berth_finder.class, wallet.class, irctc_sms.class,
				earn_credits.class, News.class };
		for (int i = 0; i < buttons.length; i++) {
			open(click(home, buttons[i]), screens[i].asSubclass(Activity.class));
		}
	}

	@Test
	public void trainMenuButtonsOpenTheirScreens() {
		Train_Launch menu = Robolectric.buildActivity(Train_Launch.class).setup().get();
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button6,
				R.id.button7, R.id.button8 };
		// train_search appears several times because several buttons share that screen; button5 is
		// left out of this loop.
		Class<?>[] screens = { train_bw.class, train_search.class, train_search.class,
				train_search.class, Special_trains.class, Current_booking.class, train_search.class };
		for (int i = 0; i < buttons.length; i++) {
			open(click(menu, buttons[i]), screens[i].asSubclass(Activity.class));
		}
	}
}
