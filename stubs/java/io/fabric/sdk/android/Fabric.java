// Stand-in for Fabric's entry point: Fabric.with starts nothing and reports nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private Fabric() {}

    /**
     * Empty here, while Fabric's own with initializes every kit passed to it.
     */
    public static void with(Context context, Kit... kits) {}
}
