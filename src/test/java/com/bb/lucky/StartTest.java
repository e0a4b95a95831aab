/*
 * Drives the launch path end to end against the StubServer. The splash screen logs in and hands
 * off to MainActivity, whose hosted welfare page loads the tasks and banner texts. Each wait runs
 * the main looper, so asynchronous replies land before the next check.
 */
package com.bb.lucky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bb.lucky.activity.MainActivity;
import com.bb.lucky.activity.SplashActivity;
import com.google.gson.JsonElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, as a user starts the app; also the README's start command, which prints the first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final TestHost host = new TestHost();


    @Test
    public void launcherLogsInAndMainPageShowsTheServersTasks() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for the login to finish before reading which activity the splash screen started.
        TestHost.waitFor(() -> McnApplication.getInstance().isLogin());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Activity page = main.getLocalActivityManager().getActivity("fuli");
        // Confirms the hosted page sits under MainActivity, which the parent lookups in
        // FuLiTaskListActivityTest rely on.
        assertSame(main, page.getParent());
        // One wait per task name in the server state, so the test passes only when every name is
        // on screen, however many there are.
        for (JsonElement task : TestHost.server.state().getAsJsonArray("tasks")) {
            String name = task.getAsJsonObject().get("name").getAsString();
            TestHost.waitFor(() -> TestHost.screenText(main.getWindow().getDecorView()).contains(name));
        }
        // Prints the whole visible text for someone running the test by hand.
        System.out.println("Screen:\n" + TestHost.screenText(main.getWindow().getDecorView()));
        assertTrue(TestHost.screenText(main.getWindow().getDecorView()).contains(
                TestHost.server.state().getAsJsonObject("config").getAsJsonObject("key_award_download_config").get("title").getAsString()));
    }
}
