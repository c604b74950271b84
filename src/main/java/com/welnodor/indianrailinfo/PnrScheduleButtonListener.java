/*
 * Opens schedule_activity for the train number shown on pnr_activity. It first hides the soft
 * keyboard, then checks connectivity with a new NetworkChecker stored on pnrActivity.network. When
 * offline, it shows a toast and starts nothing.
 */
package com.welnodor.indianrailinfo;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

class PnrScheduleButtonListener implements View.OnClickListener {
	PnrScheduleButtonListener(pnr_activity pnrActivity) {
		this.pnrActivity = pnrActivity;
	}

	final pnr_activity pnrActivity;

	@Override
	public void onClick(View v) {

		InputMethodManager imm = (InputMethodManager) pnrActivity.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(pnrActivity.getWindow().getDecorView().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		
		pnrActivity.network = new NetworkChecker(pnrActivity.getApplicationContext());
		if (!pnrActivity.network.isConnected()) {
			Toast.makeText(pnrActivity.getApplicationContext(),
					"No Internet connection", Toast.LENGTH_LONG).show();
		}
		else {
			// The number is read from textView1, which PnrDisplayRunnable fills with the displayed
			// PNR's train number. Without a displayed PNR, the extra carries whatever text that
			// view holds.
			TextView trainView = (TextView) pnrActivity.findViewById(R.id.textView1);
			String train_num = trainView.getText()
					.toString();
			Intent intent = new Intent(pnrActivity.getApplicationContext(), schedule_activity.class);
			intent.putExtra("train_num", train_num);
			Log.e("train_num ", " tn" + train_num);
			intent.putExtra("method", "1");
			pnrActivity.startActivity(intent);
		}
	}
}
