package com.emar.buryingpoint;

import android.content.Context;
import android.util.Log;

/** Analytics SDK stand-in: writes each event it is given to the log. */
public class BuryingPointConstantUtils {
    private static final String TAG = "BuryingPoint";

    public static void buttonClick(Context context, BusyPointForClickVo vo) {
        Log.i(TAG, String.valueOf(vo));
    }

    public static void viewShow(Context context, BusyPointForViewShow vo) {
        Log.i(TAG, String.valueOf(vo));
    }
}
