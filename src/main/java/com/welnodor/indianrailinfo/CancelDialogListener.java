/*
 * Closes the PNR dialog on click by dismissing the alertDialog held by the pnr_activity of the
 * opening PnrDialogClickListener.
 */
package com.welnodor.indianrailinfo;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
	
	CancelDialogListener(PnrDialogClickListener dialogOpener) {
		this.dialogOpener = dialogOpener;
	}
	
	final PnrDialogClickListener dialogOpener;

	@Override
	public void onClick(View v) {
		dialogOpener.pnrActivity.alertDialog.dismiss();
	}

}
