/*
 * Content is a single TextView built in code, with 48-pixel padding on each side; the message is
 * fixed at construction.
 */
package com.bb.lucky.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * Dialog showing a loading message.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(48, 48, 48, 48);
        setContentView(text);
    }
}
