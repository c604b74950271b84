/*
 * Filters the special trains list as the user types and updates the title to show the current
 * search.
 */
package com.welnodor.indianrailinfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.SimpleAdapter;

class SpecialTrainsTextWatcher implements TextWatcher {

	final Special_trains specialTrains;

	SpecialTrainsTextWatcher(Special_trains specialTrains) {
		this.specialTrains = specialTrains;
	}

	/**
	 * Each text change filters the adapter, which must be a SimpleAdapter or the cast fails.
	 */
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		((SimpleAdapter) specialTrains.adapter).getFilter().filter(arg0);
	}

	public void afterTextChanged(Editable arg0) {
		String showing_results_txt = "Showing results for \""
				+ specialTrains.searchInput.getText().toString() + "\"";
		// An empty search box shows "(No Filter applied)" instead of a quoted empty search.
		if (specialTrains.searchInput.getText().toString().isEmpty())
			specialTrains.titleView.setText("(No Filter applied)");
		else
			specialTrains.titleView.setText(showing_results_txt);

	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}
}
