/*
 * Provides two ad requests, the ad list and the ad config. Each wraps the caller's subscriber in a
 * relay that forwards start, next, completed and error unchanged. Each call first hands dataMap to
 * its ApiService parameter step, then executes the request with that same map. The caller's
 * subscriber is raw, so it receives the List<AdBean> or AdConfigBean as an untyped value.
 */
package com.bb.lucky.model;

import androidx.lifecycle.ViewModel;

import com.bb.lucky.Vo.AdBean;
import com.bb.lucky.Vo.AdConfigBean;
import com.bb.lucky.api.ApiService;
import com.bb.lucky.api.RequestExecutor;
import com.emar.util.Subscriber;

import java.util.List;
import java.util.Map;

public class AdViewModel extends ViewModel {

    /**
     * subscriber must not be null, because every relayed event calls it without a check.
     */
    public void fetchAdList(Map<String, Object> dataMap, Subscriber subscriber) {
        Subscriber<List<AdBean>> sub = new Subscriber<List<AdBean>>() {

            @Override
            public void onNext(List<AdBean> data) {
                subscriber.onNext(data);

            }

            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }

            @Override
            public void onStart() {
                super.onStart();
                subscriber.onStart();
            }
        };
        ApiService.addAdListParams(dataMap);
        RequestExecutor.execute(sub, dataMap);
    }

    /**
     * Static, so it needs no ViewModel instance. It relays events exactly as fetchAdList does.
     */
    public static void fetchAdConfig(Map<String, Object> dataMap, Subscriber subscriber) {
        Subscriber<AdConfigBean> sub = new Subscriber<AdConfigBean>() {

            @Override
            public void onNext(AdConfigBean data) {
                subscriber.onNext(data);

            }

            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }

            @Override
            public void onStart() {
                super.onStart();
                subscriber.onStart();
            }
        };
        // Parameters go into dataMap before execution so the request carries them.
        ApiService.addAdConfigParams(dataMap);
        RequestExecutor.execute(sub, dataMap);
    }

}
