/*
 * Sends a GET to /user/surplusGold with no parameters and routes both outcomes into the single
 * onCallback hook, so callers test the argument for null to tell failure from success.
 */
package com.bb.lucky.util;

import com.bb.lucky.Vo.SurplusGoldVo;
import com.bb.lucky.callback.FlyAdCallback;
import com.emar.util.net.RetrofitRequest;
import com.emar.util.net.Subscriber;

import java.util.HashMap;

/** The user's gold from the server. */
public class UserGoldHelper {

    /** Hands the gold the user can still earn today (SurplusGoldVo) to onCallback, null on failure. */
    public static void requestSurplusGold(final FlyAdCallback callback) {
        RetrofitRequest.INSTANCE.sendGetRequest("/user/surplusGold", new HashMap<String, Object>(), new Subscriber<SurplusGoldVo>() {
            @Override
            public void onResult(SurplusGoldVo result) {
                // callback is used without a null check, so it must not be null; exactly one of
                // these two methods runs per request.
                callback.onCallback(result);
            }

            @Override
            public void onAfterFailure(int code, String msg) {
                callback.onCallback(null);
            }
        });
    }
}
