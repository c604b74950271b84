/*
 * Handles the search button on train_bw. It hides the keyboard and saves both station fields to
 * shared preferences under fromkey and tokey. A TrainBetweenTask starts only when the device is
 * online, and otherwise a toast is shown.
 */
package com.welnodor.indianrailinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class SearchClickListener implements View.OnClickListener {
    final train_bw activity;

    SearchClickListener(train_bw activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        String s = activity.fromInput.getText().toString();
        String s1 = activity.toInput.getText().toString();
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putString("fromkey", s);
        editor.putString("tokey", s1);
        // commit writes synchronously, so the inputs are saved before the network check, even when
        // the search is then refused offline.
        editor.commit();
        // Each click creates a new NetworkChecker and stores it on the activity.
        activity.connectionDetector = new NetworkChecker(activity.getApplicationContext());
        if (!activity.connectionDetector.isConnected()) {
            Toast.makeText(activity.getApplicationContext(), "No Internet connection", Toast.LENGTH_LONG).show();
            return;
        } else {
            (new TrainBetweenTask(activity)).execute(new Void[0]);
            return;
        }
    }
}
