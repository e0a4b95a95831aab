/*
 * Loads a list of ad configs and reports it through the MineAdConfigCallback interface.
 * loadMineAdConfigs creates the LiveData on first use and starts a request on every call. The
 * results reach the caller through the callback, not through the returned LiveData.
 */
package com.bb.lucky.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bb.lucky.Vo.MineAdConfigVo;
import com.bb.lucky.api.ApiService;
import com.bb.lucky.api.RequestExecutor;
import com.emar.util.Subscriber;

import java.util.List;
import java.util.Map;

public class MineAdConfigViewModel extends ViewModel {

    private MutableLiveData<List<MineAdConfigVo>> mineAdConfigs;

    /**
     * Returns the same LiveData instance across calls on one ViewModel, while sending a fresh
     * request each time.
     */
    public LiveData<List<MineAdConfigVo>> loadMineAdConfigs(Map<String, Object> dataMap, MineAdConfigCallback callback) {
        if (mineAdConfigs == null) {
            mineAdConfigs = new MutableLiveData<>();
        }
        requestMineAdConfigs(dataMap, callback);
        return mineAdConfigs;
    }

    public void requestMineAdConfigs(Map<String, Object> dataMap, MineAdConfigCallback callback) {
        // callback may be null, in which case results and errors are dropped. Start and completion
        // are never passed on to it.
        Subscriber<List<MineAdConfigVo>> sub = new Subscriber<List<MineAdConfigVo>>() {
            @Override
            public void onNext(List<MineAdConfigVo> configs) {
                if (callback != null) {
                    callback.onMineAdConfigLoaded(configs);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }
        };
        // Parameters are added to dataMap before the request is executed with it.
        ApiService.addMineAdConfigParams(dataMap);
        RequestExecutor.execute(sub, dataMap);
    }

    public interface MineAdConfigCallback {
        void onMineAdConfigLoaded(List<MineAdConfigVo> configs);

        void onError(Throwable e);
    }
}
