/*
 * Keeps one static wake lock; acquiring releases any lock already held first, and releasing clears
 * the field.
 */
package com.welnodor.indianrailinfo;

import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLockHelper {
    private static PowerManager.WakeLock wakeLock;

    public static void releaseWakeLock() {
        if (wakeLock != null){
            wakeLock.release();
        }
        wakeLock = null;
    }

    public static void acquireWakeLock (Context context){
        if (wakeLock != null){
            wakeLock.release();
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The flags keep the screen fully on, turn it on when acquired and keep it on briefly
        // after release.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.ON_AFTER_RELEASE,"WakeLock");
        wakeLock.acquire();
    }
}
