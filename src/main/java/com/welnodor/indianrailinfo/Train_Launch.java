/*
 * Home screen activity with buttons that open train information screens or an outside booking app,
 * plus share and rate menus. onCreate registers this activity as the click listener for eleven
 * buttons and the rate text, and onClick dispatches on the view id. Each button first checks
 * connectivity with a new NetworkChecker. Buttons 1, 2, 3, 4 and 8 still open their screen when
 * offline but add a toast, while the others only show the toast. onStart and onStop report the
 * activity's visible lifetime to analytics.
 */
package com.welnodor.indianrailinfo;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.plus.PlusOneButton;

import org.json.JSONArray;

public class Train_Launch extends android.app.Activity implements View.OnClickListener {

	// plus one google
	private PlusOneButton plusOneButton;
	private Button bw,scheduleSearch,spotSearch,irctc;
	private Button availSearch;
	private Button specialTrains;
	private JSONArray trains = null;
	private Button div_trains;
	private Button rescheduledTrains;
	private TextView rate;
	private Button cncl_trains;
	private Button currentBooking;
	private Button fareSearch;
	/**
	 * Replaced by a new NetworkChecker on every button click; it is read only inside onClick.
	 */
	NetworkChecker checker;
	/**
	 * Single handler for every view registered in onCreate. An id with no case here is silently
	 * ignored, so a newly registered view needs its own case.
	 */
	public void onClick(final View v) {
		switch (v.getId()) {
		// Online or offline, button1 opens train_bw; offline, it also shows the Turn on Internet
		// toast after starting the screen.
		case R.id.button1 :
			checker = new NetworkChecker(this.getApplicationContext());
			if(!checker.isConnected()) { 
			Intent i = new Intent(getApplicationContext(), train_bw.class);
			startActivity(i);
			Toast.makeText(getApplicationContext(), "Turn on Internet", Toast.LENGTH_LONG).show();

			}
			else {
				Intent i = new Intent(getApplicationContext(), train_bw.class);

				startActivity(i);
			
			}
			
			break;

		// The option extra is the only thing that sets buttons 2, 3, 4 and 8 apart: each opens
		// train_search, with option 1, 2, 3 and 4 respectively.
		case R.id.button2:
			checker = new NetworkChecker(this.getApplicationContext());
			if(!checker.isConnected()) { 
				Intent i = new Intent(this.getApplicationContext(), train_search.class);
				i.putExtra("option", "1");
				startActivity(i);
				
				Toast.makeText(getApplicationContext(), "Turn on Internet", Toast.LENGTH_LONG).show();

			}
			else {
			Intent i = new Intent(this.getApplicationContext(), train_search.class);
			i.putExtra("option", "1");
			startActivity(i);
			}
			break;
		case R.id.button3:
			checker = new NetworkChecker(this.getApplicationContext());
			if(!checker.isConnected()) {
				Intent i = new Intent(this.getApplicationContext(), train_search.class);
				i.putExtra("option", "2");
				startActivity(i);
				Toast.makeText(getApplicationContext(), "Turn on Internet", Toast.LENGTH_LONG).show();

			}
			else {
			Intent i = new Intent(this.getApplicationContext(), train_search.class);
			i.putExtra("option", "2");
			startActivity(i);
			}
			break;
		case R.id.button4:
			checker = new NetworkChecker(this.getApplicationContext());
			if(!checker.isConnected()) {
				Intent i = new Intent(this.getApplicationContext(), train_search.class);
				i.putExtra("option", "3");
				startActivity(i); 
				Toast.makeText(getApplicationContext(), "Turn on Internet", Toast.LENGTH_LONG).show();

			}
			else {
			Intent i = new Intent(this.getApplicationContext(), train_search.class);
			i.putExtra("option", "3");
			startActivity(i);
			}
			break;
		// Offline, this button shows only a toast. Online, the outcome depends on API level and on
		// whether the com.irctc.main package is installed.
		case R.id.button5:
			checker = new NetworkChecker(this.getApplicationContext());
			if(!checker.isConnected()) {
				Toast.makeText(getApplicationContext(), "Turn on Internet", Toast.LENGTH_LONG).show();

			}
			else {
				// JELLY_BEAN is API 16, so on API 15 and below the booking site opens as a web
				// page instead.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					Intent i = new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://irctc.co.in"));
					startActivity(i);
				}

				else {

					boolean appInstalled = false;

					// getLaunchIntentForPackage returns null when the package has no launchable
					// activity on the device, which serves as the install check.
					Intent intent = this.getPackageManager()
							.getLaunchIntentForPackage("com.irctc.main");

					// for specific package
					if (intent != null) {
						appInstalled = true;
					}

					if (appInstalled == true) {
						// FLAG_ACTIVITY_NEW_TASK starts the other app in its own task rather than
						// on top of this one.
						Intent LaunchIntent = getPackageManager()
								.getLaunchIntentForPackage("com.irctc.main");
						LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(LaunchIntent);
					} else {

						// When the app is missing, the market: URI opens its store listing so the
						// user can install it, and a toast prompts them to do so.
						Intent marketIntent = new Intent(Intent.ACTION_VIEW);
						marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						marketIntent.setData(Uri.parse("market://details?id=com.irctc.main"));
						startActivity(marketIntent);
						Toast.makeText(getApplicationContext(),
								"Please Install...", Toast.LENGTH_LONG).show();
					}
				}
			}
			break;
		// Buttons 6, 7, 9, 10 and 11 need a connection: offline, they show the toast and open
		// nothing.
		case R.id.button6:
			checker = new NetworkChecker(this.getApplicationContext());
			if(!checker.isConnected()) {
				Toast.makeText(getApplicationContext(), "Turn on Internet", Toast.LENGTH_LONG).show();

			}
			else {
			Intent i = new Intent(getApplicationContext(), Special_trains.class);
			startActivity(i);
			}
			break;
		case R.id.button7:
			checker = new NetworkChecker(this.getApplicationContext());
			if(!checker.isConnected()) {
				Toast.makeText(getApplicationContext(), "Turn on Internet", Toast.LENGTH_LONG).show();

			}
			else {
			Intent i = new Intent(getApplicationContext(), Current_booking.class);
			startActivity(i);
			}
			break;
		case R.id.button8:
			checker = new NetworkChecker(this.getApplicationContext());
			if(!checker.isConnected()) {
				Intent i = new Intent(this.getApplicationContext(), train_search.class);
				i.putExtra("option", "4");
				startActivity(i);
				Toast.makeText(getApplicationContext(), "Turn on Internet", Toast.LENGTH_LONG).show();

			}
			else {
			Intent i = new Intent(this.getApplicationContext(), train_search.class);
			i.putExtra("option", "4");
			startActivity(i);
			}
			break;
		case R.id.button9:
			checker = new NetworkChecker(this.getApplicationContext());
			if(!checker.isConnected()) {
				Toast.makeText(getApplicationContext(), "Turn on Internet", Toast.LENGTH_LONG).show();

			}
			else {
			Intent i = new Intent(getApplicationContext(), Cancelled_trains.class);
			startActivity(i);
			}
			break;
		case R.id.button10:
			checker = new NetworkChecker(this.getApplicationContext());
			if(!checker.isConnected()) {
				Toast.makeText(getApplicationContext(), "Turn on Internet", Toast.LENGTH_LONG).show();

			}
			else {
			Intent i = new Intent(getApplicationContext(), rs_trains.class);
			startActivity(i);
			}
			break;
		case R.id.button11:
			checker = new NetworkChecker(this.getApplicationContext());
			if(!checker.isConnected()) {
				Toast.makeText(getApplicationContext(), "Turn on Internet", Toast.LENGTH_LONG).show();

			}
			else {
			Intent i = new Intent(getApplicationContext(), Diverted_trains.class);
			startActivity(i);
			}
			break;
		// Rating opens this app's store page with no connectivity check and shows the thank-you
		// toast straight away.
		case R.id.rate:
			Intent i = new Intent(Intent.ACTION_VIEW);

			i.setData(Uri.parse("market://details?id=com.welnodor.indianrailinfo"));
			startActivity(i);
			Toast.makeText(this.getApplicationContext(), "Thanks for rating us",Toast.LENGTH_LONG).show();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call, or every lookup below returns null.
		setContentView(R.layout.train_launch);
		// Buttons 9, 10 and 11 start hidden, and a GONE view cannot be clicked, so their onClick
		// cases are reached only if something shows them again.
		findViewById(R.id.button9).setVisibility(View.GONE);
		findViewById(R.id.button10).setVisibility(View.GONE);
		findViewById(R.id.button11).setVisibility(View.GONE);
		plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
		bw = (Button) findViewById(R.id.button1);
		scheduleSearch = (Button) findViewById(R.id.button2);
		spotSearch = (Button) findViewById(R.id.button3);
		availSearch = (Button) findViewById(R.id.button4);
		irctc = (Button) findViewById(R.id.button5);
		specialTrains = (Button) findViewById(R.id.button6);
		currentBooking = (Button) findViewById(R.id.button7);
		fareSearch = (Button) findViewById(R.id.button8);
		cncl_trains = (Button) findViewById(R.id.button9);
		rescheduledTrains = (Button) findViewById(R.id.button10);
		div_trains = (Button) findViewById(R.id.button11);
		bw.setOnClickListener(this);
		scheduleSearch.setOnClickListener(this);
		spotSearch.setOnClickListener(this);
		availSearch.setOnClickListener(this);
		irctc.setOnClickListener(this);
		specialTrains.setOnClickListener(this);
		currentBooking.setOnClickListener(this);
		fareSearch.setOnClickListener(this);
		cncl_trains.setOnClickListener(this);
		rescheduledTrains.setOnClickListener(this);
		div_trains.setOnClickListener(this);
		rate = (TextView) findViewById(R.id.rate);
		rate.setOnClickListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true makes the inflated share_menu visible.
		getMenuInflater().inflate(R.menu.share_menu, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each menu item opens an AlertDialog whose two buttons are handled by listener classes
		// that receive this activity; any other item goes to the superclass.
		switch (item.getItemId()) {
		case R.id.menu_item_share:
			new AlertDialog.Builder(this)
					.setTitle("IRCTC Watchdog")
					.setMessage("Your appreciation makes our efforts worthwhile! Please recommend our app to your friends and colleagues!")
					.setPositiveButton("Share it", new ShareAppListener(this))
					.setNegativeButton("Rate us", new RateAppListener(this))
					.show();
			return true;
		case R.id.menu_item_rate:
			new AlertDialog.Builder(this)
					.setTitle("What's New v1.6")
					.setMessage("*Added new features \n Train Between stations \n Latest news  \n* And UI improved ")
					.setPositiveButton("What is Watchdog?", new InfoOpenListener(this))
					.setNegativeButton("ok", new DismissListener(this))
					.show();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The +1 button is initialized again on every resume with this app's store URL and request
		// code 0.
		plusOneButton.initialize("https://market.android.com/details?id=com.welnodor.indianrailinfo", 0);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop, so analytics sees each start and stop of this
		// activity.
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}

}
