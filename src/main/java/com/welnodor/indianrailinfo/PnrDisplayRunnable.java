package com.welnodor.indianrailinfo;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows one PNR's details and records it in the database. It touches views, so it must run on the
 * UI thread.
 */
class PnrDisplayRunnable implements Runnable {

	PnrDisplayRunnable(pnr_activity pa, String pnr, String date, String trainNum, String trainName,
			String coach, String status, String chartStat, String from, String to, String detail) {
		pnrActivity = pa;
		this.pnr = pnr;
		this.date = date;
		this.trainNum = trainNum;
		this.trainName = trainName;
		this.coach = coach;
		this.status = status;
		this.chartStat = chartStat;
		this.from = from;
		this.to = to;
		this.detail = detail;
	}

	final pnr_activity pnrActivity;
	private final String pnr;
	private final String date;
	private final String trainNum;
	private final String trainName;
	private final String coach;
	private final String status;
	private final String chartStat;
	private final String from;
	private final String to;
	private final String detail;

	@Override
	public void run() {
		pnrActivity.findViewById(R.id.msg_content).setVisibility(View.GONE);
		pnrActivity.findViewById(R.id.display).setVisibility(View.VISIBLE);
		// Save is hidden first and shown again only if no type 1 row exists for this PNR.
		pnrActivity.findViewById(R.id.saveBtn).setVisibility(View.INVISIBLE);
		TextView pnr = (TextView) pnrActivity.findViewById(R.id.pnr);
		pnr.setText(this.pnr);
		String pnrStr = this.pnr;
		TextView date = (TextView) pnrActivity.findViewById(R.id.travel_date);
		date.setText(this.date);
		String dateStr = this.date;
		((TextView) pnrActivity.findViewById(R.id.textView1)).setText(this.trainNum);
		((TextView) pnrActivity.findViewById(R.id.textView3)).setText(this.trainName);
		((TextView) pnrActivity.findViewById(R.id.textView4)).setText(this.coach);
		
		TrainDatabase mRailDb = new TrainDatabase(pnrActivity.getApplicationContext());
		// A type 0 row is inserted once per PNR; the count check keeps repeated displays from
		// adding duplicates.
		int rowsCount = mRailDb.countWalletsTypeZeroByPnr(pnrStr);
		if(rowsCount == 0){
			mRailDb.insertWallet(pnrStr, dateStr, status,this.trainName, this.coach,0);
		}
		
		((TextView) pnrActivity.findViewById(R.id.textView5)).setText(this.chartStat);
		((TextView) pnrActivity.findViewById(R.id.from_stn)).setText(this.from);
		((TextView) pnrActivity.findViewById(R.id.textView7)).setText(this.to);
		((TextView) pnrActivity.findViewById(R.id.textView6)).setText(this.detail);
		
		// Type 1 rows come from the save button, which is offered only while this PNR has none.
		rowsCount = mRailDb.countWalletsTypeOneByPnr(pnrStr);
		if(rowsCount == 0){
			Log.e("Count: ", "> "+rowsCount);
			pnrActivity.findViewById(R.id.saveBtn).setVisibility(View.VISIBLE);
			pnrActivity.actionButton = (Button) pnrActivity.findViewById(R.id.saveBtn);
			// The listener captures this run's values, so a later display builds a new one.
			pnrActivity.actionButton.setOnClickListener(new SaveWalletListener(this, pnrStr, dateStr,status,this.trainName, this.coach));
		}
	}
}
