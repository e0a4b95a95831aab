/*
 * Static walk-related requests: control settings by type, and step and record submissions by
 * amount. Each is built by ApiService and run with the caller's subscriber unwrapped.
 */
package com.bb.lucky.model;

import com.bb.lucky.Vo.WalkControlVo;
import com.bb.lucky.api.ApiService;
import com.bb.lucky.api.RequestExecutor;
import com.emar.util.Subscriber;

public class WalkControlRequests {

    public static void fetchWalkControl(int type, Subscriber<WalkControlVo> subscriber) {
        RequestExecutor.execute(subscriber, ApiService.buildWalkControlRequest(type));
    }

    public static void fetchWalkStep(int amount, Subscriber<Integer> subscriber) {
        RequestExecutor.execute(subscriber, ApiService.buildWalkStepRequest(amount));
    }

    /**
     * Raw Subscriber, so the record result is untyped.
     */
    public static void fetchWalkRecord(int amount, Subscriber subscriber) {
        RequestExecutor.execute(subscriber, ApiService.buildWalkRecordRequest(amount));
    }
}
