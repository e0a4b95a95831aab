/*
 * Checks how MineSignInHelper turns the user's sign-in state and a stored step into the mine
 * page's label and dialogs. The step lives in SharedPreferences under templateDialogProgress.
 * Tests write it and then read the label text, or show the mine page and read the dialog. A
 * rewarded video moves the step on and refreshes the label. Every test logs in first, so the user
 * object can be changed directly before each check.
 */
package com.bb.lucky.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.bb.lucky.McnApplication;
import com.bb.lucky.R;
import com.bb.lucky.TestHost;
import com.bb.lucky.Vo.SignInVo;
import com.bb.lucky.Vo.UserVo;
import com.bb.lucky.model.SignInViewModel;
import com.emar.util.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MineSignInHelperTest {
    @Rule
    public final TestHost host = new TestHost();
    /**
     * The preference key that holds the sign-in dialog step.
     */
    private static final String STEP = "templateDialogProgress";
    private final MineSignInHelper helper = new MineSignInHelper();
    private Activity activity;
    private TextView label;
    private UserVo user;

    @Before
    public void setUp() {
        // Logging in first gives getUser() a user whose sign-in fields tests can change.
        TestHost.login();
        user = McnApplication.getInstance().getUser();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A detached TextView is enough, since only its text and visibility are read.
        label = new TextView(activity);
    }


    private String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null means no sign-in dialog is on screen, including one that was shown and later
        // dismissed.
        return dialog != null && dialog.isShowing()
                ? ((TextView) dialog.findViewById(R.id.tv_sign_in_text)).getText().toString() : null;
    }

    private String labelFor(int step) {
        SharedPreferencesUtils.putIntWithApply(STEP, step);
        helper.bindSignInLabel(label);
        // Null means the helper hid the label for this step.
        return label.getVisibility() == View.VISIBLE ? label.getText().toString() : null;
    }

    @Test
    public void labelNotSignedInResetsStep() {
        user.signInRewardType = 0;
        assertEquals("签到+" + user.signInReward + "金币", labelFor(1));
        // A user not yet signed in gets the step reset to 0 whatever was stored.
        assertEquals(0, SharedPreferencesUtils.getInt(STEP, -1));
        user.signInRewardType = 1;
        // The reward unit follows signInRewardType: 0 gives 金币 and 1 gives 元.
        assertEquals("签到+" + user.signInReward + "元", labelFor(1));
    }

    @Test
    public void labelSignedInFollowsStep() {
        user.signIn = 1;
        assertEquals("签到再领", labelFor(0));
        assertEquals("签到翻倍", labelFor(1));
        assertNull(labelFor(2));
        // After sign-in, step 0 reads 签到再领 and step 1 reads 签到翻倍. Step 2 and -1 both hide the
        // label.
        assertNull(labelFor(-1));
    }

    @Test
    public void storedStepOpensItsDialog() {
        helper.onMinePageShown(activity);
        // With no step stored yet, showing the mine page opens no dialog.
        assertNull(dialogText());
        SharedPreferencesUtils.putIntWithApply(STEP, 1);
        helper.onMinePageShown(activity);
        assertEquals("签到翻倍", dialogText());
        SharedPreferencesUtils.putIntWithApply(STEP, 0);
        helper.onMinePageShown(activity);
        assertEquals("签到再领", dialogText());
    }

    @Test
    public void rewardedAdStoresNextStepAndRefreshesLabel() {
        user.signIn = 1;
        assertEquals("签到再领", labelFor(0));
        helper.onMinePageShown(activity);
        // The video button starts a rewarded ad. Its close view is found by tag in the activity's
        // window once it has shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sign_in_video).performClick();
        TestHost.idleFor(100);
        activity.getWindow().getDecorView().findViewWithTag("video_ad_close").performClick();
        TestHost.idleFor(100);
        // Closing the ad moves the step from 0 to 1 and relabels the bound view without another
        // bind.
        assertEquals(1, SharedPreferencesUtils.getInt(STEP, -1));
        assertEquals("签到翻倍", label.getText().toString());
    }

    @Test
    public void signInSuccessShowsRewardDialog() {
        SignInVo[] result = new SignInVo[1];
        new SignInViewModel().requestSignIn(new SignInViewModel.SignInCallback() {
            @Override
            public void onSignInLoaded(SignInVo data) {
                result[0] = data;
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        // The sign-in result arrives asynchronously, so the test polls for it before passing it
        // on.
        TestHost.waitFor(() -> result[0] != null);
        assertTrue(result[0].getAward() > 0);
        helper.onSignInSuccess(activity, result[0]);
        assertEquals("签到成功 " + result[0].getAward() + "金币", dialogText());
    }

    @Test
    public void switchedOffSettingsShowNoLabelNorRewardDialog() {
        // Both switches are set by reflection on the application.
        ReflectionHelpers.setField(McnApplication.getInstance(), "signInEnabled", false);
        ReflectionHelpers.setField(McnApplication.getInstance(), "rewardDialogDisabled", true);
        // With sign-in off, the label stays visible but its text is empty, unlike the hidden label
        // of step 2.
        assertEquals("", labelFor(0));
        helper.onSignInSuccess(activity, new SignInVo());
        // With the reward dialog disabled, a sign-in success shows no dialog.
        assertNull(dialogText());
    }
}
