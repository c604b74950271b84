package com.welnodor.indianrailinfo;

import android.view.View;

/**
 * Closes the dialog stored by the latest TrainItemClickListener2 tap.
 */
class DismissDialogClickListener implements View.OnClickListener {
    final TrainItemClickListener2 parent;

    DismissDialogClickListener(TrainItemClickListener2 parent) {
        this.parent= parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.dialog.dismiss();
    }
}
