/*
 * Writes one boolean into the private widget_step preferences file. apply updates the in-memory
 * copy at once and saves to disk asynchronously, so a later read in this process sees the new
 * value.
 */
package com.bb.lucky.step;

import android.content.Context;

/** Keeps whether the app was opened from the step widget or its notification. */
public class WidgetStepHelper {
    public static final String PREFS = "widget_step";
    public static final String KEY_FROM_WIDGET = "fromWidget";

    public static void setFromWidget(Context context, boolean fromWidget) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_FROM_WIDGET, fromWidget).apply();
    }
}
