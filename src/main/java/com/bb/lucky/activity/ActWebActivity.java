/*
 * Reuses WebviewActivity unchanged. Its intent carries no title extra, so the page keeps the
 * default title.
 */
package com.bb.lucky.activity;

import android.content.Context;
import android.content.Intent;

/** Shows an activity link in a WebView; the link's task id travels in the extra "taskId". */
public class ActWebActivity extends WebviewActivity {

    public static Intent createIntent(Context context, String url, String taskId) {
        return new Intent(context, ActWebActivity.class).putExtra("url", url).putExtra("taskId", taskId);
    }
}
