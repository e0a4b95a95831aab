/*
 * Uses a horizontal progress bar, built in code, as the whole content and exposes setProgress for
 * it.
 */
package com.bb.lucky.download.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Dialog with the progress bar of a download.
 */
public class DownloadDialog extends Dialog {
    private final ProgressBar bar;

    public DownloadDialog(Context context) {
        super(context);
        bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // With a max of 100, setProgress takes a percent, matching DownloadEvent's progress; the
        // bar clamps larger values to full.
        bar.setMax(100);
        setContentView(bar);
    }

    public void setProgress(int progress) {
        bar.setProgress(progress);
    }
}
