/*
 * Loads the signed-in user and publishes it through a LiveData kept on McnApplication, so every
 * UserViewModel observes one instance. The static loginState gates the first login request so it
 * is made once across all instances. Refreshes use the user-info request, are allowed only after
 * that login ends, and are limited to one in flight per instance. Each non-null result stamps
 * loginTme, stores the user on McnApplication and sets the LiveData.
 */
package com.bb.lucky.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bb.lucky.McnApplication;
import com.bb.lucky.Vo.UserVo;
import com.bb.lucky.api.ApiService;
import com.bb.lucky.api.RequestExecutor;
import com.emar.util.LogUtils;
import com.emar.util.Subscriber;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class UserViewModel extends ViewModel {
    /**
     * 1 means login not started, 2 in flight, and 3 ended (data, error or completion). It is
     * static, so all instances share it.
     */
    public static AtomicInteger loginState = new AtomicInteger(1);
    /**
     * Per-instance guard that is true while a refresh is outstanding and is cleared in each
     * terminal callback.
     */
    private final AtomicBoolean loggingIn = new AtomicBoolean(false);
    /**
     * Assigned from McnApplication by the observe methods. It is null until one of them runs.
     */
    private MutableLiveData<UserVo> userLiveData;

    private synchronized void loadUserOnce() {
        // Only the caller that finds state 1 starts the login. For example, a second observeUser
        // while the state is 2 just gets the LiveData back.
        if (loginState.compareAndSet(1, 2)) {
            RequestExecutor.execute(new Subscriber<UserVo>() {
                @Override
                public void onCompleted() {
                    LogUtils.d("UserModel", "onCompleted");
                    loginState.set(3);
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.d("UserModel", "onError " + e.toString());
                    loginState.set(3);
                }

                @Override
                public void onNext(UserVo data) {
                    // userLiveData is used without a null check, since observeUser assigns it
                    // before this request starts. Exceptions are printed so the state below still
                    // reaches 3.
                    try {
                        LogUtils.d("UserModel", "onNext ");
                        if (data != null) {
                            data.loginTme = System.currentTimeMillis();
                            McnApplication.getInstance().setUser(data);
                            userLiveData.setValue(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Also set here, so a result alone unblocks refreshes even without
                    // onCompleted.
                    loginState.set(3);
                }
            }, ApiService.buildLoginRequest(""));
        }
    }

    public LiveData<UserVo> observeUser() {
        // Reuses the shared LiveData if present. Otherwise it creates one and registers it so
        // later instances share it.
        userLiveData = McnApplication.getInstance().getUserLiveData();
        if (userLiveData == null) {
            userLiveData = new MutableLiveData<>();
            McnApplication.getInstance().setUserLiveData(userLiveData);
        }
        loadUserOnce();
        return userLiveData;
    }

    /**
     * Same LiveData setup as observeUser, but it triggers a refresh instead of the first login.
     * While loginState is not 3, nothing is requested.
     */
    public LiveData<UserVo> observeUserAndRefresh() {
        userLiveData = McnApplication.getInstance().getUserLiveData();
        if (userLiveData == null) {
            userLiveData = new MutableLiveData<>();
            McnApplication.getInstance().setUserLiveData(userLiveData);
        }
        refreshUserIfIdle();
        return userLiveData;
    }

    public void refreshUser() {
        refreshUserIfIdle();
    }

    private void refreshUserIfIdle() {
        // The guard is claimed first so two concurrent calls cannot both start a request.
        if (!loggingIn.compareAndSet(false, true)) {
            return;
        }
        // Refresh only after the login has ended. The guard is released so a later call can try
        // again, and a skipped refresh is not queued.
        if (loginState.get() != 3) {
            loggingIn.set(false);
            return;
        }
        RequestExecutor.execute(new Subscriber<UserVo>() {
            @Override
            public void onCompleted() {
                LogUtils.d("UserModel", "onCompleted");
                loggingIn.set(false);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("UserModel", "onError " + e.toString());
                loggingIn.set(false);
            }

            @Override
            public void onNext(UserVo data) {
                LogUtils.d("UserModel", "onNext ");
                if (data != null) {
                    data.loginTme = System.currentTimeMillis();
                    McnApplication.getInstance().setUser(data);
                    // Checked because refreshUser can run before either observe method has
                    // assigned it.
                    if (userLiveData != null) {
                        userLiveData.setValue(data);
                    }
                }
                loggingIn.set(false);
            }
        }, ApiService.buildUserInfoRequest(""));
    }

    public void fetchStringByMap(final Map<String, Object> dataMap, final Subscriber<String> subscriber) {
        // Data and errors reach the caller only when subscriber is non-null, and start and
        // completion are not forwarded. Parameters are added to dataMap before execution.
        Subscriber sub = new Subscriber<String>() {

            @Override
            public void onNext(String data) {
                if (subscriber != null) {
                    subscriber.onNext(data);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (subscriber != null) {
                    subscriber.onError(e);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        };
        ApiService.addStringRequestParams(dataMap);
        RequestExecutor.execute(sub, dataMap);
    }
}
