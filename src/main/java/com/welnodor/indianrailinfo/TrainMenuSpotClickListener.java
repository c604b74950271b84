/*
 * Opens spot_activity for the train shown in the menu dialog, passing its number and
 * Special_trains' trainJson as it is at click time.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class TrainMenuSpotClickListener implements View.OnClickListener {

	private final TextView trainNumView;
	final SpecialTrainsItemClickListener owner;

	TrainMenuSpotClickListener(SpecialTrainsItemClickListener owner, TextView view) {
		this.owner = owner;
		this.trainNumView = view;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.owner.specialTrains.getApplicationContext(),
				spot_activity.class);

		// getText() returns a CharSequence, so "train_num" is stored as a CharSequence extra and
		// not as a String.
		intent.putExtra("train_num", this.trainNumView.getText());
		intent.putExtra("train_json", this.owner.specialTrains.trainJson);

		this.owner.specialTrains.startActivity(intent);

	}
}
