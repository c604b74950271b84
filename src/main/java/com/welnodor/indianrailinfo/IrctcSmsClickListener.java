/*
 * Opens the irctc_sms screen on click, but only when a new NetworkChecker reports a connection;
 * otherwise it shows a "No Internet connection" toast. The checker is stored on
 * pnrActivity.network and replaces any earlier one.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class IrctcSmsClickListener implements View.OnClickListener {
	IrctcSmsClickListener(pnr_activity pnrActivity) {
		this.pnrActivity = pnrActivity;
	}

	final pnr_activity pnrActivity;

	@Override
	public void onClick(View v) {
		pnrActivity.network = new NetworkChecker(pnrActivity.getApplicationContext());
		if (!pnrActivity.network.isConnected()) {
			Toast.makeText(pnrActivity.getApplicationContext(),
					"No Internet connection", Toast.LENGTH_LONG).show();
		}
		else {
			Intent intent = new Intent(pnrActivity.getApplicationContext(), irctc_sms.class);
			pnrActivity.startActivity(intent);
		}
	}
}
