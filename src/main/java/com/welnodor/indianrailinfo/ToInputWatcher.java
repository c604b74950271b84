/*
 * Copies train_bw's destination input into its toStation field after every edit. toString is used,
 * so toStation holds the full current text, including an empty string after clearing.
 */
package com.welnodor.indianrailinfo;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps train_bw.toStation equal to the text of the to field.
 */
class ToInputWatcher implements TextWatcher {
    final train_bw activity;

    ToInputWatcher(train_bw activity) {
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
        activity.toStation = s.toString();
    }
}
