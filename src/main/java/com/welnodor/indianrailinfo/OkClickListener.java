/*
 * Dismisses the PNR dialog on click through the alertDialog of the opening listener's
 * pnr_activity, the same action as the cancel button.
 */
package com.welnodor.indianrailinfo;

import android.view.View;

class OkClickListener implements View.OnClickListener {

	OkClickListener(PnrDialogClickListener dialogOpener) {
		this.dialogOpener = dialogOpener;
	}

	private final PnrDialogClickListener dialogOpener;

	@Override
	public void onClick(View v) {
		dialogOpener.pnrActivity.alertDialog.dismiss();

	}

}
