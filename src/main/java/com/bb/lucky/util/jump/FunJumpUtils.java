package com.bb.lucky.util.jump;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bb.lucky.McnApplication;
import com.bb.lucky.activity.ActWebActivity;
import com.bb.lucky.activity.MainActivity;
import com.bb.lucky.activity.MyWalletActivity;
import com.bb.lucky.activity.WalletForwardActivity;
import com.bb.lucky.activity.WebviewActivity;
import com.bb.lucky.business.drink.DrinkActivity;
import com.bb.lucky.business.drink.activity.DrinkCurveActivity;
import com.bb.lucky.business.fission.FissionRealizationActivity;
import com.bb.lucky.business.fuli.FuLiTaskListActivity;
import com.bb.lucky.business.highreward.HighRewardListActivity;
import com.bb.lucky.business.highreward.RealNameAuthActivity;
import com.bb.lucky.business.highreward.thirdad.ThirdAdLauncher;
import com.bb.lucky.business.rank.GoldRankActivity;
import com.bb.lucky.business.tixianrank.TixianGoldRankActivity;
import com.bb.lucky.business.wallet.WithdrawDayToSignActivity;
import com.bb.lucky.moku.sdk.MokuHelper;
import com.bb.lucky.invite.InviteActivity;
import com.bb.lucky.login.LoginHomeActivity;
import com.bb.lucky.zfby.task.ZfbyHelper;
import com.emar.util.JuLiYmUtils;
import com.emar.util.LogUtils;
import com.emar.util.StringUtils;
import com.emar.util.ToastUtils;
import com.emar.util.Utils;

public class FunJumpUtils {

    public static Intent buildJumpIntent(Context context, String jumpUrl, Bundle bundle) {

        Intent intent = null;
        // An empty bundle replaces null so the WeChat and web branches can read keys from it.
        if (bundle == null) {
            bundle = new Bundle();
        }

        if (jumpUrl.contains("lucky://home")) {//首页
            // MainActivity tabs are picked by index: 1 for home, 2 for video, 3 for the activity
            // and health links, 4 for games and 5 for the my page.
            intent = MainActivity.createIntent(context, 1, "");
        } else if (jumpUrl.contains("lucky://little_video")) {//视频页
            intent = MainActivity.createIntent(context, 2, "");
        } else if (jumpUrl.contains("lucky://main_action")) {//活动页
            intent = MainActivity.createIntent(context, 3, "");
        } else if (jumpUrl.contains("lucky://cmgame?Login=1")) {///游戏页面
            intent = MainActivity.createIntent(context, 4, "");
        } else if (jumpUrl.contains("lucky://cmgame_baoqu?Login=1")) {
            intent = MainActivity.createIntent(context, 4, "");
            // The baoqu game link opens tab 4 like the plain game link, marked by a boolean extra
            // whose key is the link text itself.
            intent.putExtra("lucky://cmgame_baoqu?Login=1", true);
        } else if (jumpUrl.contains("lucky://my")) {///我的页面
            intent = MainActivity.createIntent(context, 5, "");
        } else if (jumpUrl.contains("lucky://wallet")) {///我的钱包
            intent = new Intent(context, MyWalletActivity.class);
            intent.putExtras(bundle);
        } else if (jumpUrl.contains("lucky://drink?Login=1")) {//喝水详情
            intent = new Intent(context, DrinkActivity.class);
        } else if (jumpUrl.contains("lucky://goldrank?Login=1")) {//金币排行
            intent = new Intent(context, GoldRankActivity.class);
        } else if (jumpUrl.contains("lucky://tixiangoldrank?Login=1")) {//提现金币排行
            intent = new Intent(context, TixianGoldRankActivity.class);
        } else if (jumpUrl.contains("lucky://healthMain?Login=1")) {///健康页面
            intent = MainActivity.createIntent(context, 3, "");
        } else if (jumpUrl.contains("lucky://drinkWaterCurve?Login=1")) {///喝水曲线
            intent = new Intent(context, DrinkCurveActivity.class);
        } else if (jumpUrl.contains("lucky://width_draw?Login=1")) {///提现页面
            intent = new Intent(context, WalletForwardActivity.class);
        } else if (jumpUrl.contains("lucky://coral_list?Login=1")) {///珊瑚计划列表
            intent = new Intent(context, FuLiTaskListActivity.class);
        } else if (jumpUrl.contains("lucky://high_reward?Login=1")) {///高价值任务
            intent = new Intent(context, HighRewardListActivity.class);
        } else if (jumpUrl.contains("lucky://withdrawDayToSign?Login=1")) {///天天签到页面
            intent = new Intent(context, WithdrawDayToSignActivity.class);
        } else if (jumpUrl.contains("lucky://inviteHome?Login=1")) {///邀请模块
            intent = new Intent(context, InviteActivity.class);
        } else if (jumpUrl.contains("lucky://realName?Login=1")) {//实名认证页面
            intent = new Intent(context, RealNameAuthActivity.class);
        } else if (jumpUrl.contains("lucky://fissionRealization?Login=1")) {//裂变极速版
            intent = FissionRealizationActivity.createIntent(context);
        } else if (jumpUrl.contains("lucky://wechat")) {//微信小程序
            // Query parameters take priority; only when wxId is missing from the URL are both wxId
            // and wxHome read from the bundle, so a wxHome in the URL is dropped in that case.
            Uri uri = Uri.parse(jumpUrl);
            String wxId = uri.getQueryParameter("wxId");
            String wxHome = uri.getQueryParameter("wxHome");
            if (TextUtils.isEmpty(wxId)) {
                wxId = bundle.getString("wxId");
                wxHome = bundle.getString("wxHome");
                if (!TextUtils.isEmpty(wxId)) {
                    Utils.wxMiniProgram(context, wxId, wxHome);
                } else {
                    ToastUtils.showToast(context, "微信小程序配置异常");
                }
            } else {
                Utils.wxMiniProgram(context, wxId, wxHome);
            }
        } else if (jumpUrl.contains("lucky://")) {
            intent = MainActivity.createIntent(context, 1, "");
        } else {
            intent = buildWebIntent(context, jumpUrl, bundle);
        }


        // hideback=true anywhere in the link adds the hideBack extra to whichever intent was
        // built.
        if (intent != null && jumpUrl.contains("hideback=true")) {
            intent.putExtra("hideBack", true);
        }

        return intent;
    }

    private static Intent buildWebIntent(Context context, String jumpUrl, Bundle
            bundle) {
        Intent intent = null;
        if (!TextUtils.isEmpty(jumpUrl)) {
            // Links containing wanzhuanmohe. open ActWebActivity with the bundle's taskId, or with
            // the taskId parsed from the URL when the bundle has none.
            if (jumpUrl.contains("wanzhuanmohe.")) {
                String taskId = bundle.getString("taskId");
                intent = ActWebActivity.createIntent(context, jumpUrl,
                        TextUtils.isEmpty(taskId) ? StringUtils.parseUrlKey(jumpUrl, "taskId") : taskId);
            } else {
                intent = WebviewActivity.createIntent(context, jumpUrl, bundle.getString("title"));
            }
        }

        if (intent != null) {
            // The whole bundle is also copied onto the web intent, so keys such as title and
            // taskId travel as extras too.
            intent.putExtras(bundle);
        }

        return intent;
    }

    /**
     * Returns an empty string for an empty key or URL, or when parsing throws, as
     * Uri.getQueryParameter does for non-hierarchical URIs; an absent key yields null, which
     * callers check with TextUtils.isEmpty.
     */
    public static String getUrlParam(String jumpUrl, String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        if (TextUtils.isEmpty(jumpUrl)) {
            return "";
        }

        try {
            return Uri.parse(jumpUrl).getQueryParameter(key);
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * 需要登录
     */
    private static boolean isLoginRequired(String jumpUrl) {
        // Case-sensitive substring test: Login=1 anywhere in the link counts, whether or not it is
        // in the query.
        if (jumpUrl.contains("Login=1")) {
            return true;
        }
        return false;
    }

    public static void jumpActivity(Context mContext, String jumpUrl) {
        jumpActivity(mContext, jumpUrl, null);
    }

    public static void jumpActivity(Context mContext, String jumpUrl, Bundle bundle) {
        LogUtils.d("FunJumpUtils", "jumpActivity---url=" + jumpUrl);

        // Links starting with the package name plus .novel are novel tasks and always require
        // login, whether or not they contain Login=1.
        String novelPrefix = mContext.getPackageName() + ".novel";
        if (jumpUrl.contains("lucky://moku?Login=1") ||
                jumpUrl.contains("lucky://juliym?Login=1") ||
                jumpUrl.startsWith(novelPrefix) ||
                jumpUrl.contains("lucky://zfby?Login=1")) {
            if (jumpUrl.startsWith(novelPrefix)) {
                if (McnApplication.getInstance().isLogin()) {
                    JuLiYmUtils.getInstance()
                            .jumpJuLiYmOneTask(String.valueOf(McnApplication.getInstance().getUserId()), jumpUrl);
                } else {
                    Intent loginIntent = LoginHomeActivity.createIntent(mContext, "functionJump", 0);
                    loginIntent.putExtra("jumpUrl", jumpUrl);
                    loginIntent.putExtra("jumpData", bundle);
                    mContext.startActivity(loginIntent);
                }
            } else if (isLoginRequired(jumpUrl)) {
                if (McnApplication.getInstance().isLogin()) {
                    if (jumpUrl.contains("lucky://moku?Login=1")) {
                        MokuHelper.open(mContext);
                    } else if (jumpUrl.contains("lucky://juliym?Login=1")) {
                        JuLiYmUtils.getInstance().jumpJuLiYmHome(mContext, String.valueOf(McnApplication.getInstance().getUserId()));
                    } else if (jumpUrl.contains("lucky://zfby?Login=1")) {
                        ZfbyHelper.startParseAfterVideoTask();
                    }
                } else {
                    Intent loginIntent = LoginHomeActivity.createIntent(mContext, "functionJump", 0);
                    loginIntent.putExtra("jumpUrl", jumpUrl);
                    loginIntent.putExtra("jumpData", bundle);
                    mContext.startActivity(loginIntent);
                }
            }
            // These links never go through buildJumpIntent.
            return;
        }
        Intent intent = buildJumpIntent(mContext, jumpUrl, bundle);

        if (intent != null) {
            // Launch failures in this branch are caught and only printed; an empty class name
            // skips the login and third-ad checks and starts the intent directly.
            String className = intent.getComponent().getClassName();
            if (!TextUtils.isEmpty(className)) {
                try {
                    if (isLoginRequired(jumpUrl)) {
                        startIntentOrLogin(mContext, intent, jumpUrl, bundle);
                    } else {
                        // Without Login=1, a third_ad_id parameter sends the link to
                        // ThirdAdLauncher in place of the built intent.
                        String thirdAdId = getUrlParam(jumpUrl, "third_ad_id");
                        if (!TextUtils.isEmpty(thirdAdId)) {
                            ThirdAdLauncher.launch(mContext, thirdAdId, jumpUrl);
                        } else {
                            mContext.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 启动登录界面或start intent
     *
     * @param mContext 上下文
     * @param intent   Intent
     * @param jumpUrl  跳转地址
     * @param bundle   参数
     */
    private static void startIntentOrLogin(Context mContext, Intent intent,
                                           String jumpUrl, Bundle bundle) {
        // The login intent carries the original link and bundle as jumpUrl and jumpData; logged-in
        // users get the same third_ad_id routing as the path without login.
        if (!McnApplication.getInstance().isLogin()) {
            Intent loginIntent = LoginHomeActivity.
                    createIntent(mContext, "functionJump", 0);
            loginIntent.putExtra("jumpUrl", jumpUrl);
            loginIntent.putExtra("jumpData", bundle);
            mContext.startActivity(loginIntent);
        } else {
            String thirdAdId = getUrlParam(jumpUrl, "third_ad_id");
            if (!TextUtils.isEmpty(thirdAdId)) {
                ThirdAdLauncher.launch(mContext, thirdAdId, jumpUrl);
            } else {
                mContext.startActivity(intent);
            }
        }
    }
}
