// Stand-in for the GCM client's GCMRegistrar: makes a local registration id, keeps it in
// SharedPreferences and hands it to the app's GCMIntentService. Nothing leaves the device.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import java.util.UUID;

public final class GCMRegistrar {
    private GCMRegistrar() {}

    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("gcm_stand_in", 0);
    }

    /**
     * Never throws here; the GCM client throws when the device cannot use GCM.
     */
    public static void checkDevice(Context c) {}

    public static void checkManifest(Context c) {}

    public static String getRegistrationId(Context c) {
        return prefs(c).getString("regId", "");
    }

    public static void register(Context c, String... senderIds) {
        String id = "stand-in-" + UUID.randomUUID();
        prefs(c).edit().putString("regId", id).putBoolean("onServer", false).apply();
        String p = c.getPackageName();
        c.startService(new Intent("com.google.android.c2dm.intent.REGISTRATION")
                .setClassName(p, p + ".GCMIntentService").putExtra("registration_id", id));
    }

    public static boolean isRegisteredOnServer(Context c) {
        return prefs(c).getBoolean("onServer", false);
    }

    public static void setRegisteredOnServer(Context c, boolean flag) {
        prefs(c).edit().putBoolean("onServer", flag).apply();
    }

    public static void onDestroy(Context c) {}
}
