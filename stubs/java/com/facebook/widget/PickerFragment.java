// Stand-in for Facebook SDK 3.x PickerFragment: base of the picker fragments, holding the
// Done and error listeners.
package com.facebook.widget;

import android.app.Fragment;
import com.facebook.FacebookException;

public abstract class PickerFragment<T> extends Fragment {
    OnDoneButtonClickedListener doneListener;
    OnErrorListener errorListener;

    public void setOnDoneButtonClickedListener(OnDoneButtonClickedListener listener) {
        doneListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public interface OnDoneButtonClickedListener {
        void onDoneButtonClicked(PickerFragment<?> fragment);
    }

    public interface OnErrorListener {
        void onError(PickerFragment<?> fragment, FacebookException error);
    }
}
