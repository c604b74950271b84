/*
 * Refreshes the PNR screen on click. It hides the soft keyboard and checks connectivity with a new
 * NetworkChecker stored on pnrActivity.network. When connected it starts a PnrLoadTask for
 * pnrActivity, and when not it shows a toast.
 */
package com.welnodor.indianrailinfo;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class RefreshClickListener implements View.OnClickListener {
	RefreshClickListener(pnr_activity pnrActivity) {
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
			
			// A new task is created on each click because an AsyncTask instance can be executed
			// only once.
			new PnrLoadTask(pnrActivity).execute(new Void[0]);
		}

	}

}
