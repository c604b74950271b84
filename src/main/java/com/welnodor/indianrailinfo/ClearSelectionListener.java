/*
 * On click, shows a short toast and then calls the invite activity's uncheckAll to clear every
 * checked contact.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.Toast;

class ClearSelectionListener implements View.OnClickListener{
    final invite_sms activity;
    ClearSelectionListener(invite_sms activity){
        this.activity = activity;
    }
    public void onClick(View v) {
        Toast.makeText(activity.getApplicationContext(), "Selection Cleared", Toast.LENGTH_SHORT).show();
        activity.uncheckAll();

    }
}
