/*
 * Swaps the from and to station fields of train_bw on click. It first hides the keyboard and plays
 * the rotate animation.
 */
package com.welnodor.indianrailinfo;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SwapStationsListener implements View.OnClickListener {
    final train_bw activity;

    SwapStationsListener(train_bw activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        activity.rotateImage.startAnimation(activity.rotateAnimation);
        // Both texts are read before either field is written, so neither value is lost in the
        // swap.
        String s = activity.fromInput.getText().toString();
        String s1 = activity.toInput.getText().toString();
        activity.fromInput.setText(s1);
        activity.toInput.setText(s);
        // Turning focusability off and back on, then clearing focus, leaves neither field focused
        // after the swap while both stay tappable.
        activity.fromInput.setFocusableInTouchMode(false);
        activity.fromInput.setFocusable(false);
        activity.fromInput.setFocusableInTouchMode(true);
        activity.fromInput.setFocusable(true);
        activity.toInput.setFocusableInTouchMode(false);
        activity.toInput.setFocusable(false);
        activity.toInput.setFocusableInTouchMode(true);
        activity.toInput.setFocusable(true);
        activity.fromInput.clearFocus();
        activity.toInput.clearFocus();
    }
}
