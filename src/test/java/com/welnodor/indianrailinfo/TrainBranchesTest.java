/*
 * Checks the edge rules that the train screens share, each against a real reply: the codes carried
 * in train JSON, station text sent as typed, what the HTTP helpers return on failure, a busy
 * server for the exceptional lists, and a class that a train lacks. Reader screens are built
 * straight from intents in the shape the menu dialog sends: trainJson fetches the reply first, and
 * openWith passes it in with method 2, so every reader sees the same JSON.
 */
package com.welnodor.indianrailinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the train jobs rest on: train JSON codes, station codes, failed replies, avail and
 * fare errors.
 */
public class TrainBranchesTest extends AppTestBase {

	/**
	 * For each reply, the schedule is waited on; the other three readers already show the same
	 * text once built, and their station spinners get no adapter.
	 */
	@Test
	public void trainJsonCodes1And503AndOtherShowAsEachReaderHandlesThem() {
		// By index, abc, 99999 and a literal 500 reply map to the three messages below.
		String[] replies = { trainJson("abc"), trainJson("99999"), "{\"response_code\":500}" };
		String[] shown = { "Please enter a valid 5 digit train number", "Invalid train number.",
				"Something went wrong" };
		for (int i = 0; i < replies.length; i++) {
			schedule_activity schedule = openWith(schedule_activity.class, replies[i]);
			String expected = shown[i];
			waitUntil(() -> expected.equals(text(schedule, R.id.train_num)));
			assertEquals(0, ((ListView) schedule.findViewById(R.id.list)).getAdapter().getCount());
			for (Class<? extends Activity> reader : List.of(spot_activity.class, avail_activity.class,
					Fare_enquiry.class)) {
				Activity screen = openWith(reader, replies[i]);
				assertEquals(reader.getSimpleName(), expected, text(screen, R.id.train_num));
				// spot_activity names its station spinner stn_list; the other two readers use
				// from_list.
				int stations = reader == spot_activity.class ? R.id.stn_list : R.id.from_list;
				assertNull(((Spinner) screen.findViewById(stations)).getAdapter());
			}
		}
	}

	@Test
	public void stationTypedWithoutNameDashCodeIsSentAsTypedAndSwapNeedsNoFocus() {
		// Only the from text has the name-dash-code form; pune is sent as typed and still
		// resolves, as the result's subtitle shows.
		train_bw between = Robolectric.buildActivity(train_bw.class).setup().get();
		between.fromInput.setText("Chennai Central - MAS");
		between.toInput.setText("pune");
		click(between, R.id.rotate); // no field holds the focus
		// With nothing focused the swap still happens: from now holds what to held.
		assertEquals("pune", between.fromInput.getText().toString());
		between.findViewById(R.id.btnGet).performClick();
		// The result screen is started after the click returns, so its intent is waited for.
		waitUntil(() -> shadowOf(between).peekNextStartedActivity() != null);
		train_bw_result result = open(shadowOf(between).getNextStartedActivity(), train_bw_result.class);
		ListView list = result.findViewById(R.id.list);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals("Pune Junction - Chennai Central", result.getActionBar().getSubtitle());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("11041", text(row(list, 0), R.id.train_num));
	}

	/**
	 * One success per helper shows that each works; then a closed port and a non-JSON page must
	 * both give null and not the earlier reply.
	 */
	@Test
	public void aFailedOrUnreadableReplyIsNoneAndNotAnEarlierOne() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("given_string", "12621"));
		String search = RuntimeEnvironment.getApplication().getString(R.string.get_trains_isoft);
		assertTrue(new HttpHelper().request(search, 2, params).contains("Tamil Nadu Express"));
		assertNull(new HttpHelper().request("http://localhost:1/", 1)); // nothing listens there
		assertNotNull(new JsonHttpFetcher().fetchJson(search, "POST", params));
		assertNull(new JsonHttpFetcher().fetchJson("http://localhost:1/", "POST", params));
		// The page loads over HTTP but is not JSON, so fetchJson gives null for it as well.
		assertNull(new JsonHttpFetcher().fetchJson("http://railapp.example/trains/news/0.html", "GET", params));
	}

	@Test
	public void exceptionalTrainListsShowTheFailureWhenTheServerIsBusy() {
		// A JVM-wide system property; finally clears it, so later tests get a normal server even
		// when an assertion fails.
		System.setProperty("stubserver.busy", "true");
		try {
			Cancelled_trains cancelled = Robolectric.buildActivity(Cancelled_trains.class).setup().get();
			waitUntil(() -> "Something went wrong".equals(text(cancelled, R.id.message)));
			((RadioButton) cancelled.findViewById(R.id.partial)).setChecked(true);
			waitUntil(() -> "Something went wrong".equals(text(cancelled, R.id.message)));
			assertEquals(View.GONE, cancelled.findViewById(R.id.msg).getVisibility());
			rs_trains rescheduled = Robolectric.buildActivity(rs_trains.class).setup().get();
			waitUntil(() -> "Something went wrong".equals(text(rescheduled, R.id.message)));
			Diverted_trains diverted = Robolectric.buildActivity(Diverted_trains.class).setup().get();
			waitUntil(() -> "Something went wrong".equals(text(diverted, R.id.message)));
			assertEquals(View.GONE, diverted.findViewById(R.id.msg).getVisibility());
		} finally {
			System.clearProperty("stubserver.busy");
		}
	}

	@Test
	public void availAndFareShowTheServersErrorForAClassTheTrainLacks() {
		avail_activity avail = openWith(avail_activity.class, trainJson("11041"));
		((Spinner) avail.findViewById(R.id.class_list)).setSelection(3);
		avail.findViewById(R.id.btnSts).performClick();
		waitUntil(() -> text(avail, R.id.message).startsWith("Class"));
		assertEquals("Class 1A is not available in train 11041 (classes: SL, 3A, 2A)", text(avail, R.id.message));
		assertEquals(View.GONE, avail.findViewById(R.id.header1).getVisibility());

		Fare_enquiry fare = openWith(Fare_enquiry.class, trainJson("12621"));
		((Spinner) fare.findViewById(R.id.class_list)).setSelection(4);
		fare.findViewById(R.id.btnSts).performClick();
		waitUntil(() -> text(fare, R.id.message).startsWith("Class"));
		assertEquals("Class CC is not available in train 12621 (classes: SL, 3A, 2A, 1A)", text(fare, R.id.message));
		assertNull(((ListView) fare.findViewById(R.id.list)).getAdapter());
	}

	/** The get_train_json reply for a number, fetched the way the menu dialog's tasks do. */
	private static String trainJson(String number) {
		// Uses the real helper and address, so the JSON has exactly the shape the server sends.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("train_num", number));
		return new HttpHelper().request(RuntimeEnvironment.getApplication().getString(R.string.get_train_json), 2, params);
	}

	/** Opens a reader screen the way the menu dialog's buttons do. */
	private static <T extends Activity> T openWith(Class<T> screen, String trainJson) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		// train_json with method 2 is the pair the readers take for a train that has already been
		// fetched.
		intent.putExtra("train_json", trainJson);
		intent.putExtra("method", "2");
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
