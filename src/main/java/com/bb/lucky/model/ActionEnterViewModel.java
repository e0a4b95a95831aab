/*
 * Fetches action-entry data. The caller's subscriber is wrapped in a relay that forwards every
 * event unchanged. The endpoint's parameters are then added to the caller's map, and the request
 * is executed with that map.
 */
package com.bb.lucky.model;

import androidx.lifecycle.ViewModel;

import com.bb.lucky.Vo.ActionEnterVo;
import com.bb.lucky.api.ApiService;
import com.bb.lucky.api.RequestExecutor;
import com.emar.util.Subscriber;

import java.util.Map;

public class ActionEnterViewModel extends ViewModel {

    public void fetchActionEnter(Map<String, Object> dataMap, Subscriber<ActionEnterVo> subscriber) {
        // Relays start, next, completed and error to the caller, and onStart runs the base
        // behaviour before notifying the caller. Each event calls subscriber without a null check,
        // so it must not be null.
        Subscriber<ActionEnterVo> sub = new Subscriber<ActionEnterVo>() {

            @Override
            public void onNext(ActionEnterVo data) {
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
        // Must run before execute so that whatever it puts into dataMap is part of the request.
        ApiService.addActionEnterParams(dataMap);
        RequestExecutor.execute(sub, dataMap);
    }
}
