/*
 * Text watcher for berth_finder's berth number field. Only the after-change callback does work, so
 * every edit, including clearing the field, refreshes the prediction.
 */
package com.welnodor.indianrailinfo;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the berth position again each time the berth number changes.
 */
class BerthNumberWatcher implements TextWatcher {
    final berth_finder activity;

    BerthNumberWatcher(berth_finder activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs once the Editable already holds the new text.
        activity.showBerthPrediction();
    }
}
