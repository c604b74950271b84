/*
 * Fetches train JSON for the options dialog of train_bw_result. onPreExecute shows the spinner and
 * hides buttons 2 to 4. fetchTrainJson runs on a worker thread, and onPostExecute casts its result
 * back to Boolean for showTrainOptions. The task extends raw AsyncTask, so results travel as
 * Object, and the casts in doInBackground and onPostExecute depend on fetchTrainJson returning
 * only null or a Boolean.
 */
package com.welnodor.indianrailinfo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches JSON for the train shown in the options dialog and reveals the dialog buttons on
 * success.
 */
class TrainResultJsonTask extends AsyncTask {
    final train_bw_result activity;
    // The dialog this task fills; the user may have opened another train's dialog by the time the
    // reply comes.
    final View rootView;
    /**
     * Set on the worker thread and read in showTrainOptions once the task has finished.
     */
    String reply;

    TrainResultJsonTask(train_bw_result activity) {
        super();
        this.activity = activity;
        // Captured once, so later changes to activity.rootView do not redirect this task.
        rootView = activity.rootView;
    }

    /**
     * Returns null for success and false for failure. Null survives only when the reply is
     * non-null and parses as a JSONObject.
     */
    protected Boolean fetchTrainJson(Void... avoid) {
        Boolean boolean1;
        try {
            Pattern pattern = Patterns.EMAIL_ADDRESS;
            Account[] aaccount = AccountManager.get(activity.getBaseContext()).getAccounts();
            int i = aaccount.length;
            String s = null;
            for (int j = 0; j < i; j++) {
                Account account = aaccount[j];
                if (pattern.matcher(account.name).matches() && account.type.equals("com.google")) {
                    s = account.name;
                    break;
                }
            }
            String s1 = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            TextView textview = (TextView) rootView.findViewById(R.id.train_num);
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            // The number is read from the dialog's train_num view, so the dialog must already show
            // it when execute is called.
            list.add(new BasicNameValuePair("train_num", (String) textview.getText()));
            HttpHelper httphelper = new HttpHelper();
            String s2 = activity.getResources().getString(R.string.get_train_json);
            // Kept as trainJson, what the dialog buttons forward as train_json, once it has come.
            reply = httphelper.request(s2, 2, list);
            // Nothing sets boolean1 after this, so reaching the final return means success.
            boolean1 = null;
            // No response, or a body that fails to parse, returns false.
            if (reply == null) {
                Log.e("Async", "Started");
                return false;
            } else
                try {
                    new JSONObject(reply);
                } catch (JSONException jsonexception) {
                    return false;
                }
        } catch (Exception exception) {
            Log.e("Async", "Failed");
            return false;
        }
        return boolean1;
    }

    protected void showTrainOptions(Boolean boolean1) {
        super.onPostExecute(boolean1);
        // The dialog spinner is hidden on both outcomes. The buttons reappear only on success.
        rootView.findViewById(R.id.progressBar1).setVisibility(View.GONE);
        if (boolean1 == null) {
            // Skipped when a newer dialog has replaced activity.rootView, so a late reply cannot
            // overwrite the JSON of the train now shown.
            if (rootView == activity.rootView)
                activity.trainJson = reply;
            rootView.findViewById(R.id.button2).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.button3).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.button4).setVisibility(View.VISIBLE);
            Log.e("Async", "List updated");
        } else {
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_LONG).show();
            Log.e("Async", "List not updated");
        }
    }

    protected Object doInBackground(Object aobj[]) {
        return fetchTrainJson((Void[]) aobj);
    }

    protected void onPostExecute(Object obj) {
        // fetchTrainJson yields only null or a Boolean, so this cast holds, and null reaches
        // showTrainOptions as success.
        showTrainOptions((Boolean) obj);
    }

    /**
     * Buttons stay hidden until the fetch ends, and they remain hidden if it fails.
     */
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs inside execute, before doInBackground starts, so the buttons are hidden before any
        // reply can arrive.
        activity.rootView.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
        activity.rootView.findViewById(R.id.button2).setVisibility(View.GONE);
        activity.rootView.findViewById(R.id.button3).setVisibility(View.GONE);
        activity.rootView.findViewById(R.id.button4).setVisibility(View.GONE);
    }
}
