package com.emar.util;

import android.util.Log;

/**
 * Stand-in for the SDK's log helper: writes to the Android log.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
