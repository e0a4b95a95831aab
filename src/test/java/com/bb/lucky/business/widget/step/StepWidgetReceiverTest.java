/*
 * Checks where a tap on the step widget or step notification leads. Each test sends a broadcast to
 * StepWidgetReceiver, runs the main looper, and reads the next started activity and its flags.
 * Robolectric's ActivityManager shadow stands in for whether the app is running and which activity
 * is on top. A widget tap carries the "StepWidgetReceiver" extra. A tap without it takes one of
 * the notification paths. Every tap must also leave KEY_FROM_WIDGET set.
 */
package com.bb.lucky.business.widget.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.bb.lucky.activity.MainActivity;
import com.bb.lucky.activity.SplashActivity;
import com.bb.lucky.business.drink.DrinkActivity;
import com.bb.lucky.step.WidgetStepHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StepWidgetReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same ActivityManager the receiver sees, so its shadow's process and task lists drive the
     * receiver's choice.
     */
    private final ActivityManager am = app.getSystemService(ActivityManager.class);

    /** Broadcasts to the receiver as Android does; checks the activity started and the flag stored. */
    private Intent tap(boolean widget, String expected, int flags) {
        Intent broadcast = new Intent(app, StepWidgetReceiver.class);
        if (widget) broadcast.putExtra("StepWidgetReceiver", true);
        app.sendBroadcast(broadcast);
        // sendBroadcast only queues delivery. Idling the main looper runs onReceive before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(expected, started.getComponent().getClassName());
        // Masking with the expected flags passes when all of those bits are set and ignores any
        // extra bits.
        assertEquals(flags, started.getFlags() & flags);
        SharedPreferences prefs = app.getSharedPreferences(WidgetStepHelper.PREFS, 0);
        assertTrue(prefs.getBoolean(WidgetStepHelper.KEY_FROM_WIDGET, false));
        // Clearing the preferences makes the next tap in the same test prove that it writes the
        // flag again.
        prefs.edit().clear().commit();
        return started;
    }

    @Test
    public void widgetTapOpensDrinkPage() {
        Intent started = tap(true, DrinkActivity.class.getName(), Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(1, started.getIntExtra("from", 0));
    }

    @Test
    public void notificationStartsTheAppWhenNotRunning() {
        // An empty process list means the app is not running, so the tap must restart it through
        // SplashActivity with CLEAR_TOP.
        shadowOf(am).setProcesses(Collections.emptyList());
        tap(false, SplashActivity.class.getName(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void notificationBringsBackTopActivityOrSplash() {
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
        // With no running task set yet, the first tap falls back to SplashActivity.
        tap(false, SplashActivity.class.getName(), flags);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        // Once a task reports MainActivity on top, the same tap must bring MainActivity back with
        // the same flags.
        shadowOf(am).setTasks(Collections.singletonList(task));
        tap(false, MainActivity.class.getName(), flags);
    }
}
