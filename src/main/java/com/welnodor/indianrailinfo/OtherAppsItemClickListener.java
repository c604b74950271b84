/*
 * Opens the link of a tapped row in the other-apps list by sending it as an ACTION_VIEW intent.
 */
package com.welnodor.indianrailinfo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class OtherAppsItemClickListener implements AdapterView.OnItemClickListener {

	final Other_apps otherApps;

	OtherAppsItemClickListener(Other_apps otherApps) {
		this.otherApps = otherApps;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
		// The link is read from the row's marketUrl text view, so the row layout must contain that
		// view. The intent goes to whichever app handles the URL.
		String downloadUrl = ((TextView) view.findViewById(R.id.marketUrl))
				.getText().toString();
		otherApps.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse(downloadUrl)));
	}
}
