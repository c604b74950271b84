/*
 * Lists trips found in the SMS inbox. It scans every message and keeps those whose sender contains
 * IRCTC and whose body starts with PNR. From fixed positions in each body it slices out the
 * journey date, PNR number and train number. A trip is marked upcoming when its date falls after a
 * point two days before now, and old otherwise. The list shows an empty-list message when nothing
 * matched, and row taps go to TripDateClickListener.
 */
package com.welnodor.indianrailinfo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.analytics.tracking.android.EasyTracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class irctc_sms extends android.app.Activity {

	private ArrayList<HashMap<String, String>> pnrList;
	private int pnrCount;

	private void loadInboxPnrs() {
		pnrList = new ArrayList<HashMap<String, String>>();

		Uri contentUri = Uri.parse("content://sms/inbox");
		Cursor c = getContentResolver()
				.query(contentUri, null, null, null, null);
		int bodyIndex = c.getColumnIndex("body");
		int senderIndex = c.getColumnIndex("address");

		// A missing body column or an empty inbox returns here, leaving pnrList empty and the list
		// and message views untouched.
		if (bodyIndex < 0 || !c.moveToFirst()) {
			c.close();
			return;
		}

		pnrList.clear();

		do {
			if (c.getString(senderIndex).contains("IRCTC")) {
				if (c.getString(bodyIndex).startsWith("PNR")) {
					String sender = c.getString(senderIndex);
					String smsBody = c.getString(bodyIndex);
					String smsContent = "Sender: " + sender + "\n"
							+ smsBody;
					String date = c.getString(bodyIndex);
					// Only bodies longer than 42 characters are sliced, so none of the fixed
					// substrings, the furthest ending at index 41, can run past the end.
					if (date != null && date.length() > 42) {
						// The journey date is either dd-MM-yyyy or dd-MM-yy in the message
						if (c.getString(bodyIndex).substring(31, 41).matches("\\d\\d-\\d\\d-\\d{4}")) {
							date = date.substring(31, 41);
						} else {
							// Two-digit year: characters 31 to 36 hold "dd-MM-", then "20" and the
							// year digits at 37 and 38 are appended, so "05-03-14" becomes
							// "05-03-2014".
							date = date.substring(31, 37);
							date += "20";
							date += c.getString(bodyIndex).substring(37, 39);
						}

						// The PNR is the ten characters after the four-character prefix, at
						// indexes 4 to 13, and the train number is the five characters at 21 to
						// 25.
						final String pnrNum = c.getString(bodyIndex)
								.substring(4, 4 + 10);

						final String trainNum = c.getString(bodyIndex).substring(
								21, 21 + 5);

						String status = "Old Trip";

						SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
						Calendar cal = Calendar.getInstance();
						// The cutoff is now minus two days, while the parsed date is midnight.
						// Traced on the 10th at noon: a date of the 9th is after the 8th at noon
						// and counts as upcoming, but the 8th does not.
						cal.add(Calendar.DATE, -2);

						try {
							if (sdf.parse(date).after(cal.getTime())) {
								status = "Upcoming Trip";
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}

						HashMap<String, String> trip = new HashMap<String, String>();

						trip.put("date", date);
						trip.put("pnr_num", pnrNum);
						trip.put("train_num", trainNum);
						trip.put("sms_content", smsContent);
						trip.put("status", status);
						pnrList.add(trip);

					}
				}

			}
		} while (c.moveToNext());
		c.close();

		pnrCount = pnrList.size();
		if (pnrCount == 0)
			findViewById(R.id.msg).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.msg).setVisibility(View.GONE);

		ListView list = (ListView) findViewById(R.id.list);
		// Each map key is shown in the view at the same index of the id array, so both arrays must
		// stay in step.
		ListAdapter adapter = new SimpleAdapter(this, pnrList,
				R.layout.single_sms, new String[] { "date","pnr_num", "train_num",
						"sms_content", "status" }, new int[] { R.id.date, R.id.pnr_num,
						R.id.train_num, R.id.sms_content, R.id.status });
		list.setAdapter(adapter);
		list.setOnItemClickListener(new TripDateClickListener(this));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_layout);
		loadInboxPnrs();
	}

	@Override
	public void onStart() {
	  super.onStart();

	  EasyTracker appIndexClient = EasyTracker.getInstance((Context)this);
	  appIndexClient.activityStart(this);
	}

	@Override
	public void onStop() {
	  super.onStop();

	  EasyTracker appIndexClient = EasyTracker.getInstance((Context)this);
	  appIndexClient.activityStop(this);
	}
}
