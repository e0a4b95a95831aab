/*
 * Shows a full-screen, non-cancelable reward dialog that runs a close-button countdown, then
 * reveals either a top or a bottom close control and enables the action button. The constructor
 * sizes the window and content, wires the views and calls configure. configure asks the server
 * which close control to use, sets the button text, loads a task or ad card through TaskCardHelper
 * after layout, starts the countdown and fetches the user's remaining gold. show also requests the
 * main-page task list, binds its first item into the task row and records a view event. Each exit
 * path stores a result code and dismisses, and dismiss always releases the timer, card helper and
 * container views.
 */
package com.bb.lucky.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bb.lucky.McnApplication;
import com.bb.lucky.R;
import com.bb.lucky.Vo.SurplusGoldVo;
import com.bb.lucky.activity.MainActivity;
import com.bb.lucky.activity.TimerTaskNewWebActivity;
import com.bb.lucky.business.fuli.TaskItem;
import com.bb.lucky.callback.FlyAdCallback;
import com.bb.lucky.login.LoginHomeActivity;
import com.bb.lucky.util.UserGoldHelper;
import com.bb.lucky.util.jump.FunJumpUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.emar.buryingpoint.BuryingPointConstantUtils;
import com.emar.buryingpoint.BusyPointForClickVo;
import com.emar.buryingpoint.BusyPointForViewShow;
import com.emar.util.AnimUtils;
import com.emar.util.LocationUtil;
import com.emar.util.PLog;
import com.emar.util.RxjavaUtils;
import com.emar.util.SpanStringUtils;
import com.emar.util.SpannableStrVo;
import com.emar.util.ToastUtils;
import com.emar.util.glide.GlideLoadUtils;
import com.emar.util.net.RetrofitRequest;
import com.emar.util.net.Subscriber;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoubleCoinDialog extends Dialog implements View.OnClickListener, TaskCardHelper.TaskCardListener {

    private Activity activity;
    private String itemName;
    private int countdownSeconds = 3; // 默认3秒倒计时
    private ImageView closeView, bottomCloseView;
    private TextView countdownText;
    private ViewGroup closeArea;
    private TextView actionButton;       // 底部操作按钮
    private LinearLayout btnContainer;   // 任务/广告卡片容器
    private ImageView iconView;          // 任务/广告卡片图标
    private boolean canClose = true; // 来自接口 closeButton，true=展示顶部关闭，false=展示底部关闭
    /**
     * The running countdown; it is disposed before a new one starts and on release, so at most one
     * timer ticks at a time.
     */
    private Disposable countDownDisposable;
    /**
     * Recreated in each showCardView post, and released both before being replaced and when the
     * dialog is dismissed.
     */
    private TaskCardHelper taskCardHelper;
    private TextView plainTipText;
    private TextView goldText;
    private TextView hintText;
    /**
     * First item of the main-page task list; it stays null until that request returns a non-empty
     * list with a non-null first entry.
     */
    private TaskItem task;
    /**
     * Measured width of the card container, captured in the posted layout callback; it is 0 until
     * that callback runs.
     */
    private int containerWidth;
    /**
     * Read by callers through getResultCode after dismiss: -1 after a close control,
     * Activity.RESULT_OK after the card button, 4 after the task row, and 0 if the dialog is
     * dismissed any other way.
     */
    private int resultCode;

    public DoubleCoinDialog(Activity activity, String adId, int countdownSeconds, String itemName) {
        super(activity, R.style.dialog_white);
        setContentView(R.layout.dialog_double_coin_new);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        this.activity = activity;
        this.itemName = itemName;

        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        //全局宽高设置
        if (getWindow() != null) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
            //设置居中 内容宽度，高度全屏展示
            params.width = screenWidth;
            params.height = screenHeight;
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);
        }

        //内容宽度设置
        View adView = findViewById(R.id.ll_ad);
        // The navigation-bar check uses the enclosing activity when this activity is hosted inside
        // a MainActivity, and the activity itself otherwise.
        Activity parent = activity.getParent();
        if (parent instanceof MainActivity) {
            parent = activity.getParent();
        } else {
            parent = activity;
        }
        int deviceHeight = 0;
        // When a visible navigation bar exists, the ad block gets a bottom margin of the bar's
        // height so it does not sit under the bar; with no bar, the layout's own margin stays.
        if (BarUtils.isSupportNavBar() && BarUtils.isNavBarVisible(parent)) {
            deviceHeight = BarUtils.getNavBarHeight();
        }
        PLog.pi("底部导航栏高度: " + deviceHeight);
        if (deviceHeight > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adView.getLayoutParams();
            layoutParams.bottomMargin = deviceHeight;
            adView.setLayoutParams(layoutParams);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.frameLayout).getLayoutParams();
        float widthRatio = 0.89f;
        // The card frame takes 89% of the screen width, e.g. a 1080 px screen gives (int)(1080 ×
        // 0.89) = 961 px.
        layoutParams.width = (int) (screenWidth * widthRatio);

        ActionHelper.getInstance().init();

        plainTipText = findViewById(R.id.tv_text);
        goldText = findViewById(R.id.tv_gold);
        hintText = findViewById(com.emar.buryingpoint.R.id.tv_hint);
        iconView = findViewById(R.id.iv_icon_logo);
        btnContainer = findViewById(R.id.ll_btns);

        closeView = findViewById(R.id.btn_close);
        bottomCloseView = findViewById(R.id.btn_close_bottom_double);
        countdownText = findViewById(R.id.tv_countdown);
        closeArea = findViewById(R.id.rl_close_button);

        // Only the close area and the bottom close view get this dialog as their listener; taps on
        // the top close icon reach it through its surrounding area.
        closeArea.setOnClickListener(this);
        bottomCloseView.setOnClickListener(this);

        // 初始化按钮样式
        actionButton = findViewById(R.id.btn_action);
        // The action button stays unclickable until the countdown ends and updateCloseViews
        // enables it (at once with a countdown of 0).
        actionButton.setClickable(false);

        // All display state is set up through configure, so a later configure call resets the
        // countdown, card and texts in the same way.
        configure(adId, countdownSeconds, itemName);
    }

    @Override
    public void dismiss() {
        // Release runs after the window is gone; because isShowing is then false, a card post that
        // is still pending does nothing.
        super.dismiss();
        release();
    }

    @Override
    public void onClick(View v) {//关闭弹框
        int id = v.getId();
        if (id == R.id.rl_close_button || id == R.id.btn_close_bottom_double) {

            // Taps are ignored while both close controls are hidden, which is the case for the
            // whole countdown.
            if (closeView.getVisibility() == View.VISIBLE || bottomCloseView.getVisibility() == View.VISIBLE) {
                resultCode = -1;
                dismiss();
            }

        }
    }

    public void setCallback(DoubleCoinCallback callback) {
    }

    public interface DoubleCoinCallback {
    }

    @Override
    public void show() {
        super.show();
        // Each show sends a new task request, so the task row is filled from the list returned at
        // that moment rather than at construction.
        fetchMainTasks();
        BusyPointForViewShow viewShowVo = BusyPointForViewShow.createBusyPointForClickVo();
        viewShowVo.setViewName("page_dialog_double_coin_ok");
        viewShowVo.setPageName(getContext().getClass().getSimpleName());
        viewShowVo.setItemName(itemName);
        viewShowVo.setParentPageClazz(getContext().getClass());
        BuryingPointConstantUtils.viewShow(getContext(), viewShowVo);
    }

    /**
     * Empties the card container, stops the countdown and releases the card helper; the disposable
     * is set to null so a second call does not dispose it again.
     */
    public void release() {
        clearContainer();

        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        countDownDisposable = null;

        if (this.taskCardHelper != null) {
            this.taskCardHelper.release();
        }

    }

    /**
     * 卡片按钮点击：未登录时跳转登录，之后关闭弹框
     */
    private final View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logged-out users are sent to login with request code 8004, and the click event is
            // recorded only for logged-in users; in both cases the result is set and the dialog is
            // closed.
            if (!McnApplication.getInstance().isLogin()) {
                activity.startActivityForResult(LoginHomeActivity.createIntent(activity, "home_channel", 0), 8004);
            } else {
                BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                busyPointForClickVo.setReferer("page_dialog_double_coin_ok");
                busyPointForClickVo.setSource("task_page");
                busyPointForClickVo.setButtonType("double_coin_after_get_more_coin_btn");
                busyPointForClickVo.setPageClazz(activity.getClass());
                BuryingPointConstantUtils.buttonClick(activity, busyPointForClickVo);
            }
            resultCode = Activity.RESULT_OK;
            dismiss();
        }
    };

    public int getResultCode() {
        return resultCode;
    }

    /**
     * A negative countdownSeconds keeps the current value (3 by default), so passing -1 reuses the
     * previous countdown. The close-button request is sent before the countdown starts so its
     * answer can set canClose before updateCloseViews reads it; an answer that arrives after the
     * countdown ends no longer changes which control is shown.
     */
    public void configure(String adId, int countdownSeconds, String itemName) {
        this.itemName = itemName;
        // 如果有新的配置，更新配置
        if (countdownSeconds >= 0) {
            this.countdownSeconds = countdownSeconds;
        }

        fetchCloseButtonConfig();
        updateButtonText();
        // 更新UI
        hintText.setText(TextUtils.isEmpty(adId) ? "金币" : adId);
        // 设置广告卡片内容
        showCardView();

        // 初始化默认状态
        initDefaults();

        // 启动倒计时
        startCountdown();

        // 获取剩余金币
        fetchSurplusGold();
    }

    private void openTaskLink() {
        if (task != null && !TextUtils.isEmpty(task.url)) {
            // Any URL starting with http, including https, opens in the in-app web page together
            // with the task; other values are handled as app jump links.
            if (task.url.startsWith("http")) {
                Intent intent = TimerTaskNewWebActivity.createIntent(activity, task.url, task);
                activity.startActivity(intent);
            } else {
                FunJumpUtils.jumpActivity(activity, task.url);
            }
        }
        // Result 4 is set and the dialog is closed even when there is no task or no link.
        resultCode = 4;
        dismiss();
    }

    private void showCardView() {
        // 等待布局完成后再调用，防止布局尺寸为0导致getMeasuredWidth/Height返回0
        iconView.setClickable(false);
        // Posting waits for layout, so getMeasuredWidth is not 0. The helper is created inside the
        // post, in place of the one a previous configure made; none once the dialog is dismissed.
        btnContainer.post(new Runnable() {
            @Override
            public void run() {
                if (!isShowing()) return;
                containerWidth = btnContainer.getMeasuredWidth();
                if (taskCardHelper != null) {
                    taskCardHelper.release();
                }
                taskCardHelper = new TaskCardHelper();
                taskCardHelper.setListener(DoubleCoinDialog.this);
                taskCardHelper.setBtnClick(btnClickListener);
                // The helper receives the container, icon, action button and ad action view with
                // the After tag, reports back to this dialog as its listener, and uses
                // btnClickListener for the card button.
                taskCardHelper.load(activity, btnContainer, iconView, "After", actionButton, findViewById(R.id.ll_ad_action));
            }
        });
    }


    private void updateButtonText() {
        if (actionButton == null) {
            actionButton = findViewById(R.id.btn_action);
        }
        // Disabled again on each configure until the countdown end enables it; the label reflects
        // the login state at configure time.
        actionButton.setClickable(false);
        if (!McnApplication.getInstance().isLogin()) {
            actionButton.setText("登录领取奖励");
        } else {
            actionButton.setText("继续赚钱");
        }
        // 按钮缩放动画
        AnimUtils.scaleAnim(actionButton, 800, 1.0f, 1.2f, 1.0f);
    }

    private void bindTask(List<TaskItem> data) {
        // Only the first task is shown; a null or empty list, or a null first item, leaves the
        // task row as it was.
        if (data != null && data.size() > 0) {
            task = data.get(0);
            if (task == null) {
                return;
            }

            findViewById(R.id.ll_ad).setVisibility(View.VISIBLE);
            TextView name = findViewById(R.id.tv_name);
            TextView describe = findViewById(R.id.tv_describe);
            TextView btnTxt = findViewById(R.id.tv_btnTxt);

            ImageView item = findViewById(R.id.iv_item);
            if (!TextUtils.isEmpty(task.icon)) {
                // Icons ending in .gif go through the GIF loader; any other URL is loaded as a
                // still image, and an empty icon leaves the image view unchanged.
                if (task.icon.endsWith(".gif")) {
                    GlideLoadUtils.getInstance().glideLoadGif(activity, task.icon, item);
                } else {
                    GlideLoadUtils.getInstance().glideLoadImg(activity, task.icon, item);
                }
            }

            name.setText(task.name);
            describe.setText(task.describe);
            btnTxt.setText(task.btnTxt);

            findViewById(R.id.fl_root_task).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // openTaskLink dismisses the dialog before the click event is logged, so the
                    // event is sent with the activity rather than the dialog.
                    openTaskLink();

                    BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                    busyPointForClickVo.setReferer("page_dialog_double_coin_ok");
                    busyPointForClickVo.setSource("page_to_h5");
                    busyPointForClickVo.setButtonType("double_coin_after_task_coin_btn");
                    busyPointForClickVo.setPageClazz(activity.getClass());
                    BuryingPointConstantUtils.buttonClick(activity, busyPointForClickVo);
                }
            });

            BusyPointForViewShow viewShowVo = BusyPointForViewShow.createBusyPointForClickVo();
            viewShowVo.setViewName("view_dialog_after_task");
            viewShowVo.setPageName("view_dialog_after_task");
            viewShowVo.setItemName(itemName);
            viewShowVo.setParentPageClazz(getContext().getClass());
            BuryingPointConstantUtils.viewShow(getContext(), viewShowVo);
        }
    }

    private void initDefaults() {
    }

    // 关闭按钮的显示状态

    private void updateCloseViews() {
        // Called when the countdown completes or fails; canClose comes from the close-button
        // request, or stays true if no answer has arrived yet.
        if (countdownText != null) {
            countdownText.setVisibility(View.GONE);
        }
        if (canClose) {
            if (closeView != null) {
                closeView.setVisibility(View.VISIBLE);
            }
            if (closeArea != null) {
                closeArea.setClickable(true);
            }

            if (bottomCloseView != null) {
                bottomCloseView.setVisibility(View.GONE);
                bottomCloseView.setClickable(false);
            }
        } else {//展示底部关闭
            if (closeView != null) {
                closeView.setVisibility(View.GONE);
            }
            if (closeArea != null) {
                closeArea.setClickable(false);
            }

            if (bottomCloseView != null) {
                bottomCloseView.setVisibility(View.VISIBLE);
                bottomCloseView.setClickable(true);
            }
        }
        // Whichever close control appears, the action button is enabled and given its active
        // background.
        if (actionButton != null) {
            actionButton.setClickable(true);
            actionButton.setBackgroundResource(R.drawable.btn_double_coin_get_more);
        }
    }

    private void clearContainer() {
        if (btnContainer != null) {
            btnContainer.removeAllViews();
        }
    }

    private void fetchCloseButtonConfig() {
        Map<String, Object> map = new HashMap<>();
        // Coordinates are sent only when both latitude and longitude are non-empty; otherwise the
        // request goes out without location.
        Map<String, String> location = LocationUtil.getInstance().getLocation();
        if (location != null) {
            String lat = location.get("latitude");
            String lng = location.get("longitude");
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                map.put("latitude", lat);
                map.put("longitude", lng);
            }
        }
        RetrofitRequest.INSTANCE.sendGetRequest("/advertising/closeButton/Show", map, new Subscriber<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // result=true 时倒计时结束后展示底部关闭按钮，否则展示顶部关闭按钮
                canClose = !result;
            }
        });
    }

    private void fetchMainTasks() {
        Map<String, Object> map = new HashMap<>();
        // Same location rule as the close-button request.
        Map<String, String> location = LocationUtil.getInstance().getLocation();
        if (location != null) {
            String lat = location.get("latitude");
            String lng = location.get("longitude");
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                map.put("latitude", lat);
                map.put("longitude", lng);
            }
        }
        RetrofitRequest.INSTANCE.sendGetRequest("/read/task/mainPageList", map, new Subscriber<List<TaskItem>>() {

            @Override
            public void onResult(List<TaskItem> result) {
                // bindTask ignores empty results, so an empty list leaves the task row unchanged.
                bindTask(result);
            }
        });
    }

    private void fetchSurplusGold() {
        UserGoldHelper.requestSurplusGold(new FlyAdCallback() {
            @Override
            public void onCallback(Object data) {
                if (data instanceof SurplusGoldVo) {
                    SurplusGoldVo vo = (SurplusGoldVo) data;
                    if (vo.getSurplusGold() > 0) {
                        // Colors two ranges of the formatted title: the digits, taken to start at
                        // index 2, and everything from three characters after them to the end. For
                        // 1500 gold, length is 4, so the spans are [2, 6) and [9, text length).
                        int length = String.valueOf(vo.getSurplusGold()).length();
                        String text = activity.getResources().getString(R.string.dialog_double_coin_more_title, vo.getSurplusGold());
                        SpannableString spannableString = SpanStringUtils.setStyleForegroundColor(text, new SpannableStrVo(2, (2 + length), "#FC2A41"), new SpannableStrVo((length + 2 + 3), text.length(), "#FC2A41"));
                        goldText.setText(spannableString);
                        plainTipText.setVisibility(View.GONE);
                        goldText.setVisibility(View.VISIBLE);
                    } else {
                        goldText.setVisibility(View.GONE);
                        plainTipText.setVisibility(View.VISIBLE);
                    }
                } else {
                    goldText.setVisibility(View.GONE);
                    plainTipText.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * 启动倒计时
     */
    private void startCountdown() {
        // Disposing the previous timer first means a repeated configure restarts the countdown
        // instead of running two at once.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        // With 0 the top close is shown and the action button enabled at once, regardless of
        // canClose.
        if (countdownSeconds == 0) {
            closeView.setVisibility(View.VISIBLE);
            bottomCloseView.setVisibility(View.GONE);
            countdownText.setVisibility(View.GONE);
            closeArea.setClickable(true);
            bottomCloseView.setClickable(false);
            actionButton.setClickable(true);
            actionButton.setBackgroundResource(R.drawable.btn_double_coin_get_more);
        } else {

            // While counting down, both close controls are hidden and unclickable and only the
            // seconds text is visible.
            closeArea.setClickable(false);
            bottomCloseView.setClickable(false);
            closeView.setVisibility(View.GONE);
            bottomCloseView.setVisibility(View.GONE);
            countdownText.setVisibility(View.VISIBLE);
            countdownText.setText(countdownSeconds + "S");
            // Each emitted value is shown with an S suffix; completion or error then reveals the
            // close control chosen by canClose.
            countDownDisposable = RxjavaUtils.interval(countdownSeconds, new com.emar.util.Subscriber<Integer>() {
                @Override
                public void onNext(Integer secondsLeft) {
                    // Re-applied on every tick so the top close area stays unclickable until the
                    // timer finishes.
                    closeArea.setClickable(false);
                    String tickText = "0S";
                    if (secondsLeft != null) {
                        tickText = secondsLeft + "S";
                    }
                    countdownText.setText(tickText);
                }

                @Override
                public void onCompleted() {
                    // 倒计时结束
                    ToastUtils.debugShow2("倒计时完成showTopClose: " + canClose);
                    updateCloseViews();
                }

                @Override
                public void onError(Throwable e) {
                    // 倒计时错误
                    ToastUtils.debugShow2("倒计时报错showTopClose: " + canClose);
                    // An error ends the countdown the same way as completion, so a failing timer
                    // still reveals a close control.
                    updateCloseViews();
                }
            });
        }
    }
}
