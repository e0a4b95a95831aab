package com.emar.util;

import android.util.Log;

/** Stand-in for the SDK's log: android.util.Log. */
public class PLog {
    public static void pi(String msg) {
        Log.i("PLog", msg);
    }
}
