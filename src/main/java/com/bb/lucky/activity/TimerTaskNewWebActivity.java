/*
 * Runs one delayed job on the main thread, owned by this screen. onCreate schedules markDone and
 * onDestroy cancels it, so leaving early sends nothing.
 */
package com.bb.lucky.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bb.lucky.business.fuli.TaskDetail;
import com.bb.lucky.business.fuli.TaskItem;
import com.emar.util.net.RetrofitRequest;
import com.emar.util.net.Subscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * Timed task web page: shows the task link and, once the task's reading time (the sum of its
 * details' seconds) has passed, marks the task done (status 3) so its reward can be claimed.
 */
public class TimerTaskNewWebActivity extends WebviewActivity {
    /**
     * Must stay "url", because the parent WebviewActivity reads the link under that key.
     */
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TASK = "task";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TaskItem task;

    public static Intent createIntent(Context context, String url, TaskItem task) {
        Intent intent = new Intent(context, TimerTaskNewWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // Read back in onCreate by the same key. Without it no timer is started.
        intent.putExtra(EXTRA_TASK, task);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        task = (TaskItem) getIntent().getSerializableExtra(EXTRA_TASK);
        // With no task there is no timer and no status update, but the parent has already loaded
        // the page.
        if (task == null) return;
        int seconds = 0;
        if (task.detail != null) {
            // Details of 30 and 15 give 45, so markDone runs 45000 ms later. With no details the
            // sum is 0, and markDone runs on the next pass of the main loop.
            for (TaskDetail d : task.detail) seconds += d.time;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                markDone();
            }
        }, seconds * 1000L);
    }

    private void markDone() {
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", String.valueOf(task.id));
        params.put("taskStatus", 3);
        RetrofitRequest.INSTANCE.sendPostRequest("/read/task/upTaskStatus", params, new Subscriber<Integer>() {
            @Override
            public void onResult(Integer status) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the pending markDone, so a closed screen sends no update and the handler keeps no
        // reference to it.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
