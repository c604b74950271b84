/*
 * Handles the dialog's set button. When a new NetworkChecker reports a connection, it starts a
 * WatchdogSetTask for the activity behind the opening PnrDialogClickListener; otherwise it shows a
 * no-connection toast.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.Toast;

class SetClickListener implements View.OnClickListener {

	SetClickListener(PnrDialogClickListener dialogOpener) {
		this.dialogOpener = dialogOpener;
	}

	private final PnrDialogClickListener dialogOpener;

	@Override
	public void onClick(View v) {
		dialogOpener.pnrActivity.network = new NetworkChecker(
				dialogOpener.pnrActivity.getApplicationContext());
		if (!dialogOpener.pnrActivity.network.isConnected()) {
			Toast.makeText(
					dialogOpener.pnrActivity.getApplicationContext(),
					"No Internet connection", Toast.LENGTH_LONG).show();
		} else {
			new WatchdogSetTask(dialogOpener.pnrActivity).execute(new Void[0]);
		}

	}

}
