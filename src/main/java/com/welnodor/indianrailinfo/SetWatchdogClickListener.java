/*
 * Confirms the option picked in the watchdog dialog and starts WatchdogStatusTask. onClick reads
 * the checked id from the RadioGroup, stores the matching RadioButton on the activity, shows its
 * label in a toast and runs the task. The builder is non-cancelable only during these steps and is
 * made cancelable again before the task starts.
 */
package com.welnodor.indianrailinfo;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

class SetWatchdogClickListener implements View.OnClickListener {
    final ScheduleStationClickListener parent;

    private final RadioGroup group;

    SetWatchdogClickListener(ScheduleStationClickListener parent, RadioGroup group) {
        this.parent= parent;
        this.group= group;
    }

    @Override
    public void onClick(View v) {
        parent.activity.dialogBuilder.setCancelable(false);
        int selectedId = group.getCheckedRadioButtonId();
        // The option is looked up in contentView, the dialog's own layout, not in the activity
        // content.
        parent.activity.radioButton = (RadioButton) (parent.activity.contentView).findViewById(selectedId);
        Toast.makeText(parent.activity, parent.activity.radioButton.getText(), Toast.LENGTH_SHORT).show();
        parent.activity.dialogBuilder.setCancelable(true);
        new WatchdogStatusTask(parent.activity).execute();
    }
}
