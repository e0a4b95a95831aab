package com.emar.util.net;

/**
 * Stand-in for the outside library's HTTP callback: onResult or onAfterFailure, then onComplete,
 * all on the main thread. The result type is the type argument of the subclass.
 */
public abstract class Subscriber<T> {

    public abstract void onResult(T result);

    public void onAfterFailure(int code, String message) {
    }

    public void onComplete() {
    }
}
