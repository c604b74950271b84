/*
 * Click handler for an FBActivity: each click builds a new network checker and either shows a
 * no-connection toast or calls publishStory.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.Toast;

class FbCheckClickListener implements View.OnClickListener {

    final FBActivity activity;

    FbCheckClickListener(FBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The checker is stored in the activity's helper field, so the one from the latest click
        // replaces any earlier one.
        activity.helper = new NetworkChecker(
                activity.getApplicationContext());

        if (!activity.helper.isConnected()) {
            // Internet Connection is not present
            Toast.makeText(activity, "No Internet connection",
                    Toast.LENGTH_LONG).show();

        } else {
            activity.publishStory();
        }
    }
}
