/*
 * Thin wrapper around the platform ConnectivityManager, which click handlers build fresh before
 * starting network work.
 */
package com.welnodor.indianrailinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection detector: reads the connectivity state each time isConnected is called.
 */
public class NetworkChecker {
    private final Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both end as false rather than throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // An active network that is still connecting counts as not connected.
        return info != null && info.isConnected();
    }
}
