package com.emar.util;

import android.content.Context;
import android.widget.Toast;

import com.bb.lucky.McnApplication;

/** Stand-in for the JuLiYm offer-wall SDK: logs and shows a toast naming what it would open. */
public class JuLiYmUtils {
    private static final JuLiYmUtils INSTANCE = new JuLiYmUtils();

    public static JuLiYmUtils getInstance() {
        return INSTANCE;
    }

    public void jumpJuLiYmHome(Context context, String userId) {
        show(context, "JuLiYm home for user " + userId);
    }

    public void jumpJuLiYmOneTask(String userId, String url) {
        show(McnApplication.getInstance(), "JuLiYm task " + url + " for user " + userId);
    }

    private static void show(Context context, String text) {
        LogUtils.d("JuLiYmUtils", text);
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
