/*
 * Lets an avail_activity list accept row taps with no effect, since none of the tapped row,
 * position or id values are read.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click handler with an empty body, so tapping a list row does nothing.
 */
class AvailNoOpItemClickListener implements AdapterView.OnItemClickListener {
    final avail_activity activity;
    AvailNoOpItemClickListener(avail_activity activity){
        this.activity = activity;
    }
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {

    }
}
