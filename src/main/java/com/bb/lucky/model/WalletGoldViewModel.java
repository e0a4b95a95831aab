/*
 * Publishes a list of wallet gold items through a LiveData. observeGoldItems creates the LiveData
 * once per ViewModel. Each request call then adds the endpoint's parameters to dataMap and runs a
 * request whose onNext replaces the list.
 */
package com.bb.lucky.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bb.lucky.Vo.WalletGoldItemVo;
import com.bb.lucky.api.ApiService;
import com.bb.lucky.api.RequestExecutor;
import com.emar.util.Subscriber;

import java.util.List;
import java.util.Map;

public class WalletGoldViewModel extends ViewModel {

    private MutableLiveData<List<WalletGoldItemVo>> goldItems;

    public LiveData<List<WalletGoldItemVo>> observeGoldItems(Map<String, Object> dataMap) {
        if (goldItems == null) {
            goldItems = new MutableLiveData<>();
        }
        requestGoldItems(dataMap);
        return goldItems;
    }

    public void requestGoldItems(Map<String, Object> dataMap) {
        // Errors and completion are ignored, so after a failure observers keep the previous list,
        // or no value if none has arrived.
        Subscriber<List<WalletGoldItemVo>> sub = new Subscriber<List<WalletGoldItemVo>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<WalletGoldItemVo> ts) {
                // Call observeGoldItems before requestGoldItems, because goldItems is created
                // there and is used here without a null check.
                goldItems.setValue(ts);
            }
        };
        ApiService.addWalletGoldParams(dataMap);
        RequestExecutor.execute(sub, dataMap);
    }
}
