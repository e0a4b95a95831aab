/*
 * Debounces taps through one timestamp that every caller and screen shares.
 */
package com.bb.lucky;

import android.app.Activity;
import android.os.SystemClock;

public class CommonUtils {

    private static long lastClickTime;

    /**
     * True when the previous call was less than a second ago.
     */
    public static synchronized boolean isFastClick(Activity activity) {
        long now = SystemClock.elapsedRealtime();
        // Zero means there was no earlier call, so the first call is never fast. Calls at 5000 and
        // then 5800 ms give a gap of 800, which is under 1000, so the second call is fast.
        boolean fast = lastClickTime != 0 && now - lastClickTime < 1000;
        lastClickTime = now;
        return fast;
    }
}
