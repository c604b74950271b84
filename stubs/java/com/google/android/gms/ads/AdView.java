// Stand-in for Play services ads' AdView: a grey "Ad" placeholder; loadAd reports success to
// the listener on the main thread. No ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdUnitId(String id) {}

    public void setAdSize(AdSize size) {}

    public void setAdListener(AdListener l) {
        listener = l;
    }

    // Posted through a Handler, not View.post: the app attaches the view only once loaded.
    public void loadAd(AdRequest request) {
        // Reports a load even without an ad unit id or size, where Play services throws
        // IllegalStateException.
        handler.post(() -> {
            if (listener != null) listener.onAdLoaded();
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public void pause() {}

    public void resume() {}
}
