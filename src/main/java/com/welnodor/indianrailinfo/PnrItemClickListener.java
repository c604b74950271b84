/*
 * Loads a PNR from a tapped list row. The row's pnr_num text is copied into editText1. If a new
 * NetworkChecker reports a connection, a PnrLoadTask is started for pnrActivity; otherwise a toast
 * reports no connection.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

class PnrItemClickListener implements AdapterView.OnItemClickListener {
	PnrItemClickListener(pnr_activity pnrActivity) {
		this.pnrActivity = pnrActivity;
	}

	final pnr_activity pnrActivity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		String pnrStr = ((TextView) view.findViewById(R.id.pnr_num)).getText()
				.toString();
		// The input is filled before the connectivity check, so it changes even when the device is
		// offline.
		EditText editText = (EditText) pnrActivity.findViewById(R.id.editText1);
		editText.setText(pnrStr);
		pnrActivity.network = new NetworkChecker(pnrActivity.getApplicationContext());
		if (!pnrActivity.network.isConnected()) {
			Toast.makeText(pnrActivity.getApplicationContext(),
					"No Internet connection", Toast.LENGTH_LONG).show();
		}
		else {
			new PnrLoadTask(pnrActivity).execute(new Void[0]);
		}
	}
}
