package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

/** Stand-in for the navigation bar calls of the utility library (obfuscated names): hands on to Android. */
public class BarUtils {

    /** Whether the device shows a navigation bar. */
    public static boolean e() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id != 0 && res.getBoolean(id);
    }

    /** Whether the activity's navigation bar is visible (not hidden by its window). */
    public static boolean c(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        return (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
    }

    /** Navigation bar height in pixels, 0 when unknown. */
    public static int a() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id != 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
