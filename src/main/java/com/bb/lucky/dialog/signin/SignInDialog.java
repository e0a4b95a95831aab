/*
 * Each public show method funnels into the private show, which replaces any open dialog with a
 * fresh one and fills its text and button. The video button dismisses the dialog and plays an ad,
 * and a reward calls onProgressChanged with that call's step and value. The close button dismisses
 * and calls onDialogClosed. Only the latest dialog is kept in the dialog field, so dismissDialog
 * always acts on it.
 */
package com.bb.lucky.dialog.signin;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.bb.lucky.R;
import com.bb.lucky.ad.VideoAdHelper;
import com.bb.lucky.ad.listener.VideoAdCallback;

/**
 * The sign-in follow-up dialogs (again, double, reward): a text and a button that plays a video ad;
 * a rewarded ad reports the next step to the listener.
 */
public class SignInDialog {

    private final Activity activity;
    /**
     * Latest dialog shown; null until the first show.
     */
    private Dialog dialog;
    /**
     * May be null; both callbacks check it before use.
     */
    private OnSignInListener listener;

    public SignInDialog(Activity activity, int from) {
        this.activity = activity;
    }

    public void setOnSignInListener(OnSignInListener listener) {
        this.listener = listener;
    }

    /** Watch a video to get the sign-in reward again; a reward moves to step 1. */
    public void showAgainDialog(String adCode, String source, int taskId, String failCode, String btnName,
                                String dialogName, int value, String extra, String extra2) {
        show("签到再领", "看视频再领一次", adCode, 1, value);
    }

    /** Watch a video to double the sign-in reward; a reward moves to step 2. */
    public void showDoubleDialog(String source, int taskId, String failCode, int value, String extra,
                                 String extra2, String dialogName) {
        show("签到翻倍", "看视频翻倍", failCode, 2, value);
    }

    /** The sign-in reward just earned; its button plays the "again" video (step 1). */
    public void showRewardDialog(String reward, String adCode, String source, int taskId, String failCode,
                                 String btnName, String dialogName, int value, String extra, String extra2) {
        show("签到成功 " + reward, "看视频再领一次", adCode, 1, value);
    }

    public void dismissDialog() {
        // The isShowing check makes a second call, or one after the user closed the dialog, do
        // nothing.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    private void show(String text, String btnText, String adCode, int nextStep, int value) {
        // A finishing activity can't host a new window, so nothing is shown and no callback fires.
        if (activity.isFinishing()) return;
        // Closes the previous dialog first, so moving from one sign-in dialog to another never
        // leaves two on screen.
        dismissDialog();
        dialog = new Dialog(activity, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.dialog_sign_in);
        ((TextView) dialog.findViewById(R.id.tv_sign_in_text)).setText(text);
        Button video = dialog.findViewById(R.id.btn_sign_in_video);
        video.setText(btnText);
        video.setOnClickListener(v -> {
            // The dialog closes before the ad loads; if the ad gives no reward, no listener call
            // is made and the dialog does not come back.
            dismissDialog();
            VideoAdHelper.show(activity, adCode, false, "正在加载", new VideoAdCallback() {
                @Override
                public void onRewardVideoResult(String errorMsg, boolean isShowSuc, boolean isDataSuc, boolean isReward) {
                    // nextStep and value are captured from this show call, e.g. showDoubleDialog
                    // reports (2, value) and the other two report (1, value).
                    if (isReward && listener != null) listener.onProgressChanged(nextStep, value);
                }
            });
        });
        dialog.findViewById(R.id.btn_sign_in_close).setOnClickListener(v -> {
            dismissDialog();
            if (listener != null) listener.onDialogClosed();
        });
        dialog.show();
    }

    public interface OnSignInListener {
        void onDialogClosed();

        void onProgressChanged(int progress, int value);
    }
}
