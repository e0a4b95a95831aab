package com.emar.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bb.lucky.McnApplication;

/**
 * Stand-in for the SDK's preference helper: ints kept in the app's shared preferences.
 */
public class SharedPreferencesUtils {

    private static SharedPreferences prefs() {
        return McnApplication.getInstance().getSharedPreferences("lucky_prefs", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putIntWithApply(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
