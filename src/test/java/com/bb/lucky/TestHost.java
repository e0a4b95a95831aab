/*
 * JUnit rule that runs around each test. before patches a feature flag, resets the click time,
 * login state and app user, then starts a StubServer and points RetrofitRequest at its url; after
 * stops the server. The static helpers then drive the app: login and mainPage bring it to a known
 * screen, waitFor and idleFor run the main looper, and screenText reads what a user would see.
 * server is static and replaced in every test, so helpers always reach the current one.
 */
package com.bb.lucky;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.bb.lucky.activity.MainActivity;
import com.bb.lucky.business.fuli.FuLiTaskListActivity;
import com.bb.lucky.model.UserViewModel;
import com.emar.util.net.RetrofitRequest;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Shared test helper, used as a rule: a fresh server stand-in per test, the app pointed at it, and
 * the host's quirks.
 */
public final class TestHost extends ExternalResource {
    public static StubServer server;

    @Override
    protected void before() {
        // Swaps in the fake only once; from the second test on, the field already holds a
        // FakeFeatureFlagsImpl with the flag off.
        Object flags = ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS");
        if (!(flags instanceof FakeFeatureFlagsImpl)) {
            // LocalActivityManager.startActivity throws under the host unless this flag is off.
            FakeFeatureFlagsImpl fake = new FakeFeatureFlagsImpl((com.android.sdksandbox.flags.FeatureFlags) flags);
            fake.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
            ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", fake);
        }
        // The host's clock restarts with each test, while the app's statics live on.
        ReflectionHelpers.setStaticField(CommonUtils.class, "lastClickTime", 0L);
        UserViewModel.loginState.set(1);
        // Clears the user and its LiveData so each test starts logged out, whatever an earlier
        // test left in the app's statics.
        McnApplication.getInstance().setUser(null);
        McnApplication.getInstance().setUserLiveData(null);
        // The app is pointed at whatever address url() reports, so no fixed port is assumed.
        server = StubServer.start(0);
        RetrofitRequest.INSTANCE.setBaseUrl(server.url());
    }

    @Override
    protected void after() {
        server.stop();
    }

    public static void login() {
        // Relies on observeUser to bring about a login; waitFor then fails the test if no user
        // arrives within 10 s.
        new UserViewModel().observeUser();
        waitFor(() -> McnApplication.getInstance().isLogin());
    }

    public static void waitFor(BooleanSupplier condition) {
        // The 10-second limit is wall time, not looper time. Each round runs the main-looper tasks
        // that are due, checks the condition, then sleeps 10 ms so background threads such as the
        // server can reply.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown unchecked so the loop needs no throws clause.
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in 10 s");
    }

    public static void idleFor(long ms) {
        // Unlike waitFor, this moves the looper clock forward by ms and runs whatever falls due,
        // with no real waiting; e.g. idleFor(5000) lets a 5-second timer fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The logged-in main page's hosted welfare page, once its task list has loaded. */
    public static FuLiTaskListActivity mainPage() {
        // Waits for an adapter and at least one laid-out row, so a tap at position 0 works right
        // away; a server with no tasks would time out here.
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createIntent(McnApplication.getInstance(), 1, "")).setup().get();
        FuLiTaskListActivity page = (FuLiTaskListActivity) main.getLocalActivityManager().getActivity("fuli");
        RecyclerView list = page.findViewById(R.id.fl_taskRecyclerView);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return page;
    }

    /** The texts of the visible views under root, one a line. */
    public static String screenText(View root) {
        StringBuilder out = new StringBuilder();
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree adds
        // nothing; e.g. a GONE list yields an empty string.
        if (!root.isShown()) return "";
        // Buttons are TextViews too, so their labels appear; empty texts add no blank line.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.append(screenText(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
