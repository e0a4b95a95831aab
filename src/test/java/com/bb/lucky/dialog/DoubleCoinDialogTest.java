/*
 * Opens DoubleCoinDialog from the main page's fly ad and checks it against TestHost.server state.
 * Each test changes that state first, through rewards, the close switch or earnedToday, and then
 * reads views as the dialog's loads finish. TestHost.waitFor polls for asynchronous results, and
 * TestHost.idleFor advances time for the second-by-second countdown. Every path ends with a check
 * that the dialog closed and a check of its result code, which tells the caller which card or
 * button was used.
 */
package com.bb.lucky.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bb.lucky.McnApplication;
import com.bb.lucky.R;
import com.bb.lucky.TestHost;
import com.bb.lucky.activity.MyWalletActivity;
import com.bb.lucky.business.fuli.FuLiTaskListActivity;
import com.bb.lucky.login.LoginHomeActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;


@RunWith(RobolectricTestRunner.class)
public class DoubleCoinDialogTest {
    @Rule
    public final TestHost host = new TestHost();
    /**
     * Kept so tests can read the activities started from the page after a card is tapped.
     */
    private FuLiTaskListActivity page;


    /** Taps the main page's fly ad and returns the dialog once its task and action cards are in. */
    private DoubleCoinDialog open() {
        page = TestHost.mainPage();
        page.findViewById(R.id.flyAdView).performClick();
        // The dialog appears only after the reward request returns, so the test polls rather than
        // reading it at once.
        TestHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DoubleCoinDialog);
        DoubleCoinDialog d = (DoubleCoinDialog) ShadowDialog.getLatestDialog();
        // Both the task card and the action card load separately. Tests that read them need both
        // on screen first.
        TestHost.waitFor(() -> d.findViewById(R.id.ll_ad).isShown() && d.findViewById(R.id.ll_ad_action).isShown());
        return d;
    }

    private static String text(DoubleCoinDialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void flyAdRewardOpensDialogThatCountsDownAndClosesAtTheBottom() {
        JsonObject rewards = TestHost.server.state().getAsJsonObject("flyRewards");
        // Walks a copy of the keys so that updating values never touches the set being iterated.
        // After this, every page's fly reward is 77.
        for (String page : new ArrayList<>(rewards.keySet())) rewards.addProperty(page, 77);
        DoubleCoinDialog d = open();
        // The hint joins the reward from flyRewards with the 金币 unit, giving "77金币".
        assertEquals("77金币", text(d, R.id.tv_hint));
        TestHost.waitFor(() -> d.findViewById(R.id.tv_gold).isShown());
        Spanned gold = (Spanned) ((TextView) d.findViewById(R.id.tv_gold)).getText();
        assertEquals("还有1000金币，快去领取", gold.toString());
        ForegroundColorSpan[] spans = gold.getSpans(0, gold.length(), ForegroundColorSpan.class);
        // The first colour span covers offsets 2 to 6, the "1000" after 还有. The second starts at
        // 9, the 快 after the comma.
        assertEquals(2, gold.getSpanStart(spans[0]));
        assertEquals(6, gold.getSpanEnd(spans[0]));
        assertEquals(9, gold.getSpanStart(spans[1]));
        // When surplus gold is shown, the plain tip text stays hidden.
        assertFalse(d.findViewById(R.id.tv_text).isShown());

        assertEquals("3S", text(d, R.id.tv_countdown));
        // During the countdown, the top close area ignores taps, so the dialog must still be
        // showing.
        d.findViewById(R.id.rl_close_button).performClick();
        assertTrue(d.isShowing());
        TestHost.idleFor(1000);
        // One second of idling takes the countdown from 3S to 2S.
        assertEquals("2S", text(d, R.id.tv_countdown));
        // The server's closeButton switch (true) must have landed before the countdown ends.
        TestHost.waitFor(() -> !(Boolean) ReflectionHelpers.getField(d, "canClose"));
        // The last two seconds end the countdown. After that, neither the countdown nor the top
        // close button is shown, so the bottom button is the way out.
        TestHost.idleFor(2000);
        assertFalse(d.findViewById(R.id.tv_countdown).isShown());
        assertFalse(d.findViewById(R.id.btn_close).isShown());
        d.findViewById(R.id.btn_close_bottom_double).performClick();
        assertFalse(d.isShowing());
        // -1 is the value of Activity.RESULT_OK.
        assertEquals(-1, d.getResultCode());
    }

    @Test
    public void noSurplusGoldShowsThePlainTipAndTopCloseWhenSwitchOff() {
        // Turns the close switch off before the dialog loads, so the top close button is the one
        // that appears.
        TestHost.server.state().addProperty("closeButtonShow", false);
        DoubleCoinDialog d = open();
        TestHost.waitFor(() -> d.findViewById(R.id.tv_gold).isShown());
        // earnedToday is raised before configure reloads, so the reload finds no surplus gold and
        // shows tv_text instead of tv_gold.
        TestHost.server.state().getAsJsonObject("user").addProperty("earnedToday", 1000);
        // With 1 as the second argument, one second of idling is enough for btn_close to appear.
        d.configure("", 1, "again");
        TestHost.waitFor(() -> d.findViewById(R.id.tv_text).isShown());
        assertFalse(d.findViewById(R.id.tv_gold).isShown());
        // The empty first argument leaves only the unit in the hint.
        assertEquals("金币", text(d, R.id.tv_hint));
        TestHost.idleFor(1000);
        assertTrue(d.findViewById(R.id.btn_close).isShown());
        assertFalse(d.findViewById(R.id.btn_close_bottom_double).isShown());
        d.findViewById(R.id.rl_close_button).performClick();
        assertFalse(d.isShowing());
        assertEquals(-1, d.getResultCode());
    }

    @Test
    public void taskCardOpensTheFirstMainPageTaskWithResult4() {
        DoubleCoinDialog d = open();
        // The task card shows the first entry of the server's mainTasks list.
        JsonObject task = TestHost.server.state().getAsJsonArray("mainTasks").get(0).getAsJsonObject();
        assertEquals(task.get("name").getAsString(), text(d, R.id.tv_name));
        d.findViewById(R.id.fl_root_task).performClick();
        assertFalse(d.isShowing());
        // A task-card tap closes with result code 4, distinct from RESULT_OK, and opens
        // MyWalletActivity from the page.
        assertEquals(4, d.getResultCode());
        assertEquals(MyWalletActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void actionButtonClosesWithOkAndAsksForLoginWhenLoggedOut() {
        DoubleCoinDialog d = open();
        assertEquals("继续赚钱", text(d, R.id.btn_action));
        d.findViewById(R.id.btn_action).performClick();
        assertEquals(Activity.RESULT_OK, d.getResultCode());
        // A logged-in user's action tap starts nothing.
        assertNull(shadowOf(page).getNextStartedActivity());

        McnApplication.getInstance().setUser(null);
        // Built directly instead of through the fly ad, so it is created after the user was
        // cleared.
        DoubleCoinDialog out = new DoubleCoinDialog(page, "", 3, "logged_out");
        out.show();
        TestHost.waitFor(() -> out.findViewById(R.id.ll_ad_action).isShown());
        assertEquals("登录领取奖励", text(out, R.id.btn_action));
        out.findViewById(R.id.btn_action).performClick();
        assertFalse(out.isShowing());
        assertEquals(Activity.RESULT_OK, out.getResultCode());
        // Logged out, the same button reads 登录领取奖励 and starts LoginHomeActivity while still
        // closing with RESULT_OK.
        assertEquals(LoginHomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void zeroCountdownEnablesTheActionButtonAndALateCardStaysReleased() {
        DoubleCoinDialog d = open();
        // A zero countdown skips the waiting state: the top close button and the action button
        // work at once.
        d.configure("", 0, "again");
        assertTrue(d.findViewById(R.id.btn_close).isShown());
        assertTrue(d.findViewById(R.id.btn_action).isClickable());
        d.dismiss();
        // Runs whatever the dialog posted before dismiss. An action card that arrives after
        // dismissal must leave ll_ad_action GONE.
        TestHost.idleFor(0);
        assertEquals(View.GONE, d.findViewById(R.id.ll_ad_action).getVisibility());
    }
}
