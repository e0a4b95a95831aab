/*
 * Declared abstract so it must be subclassed; callers override only the hooks they need, as
 * UserGoldHelper does with onCallback.
 */
package com.bb.lucky.callback;

/**
 * One callback for ad and request results; every method does nothing by default.
 */
public abstract class FlyAdCallback {

    public void onSuccess(Object data) {
    }

    public void onError(Throwable e) {
    }

    public void onAdRewarded(Object referenceData) {
    }

    public void onCallback(Object data) {
    }
}
