// Stand-in for Play services ads' InterstitialAd: never loads, so it is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {}

    public void setAdUnitId(String id) {}

    public void loadAd(AdRequest request) {}

    /**
     * Always false here, while Play services returns true once loadAd has fetched an ad.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {}
}
