/*
 * Carries out the watchdog step of a schedule_activity in the background and reports the outcome
 * inside the activity's contentView. The flow matches WatchdogSetTask, with two differences: the
 * work is setWatchDog, and the success text is activity.message. SetWatchdogClickListener starts
 * it after a radio option is chosen.
 */
package com.welnodor.indianrailinfo;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Runs setWatchDog for the dialog in contentView. pCircle shows while it runs.
 */
public class WatchdogStatusTask extends AsyncTask<Void, Void, Boolean> {

    final schedule_activity activity;

    public WatchdogStatusTask(schedule_activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
        (activity.contentView).setClickable(false);
       (activity.contentView).findViewById(R.id.pCircle).setVisibility(View.VISIBLE);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Boolean result;
        try {
            activity.setWatchDog();
            // Returning null tells onPostExecute that setWatchDog completed; false is returned
            // only when it throws.
            result = null;
        } catch (Exception e) {
            result=false;
            Log.e("Async", "Failed");
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result){
        super.onPostExecute(result);
        (activity.contentView).findViewById(R.id.pCircle).setVisibility(View.GONE);
        if(result==null){
            (activity.contentView).findViewById(R.id.display).setVisibility(View.GONE);
            (activity.contentView).findViewById(R.id.result).setVisibility(View.VISIBLE);
            Log.e("respons_int", Integer.toString(activity.responseCode));
            // responseCode is read only after a completed call. Any value but 200, such as 404,
            // changes header1 to "Watchdog Not Set", shows the cancel image and recolours result.
            // A 200 leaves header1 and imageView2 as the layout has them.
            if (activity.responseCode != 200) {
                ((TextView) (activity.contentView).findViewById(R.id.header1)).setText("Watchdog Not Set");
                ((ImageView) (activity.contentView).findViewById(R.id.imageView2)).setImageDrawable(activity.getResources().getDrawable(R.drawable.cancel));
                (activity.contentView).findViewById(R.id.result).setBackgroundColor(0xffe22222);
            }
            ((TextView) (activity.contentView).findViewById(R.id.content)).setText(activity.message);
        } else{
            ((TextView) (activity.contentView).findViewById(R.id.content)).setText("Something went wrong... Please try again");
            Log.e("Async", "List not updated");
        }
    }
}
