/*
 * Walks each train feature through the app's own navigation: Train_Launch and home buttons open
 * train_search, train_bw, live_stn and the list screens, and picked rows lead through the menu
 * dialog to the reader screens with the train JSON in the intent. The helpers do what a user
 * would: focus sets view and activity focus, search types a query and waits, pickStation drives
 * the station autocomplete, menuDialogButton waits for a dialog button, and indexOf finds a row by
 * train_num. Asynchronous loads are awaited through waitUntil and main-looper idling, and expected
 * dates are computed from today.
 */
package com.welnodor.indianrailinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The train screens, each run through the app's own screens against the replacement server. */
public class TrainJobsTest extends AppTestBase {

	/**
	 * The dd-MM-yyyy form the screens print dates in; expected days are formatted with it.
	 */
	static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

	@Test
	public void trainsMenuOpensIrctcAppWhenInstalledElseItsStorePage() {
		LaunchActivity home = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		Train_Launch menu = open(click(home, R.id.button4), Train_Launch.class);
		// button9 is GONE on this menu.
		assertEquals(View.GONE, menu.findViewById(R.id.button9).getVisibility());

		// With no matching package installed, button5 goes to the store page and toasts.
		Intent store = click(menu, R.id.button5);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.irctc.main", store.getDataString());
		assertEquals("Please Install...", ShadowToast.getTextOfLatestToast());

		// Installing the package alone gives no launch intent, so its activity and a MAIN/LAUNCHER
		// filter are registered for the package manager to resolve.
		PackageInfo irctc = new PackageInfo();
		irctc.packageName = "com.irctc.main";
		shadowOf(menu.getPackageManager()).installPackage(irctc);
		ComponentName main = new ComponentName("com.irctc.main", "com.irctc.main.Home");
		shadowOf(menu.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(menu.getPackageManager()).addIntentFilterForActivity(main, launcher);
		assertEquals(main, click(menu, R.id.button5).getComponent());

		// MoreJobsTest.confirm runs after each menu item, before its intent is checked; Rate ends
		// on the info screen.
		shadowOf(menu).clickMenuItem(R.id.menu_item_share);
		MoreJobsTest.confirm();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(menu).getNextStartedActivity().getAction());
		shadowOf(menu).clickMenuItem(R.id.menu_item_rate);
		MoreJobsTest.confirm();
		open(shadowOf(menu).getNextStartedActivity(), info.class);
	}

	@Test
	public void searchedTrainIsSavedAndOpensTheOptionScreen() {
		// A row six days old is written straight into the table; the search screen still reports
		// No Recent Trains with it present.
		SQLiteDatabase db = new TrainDatabase(app()).getWritableDatabase();
		db.execSQL("INSERT INTO train(train_num,train_name,from_stn,to_stn,type,created_on)"
				+ " VALUES('12027','Old','MAS','SBC','{}',datetime('now','-6 day'))");
		db.close();
		Train_Launch menu = Robolectric.buildActivity(Train_Launch.class).setup().get();
		train_search search = search(menu, R.id.button2, "chennai");
		assertEquals("No Recent Trains", text(search, R.id.msg));
		ListView results = search.findViewById(R.id.list);
		assertEquals("2 trains found", text(search, R.id.message));
		assertEquals("11041", text(row(results, 0), R.id.train_num));
		assertEquals("Chennai Bangalore Shatabdi", text(row(results, 1), R.id.train_name));

		// Tapping a result opens the schedule and stores 11041 as recent, which the next search
		// screen lists.
		tapRow(results, 0);
		schedule_activity schedule = open(shadowOf(search).getNextStartedActivity(), schedule_activity.class);
		waitUntil(() -> ((ListView) schedule.findViewById(R.id.list)).getAdapter() != null);
		assertEquals("Mumbai Chennai Express", text(schedule, R.id.train_name));

		// button3 opens the same search screen for running status, and its single recent row leads
		// to spot_activity.
		train_search spotSearch = open(click(menu, R.id.button3), train_search.class);
		ListView recent = spotSearch.findViewById(R.id.list1);
		waitUntil(() -> recent.getAdapter() != null);
		assertEquals(1, recent.getAdapter().getCount());
		tapRow(recent, 0);
		spot_activity spot = open(shadowOf(spotSearch).getNextStartedActivity(), spot_activity.class);
		assertEquals("Mumbai Chennai Express", text(spot, R.id.train_name));

		// watchdog_list reaches the same search, but the tap yields method 3, which turns the
		// schedule into a station picker titled Select Station.
		watchdog_list watchdogs = Robolectric.buildActivity(watchdog_list.class).setup().get();
		train_search pickSearch = open(click(watchdogs, R.id.button1), train_search.class);
		ListView pickRecent = pickSearch.findViewById(R.id.list1);
		waitUntil(() -> pickRecent.getAdapter() != null);
		tapRow(pickRecent, 0);
		Intent pick = shadowOf(pickSearch).getNextStartedActivity();
		assertEquals("3", pick.getStringExtra("method"));
		assertEquals("Select Station", open(pick, schedule_activity.class).getTitle());

		// A long press on the running-status screen's recent row deletes 11041 and empties its
		// adapter.
		recent.getOnItemLongClickListener().onItemLongClick(recent, row(recent, 0), 0, 0);
		assertEquals("Train info 11041 has been deleted ", ShadowToast.getTextOfLatestToast());
		assertEquals(0, recent.getAdapter().getCount());
	}

	@Test
	public void trainsBetweenStationsOpenMenuDialogWithTheTrainJson() {
		Train_Launch menu = Robolectric.buildActivity(Train_Launch.class).setup().get();
		train_bw between = open(click(menu, R.id.button1), train_bw.class);
		String[] stations = between.getResources().getStringArray(R.array.list_of_stations);
		// After the swap, from holds Nagpur, so stations[7] is Nagpur; the subtitle Nagpur to
		// Howrah then shows that stations[3] is Howrah.
		between.fromInput.setText(stations[3]);
		between.toInput.setText(stations[7]);
		focus(between, between.toInput);
		click(between, R.id.rotate);
		assertEquals("Nagpur Junction - NGP", between.fromInput.getText().toString());
		focus(between, between.toInput);
		// to is focused again before Get, as the user's cursor would be.
		between.findViewById(R.id.btnGet).performClick();
		waitUntil(() -> shadowOf(between).peekNextStartedActivity() != null);

		train_bw_result result = open(shadowOf(between).getNextStartedActivity(), train_bw_result.class);
		ListView list = result.findViewById(R.id.list);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals("Nagpur Junction - Howrah Junction", result.getActionBar().getSubtitle());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("12860", text(row(list, 0), R.id.train_num));
		assertEquals("06571", text(row(list, 1), R.id.train_num));
		// The Runs text here (Wed,Sat) differs from the subtitle the avail screen shows for 06571
		// (Tue,Fri).
		assertEquals("Runs : Wed,Sat", text(row(list, 1), R.id.runs));

		tapRow(list, 1);
		// Tapping row 1 opens the menu dialog; its button4 starts avail_activity with that train's
		// JSON.
		Intent avail = menuDialogButton(result, R.id.button4);
		avail_activity seats = open(avail, avail_activity.class);
		assertEquals("06571 Bangalore Howrah Special", seats.getActionBar().getTitle());
		assertEquals("Runs on : Tue,Fri", seats.getActionBar().getSubtitle());
	}

	@Test
	public void scheduleByTrainNumberShowsStationRowsAndLiveOpensRunningStatus() {
		// train_num with method 1 makes the schedule fetch the train by number instead of reading
		// JSON.
		Intent byNumber = new Intent(app(), schedule_activity.class);
		byNumber.putExtra("train_num", "12621");
		byNumber.putExtra("method", "1");
		schedule_activity schedule = open(byNumber, schedule_activity.class);
		ListView list = schedule.findViewById(R.id.list);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals("Tamil Nadu Express", text(schedule, R.id.train_name));
		assertEquals(4, list.getAdapter().getCount());
		View bhopal = row(list, 1);
		// The name and the code in parentheses are joined by two spaces.
		assertEquals("Bhopal  (BPL)", text(bhopal, R.id.stn_name));
		assertEquals("07:50", text(bhopal, R.id.arr_time));
		assertEquals("08:00", text(bhopal, R.id.dep_time));
		assertEquals("702", text(bhopal, R.id.distance));
		assertEquals("NDLS", text(bhopal, R.id.origin));
		// The first station has no arrival time and shows Starts.
		assertEquals("Starts", text(row(list, 0), R.id.arr_time));

		// liveBtn passes the loaded train on, so the spinner holds the same four stations.
		spot_activity spot = open(click(schedule, R.id.liveBtn), spot_activity.class);
		assertEquals("12621", text(spot, R.id.train_num));
		assertEquals(4, ((Spinner) spot.findViewById(R.id.stn_list)).getAdapter().getCount());
	}

	@Test
	public void runningStatusForTheChosenDayAndStation() {
		Train_Launch menu = Robolectric.buildActivity(Train_Launch.class).setup().get();
		train_search search = search(menu, R.id.button3, "12957");
		tapRow(search.findViewById(R.id.list), 0);
		spot_activity spot = open(shadowOf(search).getNextStartedActivity(), spot_activity.class);
		((Spinner) spot.findViewById(R.id.stn_list)).setSelection(1);
		((Spinner) spot.findViewById(R.id.day_list)).setSelection(1);
		spot.findViewById(R.id.btnSts).performClick();
		waitUntil(() -> "Live Tain Status".equals(text(spot, R.id.message)));

		ListView rows = spot.findViewById(R.id.list);
		// Day index 1 is picked above, and the start date is expected to be yesterday.
		LocalDate start = LocalDate.now().minusDays(1);
		assertEquals("Start Date", text(row(rows, 1), R.id.tv1));
		assertEquals(start.format(DMY), text(row(rows, 1), R.id.tv2));
		assertEquals("Jaipur Junction (JP)", text(row(rows, 2), R.id.tv2));
		// Row 3 shows 03:35 on the day after the start date, as dd MMM in English, so a run past
		// midnight shows the next date.
		assertEquals("03:35, " + start.plusDays(1).format(DateTimeFormatter.ofPattern("dd MMM", Locale.ENGLISH)),
				text(row(rows, 3), R.id.tv2));
	}

	@Test
	public void seatAvailabilityFromThePickedDate() {
		Train_Launch menu = Robolectric.buildActivity(Train_Launch.class).setup().get();
		train_search search = search(menu, R.id.button4, "11041");
		tapRow(search.findViewById(R.id.list), 0);
		avail_activity avail = open(shadowOf(search).getNextStartedActivity(), avail_activity.class);
		assertEquals("Runs Daily", avail.getActionBar().getSubtitle());
		LocalDate day = LocalDate.now().plusDays(10);
		avail.findViewById(R.id.date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes a 0-based month, hence getMonthValue minus 1.
		picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idle so the date-set callback runs before the field is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(day.format(DMY), text(avail, R.id.date));

		avail.findViewById(R.id.btnSts).performClick();
		waitUntil(() -> "Availability".equals(text(avail, R.id.message)));
		assertEquals("SL", text(avail, R.id.class1));
		assertEquals("3A", text(avail, R.id.class2));
		ListView rows = avail.findViewById(R.id.list);
		// Six rows run from the picked day to five days later; each class cell is checked only by
		// its shape.
		assertEquals(6, rows.getAdapter().getCount());
		assertEquals(day.format(DMY), text(row(rows, 0), R.id.date));
		assertEquals(day.plusDays(5).format(DMY), text(row(rows, 5), R.id.date));
		assertTrue(text(row(rows, 0), R.id.class_1).matches("AVAILABLE-\\d+|RAC \\d+|GNWL \\d+/WL \\d+"));
	}

	@Test
	public void fareBreakupFromTheDistanceBetweenTheStations() {
		Train_Launch menu = Robolectric.buildActivity(Train_Launch.class).setup().get();
		train_search search = search(menu, R.id.button8, "12621");
		tapRow(search.findViewById(R.id.list), 0);
		Fare_enquiry fare = open(shadowOf(search).getNextStartedActivity(), Fare_enquiry.class);
		((Spinner) fare.findViewById(R.id.to_list)).setSelection(2);
		((Spinner) fare.findViewById(R.id.class_list)).setSelection(1);
		fare.findViewById(R.id.btnSts).performClick();
		waitUntil(() -> "Fare Breakup".equals(text(fare, R.id.message)));

		ListView rows = fare.findViewById(R.id.list);
		assertEquals("Distance", text(row(rows, 0), R.id.tv1));
		assertEquals("1092 km", text(row(rows, 0), R.id.tv3));
		int last = rows.getAdapter().getCount() - 1;
		assertEquals("Total Fare", text(row(rows, last), R.id.tv1));
		assertEquals("1751", text(row(rows, last), R.id.tv3));
	}

	@Test
	public void liveStationPickedFromListOrRecentShowsTrainsDueThere() {
		LaunchActivity home = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		live_stn live = open(click(home, R.id.button3), live_stn.class);
		// rec1 is hidden before any station has been picked.
		assertEquals(View.GONE, live.findViewById(R.id.rec1).getVisibility());
		pickStation(live, "Nagpur Junction - NGP");
		waitUntil(() -> "Live Station Status".equals(text(live, R.id.message)));
		ListView list = live.findViewById(R.id.list);
		// Rows are found by train_num, not by position; indexOf gives -1 when a train is absent.
		View tamilNadu = row(list, indexOf(list, "12621"));
		assertEquals("NDLS-MAS", text(tamilNadu, R.id.route));
		assertEquals("13:15", text(tamilNadu, R.id.sch_arr_time));
		assertEquals("13:20", text(tamilNadu, R.id.sch_dep_time));
		// The delay is matched by shape: Right Time or a count of minutes.
		assertTrue(text(tamilNadu, R.id.delay_arr_time).matches("Right Time|\\d+ min"));

		tapRow(list, indexOf(list, "12860"));
		Intent schedule = menuDialogButton(live, R.id.button2);
		assertEquals("12860", schedule.getStringExtra("train_num"));
		assertTrue(schedule.getStringExtra("train_json").contains("\"Gitanjali Express\""));

		live_stn again = open(click(home, R.id.button3), live_stn.class);
		// The next open shows the last picked station in rec1, and tapping it loads that station
		// again.
		assertEquals("Nagpur Junction - NGP", text(again, R.id.rec1));
		again.findViewById(R.id.rec1).performClick();
		waitUntil(() -> "Live Station Status".equals(text(again, R.id.message)));
		ListView list2 = again.findViewById(R.id.list);
		assertTrue(indexOf(list2, "12860") >= 0);
	}

	@Test
	public void currentBookingAtAStationOpensMenuDialog() {
		Train_Launch menu = Robolectric.buildActivity(Train_Launch.class).setup().get();
		Current_booking booking = open(click(menu, R.id.button7), Current_booking.class);
		pickStation(booking, "Pune Junction - PUNE");
		ListView list = booking.findViewById(R.id.list);
		waitUntil(() -> list.getAdapter() != null);
		View row = row(list, indexOf(list, "11041"));
		assertEquals("Going To Chennai Central (MAS)", text(row, R.id.going_to));
		assertTrue(text(row, R.id.avail).matches("SL:\\d+ 3A:\\d+ 2A:\\d+"));
		// 11041 arrives at Pune at 17:15 and leaves at 17:20: the row shows the departure.
		assertTrue(text(row, R.id.duration).startsWith("17:20, "));

		tapRow(list, indexOf(list, "11041"));
		Intent spot = menuDialogButton(booking, R.id.button3);
		assertEquals(spot_activity.class.getName(), spot.getComponent().getClassName());
		assertTrue(spot.getStringExtra("train_json").contains("\"Mumbai Chennai Express\""));

		// A second train tapped before the first one's dialog is done: it waits for its own JSON.
		pickStation(booking, "Nagpur Junction - NGP");
		// Wait for at least two rows, so that indexes 0 and 1 both exist.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		List<Runnable> fetches = new ArrayList<>();
		// Each AsyncTask execute goes into fetches instead of running, so the two JSON fetches can
		// be finished in a chosen order.
		ShadowPausedAsyncTask.overrideExecutor(fetches::add);
		tapRow(list, 0);
		// The first train's fetch finishes; the second is tapped while its fetch is still held,
		// and its dialog keeps button2 GONE until that fetch runs.
		fetches.get(0).run();
		String second = text(row(list, 1), R.id.train_name);
		tapRow(list, 1);
		assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button2).getVisibility());
		fetches.get(1).run();
		Intent schedule = menuDialogButton(booking, R.id.button2);
		// The name read from row 1 before the tap must appear in the JSON, which rules out the
		// first fetch's reply.
		assertTrue(schedule.getStringExtra("train_json").contains("\"" + second + "\""));
	}

	@Test
	public void specialTrainsFilterAndMenuDialog() {
		Train_Launch menu = Robolectric.buildActivity(Train_Launch.class).setup().get();
		Special_trains special = open(click(menu, R.id.button6), Special_trains.class);
		ListView list = special.findViewById(R.id.list);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals("(No Filter applied)", text(special, R.id.message));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("01027", text(row(list, 0), R.id.train_num));

		((EditText) special.findViewById(R.id.editText1)).setText("065");
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("Showing results for \"065\"", text(special, R.id.message));
		assertEquals("06571", text(row(list, 0), R.id.train_num));

		tapRow(list, 0);
		Intent schedule = menuDialogButton(special, R.id.button2);
		assertEquals(schedule_activity.class.getName(), schedule.getComponent().getClassName());
		assertTrue(schedule.getStringExtra("train_json").contains("\"route\""));

		// clear restores both rows and the no-filter message.
		special.findViewById(R.id.clear).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("(No Filter applied)", text(special, R.id.message));
	}

	@Test
	public void cancelledRescheduledAndDivertedTrainsOfToday() {
		Cancelled_trains cancelled = Robolectric.buildActivity(Cancelled_trains.class).setup().get();
		waitUntil(() -> "Fully Cancelled Trains".equals(text(cancelled, R.id.message)));
		ListView list = cancelled.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("12955", text(row(list, 0), R.id.train_num));
		assertEquals("Cancelled from Mumbai CST to Jaipur Junction", text(row(list, 0), R.id.valid));
		assertEquals("Dated : " + LocalDate.now().format(DMY), text(row(list, 0), R.id.runs));

		((RadioButton) cancelled.findViewById(R.id.partial)).setChecked(true);
		waitUntil(() -> "Partially Cancelled Trains".equals(text(cancelled, R.id.message)));
		assertEquals("12860", text(row(list, 0), R.id.train_num));
		assertEquals("Cancelled from Nagpur Junction to Howrah Junction", text(row(list, 0), R.id.valid));

		rs_trains rescheduled = Robolectric.buildActivity(rs_trains.class).setup().get();
		waitUntil(() -> "Rescheduled Trains".equals(text(rescheduled, R.id.message)));
		View late = row(rescheduled.findViewById(R.id.list), 0);
		assertEquals("11041", text(late, R.id.train_num));
		assertEquals("Delayed by 02:30", text(late, R.id.valid));
		// tstime is today's date with 16:30, shown next to the 02:30 delay.
		assertEquals(LocalDate.now().format(DMY) + " 16:30", text(late, R.id.tstime));

		Diverted_trains diverted = Robolectric.buildActivity(Diverted_trains.class).setup().get();
		waitUntil(() -> "Diverted Trains".equals(text(diverted, R.id.message)));
		View row = row(diverted.findViewById(R.id.list), 0);
		assertEquals("12621", text(row, R.id.train_num));
		assertEquals("Diverted from Bhopal Junction to Nagpur Junction", text(row, R.id.valid));
	}

	// ------------------------------------------------------------------ helpers

	private static android.app.Application app() {
		return org.robolectric.RuntimeEnvironment.getApplication();
	}

	/** The user's cursor in a field: the host reports it as the activity's current focus. */
	private static void focus(android.app.Activity activity, View field) {
		field.requestFocus();
		// Both are set: the view's own focus and the focus the activity reports.
		shadowOf(activity).setCurrentFocus(field);
	}

	/** Opens train_search from a Trains menu button, types the query and waits for the results. */
	private static train_search search(Train_Launch menu, int button, String query) {
		train_search search = open(click(menu, button), train_search.class);
		EditText input = search.findViewById(R.id.editText1);
		focus(search, input);
		input.setText(query);
		search.findViewById(R.id.button1).performClick();
		// Both the message and the list adapter are awaited, so the results are complete before
		// they are read.
		waitUntil(() -> search.findViewById(R.id.message).getVisibility() == View.VISIBLE
				&& ((ListView) search.findViewById(R.id.list)).getAdapter() != null);
		return search;
	}

	/** Puts a station of the list into the screen's field and fires the item click it listens to. */
	private static void pickStation(android.app.Activity activity, String station) {
		AutoCompleteTextView field = activity.findViewById(R.id.actv);
		focus(activity, field);
		field.setText(station);
		// Filtering is waited on until one suggestion is left, so position 0 is the typed station.
		waitUntil(() -> field.getAdapter().getCount() == 1);
		// The listener gets a ListView holding the suggestion adapter as its parent, so position 0
		// resolves to that one suggestion.
		ListView popup = new ListView(activity);
		popup.setAdapter(field.getAdapter());
		field.getOnItemClickListener().onItemClick(popup, null, 0, 0);
		// Runs work the pick posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the menu_dialog's buttons and clicks one; returns the started intent. */
	private static Intent menuDialogButton(android.app.Activity activity, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Buttons stay hidden until the train's JSON arrives (see the held fetch above), so the
		// wanted one is awaited.
		waitUntil(() -> dialog.findViewById(button).getVisibility() == View.VISIBLE);
		dialog.findViewById(button).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@SuppressWarnings("unchecked")
	private static int indexOf(ListView list, String trainNum) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (trainNum.equals(((Map<String, String>) list.getAdapter().getItem(i)).get("train_num")))
				return i;
		return -1;
	}
}
