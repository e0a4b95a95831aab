/*
 * open only logs under the tag MokuHelper and shows a short toast on the given context; it returns
 * at once and reports no result.
 */
package com.bb.lucky.moku.sdk;

import android.content.Context;
import android.widget.Toast;

import com.emar.util.LogUtils;

/** Stand-in for the Moku offer-wall SDK: logs and shows a toast naming what it would open. */
public class MokuHelper {

    public static void open(Context context) {
        LogUtils.d("MokuHelper", "Moku offer wall");
        Toast.makeText(context, "Moku offer wall", Toast.LENGTH_SHORT).show();
    }
}
