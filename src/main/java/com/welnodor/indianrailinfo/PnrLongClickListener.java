/*
 * Deletes the type 0 wallet row of the long-pressed PNR, then reloads and redisplays the
 * activity's wallet list before closing the database.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

class PnrLongClickListener implements AdapterView.OnItemLongClickListener {
	PnrLongClickListener(pnr_activity pnrActivity) {
		this.pnrActivity = pnrActivity;
	}

	final pnr_activity pnrActivity;

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		TrainDatabase railDatabase = new TrainDatabase(pnrActivity.getApplicationContext());
		railDatabase.deleteWallet(((TextView) view.findViewById(R.id.pnr_num)).getText()
				.toString(), 0);
		Toast.makeText(pnrActivity,
				"PNR has been deleted ", Toast.LENGTH_LONG)
				.show();
		pnrActivity.loadWalletRows();
		pnrActivity.populateWalletList();
		railDatabase.close();
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
