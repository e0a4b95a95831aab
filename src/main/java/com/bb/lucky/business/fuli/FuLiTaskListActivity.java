/*
 * Builds a task page: a banner sized from a server setting, a header filled from a download
 * configuration, and a server task list whose items react to taps by type. Type 4 items are
 * debounced, marked in progress or claimed, then opened. Type 5 items play a rewarded video hosted
 * by the parent MainActivity, and the reward is claimed only when that ad was clicked before it
 * closed. Three atomic flags shared by the click handler and the network and ad callbacks keep one
 * jump task and one ad in flight at a time. Lifecycle callbacks close the loading dialog and
 * reload the list a second after the page is shown again, and EventBus passes download progress to
 * a dialog.
 */
package com.bb.lucky.business.fuli;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bb.lucky.CommonUtils;
import com.bb.lucky.McnApplication;
import com.bb.lucky.R;
import com.bb.lucky.Vo.ShowHighRewardEnterVo;
import com.bb.lucky.activity.BaseActivity;
import com.bb.lucky.activity.BaseBusinessActivity;
import com.bb.lucky.activity.MainActivity;
import com.bb.lucky.activity.TimerTaskNewWebActivity;
import com.bb.lucky.ad.VideoAdHelper;
import com.bb.lucky.adapter.BaseRecyclerAdapter.OnItemOptionListener;
import com.bb.lucky.business.fly.FlyAdModelView;
import com.bb.lucky.business.fly.FlyAdReward;
import com.bb.lucky.callback.FlyAdCallback;
import com.bb.lucky.dialog.DoubleCoinDialog;
import com.bb.lucky.download.config.DownloadConfig;
import com.bb.lucky.download.dialog.DownloadDialog;
import com.bb.lucky.download.dialog.event.DownloadEvent;
import com.bb.lucky.ad.listener.VideoAdCallback;
import com.bb.lucky.login.LoginHomeActivity;
import com.bb.lucky.manager.ConfigManager;
import com.bb.lucky.util.LoadingDialog;
import com.bb.lucky.util.LoadingDialogUtils;
import com.bb.lucky.util.jump.FunJumpUtils;
import com.bumptech.glide.request.RequestOptions;
import com.emar.buryingpoint.BuryingPointConstantUtils;
import com.emar.buryingpoint.BusyPointForClickVo;
import com.emar.util.LocationUtil;
import com.emar.util.ToastUtils;
import com.emar.util.enums.VideoAdStatus;
import com.emar.util.glide.GlideLoadUtils;
import com.emar.util.net.RetrofitRequest;
import com.emar.util.net.Subscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FuLiTaskListActivity extends BaseBusinessActivity {

    /**
     * Stays true from onCreate until the first onPause or onStop, so the delayed refresh posted by
     * the first onResume is skipped; the first list load comes from loadDownloadConfig instead.
     */
    private boolean firstLaunch = true;//第一次跳转到后账
    /**
     * Set in onResume and cleared in onPause and onStop; the delayed refresh checks it so a page
     * left within the one-second delay does not reload.
     */
    private boolean resumed = true;//是否显示

    /**
     * Bound to the main looper in onCreate; onResume posts to it, so onCreate must have run first.
     */
    private Handler handler;

    //广告
    private FlyAdModelView flyAdView;
    private ImageView bannerImage;
    /**
     * Replaced by a new adapter on every successful non-empty list load; the click handler reads
     * tapped items through whichever adapter is current.
     */
    private TaskAdapter taskAdapter;
    private RecyclerView topRecyclerView;
    private RecyclerView taskRecyclerView;
    private View taskListContainer;
    private TextView titleView;
    private TextView descView;
    /**
     * Reward text taken from the download configuration reply.
     */
    private String reward;
    private View bannerContainer;
    /**
     * Takes progress from download events and is dismissed in onStop when present.
     */
    private DownloadDialog downloadDialog;
    // 任务点击标志
    private final AtomicBoolean isTaskClickable = new AtomicBoolean(true);
    // 广告标志
    private final AtomicBoolean isAdIdle = new AtomicBoolean(true);
    // 广告点击标志
    private final AtomicBoolean adClicked = new AtomicBoolean(false);
    /**
     * Holds the most recent dialog opened by a type 4 tap; it is dismissed by the claim callbacks
     * and in onResume, onStop and onDestroy, so a dialog left open when another page starts is
     * closed on return.
     */
    private LoadingDialog loadingDialog;


    /**
     * Fetches the banner setting by key and stretches the container to the full screen width. With
     * no icon URL the bundled banner is shown at a 750:342 ratio; on a 1080 px wide screen that
     * gives (int)(1080 * 342 / 750) = 492 px.
     */
    private void loadBanner() {
        Map<String, Object> params = new HashMap<>();
        params.put("key", "key_show_coral_main_hint_on_off_add_size");
        RetrofitRequest.INSTANCE.sendGetRequest("/sysEnt/getVal",
                params, new Subscriber<ShowHighRewardEnterVo>() {
                    @Override
                    public void onResult(ShowHighRewardEnterVo result) {
                        // Both views are used below, so the update stops if either is missing.
                        if (bannerImage == null || bannerContainer == null) return;
                        int bannerHeight = (int) (screenWidth * 1.0f * 342 / 750);
                        if (TextUtils.isEmpty(result.getIconUrl())) {
                            GlideLoadUtils.getInstance().glideLoadImg(FuLiTaskListActivity.this, R.drawable.coral_center_banner, bannerImage,
                                    new RequestOptions().placeholder(R.drawable.coral_center_banner)
                            );

                        } else {
                            // URLs ending in .gif go through the GIF loader so the animation
                            // plays; any other URL loads as a still image with the bundled banner
                            // as placeholder.
                            if (result.getIconUrl().endsWith(".gif")) {
                                GlideLoadUtils.getInstance().glideLoadGif(FuLiTaskListActivity.this, result.getIconUrl(), bannerImage);
                            } else {
                                GlideLoadUtils.getInstance().glideLoadImg(FuLiTaskListActivity.this, result.getIconUrl(), bannerImage,
                                        new RequestOptions().placeholder(R.drawable.coral_center_banner)
                                );
                            }
                            // When the server gives positive dimensions the height follows their
                            // ratio instead, e.g. width 750 and height 300 on a 1080 px screen
                            // give 1080 * 300 / 750 = 432 px; zero or negative values keep the
                            // default and also avoid dividing by zero.
                            if (result.getWidth() > 0 && result.getHeight() > 0) {
                                bannerHeight = (int) (screenWidth * 1.0f * result.getHeight() / result.getWidth());
                            }
                        }

                        // The cast assumes the container's parent is a LinearLayout; the width is
                        // forced to the screen width so the ratio above holds.
                        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) bannerContainer.getLayoutParams();
                        llp.width = screenWidth;
                        llp.height = bannerHeight;
                        bannerContainer.setLayoutParams(llp);
                    }

                    @Override
                    public void onAfterFailure(int code, String message) {
                        super.onAfterFailure(code, message);
                        // On a failed request the bundled image and the same 750:342 default
                        // height are used, so the banner area still gets a size.
                        if (bannerImage == null || bannerContainer == null) return;
                        GlideLoadUtils.getInstance().glideLoadImg(FuLiTaskListActivity.this, R.drawable.coral_center_banner, bannerImage,
                                new RequestOptions()
                        );
                        int bannerHeight = (int) (screenWidth * 1.0f * 342 / 750);
                        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) bannerContainer.getLayoutParams();
                        llp.width = screenWidth;
                        llp.height = bannerHeight;
                        bannerContainer.setLayoutParams(llp);
                    }
                });
    }

    /**
     * Claims the reward for a task whose status came back as 3 and shows the amount after the
     * item's article time in seconds. The ad flag taken in playTaskVideoAd is released in
     * onComplete, once the claim request finishes.
     */
    private void requestReward(TaskItem item) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", String.valueOf(item.id));
        RetrofitRequest.INSTANCE.sendGetRequest("/read/task/getTaskReward",
                params, new Subscriber<RewardResult>() {
                    @Override
                    public void onResult(RewardResult result) {
                        showRewardToast(result, item.getArticleTimes());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        isAdIdle.set(true);
                    }
                });
    }

    /**
     * Sets up the task list view; nested scrolling is off so the list scrolls with the page around
     * it.
     */
    private void initRecyclerView() {
        taskListContainer = findViewById(R.id.fl_coralTaskListContainer);
        taskRecyclerView = findViewById(R.id.fl_taskRecyclerView);
        taskRecyclerView.setHasFixedSize(true);
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(FuLiTaskListActivity.this));
        taskRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Requests the task list, adding latitude and longitude only when both are known, and rebuilds
     * the adapter from the reply. It runs from loadDownloadConfig, from the delayed refresh after
     * a resume, and after a reward is claimed by tapping a type 4 task.
     */
    private void loadTaskList() {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> location = LocationUtil.getInstance().getLocation();
        if (location != null) {
            String latitude = location.get("latitude");
            String longitude = location.get("longitude");
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                params.put("latitude", latitude);//纬度
                params.put("longitude", longitude);//经度
            }
        }
        RetrofitRequest.INSTANCE.sendGetRequest("/read/task/list",
                params, new Subscriber<List<TaskItem>>() {
                    @Override
                    public void onResult(List<TaskItem> items) {
                        // A null or empty list hides the whole container; a non-empty one shows it
                        // and attaches a fresh adapter with the tap handler.
                        if (null != items && items.size() > 0) {
                            if (taskRecyclerView == null || taskListContainer == null) return;
                            taskListContainer.setVisibility(View.VISIBLE);
                            taskAdapter = new TaskAdapter(FuLiTaskListActivity.this, items);
                            taskAdapter.setOnRecyclerViewOptionListener(new OnItemOptionListener() {
                                @Override
                                public void onItemSelected(View view, int position) {

                                }

                                @Override
                                public void onItemOption(View view, int position, MotionEvent event) {
                                    //点击事件
                                    BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                                    // One analytics event is filled per tap; early exits below tag
                                    // it with their own reason in the item id before reporting.
                                    busyPointForClickVo.setReferer("page_coral_download_list");
                                    busyPointForClickVo.setButtonType("button_coral_task");
                                    busyPointForClickVo.setSource("page_coral_download_list");
                                    // A negative position or a missing item ends the tap with no
                                    // report.
                                    if (position < 0)
                                        return;
                                    TaskItem clickedItem = taskAdapter.getItem(position);
                                    if (clickedItem == null)
                                        return;
                                    // Logged-out users are sent to the login page and the tap is
                                    // reported as not logged in; no task action runs.
                                    if (!McnApplication.getInstance().isLogin()) {
                                        startActivity(LoginHomeActivity.createIntent(FuLiTaskListActivity.this, "home_channel", 0));
                                        busyPointForClickVo.setItemId("未登录");
                                        busyPointForClickVo.setPageClazz(getClass());
                                        BuryingPointConstantUtils.buttonClick(getApplicationContext(), busyPointForClickVo);
                                        return;
                                    }
                                    final String url = clickedItem.url;
                                    final List<TaskDetail> detail = clickedItem.detail;
                                    final int taskType = clickedItem.type;
                                    // Type 4 taps are debounced by isTaskClickable: compareAndSet
                                    // lets one tap through and the delayed post below frees it
                                    // after 1000 ms. Early returns free it at once, because they
                                    // never reach that post.
                                    if (taskType == 4) {
                                        // 跳转任务
                                        if (isTaskClickable.compareAndSet(true, false)) {
                                            // An empty URL cannot be opened, so the reason is
                                            // reported and the flag freed before returning.
                                            if (TextUtils.isEmpty(url)) {
                                                // 没有跳转路径
                                                busyPointForClickVo.setItemId("跳转路径为空, 无法跳转");
                                                busyPointForClickVo.setPageClazz(getClass());
                                                BuryingPointConstantUtils.buttonClick(getApplicationContext(), busyPointForClickVo);
                                                isTaskClickable.set(true);
                                                return;
                                            }
                                            // 有跳转路径
                                            loadingDialog = LoadingDialogUtils.show(FuLiTaskListActivity.this, "正在加载, 请稍后", false);
                                            // Status 3 means the reward can be claimed: the claim
                                            // shows the amount at once (delay 0), reloads the list
                                            // so the item shows its new state, and closes the
                                            // loading dialog; onComplete closes it as well.
                                            if (clickedItem.getStatus() == 3) {
                                                // 可以领取奖励
                                                Map<String, Object> params = new HashMap<>();
                                                params.put("taskId", String.valueOf(clickedItem.id));
                                                RetrofitRequest.INSTANCE.sendGetRequest("/read/task/getTaskReward",
                                                        params, new Subscriber<RewardResult>() {
                                                            @Override
                                                            public void onResult(RewardResult result) {
                                                                showRewardToast(result, 0);
                                                                loadTaskList();
                                                                LoadingDialogUtils.dismiss(loadingDialog);
                                                            }

                                                            @Override
                                                            public void onComplete() {
                                                                super.onComplete();
                                                                LoadingDialogUtils.dismiss(loadingDialog);
                                                            }
                                                        });
                                            } else {
                                                // 不能领取奖励, 先将任务置为进行中
                                                Map<String, Object> params = new HashMap<>();
                                                // Otherwise the task is reported as status 2, in
                                                // progress, and navigation starts without waiting
                                                // for the reply; only a failure with code 1000 shows
                                                // the server's message.
                                                params.put("taskId", String.valueOf(clickedItem.id));
                                                params.put("taskStatus", 2);
                                                RetrofitRequest.INSTANCE.sendPostRequest("/read/task/upTaskStatus",
                                                        params, new Subscriber<Integer>() {
                                                            @Override
                                                            public void onResult(Integer newStatus) {
                                                            }

                                                            @Override
                                                            public void onAfterFailure(int code, String message) {
                                                                super.onAfterFailure(code, message);
                                                                if (code == 1000) {
                                                                    if (!TextUtils.isEmpty(message)) {
                                                                        ToastUtils.show(McnApplication.getInstance(), message);
                                                                    }
                                                                }
                                                            }
                                                        });
                                                // Web URLs open the in-app timed web page with the
                                                // whole item, but only when the item has detail
                                                // entries; without them nothing opens, so the flag
                                                // and dialog are released here. Other URLs go to
                                                // FunJumpUtils.
                                                if (url.startsWith("http")) {
                                                    // 需要跳转到内置浏览器
                                                    if (null == detail || detail.size() <= 0) {
                                                        isTaskClickable.set(true);
                                                        LoadingDialogUtils.dismiss(loadingDialog);
                                                        return;
                                                    }
                                                    Intent intent = TimerTaskNewWebActivity.createIntent(context, clickedItem.url, clickedItem);
                                                    startActivity(intent);
                                                } else {
                                                    FunJumpUtils.jumpActivity(FuLiTaskListActivity.this, url);
                                                }
                                            }
                                            // This Handler uses the calling thread's looper; one
                                            // second later another type 4 tap is accepted. On the
                                            // status-2 path the loading dialog stays up until
                                            // onResume or onStop closes it.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    isTaskClickable.set(true);
                                                }
                                            }, 1000);
                                        }
                                    } else if (taskType == 5) {
                                        // 播放广告任务
                                        playTaskVideoAd(clickedItem);
                                    } else {
                                        // 其他业务
                                        if (TextUtils.isEmpty(url)) {
                                            // 没有跳转路径
                                            busyPointForClickVo.setItemId("跳转路径为空, 无法跳转");
                                            busyPointForClickVo.setPageClazz(getClass());
                                            BuryingPointConstantUtils.buttonClick(getApplicationContext(), busyPointForClickVo);
                                            return;
                                        }
                                        // Types other than 4 and 5 route URLs the same way, but
                                        // without the debounce flag, status update or loading
                                        // dialog.
                                        if (url.startsWith("http")) {
                                            // 需要跳转到内置浏览器
                                            if (null == detail || detail.size() <= 0) {
                                                return;
                                            }
                                            Intent intent = TimerTaskNewWebActivity.createIntent(context, clickedItem.url, clickedItem);
                                            startActivity(intent);
                                        } else {
                                            FunJumpUtils.jumpActivity(FuLiTaskListActivity.this, url);
                                        }
                                    }
                                    // 上报点击埋点
                                    busyPointForClickVo.setItemId(clickedItem.id + "");
                                    // Reached by every tap that did not return early, including
                                    // type 4 taps refused by the flag and type 5 taps, and tags
                                    // the event with the task id and name.
                                    busyPointForClickVo.setItemName(clickedItem.name);
                                    busyPointForClickVo.setPageClazz(getClass());
                                    BuryingPointConstantUtils.buttonClick(getApplicationContext(), busyPointForClickVo);
                                }
                            });
                            // The adapter is attached only after its listener is set, so the first
                            // tap already has a handler.
                            taskRecyclerView.setAdapter(taskAdapter);
                        } else {
                            // Without tasks the container is hidden.
                            if (taskListContainer != null)
                                taskListContainer.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Posts a new status for the task. Whatever status was sent, a reply of 3 goes on to the
     * reward claim, which frees the ad flag later; any other reply, or a failure, frees it here.
     * It is called with 2 when the ad view shows and with 3 when a clicked ad closes.
     */
    private void updateTaskStatus(TaskItem item, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", String.valueOf(item.id));
        params.put("taskStatus", status);
        RetrofitRequest.INSTANCE.sendPostRequest("/read/task/upTaskStatus",
                params, new Subscriber<Integer>() {
                    @Override
                    public void onResult(Integer newStatus) {
                        if (newStatus == 3) {
                            // 请求领取奖励
                            requestReward(item);
                        } else {
                            isAdIdle.set(true);
                        }
                    }

                    @Override
                    public void onAfterFailure(int code, String message) {
                        super.onAfterFailure(code, message);
                        isAdIdle.set(true);
                        // Only failures with code 1000 show the server's message to the user.
                        if (code == 1000) {
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils.show(McnApplication.getInstance(), message);
                            }
                        }
                    }
                });
    }

    /**
     * Plays a rewarded video for a type 5 task, guarded by isAdIdle. compareAndSet takes the lock,
     * so a second call while one is pending returns at once; each later guard that returns must
     * release the lock again or no further ad could start.
     */
    private void playTaskVideoAd(final TaskItem taskItem) {
        if (taskItem == null) return;
        if (!isAdIdle.compareAndSet(true, false)) return;
        if (CommonUtils.isFastClick(this)) {
            isAdIdle.set(true);
            return;
        }
        if (isFinishing()) {
            isAdIdle.set(true);
            return;
        }
        // Clears any click left from an earlier ad, because the close handler grants the task only
        // when this ad was clicked.
        adClicked.getAndSet(false);
        // The ad is hosted by the parent activity and uses the cached ad id stored under
        // mainVideoAdCache; without a MainActivity parent the lock is released and a retry toast
        // is shown instead.
        if (getParent() instanceof MainActivity) {//广告包裹的是主页 才能看到广告
            //需要获取预加载 广告 只能 主页才有
            String cacheVideoOid = ConfigManager.getInstance().getString("mainVideoAdCache");
            VideoAdHelper.show(getParent(), cacheVideoOid, false, "正在加载", new VideoAdCallback() {
                @Override
                public void onStatusChanged(VideoAdStatus status) {
                    super.onStatusChanged(status);
                    // Load, error, view-shown and click statuses all free the lock so the user can
                    // start another ad.
                    if (status == VideoAdStatus.AD_LOAD) {
                        isAdIdle.set(true);
                    } else if (status == VideoAdStatus.AD_CLOSE) {
                        // On close the task is sent as status 3 only when the ad was clicked, and
                        // compareAndSet clears the click flag at the same time; closing without a
                        // click just frees the lock, so no reward is claimed.
                        if (adClicked.compareAndSet(true, false)) {
                            updateTaskStatus(taskItem, 3);
                        } else {
                            isAdIdle.set(true);
                        }
                    } else if (status == VideoAdStatus.AD_ERROR) {
                        // A failed ad frees the lock and asks the user to retry.
                        isAdIdle.set(true);
                        ToastUtils.showToast(McnApplication.getInstance(), "稍后再试!");
                    } else if (status == VideoAdStatus.REWARD_VERIFY) {

                    } else if (status == VideoAdStatus.AD_VIEW_SHOW) {
                        // Once the ad is visible the lock is freed, a custom toast with the item's
                        // suspended text and gold appears 4000 ms later on the main looper, and
                        // the task is marked in progress with status 2.
                        isAdIdle.set(true);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showCustomToastInVideoAd(McnApplication.getInstance(), taskItem.getSuspendedText(), taskItem.getSuspendedTextGold());
                            }
                        }, 4000);
                        updateTaskStatus(taskItem, 2);
                    } else if (status == VideoAdStatus.AD_VIEW_CLICK) {
                        // Remembers the click for the close handler above.
                        adClicked.set(true);
                        isAdIdle.set(true);
                    }
                }

                @Override
                public void onRewardVideoResult(String errorMsg, boolean isShowSuc, boolean isDataSuc, boolean isReward) {
                }
            });
        } else {
            // No MainActivity parent to host the ad; the lock is freed and a retry toast shown
            // unless the page is finishing.
            isAdIdle.set(true);
            if (!isFinishing()) {
                ToastUtils.showToast(getApplicationContext(), "稍后再试!");
            }
        }
    }

    /**
     * Shows the reward amount after articleTimes seconds on the main looper, e.g. 5 gives a 5000
     * ms delay and 0 posts it right away. A null result, or num zero or below, shows nothing.
     */
    private void showRewardToast(final RewardResult result, int articleTimes) {
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (result != null && result.num > 0)
                    ToastUtils.showCustomToast(McnApplication.getInstance(), "任务奖励", String.valueOf(result.num));
            }
        }, articleTimes * 1000);
    }


    /**
     * Delivered on the main thread by EventBus; only type 1 events carry progress, which goes to
     * the download dialog while the page is not finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadEventProgress(DownloadEvent event) {
        if (event == null) return;
        if (event.type == 1) {
            //更新进度
            if (isFinishing())
                return;
            if (downloadDialog != null) {
                downloadDialog.setProgress(event.progress);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the page, registers for EventBus events and starts the banner and configuration
        // requests; the task list request starts inside loadDownloadConfig. Views and flyAdView
        // must be found before setupClickListeners and the request callbacks use them, and handler
        // must exist before onResume posts to it.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_fulitask, BaseActivity.LayoutType.LAYOUT_TYPE_PROGRESS);
        // EventBus rejects a subscriber that registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bannerImage=findViewById(R.id.coralCenterTopImage);
        bannerContainer = findViewById(R.id.bannerContainer);

        flyAdView = findViewById(R.id.flyAdView);
        // A reward from the floating ad is shown in a double-coin dialog with the coin amount,
        // unless the page is finishing.
        flyAdView.setMcnCallBack(new FlyAdCallback() {
            @Override
            public void onAdRewarded(Object referenceData) {
                if (referenceData instanceof FlyAdReward) {
                    FlyAdReward reward = (FlyAdReward) referenceData;
                    int coin = reward.getReward();
                    if (isFinishing())
                        return;
                    DoubleCoinDialog doubleCoinDialog = new DoubleCoinDialog(FuLiTaskListActivity.this, coin + "金币", 3, "coral_flyAd");
                    doubleCoinDialog.show();
                }
            }
        });

        findViewById(R.id.ll_top);
        topRecyclerView = findViewById(R.id.fl_topRecyclerView);
        topRecyclerView.setHasFixedSize(true);
        topRecyclerView.setLayoutManager(new LinearLayoutManager(FuLiTaskListActivity.this));
        topRecyclerView.setNestedScrollingEnabled(false);
        titleView = findViewById(R.id.fl_title_view);
        descView = findViewById(R.id.fl_desc_view);
        initRecyclerView();
        firstLaunch = true;
        handler = new Handler(getMainLooper());
        loadBanner();
        setupClickListeners();
        // 加载下载/积分配置
        loadDownloadConfig();
        // In special mode the back button and title are hidden and the banner background gets a
        // fixed color.
        if (isSpecialMode) {
            ImageView imgBack = findViewById(R.id.btnBack);
            imgBack.setVisibility(View.GONE);
            TextView tvTitle = findViewById(R.id.btnTitle);
            tvTitle.setVisibility(View.GONE);
            findViewById(R.id.bannerBackground).setBackgroundColor(Color.parseColor("#6418FF"));
        }
        initDefaults();
    }

    /**
     * 页面销毁时清理资源
     */
    @Override
    protected void onDestroy() {
        // Closes any loading dialog so its window does not outlive the page, stops EventBus
        // delivery and releases the floating ad view.
        super.onDestroy();
        LoadingDialogUtils.dismiss(loadingDialog);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (flyAdView != null) {
            flyAdView.destroy();
        }
    }

    /**
     * Marks the page hidden and ends the first-launch state, so the next onResume may refresh.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        firstLaunch = false;
    }

    /**
     * Lets the floating ad view start again when the page comes back from the stopped state.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (flyAdView != null) {
            flyAdView.restart();
        }
    }

    @Override
    protected void onResume() {
        // Closes a loading dialog left from a type 4 tap that opened another page, then after one
        // second reloads the list only if the page is still resumed and has been left at least
        // once.
        super.onResume();
        LoadingDialogUtils.dismiss(loadingDialog);
        resumed = true;
        // 页面恢复时刷新任务状态
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (FuLiTaskListActivity.this.resumed && !firstLaunch) {
                    refreshTaskStatus();
                    loadTaskList();
                }
            }
        }, 1000);
    }

    @Override
    protected void onStop() {
        // Same bookkeeping as onPause, plus closing the loading and download dialogs so neither is
        // still up when the page returns.
        super.onStop();
        LoadingDialogUtils.dismiss(loadingDialog);
        resumed = false;
        firstLaunch = false;
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }


    /**
     * 设置点击监听器
     */
    protected void setupClickListeners() {
        // 返回按钮
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        // Runs after flyAdView is found in onCreate; calling this earlier would dereference null.
        flyAdView.setCurrentPage(2);
    }

    /**
     * 加载下载配置
     */
    protected void loadDownloadConfig() {
        // 获取配置
        Map<String, Object> params = new HashMap<>();
        // Requests the title, description and reward text by key; the reply fills the header and
        // then calls refreshTaskStatus.
        params.put("key", "key_award_download_config");
        RetrofitRequest.INSTANCE.sendGetRequest("/sysEnt/getVal",
                params, new Subscriber<DownloadConfig>() {
                    @Override
                    public void onResult(final DownloadConfig downloadConfig) {
                        // 设置标题与描述文案
                        titleView.setText(downloadConfig.getTitle());
                        descView.setText(downloadConfig.getDesc());
                        reward = downloadConfig.getReward();
                        refreshTaskStatus();
                    }
                });

        // Starts right away instead of waiting for the configuration reply, so the two requests
        // run side by side.
        loadTaskList();
    }

    private void initDefaults() {
    }


    private void refreshTaskStatus() {

    }
}
