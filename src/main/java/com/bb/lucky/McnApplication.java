/*
 * Holds app-wide state: the singleton set in onCreate, the logged-in user with its LiveData, and
 * two feature flags read once from resources. onCreate also points the shared RetrofitRequest at
 * the server address from resources, so requests depend on it having run. Being logged in means
 * only that the user is non-null. setUser(null) therefore logs out, after which getUserId returns
 * 0.
 */
package com.bb.lucky;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.bb.lucky.Vo.UserVo;
import com.blankj.utilcode.util.Utils;
import com.emar.util.net.RetrofitRequest;

public class McnApplication extends Application {

    private static McnApplication instance;

    private UserVo user;
    private MutableLiveData<UserVo> userLiveData;
    private boolean signInEnabled;
    private boolean rewardDialogDisabled;

    public static McnApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance is non-null for everything onCreate starts next. It is null
        // before onCreate.
        instance = this;
        // The utility library starts itself from its manifest provider, which this build does not merge.
        Utils.init(this);
        signInEnabled = getResources().getBoolean(R.bool.sign_in_enabled);
        rewardDialogDisabled = getResources().getBoolean(R.bool.reward_dialog_disabled);
        RetrofitRequest.INSTANCE.setBaseUrl(getString(R.string.server_url));
    }

    public boolean isLogin() {
        return user != null;
    }

    public UserVo getUser() {
        return user;
    }

    public void setUser(UserVo user) {
        this.user = user;
    }

    public int getUserId() {
        return user == null ? 0 : user.id;
    }

    public MutableLiveData<UserVo> getUserLiveData() {
        // Null until setUserLiveData is called, because this class never creates one itself.
        return userLiveData;
    }

    public void setUserLiveData(MutableLiveData<UserVo> userLiveData) {
        this.userLiveData = userLiveData;
    }

    public boolean isSignInEnabled() {
        return signInEnabled;
    }

    public boolean isRewardDialogDisabled() {
        return rewardDialogDisabled;
    }
}
