package com.emar.util;

/**
 * Stand-in for the outside library's request subscriber: onStart, then onNext or onError, then
 * onCompleted.
 */
public abstract class Subscriber<T> {

    public void onStart() {
    }

    public abstract void onNext(T t);

    public abstract void onError(Throwable e);

    public abstract void onCompleted();
}
