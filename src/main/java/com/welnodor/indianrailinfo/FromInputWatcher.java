/*
 * Text watcher that train_bw attaches to its from input. The two earlier callbacks are empty, so
 * only the final text is recorded.
 */
package com.welnodor.indianrailinfo;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps train_bw.fromStation equal to the text of the from field.
 */
class FromInputWatcher implements TextWatcher {
    final train_bw activity;

    FromInputWatcher(train_bw activity) {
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
        // Overwritten on every edit, and Editable.toString never gives null.
        activity.fromStation = s.toString();
    }
}
