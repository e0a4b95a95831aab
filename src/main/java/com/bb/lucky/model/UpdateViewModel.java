/*
 * Checks for an app update by building a request from dataMap and relaying its data and errors to
 * the caller's raw subscriber.
 */
package com.bb.lucky.model;

import androidx.lifecycle.ViewModel;

import com.bb.lucky.Vo.UpdateVo;
import com.bb.lucky.api.ApiService;
import com.bb.lucky.api.RequestExecutor;
import com.emar.util.Subscriber;

import java.util.Map;

public class UpdateViewModel extends ViewModel {

    public void fetchUpdate(final Subscriber subscriber, Map<String, Object> dataMap) {
         // Only onNext and onError are forwarded, without a null check on subscriber. Start and
         // completion stay local, so the caller is not told of either.
         RequestExecutor.execute(new Subscriber<UpdateVo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                 subscriber.onError(e);
            }

            @Override
            public void onNext(UpdateVo data) {
                 subscriber.onNext(data);
            }

            @Override
            public void onStart() {

            }
        }, ApiService.buildUpdateRequest(dataMap));
    }
}
