package com.emar.util;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the WeChat SDK's mini-program launch: logs and shows a toast naming the mini program it would open. */
public class Utils {

    public static void wxMiniProgram(Context context, String wxId, String wxHome) {
        String text = "WeChat mini program " + wxId + " " + wxHome;
        LogUtils.d("Utils", text);
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
