package com.blankj.utilcode.util;

import android.content.res.Resources;

/** Stand-in for the screen size calls of the utility library (obfuscated names): hands on to Android. */
public class ScreenUtils {

    /** Screen width in pixels. */
    public static int b() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int a() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
