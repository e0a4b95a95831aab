/*
 * Robolectric tests of the welfare task list hosted in MainActivity, run against the StubServer,
 * whose JSON state each test reads and edits. Helpers read and write a task's status by id under
 * the state object's lock, tap rows, find the activity a tap started, and pause and resume the
 * host so the page fetches again. Tests wait on status changes because server replies arrive on
 * other threads, and use idleFor to move the looper clock past timers and the click gate.
 */
package com.bb.lucky.business.fuli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bb.lucky.McnApplication;
import com.bb.lucky.R;
import com.bb.lucky.TestHost;
import com.bb.lucky.activity.MainActivity;
import com.bb.lucky.activity.MyWalletActivity;
import com.bb.lucky.activity.TimerTaskNewWebActivity;
import com.bb.lucky.business.drink.DrinkActivity;
import com.bb.lucky.dialog.DoubleCoinDialog;
import com.bb.lucky.login.LoginHomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Row positions map to task ids one higher: position 0 is task 1, 1 is task 2, 2 is the video ad
 * task 3, 3 is task 4 and 4 is task 5.
 */
@RunWith(RobolectricTestRunner.class)
public class FuLiTaskListActivityTest {
    @Rule
    public final TestHost host = new TestHost();


    /**
     * Linear scan of the state's tasks array; an unknown id returns null, so status and setStatus
     * would throw on it.
     */
    private JsonObject task(int id) {
        for (JsonElement e : TestHost.server.state().getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private int status(int id) {
        // Holds the state object's monitor, so the read never falls between the steps of another
        // holder of the same lock.
        synchronized (TestHost.server.state()) {
            return task(id).get("status").getAsInt();
        }
    }

    private void setStatus(int id, int status) {
        synchronized (TestHost.server.state()) {
            task(id).addProperty("status", status);
        }
    }

    private static void tap(Activity page, int position) {
        RecyclerView list = page.findViewById(R.id.fl_taskRecyclerView);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, which is
        // why tests wait for a holder after a reload before tapping.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Intent nextStarted(Activity page) {
        // A hosted page's starts are recorded on its parent, so the parent is checked first, then
        // the page itself. Each call consumes the intent it returns, so a second call gives null
        // unless another start happened.
        Intent intent = shadowOf(page.getParent()).getNextStartedActivity();
        return intent != null ? intent : shadowOf(page).getNextStartedActivity();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Leaves the main page and comes back: the hosted page reloads its list. */
    private static void comeBack(Activity page) {
        LocalActivityManager lam = ((MainActivity) page.getParent()).getLocalActivityManager();
        // Pausing without finishing and then resuming takes the hosted page through onResume
        // again; the 1-second idle lets the fetch it starts run.
        lam.dispatchPause(false);
        lam.dispatchResume();
        TestHost.idleFor(1000);
    }

    @Test
    public void showsServerBannerTextsAndTasksAndHidesEmptyList() {
        McnApplication app = McnApplication.getInstance();
        // With coarse location granted and a network fix simulated, the list request carries
        // latitude and longitude, checked as the strings 31.5 and 121.25.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.5);
        here.setLongitude(121.25);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        FuLiTaskListActivity page = TestHost.mainPage();
        assertEquals("31.5", TestHost.server.lastParams("/read/task/list").get("latitude"));
        assertEquals("121.25", TestHost.server.lastParams("/read/task/list").get("longitude"));
        TextView title = page.findViewById(R.id.fl_title_view);
        TestHost.waitFor(() -> "下载领金币".equals(title.getText().toString()));
        assertEquals("下载并打开应用即可领取", ((TextView) page.findViewById(R.id.fl_desc_view)).getText().toString());
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) page.findViewById(R.id.bannerContainer).getLayoutParams();
        // The banner is 300/750 of the screen width; e.g. a 1080-pixel screen gives 1080 * 300 /
        // 750 = 432, truncated by the int cast.
        assertEquals((int) (page.getResources().getDisplayMetrics().widthPixels * 300f / 750), lp.height);
        RecyclerView list = page.findViewById(R.id.fl_taskRecyclerView);
        // Five tasks come from the server state; row 0 shows name, description and button text in
        // view order.
        assertEquals(5, list.getAdapter().getItemCount());
        String row = TestHost.screenText(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("阅读文章\n阅读5秒得金币\n去阅读\n", row);

        synchronized (TestHost.server.state()) {
            // Replacing tasks with an empty array makes the reloaded page hide the whole list
            // container.
            TestHost.server.state().add("tasks", new JsonArray());
        }
        comeBack(page);
        View container = page.findViewById(R.id.fl_coralTaskListContainer);
        TestHost.waitFor(() -> container.getVisibility() == View.GONE);
    }

    @Test
    public void jumpTaskReadInWebPageThenClaimed() {
        FuLiTaskListActivity page = TestHost.mainPage();
        // Tapping the jump task starts it on the server (status 2) and opens the read page, whose
        // intent is then used to build it.
        tap(page, 0);
        TestHost.waitFor(() -> status(1) == 2);
        Intent intent = nextStarted(page);
        assertEquals(TimerTaskNewWebActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(TimerTaskNewWebActivity.class, intent).setup();
        // Moves the clock 5 s, the read time shown on the row, after which the server marks the
        // task claimable (3).
        TestHost.idleFor(5000);
        TestHost.waitFor(() -> status(1) == 3);

        comeBack(page);
        RecyclerView list = page.findViewById(R.id.fl_taskRecyclerView);
        // The refreshed adapter must hold status 3 and the row must be laid out again; only then
        // does the tap claim the reward.
        TestHost.waitFor(() -> ((TaskAdapter) list.getAdapter()).getItem(0).getStatus() == 3);
        TestHost.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        tap(page, 0);
        TestHost.waitFor(() -> "任务奖励 +50".equals(toast()));
        // Claiming sets status 4 and leaves the user's gold on the server at 550.
        assertEquals(4, status(1));
        assertEquals(550, TestHost.server.state().getAsJsonObject("user").get("gold").getAsInt());
    }

    @Test
    public void jumpTaskLinksEmptyLinkGateLoginAndRefusal() {
        // Task 2 starts fresh, so the tap both starts it and opens its link, here leading to
        // MyWalletActivity.
        setStatus(2, 1);
        FuLiTaskListActivity page = TestHost.mainPage();
        // a non-http link goes through FunJumpUtils; a second tap inside the gate is ignored
        tap(page, 1);
        tap(page, 1);
        TestHost.waitFor(() -> status(2) == 2);
        assertEquals(MyWalletActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        // A single start for the two taps shows the second was dropped.
        assertNull(nextStarted(page));
        // Moves past the gate window before the next tap.
        TestHost.idleFor(1000);
        // an empty link opens nothing and changes nothing
        tap(page, 4);
        TestHost.idleFor(1000);
        assertNull(nextStarted(page));
        // No start and an unchanged status show that the empty link leads to no state change.
        assertEquals(1, status(5));
        // the server's refusal (code 1000) is shown
        setStatus(1, 4);
        tap(page, 0);
        TestHost.waitFor(() -> "任务已完成".equals(toast()));
        // Drains any intent that tap recorded, so the login check below reads a fresh one.
        nextStarted(page);
        TestHost.idleFor(1000);
        // logged out: the login screen
        McnApplication.getInstance().setUser(null);
        tap(page, 3);
        assertEquals(LoginHomeActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        // Task 4 keeps status 1, so a logged-out tap doesn't start the task.
        assertEquals(1, status(4));
    }

    @Test
    public void videoAdTaskRewardedAfterClickAndClose() {
        FuLiTaskListActivity page = TestHost.mainPage();
        Activity main = page.getParent();
        // The video ad is a view tagged video_ad added to MainActivity's window, not the page's,
        // so lookups go through the parent.
        tap(page, 2);
        View ad = main.getWindow().getDecorView().findViewWithTag("video_ad");
        TestHost.waitFor(() -> status(3) == 2);
        // After 4 s of looper time, the ad's own toast with the reward amount has appeared.
        TestHost.idleFor(4000);
        assertEquals("看视频+100", toast());
        // A click on the ad, then on its close button, removes the ad view and leads to the reward
        // claim, status 4.
        ad.performClick();
        ad.findViewWithTag("video_ad_close").performClick();
        assertNull(main.getWindow().getDecorView().findViewWithTag("video_ad"));
        TestHost.waitFor(() -> status(3) == 4);
        // the reward toast comes the item's article times (2 s) after the reply
        long start = SystemClock.uptimeMillis();
        // Each round advances the looper clock 100 ms, so the uptime difference measures looper
        // time, not wall time.
        TestHost.waitFor(() -> {
            TestHost.idleFor(100);
            return "任务奖励 +100".equals(toast());
        });
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
    }

    @Test
    public void videoAdClosedWithoutClickLeavesTaskInProgress() {
        FuLiTaskListActivity page = TestHost.mainPage();
        tap(page, 2);
        TestHost.waitFor(() -> status(3) == 2);
        // Closing without clicking the ad: even after 5 s no reward request is sent and the task
        // stays at 2.
        page.getParent().getWindow().getDecorView().findViewWithTag("video_ad_close").performClick();
        TestHost.idleFor(5000);
        assertEquals(2, status(3));
        assertTrue(TestHost.server.requests().indexOf("/read/task/getTaskReward") < 0);
    }

    @Test
    public void videoAdTaskOutsideMainPageAsksToTryLater() {
        TestHost.login();
        // Built on its own, the page has no MainActivity parent, so the video task cannot show its
        // ad.
        FuLiTaskListActivity page = Robolectric.buildActivity(FuLiTaskListActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.fl_taskRecyclerView);
        TestHost.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        tap(page, 2);
        assertEquals("稍后再试!", toast());
        // Refused before any server call that changes state: the task stays new.
        assertEquals(1, status(3));
    }

    @Test
    public void otherTaskTypeOpensItsLink() {
        FuLiTaskListActivity page = TestHost.mainPage();
        // Task 4's non-http link opens DrinkActivity through the app's jump routing.
        tap(page, 3);
        assertEquals(DrinkActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        synchronized (TestHost.server.state()) {
            // An http url plus task 1's reading steps turn the same task into a web read after the
            // reload.
            task(4).addProperty("url", "http://127.0.0.1/read/4");
            task(4).add("detail", task(1).get("detail"));
        }
        comeBack(page);
        RecyclerView list = page.findViewById(R.id.fl_taskRecyclerView);
        TestHost.waitFor(() -> ((TaskAdapter) list.getAdapter()).getItem(3).url.startsWith("http"));
        TestHost.waitFor(() -> list.findViewHolderForAdapterPosition(3) != null);
        tap(page, 3);
        assertEquals(TimerTaskNewWebActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        // Opening the link either way leaves task 4 unstarted on the server.
        assertEquals(1, status(4));
    }

    @Test
    public void flyAdRewardOpensDoubleCoinDialog() {
        FuLiTaskListActivity page = TestHost.mainPage();
        // Tapping the floating ad view leads to a DoubleCoinDialog, still showing, whose visible
        // text contains 120.
        page.findViewById(R.id.flyAdView).performClick();
        TestHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DoubleCoinDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestHost.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("120"));
    }
}
