/*
 * Base for Robolectric screen tests: the stub rail server starts before any test, and static
 * helpers stand in for the user and the host device. waitUntil pumps the paused main looper while
 * worker threads answer HTTP. click and tapRow tap and flush the looper so the started intent can
 * be read, and open builds that intent's activity. hostProvider and smsInbox register fake content
 * providers that screens query as the device's own.
 */
package com.welnodor.indianrailinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import stubserver.RailServer;

/** Starts the replacement server once and drives screens the way a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@BeforeClass
	public static void startServer() {
		RailServer.start();
	}

	/** Runs the main looper until the condition holds; background tasks and HTTP run meanwhile. */
	static void waitUntil(BooleanSupplier condition) {
		// A fifteen-second wall-clock limit; each pass idles the looper, checks, then sleeps 20 ms
		// so worker threads can post their results.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("condition not reached");
	}

	/** Clicks a view of the activity and returns the intent it started. */
	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Null when the click started nothing; open then fails on its assertion.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Starts the activity named by the intent, as the host would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent, Class<T> type) {
		assertNotNull("no activity started", intent);
		// Compares class names, so an intent aimed at another screen fails here instead of
		// building the wrong activity.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Lays out the list and returns its row at the position. */
	static View row(ListView list, int position) {
		// A fixed 1080 by 4000 layout lets the list create children that callers read with
		// getChildAt; getView gets no convertView, so the returned row is always newly built.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 4000);
		return list.getAdapter().getView(position, null, list);
	}

	static void tapRow(ListView list, int position) {
		View row = row(list, position);
		// Passes the adapter's own id for the position, so item-click listeners get the same
		// values as from a real tap.
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Supplies the host's SMS inbox: each message is {address, body, date in millis}. */
	static void smsInbox(final String[]... messages) {
		hostProvider("sms", (uri, args) -> {
			// The columns are address, body, date in that order, so each message array lists its
			// values the same way; every query returns all messages whatever its arguments.
			MatrixCursor cursor = new MatrixCursor(new String[] { "address", "body", "date" });
			for (String[] message : messages)
				cursor.addRow(message);
			return cursor;
		});
	}

	/** Registers a read-only content provider of the host whose queries the function answers. */
	static void hostProvider(String authority, final BiFunction<Uri, String[], Cursor> query) {
		ShadowContentResolver.registerProviderInternal(authority, new ContentProvider() {
			public boolean onCreate() {
				return true;
			}

			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				return query.apply(uri, args);
			}

			public String getType(Uri uri) {
				return null;
			}

			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
	}
}
