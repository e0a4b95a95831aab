/*
 * Turns a received broadcast into an activity launch. When the intent carries the
 * "StepWidgetReceiver" extra it opens the drink page with from=1. Otherwise it treats the
 * broadcast as a notification tap: if the app is not alive it uses the package's launch intent,
 * and if it is alive it reopens the top activity or falls back to the splash screen. In every case
 * it marks the launch as coming from the widget before starting the activity.
 */
package com.bb.lucky.business.widget.step;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bb.lucky.McnApplication;
import com.bb.lucky.activity.SplashActivity;
import com.bb.lucky.business.drink.DrinkActivity;
import com.bb.lucky.step.WidgetStepHelper;
import com.emar.util.AppOperationUtils;
import com.emar.util.LogUtils;

/**
 * 小组件的广播接收,包含通知栏启动
 */
public class StepWidgetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent mainIntent = null;
        //带标志时打开喝水页面
        if (intent != null && intent.hasExtra("StepWidgetReceiver")) {
            mainIntent = new Intent(context, DrinkActivity.class);
            mainIntent.putExtra("from", 1);
            // A receiver context is not an activity, so starting an activity from it needs a new
            // task.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {//通知
            LogUtils.d("StepWidgetReceiver", "进入到通知的receiver----");
            // isAppAlive returns an int, and any nonzero value counts as alive.
            boolean isAlive = AppOperationUtils.isAppAlive(context, McnApplication.getInstance().getPackageName()) != 0;
            if (!isAlive) { //启动主页面
                LogUtils.d("StepWidgetReceiver", "isAppAlive----");
                mainIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                // The top activity's class name is used to bring back the screen the user was on;
                // a null result falls back to the splash screen.
                String topActivity = AppOperationUtils.getTopActivity(context);
                if (topActivity != null) {
                    mainIntent = new Intent();
                    mainIntent.setClassName(context, topActivity);
                } else {
                    mainIntent = new Intent(context, SplashActivity.class);
                }
                // setFlags replaces every earlier flag on this intent; RESET_TASK_IF_NEEDED brings
                // the existing task forward.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
        }
        // The flag is stored before startActivity so the launched screen can read it.
        WidgetStepHelper.setFromWidget(context,true);
        context.startActivity(mainIntent);
    }
}
