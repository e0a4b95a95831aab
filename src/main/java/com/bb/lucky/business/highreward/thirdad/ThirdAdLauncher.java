/*
 * Logs the ad id and url under the tag ThirdAdLauncher, then pops a short toast on the given
 * context; nothing else runs and no result is reported.
 */
package com.bb.lucky.business.highreward.thirdad;

import android.content.Context;
import android.widget.Toast;

import com.emar.util.LogUtils;

/** Stand-in for the third-party ad SDK launch: logs and shows a toast naming the ad it would open. */
public class ThirdAdLauncher {

    public static void launch(Context context, String thirdAdId, String url) {
        String text = "Third ad " + thirdAdId;
        LogUtils.d("ThirdAdLauncher", text + " " + url);
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
