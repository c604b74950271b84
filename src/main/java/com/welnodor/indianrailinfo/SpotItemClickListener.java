/*
 * Item click listener that holds a spot_activity. Its onItemClick has an empty body, so clicks it
 * receives have no effect.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.AdapterView;

class SpotItemClickListener implements AdapterView.OnItemClickListener {
    final spot_activity activity;

    SpotItemClickListener(spot_activity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
    }
}
