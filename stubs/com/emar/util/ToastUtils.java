package com.emar.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Stand-in for the SDK's toast helper: Android toasts.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    /** Reward toast: "title +value". */
    public static void showCustomToast(Context context, String title, String value) {
        show(context, title + " +" + value);
    }

    /** Hint shown over a playing video ad. */
    public static void showCustomToastInVideoAd(Context context, String text, String gold) {
        Toast.makeText(context, text + gold, Toast.LENGTH_LONG).show();
    }

    /** Debug message, to the log only. */
    public static void debugShow2(String text) {
        Log.d("ToastUtils", text);
    }
}
