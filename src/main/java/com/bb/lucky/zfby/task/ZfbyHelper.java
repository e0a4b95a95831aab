/*
 * Takes no context: the toast uses the application instance, so it can be called wherever the app
 * object exists. It only logs and shows that toast.
 */
package com.bb.lucky.zfby.task;

import android.widget.Toast;

import com.bb.lucky.McnApplication;
import com.emar.util.LogUtils;

/** Stand-in for the Zfby task SDK: logs and shows a toast naming what it would start. */
public class ZfbyHelper {

    public static void startParseAfterVideoTask() {
        LogUtils.d("ZfbyHelper", "Zfby video task");
        Toast.makeText(McnApplication.getInstance(), "Zfby video task", Toast.LENGTH_SHORT).show();
    }
}
