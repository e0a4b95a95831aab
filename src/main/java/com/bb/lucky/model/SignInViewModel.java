/*
 * Requests sign-in data and hands it to a SignInCallback. getSignInData creates its LiveData once
 * per ViewModel, starts a new request on each call and returns the LiveData. The result itself
 * goes only to the callback.
 */
package com.bb.lucky.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bb.lucky.Vo.SignInVo;
import com.bb.lucky.api.ApiService;
import com.bb.lucky.api.RequestExecutor;
import com.emar.util.Subscriber;

public class SignInViewModel extends ViewModel {

    private MutableLiveData<SignInVo> signInData;

    public MutableLiveData<SignInVo> getSignInData(SignInCallback callback) {
        if (signInData == null) {
            signInData = new MutableLiveData<>();
        }
        requestSignIn(callback);
        return signInData;
    }

    public void requestSignIn(SignInCallback callback) {
        // A null callback is allowed and turns data and errors into no-ops. onCompleted is not
        // forwarded, so the caller only ever hears of data or an error.
        RequestExecutor.execute(new Subscriber<SignInVo>() {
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
            public void onNext(SignInVo data) {
                if (callback != null) {
                    callback.onSignInLoaded(data);
                }
            }
        }, ApiService.buildSignInRequest());
    }

    public interface SignInCallback {
        void onSignInLoaded(SignInVo data);

        void onError(Throwable e);
    }
}
