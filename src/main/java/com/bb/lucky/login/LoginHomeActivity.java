/*
 * Callers start this screen with an Intent from createIntent carrying from and type, plus optional
 * jumpUrl and jumpData extras. The button calls login, which runs the login request through
 * RequestExecutor. onNext stores the user with its login time, pushes it to the app's user
 * LiveData when one exists, replays the saved jump, then returns RESULT_OK and closes. A failure
 * only logs and shows a toast, so the screen stays open for another try.
 */
package com.bb.lucky.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.bb.lucky.McnApplication;
import com.bb.lucky.Vo.UserVo;
import com.bb.lucky.api.ApiService;
import com.bb.lucky.api.RequestExecutor;
import com.bb.lucky.util.jump.FunJumpUtils;
import com.emar.util.LogUtils;
import com.emar.util.Subscriber;
import com.emar.util.ToastUtils;

/** Login screen: its button sends the login request; on success the jump that led here is replayed. */
public class LoginHomeActivity extends Activity {

    public static Intent createIntent(Context context, String from, int type) {
        return new Intent(context, LoginHomeActivity.class).putExtra("from", from).putExtra("type", type);
    }

    /**
     * Only delegates to createIntent, since an Activity is a Context.
     */
    public static Intent newIntent(Activity activity, String from, int type) {
        return createIntent(activity, from, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(v -> login());
        setContentView(login);
    }

    private void login() {
        RequestExecutor.execute(new Subscriber<UserVo>() {
            @Override
            public void onNext(UserVo user) {
                // Stamps the client time of this login on the user before it is shared.
                user.loginTme = System.currentTimeMillis();
                McnApplication.getInstance().setUser(user);
                // The LiveData can be null (TestHost clears it), so it is updated only when
                // present.
                if (McnApplication.getInstance().getUserLiveData() != null) {
                    McnApplication.getInstance().getUserLiveData().setValue(user);
                }
                String jumpUrl = getIntent().getStringExtra("jumpUrl");
                // Without a jumpUrl extra the screen just closes; with one, the target is started
                // before finish, so it opens above whatever started the login.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    FunJumpUtils.jumpActivity(LoginHomeActivity.this, jumpUrl, getIntent().getBundleExtra("jumpData"));
                }
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("LoginHomeActivity", "login failed " + e);
                ToastUtils.showToast(LoginHomeActivity.this, "登录失败");
            }

            @Override
            public void onCompleted() {
            }
        }, ApiService.buildLoginRequest(""));
    }
}
