// Stand-in for Google+ PlusOneButton: a plain "+1" label inflated from XML; does nothing.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PlusOneButton extends TextView {
    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
    }

    /**
     * Ignores both arguments, while Google+'s initialize binds the button to the given URL.
     */
    public void initialize(String url, int requestCode) {}
}
