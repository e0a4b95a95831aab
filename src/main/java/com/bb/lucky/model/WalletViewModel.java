/*
 * Wallet requests with several delivery styles. The account can be loaded into a LiveData the
 * ViewModel keeps, or fetched with a different request and passed to a FlyAdCallback. A forward
 * submission relays all four subscriber events, and the code check hands the caller's subscriber
 * straight to the executor. The records fetch forwards only data and errors, and an action report
 * discards every event. walletAccount is the only instance state, so the static methods need no
 * ViewModel.
 */
package com.bb.lucky.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bb.lucky.Vo.SubmitForwardOkVo;
import com.bb.lucky.Vo.WalletAccountVo;
import com.bb.lucky.api.ApiService;
import com.bb.lucky.callback.FlyAdCallback;
import com.bb.lucky.api.RequestExecutor;
import com.emar.util.Subscriber;

public class WalletViewModel extends ViewModel {

    private MutableLiveData<WalletAccountVo> walletAccount;

    /**
     * Creates walletAccount once, then sends a new account request on every call and returns the
     * same LiveData. Each result replaces its value.
     */
    public LiveData<WalletAccountVo> loadWalletAccount() {
        if (walletAccount == null) {
            walletAccount = new MutableLiveData<>();
        }
        // Errors, start and completion are ignored, so a failure leaves the last account value in
        // place.
        RequestExecutor.execute(new Subscriber<WalletAccountVo>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(WalletAccountVo data) {
                walletAccount.setValue(data);
            }

            @Override
            public void onStart() {

            }
        }, ApiService.buildWalletAccountRequest());
        return walletAccount;
    }

    /**
     * Uses the account-info request rather than the one behind loadWalletAccount, and reports to
     * the callback instead of the LiveData. A null callback turns this into fire-and-forget.
     */
    public void fetchWalletAccount(final FlyAdCallback callback) {
        RequestExecutor.execute(new Subscriber<WalletAccountVo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onNext(WalletAccountVo data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onStart() {
            }
        }, ApiService.buildWalletAccountInfoRequest());
    }

    /**
     * gold and silver go to the request builder unchanged. Every event, including onStart, reaches
     * the caller when subscriber is non-null; a null subscriber drops them all.
     */
    public void submitForward(int gold, int silver, final Subscriber subscriber) {
        RequestExecutor.execute(new Subscriber<SubmitForwardOkVo>() {
            @Override
            public void onCompleted() {
                if (subscriber != null) {
                    subscriber.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (subscriber != null) {
                    subscriber.onError(e);
                }
            }

            @Override
            public void onNext(SubmitForwardOkVo data) {
                if (subscriber != null) {
                    subscriber.onNext(data);
                }
            }

            @Override
            public void onStart() {
                if (subscriber != null) {
                    subscriber.onStart();
                }
            }
        }, ApiService.buildSubmitForwardRequest(gold, silver));
    }

    /**
     * There is no wrapper: events reach the caller's subscriber exactly as RequestExecutor
     * delivers them.
     */
    public static void verifyWalletCode(String backCode, Subscriber<Boolean> subscriber) {
        RequestExecutor.execute(subscriber, ApiService.buildVerifyCodeRequest(backCode));
    }

    public static void fetchWalletRecords(Subscriber subscriber) {
        // Forwards data and errors when subscriber is non-null, while start and completion stop
        // here.
        RequestExecutor.execute(new Subscriber<Object>() {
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
            public void onNext(Object data) {
                if (subscriber != null) {
                    subscriber.onNext(data);
                }
            }

            @Override
            public void onStart() {
            }
        }, ApiService.buildWalletRecordsRequest());
    }

    /**
     * Fire-and-forget: every callback is empty, so callers cannot observe the outcome.
     */
    public static void reportWalletAction(String action) {
        RequestExecutor.execute(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onStart() {
            }
        }, ApiService.buildWalletActionRequest(action));
    }
}
