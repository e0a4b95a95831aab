/*
 * show builds, configures and shows a dialog in one call and hands it back. The caller keeps it
 * and later passes it to dismiss, which ignores null or already closed dialogs.
 */
package com.bb.lucky.util;

import android.app.Activity;

/**
 * Shows and dismisses loading dialogs.
 */
public class LoadingDialogUtils {

    /** A page hosted in an ActivityGroup shows its dialog on the group's window. */
    public static LoadingDialog show(Activity activity, String message, boolean cancelable) {
        Activity host = activity.getParent() != null ? activity.getParent() : activity;
        LoadingDialog dialog = new LoadingDialog(host, message);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public static void dismiss(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
