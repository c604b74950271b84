/*
 * Handles the train search button. It dismisses the soft keyboard, checks connectivity afresh, and
 * starts a TrainSearchLoadTask for train_search when online.
 */
package com.welnodor.indianrailinfo;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class TrainSearchClickListener implements android.view.View.OnClickListener {
    final train_search activity;

    TrainSearchClickListener(train_search activity) {
        this.activity = activity;
    }

    /**
     * Hides the keyboard and starts a new TrainSearchLoadTask only when NetworkChecker reports a
     * connection. Otherwise it only shows a toast.
     */
    public void onClick(View view) {
        InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the network check, so it closes even when the search is
        // refused.
        inputmethodmanager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        activity.connectionDetector = new NetworkChecker(activity.getApplicationContext());
        if (!activity.connectionDetector.isConnected()) {
            Toast.makeText(activity.getApplicationContext(), "No Internet connection", Toast.LENGTH_LONG).show();
            return;
        } else {
            (new TrainSearchLoadTask(activity)).execute(new Void[0]);
            return;
        }
    }
}
