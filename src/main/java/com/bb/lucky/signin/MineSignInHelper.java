/*
 * Drives the sign-in entry on the mine page through a lazily built SignInDialog and a label whose
 * text follows the user's sign-in state. Dialog progress is kept in SharedPreferences under
 * templateDialogProgress, and that value links the parts. The dialog listener writes it, and
 * onMinePageShown picks a follow-up dialog from it. refreshSignInLabel writes 0 for a user not yet
 * signed in and reads the value to choose the label text. onSignInSuccess shows the reward dialog
 * after a sign-in result.
 */
package com.bb.lucky.signin;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bb.lucky.McnApplication;
import com.bb.lucky.Vo.SignInVo;
import com.bb.lucky.Vo.UserVo;
import com.bb.lucky.manager.ConfigManager;
import com.bb.lucky.dialog.signin.SignInDialog;
import com.emar.buryingpoint.BuryingPointConstantUtils;
import com.emar.buryingpoint.BusyPointForClickVo;
import com.emar.util.SharedPreferencesUtils;

public class MineSignInHelper {

    /**
     * Last value reported by the dialog's progress listener.
     */
    private int pendingProgress;

    /**
     * Built the first time it is needed, then reused.
     */
    private SignInDialog signInDialog;
    /**
     * Stays null while sign-in is disabled, which makes label refreshes return at once.
     */
    private TextView signInLabel;

    public MineSignInHelper() {
        init();
    }

    public void init() {
    }

    /**
     * Only builds the dialog and wires its listener; the show methods on the dialog display it.
     * The dialog keeps the activity given on first creation, even when later calls pass another.
     */
    private void showSignInDialog(Activity activity) {
        if (signInDialog == null) {
            signInDialog = new SignInDialog(activity, 3);
            signInDialog.setOnSignInListener(new SignInDialog.OnSignInListener() {
                @Override
                public void onDialogClosed() {
                }

                @Override
                public void onProgressChanged(int progress, int value) {
                    // Progress is stored before the label refresh reads it back.
                    SharedPreferencesUtils.putIntWithApply("templateDialogProgress", progress);
                    pendingProgress = value;
                    refreshSignInLabel();
                }
            });
        }
    }

    public void dismissDialog() {
        if (signInDialog != null) {
            signInDialog.dismissDialog();
        }
    }

    public void onMinePageShown(Activity activity) {
        showSignInDialog(activity);
        // Both codes are read from the same config key.
        String adCode = ConfigManager.getInstance().getConfig("rewardVideoAdNoCache");
        String failCode = ConfigManager.getInstance().getConfig("rewardVideoAdNoCache");
        // -1 means no progress has been stored.
        int signInDialogProgress = SharedPreferencesUtils.getInt("templateDialogProgress", -1);
        // 0 opens the again dialog and 1 the double dialog. Any other value opens nothing, but it
        // is still logged below.
        if (signInDialogProgress == 0) {
            signInDialog.showAgainDialog(adCode, "mineSignIn",
                    20008, failCode, "SignInTemplateAgainBtn",
                    "mineSignInEarlyDialog", 3, "", "");
        } else if (signInDialogProgress == 1) {
            signInDialog.showDoubleDialog("mineSignIn", 20008, failCode,
                    2, "", "", "mineSignInBeforeDialog");
        }
        // 设置埋点参数
        BusyPointForClickVo clickVo = BusyPointForClickVo.createBusyPointForClickVo();
        clickVo.setReferer("my_page");
        clickVo.setSource("my_page");
        clickVo.setButtonType("button_mine_top_mark_enter");
        // For example, with nothing stored the item id is curDialog=-1.
        clickVo.setItemId("curDialog=" + signInDialogProgress);
        clickVo.setPageClazz(activity.getClass());
        BuryingPointConstantUtils.buttonClick(activity.getApplicationContext(), clickVo);
    }

    public void bindSignInLabel(TextView signInLabel) {
        // When sign-in is disabled the label is never stored, so later refreshes leave it
        // untouched.
        if(!McnApplication.getInstance().isSignInEnabled()){
            return;
        }
        this.signInLabel = signInLabel;
        refreshSignInLabel();
    }

    /**
     * Skips results that arrive once the activity is null or finishing.
     */
    public void onSignInSuccess(Activity activity, SignInVo signInVo) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        //加载广告id
        String adCode = ConfigManager.getInstance().getConfig("rewardVideoAdNoCache");
        String failCode = ConfigManager.getInstance().getConfig("rewardVideoAdNoCache");
        showSignInDialog(activity);
        // The award gets the 金币 suffix, so an award of 50 shows as 50金币. When reward dialogs are
        // disabled nothing is shown, though the dialog has still been built.
        if (!McnApplication.getInstance().isRewardDialogDisabled()) {
            signInDialog.showRewardDialog(signInVo.getAward() + "金币", adCode, "mineSignIn",
                    20008, failCode, "SignInTemplateAgainBtn",
                    "mineSignInEarlyDialog", 3, "", "");
        }

    }


    /**
     * Needs a bound label. If there is no user, the label is hidden.
     */
    private void refreshSignInLabel() {
        if (signInLabel == null) {
            return;
        }
        UserVo user = McnApplication.getInstance().getUser();
        if (user != null) {
            if (user.signIn == 0) {
                // Progress resets to 0, so the next mine-page visit opens the again dialog. For
                // example, a reward of 100 with type 0 gives 签到+100金币, and any other type gives
                // 签到+100元.
                SharedPreferencesUtils.putIntWithApply("templateDialogProgress",0);//当天未签到
                String label = "签到+" + user.signInReward;
                label += user.signInRewardType == 0 ? "金币" : "元";
                signInLabel.setText(label);
                signInLabel.setVisibility(View.VISIBLE);
            } else {
                signInLabel.setVisibility(View.VISIBLE);
                // Signed in: progress 0 or 1 keeps a follow-up prompt visible, and anything else,
                // including -1, hides the label.
                int signInDialogProgress = SharedPreferencesUtils.getInt("templateDialogProgress",-1);
                if(signInDialogProgress == 0){
                    signInLabel.setVisibility(View.VISIBLE);
                    signInLabel.setText("签到再领");
                }else if(signInDialogProgress == 1){
                    signInLabel.setVisibility(View.VISIBLE);
                    signInLabel.setText("签到翻倍");
                }else {
                    signInLabel.setVisibility(View.GONE);
                }

            }
        } else {
            signInLabel.setVisibility(View.GONE);
        }
    }
}
