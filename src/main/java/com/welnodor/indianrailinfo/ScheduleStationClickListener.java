/*
 * Turns a tap on a schedule row into a watchdog setup dialog. It copies the row's station, origin
 * and distance into fields of schedule_activity and builds the dialog from wd_dialog with the
 * train number, station and two day choices. Its Set and OK buttons go to SetWatchdogClickListener
 * and DismissDialogClickListener, which read those shared fields and the RadioGroup, so this
 * method must run first.
 */
package com.welnodor.indianrailinfo;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Opens the watchdog dialog for the tapped schedule row, only when the launching intent's "method"
 * extra is "3".
 */
class ScheduleStationClickListener implements AdapterView.OnItemClickListener {
    final schedule_activity activity;

    ScheduleStationClickListener(schedule_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String method = activity.getIntent().getStringExtra("method");
        // With any other value, or no extra at all, taps do nothing. The constant-first equals
        // handles a missing extra.
        if ("3".equals(method)) {


        TextView arrTime = ((TextView) view.findViewById(R.id.arr_time));
        TextView depTime = ((TextView) view.findViewById(R.id.dep_time));
        TextView stnName = ((TextView) view.findViewById(R.id.stn_name));
        TextView originView = ((TextView) view.findViewById(R.id.origin));
        TextView dist = ((TextView) view.findViewById(R.id.distance));
        // givenStation, origin and distance are stored on the activity rather than in locals, so
        // the Set button's listener can still read them after this method returns.
        activity.givenStation = stnName.getText().toString();
        String arr_time = arrTime.getText().toString();
        String dep_time = depTime.getText().toString();
        activity.origin = originView.getText().toString();
        activity.distance = dist.getText().toString();
        // The first station shows "Starts" instead of an arrival time, so its departure time goes
        // into both radio labels.
        if ("Starts".equals(arr_time)) {
            // For example, a first row with arrival "Starts" and departure "06:10" gives the
            // labels "Today at 06:10" and "Tomorrow at 06:10".
            arr_time = dep_time;
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        // contentView, dialogBuilder and dialog live on the activity, so the button listeners and
        // WatchdogStatusTask reach the current dialog. Each tap replaces them.
        activity.contentView = inflater.inflate(R.layout.wd_dialog, null);
        activity.dialogBuilder = new AlertDialog.Builder(activity);
        activity.dialogBuilder.setView(activity.contentView);
        (activity.contentView).findViewById(R.id.result).setVisibility(View.GONE);
        (activity.contentView).findViewById(R.id.pCircle).setVisibility(View.GONE);
        ((TextView) (activity.contentView).findViewById(R.id.d_train_num_val)).setText(schedule_activity.trainNum);
        ((TextView) (activity.contentView).findViewById(R.id.d_stn_code_val)).setText(activity.givenStation);
        ((RadioButton) (activity.contentView).findViewById(R.id.radioTD)).setText("Today at " + arr_time);
        ((RadioButton) (activity.contentView).findViewById(R.id.radioTM)).setText("Tomorrow at " + arr_time);
        // SetWatchdogClickListener receives this group and reads the chosen day when Set is
        // pressed. The result text and progress circle were hidden above, so the dialog opens
        // showing only the choices.
        final RadioGroup group = (RadioGroup) (activity.contentView).findViewById(R.id.radioDay);
        ((Button) (activity.contentView).findViewById(R.id.btnSet)).setOnClickListener(new SetWatchdogClickListener(this, group));
        ((Button) (activity.contentView).findViewById(R.id.btnOk)).setOnClickListener(new DismissDialogClickListener(this));
        // Kept so DismissDialogClickListener can close this dialog.
        activity.dialog = activity.dialogBuilder.show();
        }
    }
}
