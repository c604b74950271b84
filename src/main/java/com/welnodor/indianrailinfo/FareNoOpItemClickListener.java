/*
 * Gives a Fare_enquiry list a click listener that takes no action, so the row, position and id
 * passed on each tap are discarded.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.AdapterView;

/**
 * Ignores every item click. The activity reference is held but never read.
 */
class FareNoOpItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    FareNoOpItemClickListener(Fare_enquiry activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
    }

    final Fare_enquiry activity;
}
