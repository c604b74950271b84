/*
 * Sends a click on the share view to the activity's feed dialog.
 */
package com.welnodor.indianrailinfo;

import android.view.View;

class ShareClickListener implements View.OnClickListener{

	FBActivity activity;
	
	ShareClickListener(FBActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.showFeedDialog();
	}

}
