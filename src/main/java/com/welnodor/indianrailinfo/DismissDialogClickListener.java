package com.welnodor.indianrailinfo;

import android.view.View;

/**
 * Closes the dialog stored by the latest ScheduleStationClickListener tap.
 */
class DismissDialogClickListener implements View.OnClickListener {
    final ScheduleStationClickListener parent;

    DismissDialogClickListener(ScheduleStationClickListener parent) {
        this.parent= parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.dialog.dismiss();
    }
}
