/*
 * Shows one fetched PNR's details on pnr_activity and records the PNR in TrainDatabase. run hides
 * the message area, fills the display fields from the constructor values, and saves a type 0
 * wallet row if none exists for the PNR. If no type 1 row exists, it shows the save button and
 * attaches a SaveWalletListener carrying the same values; otherwise the button stays invisible.
 * Because it touches views, it must run on the UI thread.
 */
package com.welnodor.indianrailinfo;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class PnrDisplayRunnable implements Runnable {

	PnrDisplayRunnable(pnr_activity pnrActivity, String pnr, String date, String trainNum,
			String fromStation, String toStation, String pnrJson, String fromStationName,
			String trainName, String chartStatus, String travelClass) {
		this.pnrActivity = pnrActivity;
		this.pnr = pnr;
		this.date = date;
		this.trainNum = trainNum;
		this.fromStation = fromStation;
		this.toStation = toStation;
		this.pnrJson = pnrJson;
		this.fromStationName = fromStationName;
		this.trainName = trainName;
		this.chartStatus = chartStatus;
		this.travelClass = travelClass;
	}

	final pnr_activity pnrActivity;
	private final String pnr;
	private final String date;
	private final String trainNum;
	private final String fromStation;
	private final String toStation;
	private final String pnrJson;
	private final String fromStationName;
	private final String trainName;
	private final String chartStatus;
	private final String travelClass;

	@Override
	public void run() {
		pnrActivity.findViewById(R.id.msg_content).setVisibility(View.GONE);
		pnrActivity.findViewById(R.id.display).setVisibility(View.VISIBLE);
		// Hidden first, so the button reappears only when the type 1 check below finds no row.
		pnrActivity.findViewById(R.id.saveBtn).setVisibility(View.INVISIBLE);
		((TextView) pnrActivity.findViewById(R.id.pnr)).setText(pnr);
		((TextView) pnrActivity.findViewById(R.id.travel_date)).setText(date);
		((TextView) pnrActivity.findViewById(R.id.textView1)).setText(this.trainNum);
		((TextView) pnrActivity.findViewById(R.id.textView3)).setText(this.fromStation);
		((TextView) pnrActivity.findViewById(R.id.textView4)).setText(this.toStation);
		
		TrainDatabase railDatabase = new TrainDatabase(pnrActivity.getApplicationContext());
		int rowsCount = railDatabase.countWalletsTypeZeroByPnr(pnr);
		// Inserting only on a count of 0 keeps one type 0 row per PNR; for example, viewing the
		// same PNR twice adds it once.
		if(rowsCount == 0){
			railDatabase.insertWallet(pnr, date, pnrJson,this.fromStation, this.toStation,0);
		}
		
		((TextView) pnrActivity.findViewById(R.id.textView5)).setText(this.fromStationName);
		((TextView) pnrActivity.findViewById(R.id.from_stn)).setText(this.trainName);
		((TextView) pnrActivity.findViewById(R.id.textView7)).setText(this.chartStatus);
		((TextView) pnrActivity.findViewById(R.id.textView6)).setText(this.travelClass);
		
		rowsCount = railDatabase.countWalletsTypeOneByPnr(pnr);
		if(rowsCount == 0){
			Log.e("Count: ", "> "+rowsCount);
			pnrActivity.findViewById(R.id.saveBtn).setVisibility(View.VISIBLE);
			pnrActivity.saveButton = (Button) pnrActivity.findViewById(R.id.saveBtn);
			// The save button is shared, so a new listener replaces any earlier one and saves this
			// PNR's values.
			pnrActivity.saveButton.setOnClickListener(new SaveWalletListener(this, pnr, date,pnrJson,this.fromStation, this.toStation));
		}
	}
}
