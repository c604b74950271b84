/*
 * Handles a picked station suggestion. It saves the current text of stationInput under the
 * preference key "stnkey", hides the keyboard, and starts a LiveStationTask for liveStation.
 */
package com.welnodor.indianrailinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class StationClickListener implements AdapterView.OnItemClickListener {

	StationClickListener(live_stn liveStation) {
		this.liveStation = liveStation;
	}

	final live_stn liveStation;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SharedPreferences.Editor edit = liveStation.prefs.edit();
		edit.putString("stnkey", liveStation.stationInput.getText().toString());
		// commit writes synchronously, so the saved text is stored before the task starts.
		edit.commit();

		InputMethodManager imm = (InputMethodManager) liveStation.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(liveStation.getWindow().getDecorView().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		
		String selection = (String) parent.getItemAtPosition(position);
		new LiveStationTask(liveStation).execute();
	}
}
