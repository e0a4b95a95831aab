package com.emar.util;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/** Stand-in for the SDK's countdown: main-thread ticks of the seconds left, one a second. */
public class RxjavaUtils {

    /** Ticks seconds-1 .. 0, one a second, then onCompleted; dispose() stops it. */
    public static Disposable interval(final int seconds, final Subscriber<Integer> subscriber) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable tick = new Runnable() {
            int left = seconds;

            @Override
            public void run() {
                left--;
                subscriber.onNext(Math.max(left, 0));
                if (left <= 0) {
                    subscriber.onCompleted();
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        subscriber.onStart();
        handler.postDelayed(tick, 1000);
        return Disposables.fromRunnable(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(tick);
            }
        });
    }
}
