/*
 * Shows progress toward a cash reward as a bar with a runner icon and a flag, plus a list of tasks
 * that move the runner forward. loadTaskList fetches the state from the server, redraws the bar,
 * flag and amount, and rebuilds the adapter whose click handler sends each item down one path by
 * its type: type 4 items are claimed or opened, type 5 items play a video ad, and the rest open
 * their url. The video path runs startVideoAd, then its ad status callbacks, then
 * reportH5TimerTaskStatusNew, then getVideoAdTaskReward, then toastReward. Three AtomicBoolean
 * guards stop a second click from starting the same flow twice. The isInit and isCanCall lifecycle
 * flags make onResume reload the list only after the activity has been paused or stopped.
 */
package com.elrivel.reward.business.fuli;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.VideoAdUtils;
import com.elrivel.reward.activity.BaseActivity;
import com.elrivel.reward.activity.BaseBusinessActivity;
import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.activity.TimerTaskNewWebActivity;
import com.elrivel.reward.adapter.BaseRecyclerAdapter;
import com.elrivel.reward.business.fuli.vo.FuliTaskVo;
import com.elrivel.reward.business.highreward.api.HighRewardApiModel;
import com.elrivel.reward.data.AdIdHelper;
import com.elrivel.reward.listener.OnGetRewardListener;
import com.elrivel.reward.login.LoginHomeActivity;
import com.elrivel.reward.template.DoubleCoinAfterDialog1;
import com.elrivel.reward.util.CustomProgressDialog;
import com.elrivel.reward.util.ShowProgressDialog;
import com.elrivel.reward.util.jump.FunJumpUtils;
import com.elrivel.reward.videoadcache.HomeVideoAdCacheUtils;
import com.elrivel.util.AnimUtils;
import com.elrivel.util.FlyToastUtils;
import com.elrivel.util.PLog;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.enums.VideoAdStatus;
import com.elrivel.util.exception.McnException;
import com.elrivel.util.net.RetrofitRequest;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MeterTaskListActivity extends BaseBusinessActivity {
    private RecyclerView recycle_view_task;//任务列表
    private ProgressBar progress_draw_day;
    private ImageView iv_flag;
    private RelativeLayout rl_meter_text;
    private AnimatorSet animatorSet;
    private TextView tv_meter_draw_rmb, tv_rmb, tv_meter_num;

    private FuLiTaskAdapter fuLiTaskAdapter;

    private RelativeLayout rl_right;
    private Handler mMainHandler;
    private NestedScrollView scrollView;
    private CustomProgressDialog luckyProgressDialog;
    /**
     * True when a type 4 click may proceed. A click clears it with compareAndSet. It is set back
     * after one second, or at once when the handler leaves early.
     */
    private final AtomicBoolean luckyClickMark = new AtomicBoolean(true);
    /**
     * True while no video ad flow is running. It is set back on ad load, show, click or error, on
     * a close with no click, and when the report or reward call ends.
     */
    private final AtomicBoolean videoMark = new AtomicBoolean(true);
    /**
     * Set only when the ad view is clicked. Only then does an AD_CLOSE report status 3.
     */
    private final AtomicBoolean adClicked = new AtomicBoolean(false);
    /**
     * Stays true from onCreate until the first onPause or onStop. This keeps the delayed reload in
     * onResume from running on first launch, since loadData has already loaded the list.
     */
    private boolean isInit = true;
    /**
     * True between onResume and the next onPause or onStop. The delayed reload checks it after one
     * second.
     */
    private boolean isCanCall = true;
    private ImageView iv_runningman;
    private TextView tv_meter_progress;



    /**
     * Claims the reward of a finished video task; the toast is delayed by the task's article times
     * in seconds, and the video guard is released when the call completes or fails.
     */
    private void getVideoAdTaskReward(FuLiTaskItemVo fuLiTaskItemVo) {
        // The task id goes to the server as a string. videoMark is released both on completion and
        // on error, so the video flow cannot stay locked.
        HighRewardApiModel.getTaskRewardNew(new Subscriber<FuLiTaskRewardVo>() {
            @Override
            public void onCompleted() {
                videoMark.set(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                videoMark.set(true);
            }

            @Override
            public void onNext(FuLiTaskRewardVo s) {
                // The toast is delayed by getArticleTimes seconds. For example, 5 becomes a delay
                // of 5000 ms in toastReward.
                toastReward(s, fuLiTaskItemVo.getArticleTimes());
            }
        }, String.valueOf(fuLiTaskItemVo.id));
    }


    /**
     * Binds the header and list views. It must run before loadTaskList, whose onNext writes to
     * these fields.
     */
    private void initTaskList() {
        recycle_view_task = (RecyclerView) findViewById(R.id.recycle_view_task);
        recycle_view_task.setHasFixedSize(true);
        recycle_view_task.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list moves with the outer scroll container and does not
        // scroll by itself.
        recycle_view_task.setNestedScrollingEnabled(false);
        rl_meter_text = (RelativeLayout) findViewById(R.id.rl_meter_text);
        tv_meter_progress = findViewById(R.id.tv_meter_progress);
        progress_draw_day = (ProgressBar) findViewById(R.id.progress_draw_day);
        iv_runningman = (ImageView) findViewById(R.id.iv_runningman);
        iv_flag = (ImageView) findViewById(R.id.iv_flag);
        tv_meter_draw_rmb = (TextView) findViewById(R.id.tv_meter_draw_rmb);
        tv_rmb = (TextView) findViewById(R.id.tv_rmb);
        tv_meter_num = (TextView) findViewById(R.id.tv_meter_num);
        rl_right = findViewById(R.id.rl_right);
        // Raised above its siblings so the withdraw area gets the tap.
        rl_right.bringToFront();
        rl_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = progress_draw_day.getProgress();
                int max = progress_draw_day.getMax();
                // A withdraw is only requested when the bar is full. For example, progress 500 of
                // max 500 posts the request, while 499 of 500 does nothing.
                if (progress >= max) {
                    RetrofitRequest.INSTANCE.sendPostRequest("/welfare/withdraw/receive/rmb", new HashMap<>(), new com.elrivel.util.net.Subscriber<String>() {
                        @Override
                        public void onAfterFailure(int code, String response) {
                            super.onAfterFailure(code, response);
                            ToastUtils.show(MeterTaskListActivity.this, response);
                        }

                        @Override
                        public void onResult(String s) {
                            // Reloads so the bar and flag show the server state after the claim.
                            // The dialog shows the returned amount with a 元 suffix.
                            loadTaskList();
                            DoubleCoinAfterDialog1 dialog = new DoubleCoinAfterDialog1(MeterTaskListActivity.this, s + "元", 3, "meter_draw");
                            dialog.show();
                        }

                    });
                }
            }
        });

    }

    private void loadTaskList() {
        HighRewardApiModel.getTaskListNew(new Subscriber<FuliTaskVo>() {
            @Override
            public void onNext(FuliTaskVo s) {
                List<FuLiTaskItemVo> list = s.getList();
                // The max is set before the progress because ProgressBar clamps progress to the
                // current max. A stale smaller max would cut the new value.
                progress_draw_day.setMax(s.getNeedMeter());
                progress_draw_day.setProgress(s.getCurrMeter());
                // The target is cast to float so the division in runningMan keeps its fraction.
                runningMan(s.getCurrMeter(), (float) s.getNeedMeter());
                tv_rmb.setText(String.format("%s元红包", s.getRmb()));
                // Below the target, the plain flag and the target distance are shown, the amount
                // is hidden, and any pulse left from an earlier reached state is cancelled.
                if (s.getCurrMeter() < s.getNeedMeter()) {
                    iv_flag.setImageResource(R.mipmap.meter_flag);
                    tv_meter_draw_rmb.setVisibility(View.GONE);
                    tv_meter_num.setText(String.format("%s米", s.getNeedMeter()));
                    if (animatorSet != null) {
                        animatorSet.cancel();
                    }
                } else {
                    iv_flag.setImageResource(R.mipmap.meter_flag_hongbao);
                    tv_meter_draw_rmb.setVisibility(View.VISIBLE);
                    tv_meter_draw_rmb.setText(String.format("%s元", s.getRmb()));
                    // Long amounts get a smaller font. For example, "12.5元" has 5 characters and
                    // gets 9sp, while "5元" has 2 and gets 11sp.
                    if (tv_meter_draw_rmb.getText().toString().length() >= 4) {
                        tv_meter_draw_rmb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                    } else {
                        tv_meter_draw_rmb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    }
                    tv_meter_num.setText("点我提现");
                    // Pulses the withdraw area between scale 1 and 1.2 over 900 ms. It is kept in
                    // a field so a later reload below the target can cancel it.
                    animatorSet = AnimUtils.scaleAnim(rl_right, 900, 1, 1.2f, 1);

                }
                // When the list is empty the header is still updated, but the old adapter stays in
                // place.
                if (list == null || list.size() <= 0) {
                    return;
                }
                if (recycle_view_task == null) return;
                PLog.pi("任务列表: " + list);
                // Each reload builds a new adapter and listener, which replace the previous ones.
                fuLiTaskAdapter = new FuLiTaskAdapter(MeterTaskListActivity.this, list);
                fuLiTaskAdapter.setOnRecyclerViewOptionListener(new BaseRecyclerAdapter.OnRecyclerViewOptionListener() {
                    @Override
                    public void onRecyclerViewItemClick(View view, int position, MotionEvent e) {
                        BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                        busyPointForClickVo.setReferer("page_coral_download_list");  //来源
                        busyPointForClickVo.setButtonType("button_coral_task");
                        busyPointForClickVo.setSource("page_coral_download_list");
                        // Negative positions are ignored.
                        if (position < 0) {
                            return;
                        }
                        final FuLiTaskItemVo fuLiTaskItemVo = (FuLiTaskItemVo) fuLiTaskAdapter.getItemData(position);
                        if (fuLiTaskItemVo == null) {
                            return;
                        }
                        // Users who are not logged in go to the login screen. The click is
                        // recorded as not logged in, and nothing else happens.
                        if (!McnApplication.getApplication().isLogin()) {
                            startActivity(LoginHomeActivity.createIntent(MeterTaskListActivity.this, "home_channel", 0));
                            busyPointForClickVo.setItemId("未登录");
                            busyPointForClickVo.setPageClazz(getClass());
                            BuryingPointConstantUtils.buttonClick(getApplicationContext(), busyPointForClickVo);
                            return;
                        }
                        String url = fuLiTaskItemVo.url;
                        final List<FuLiTaskProgressVo> detail = fuLiTaskItemVo.detail;
                        final int type = fuLiTaskItemVo.type;
                        if (type == 4) {
                            // compareAndSet lets only the first of several quick clicks through
                            // until the guard is released.
                            if (luckyClickMark.compareAndSet(true, false)) {
                                if (TextUtils.isEmpty(url)) {
                                    busyPointForClickVo.setItemId("跳转路径为空, 无法跳转");
                                    busyPointForClickVo.setPageClazz(getClass());
                                    BuryingPointConstantUtils.buttonClick(getApplicationContext(), busyPointForClickVo);
                                    luckyClickMark.set(true);
                                    return;
                                }
                                // The dialog is dismissed by the reward response, by the early
                                // return below, or by onResume, onStop or onDestroy.
                                luckyProgressDialog = ShowProgressDialog.showProgressDialog(MeterTaskListActivity.this,
                                        "正在加载, 请稍后", false);
                                // Status 3 claims the reward directly. The toast shows without
                                // delay and the list is reloaded.
                                if (fuLiTaskItemVo.getStatus() == 3) {
                                    HighRewardApiModel.getTaskRewardNew(
                                            new Subscriber<FuLiTaskRewardVo>() {
                                                @Override
                                                public void onError(Throwable e) {
                                                    super.onError(e);
                                                    ShowProgressDialog.dismissProgressDialog(luckyProgressDialog);
                                                }

                                                @Override
                                                public void onNext(FuLiTaskRewardVo s) {
                                                    toastReward(s, 0);
                                                    loadTaskList();
                                                    ShowProgressDialog.dismissProgressDialog(luckyProgressDialog);
                                                }
                                            }, String.valueOf(fuLiTaskItemVo.id));

                                } else {
                                    // For other statuses, status 2 is reported without waiting for
                                    // the reply, and the jump happens at once. An error with
                                    // msgCode 1000 shows the server message.
                                    HighRewardApiModel.reportTaskStatusNew(new Subscriber<Integer>() {
                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            if (e instanceof McnException) {
                                                McnException mcnException = (McnException) e;
                                                if (mcnException.msgCode == 1000) {
                                                    ToastUtils.show(McnApplication.getApplication(), mcnException.msg);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onNext(Integer s) {

                                        }
                                    }, String.valueOf(fuLiTaskItemVo.id), 2);
                                    // An http url opens the in-app web page with the item. This
                                    // needs a non-empty detail list, or the guard and dialog are
                                    // released and nothing opens.
                                    if (url.startsWith("http")) {
                                        if (detail == null || detail.size() <= 0) {
                                            luckyClickMark.set(true);
                                            ShowProgressDialog.dismissProgressDialog(luckyProgressDialog);
                                            return;
                                        }
                                        Intent intent = TimerTaskNewWebActivity.createIntent(context,
                                                fuLiTaskItemVo.url, fuLiTaskItemVo);
                                        startActivity(intent);
                                    } else {
                                        FunJumpUtils.jumpActivity(MeterTaskListActivity.this, url);
                                    }
                                }
                                // Releases the guard one second after the click, whatever the
                                // server replies.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        luckyClickMark.set(true);
                                    }
                                }, 1000);
                            }
                        } else if (type == 5) {//视频广告
                            // Video tasks take the ad flow, which has its own guard.
                            startVideoAd(fuLiTaskItemVo);
                        } else {
                            // Other types follow the same url rules as type 4, but with no guard,
                            // dialog or status report.
                            if (TextUtils.isEmpty(url)) {
                                busyPointForClickVo.setItemId("跳转路径为空, 无法跳转");
                                busyPointForClickVo.setPageClazz(getClass());
                                BuryingPointConstantUtils.buttonClick(getApplicationContext(), busyPointForClickVo);
                                return;
                            }
                            if (url.startsWith("http")) {
                                if (detail == null || detail.size() <= 0) {
                                    return;
                                }
                                Intent intent = TimerTaskNewWebActivity.createIntent(context,
                                        fuLiTaskItemVo.url, fuLiTaskItemVo);
                                startActivity(intent);
                            } else {
                                FunJumpUtils.jumpActivity(MeterTaskListActivity.this, url);
                            }
                        }

                        // Records the click with the item id and name. Branches that return early
                        // do not reach this.
                        busyPointForClickVo.setItemId(fuLiTaskItemVo.id + "");
                        busyPointForClickVo.setItemName(fuLiTaskItemVo.name);
                        busyPointForClickVo.setPageClazz(getClass());
                        BuryingPointConstantUtils.buttonClick(getApplicationContext(), busyPointForClickVo);
                    }

                    @Override
                    public void onRecyclerViewItemLongClick(View view, int position) {

                    }
                });
                recycle_view_task.setAdapter(fuLiTaskAdapter);

            }

        });
    }

    /**
     * The server replies with the task's resulting status. A reply of 3 claims the reward and
     * keeps videoMark held until that call ends. Any other reply releases it.
     */
    private void reportH5TimerTaskStatusNew(FuLiTaskItemVo fuLiTaskItemVo, int status) {
        HighRewardApiModel.reportTaskStatusNew(new Subscriber<Integer>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                videoMark.set(true);
                if (e instanceof McnException) {
                    McnException mcnException = (McnException) e;
                    if (mcnException.msgCode == 1000) {
                        ToastUtils.show(McnApplication.getApplication(), mcnException.msg);
                    }
                }
            }

            @Override
            public void onNext(Integer s) {
                if (s == 3) {//可领奖状态
                    getVideoAdTaskReward(fuLiTaskItemVo);
                } else {
                    videoMark.set(true);
                }
            }
        }, String.valueOf(fuLiTaskItemVo.id), status);
    }

    /**
     * Places the runner and the distance label along the bar, in proportion to currMeter /
     * needMeter.
     */
    private void runningMan(int currMeter, float needMeter) {
        // Once the target is reached, the distance label is hidden.
        if (currMeter >= needMeter) {
            rl_meter_text.setVisibility(View.GONE);
        } else {
            rl_meter_text.setVisibility(View.VISIBLE);
        }

        // Posted so the code runs after layout, when the bar and icon widths are known.
        progress_draw_day.post(new Runnable() {
            @Override
            public void run() {
                int progressBarWidth = progress_draw_day.getWidth();
                // For example, a 600 px bar with need 1000 and current 250 gives 150. Subtracting
                // a 40 px runner gives 110. A negative result is replaced by 10.
                int width = (int) (progressBarWidth / needMeter * currMeter);
                width = width - iv_runningman.getWidth();
                if (width < 0) {
                    width = 10;
                }
                iv_runningman.setX(width);

                // Centres the label on the same point. For example, 150 minus half of a 60 px
                // label gives 120. A negative value becomes 28, and a label running past the bar's
                // right edge is moved back to bar width minus label width.
                int textwidth = (int) (progressBarWidth / needMeter * currMeter) - (rl_meter_text.getWidth() / 2);
                tv_meter_progress.setText(String.format("%s米", currMeter));
                if (textwidth < 0) {
                    textwidth = 28;
                }
                rl_meter_text.setX(textwidth);
                if (textwidth + rl_meter_text.getWidth() > progress_draw_day.getWidth()) {
                    textwidth = progress_draw_day.getWidth() - rl_meter_text.getWidth();
                    rl_meter_text.setX(textwidth);
                }
            }
        });
    }

    /**
     * 播放视频奖励广告
     */
    private void startVideoAd(final FuLiTaskItemVo fuLiTaskItemVo) {
        if (fuLiTaskItemVo == null) {
            return;
        }
        // Only one video ad flow can run at a time. Each exit path below sets videoMark back.
        if (videoMark.compareAndSet(true, false)) {
            //是否拦截
            if (VideoAdUtils.loadAdBeforeIntercept(this)) {
                // When the intercept check returns true, the guard is released and no ad loads.
                videoMark.set(true);
                return;
            }
            if (!isFinishing()) {
                adClicked.set(false);
                // An ad is only loaded when the parent activity is MainActivity, using the ad id
                // stored under the mainVideoAdCache key. Otherwise a try-later toast is shown.
                if (getParent() instanceof MainActivity) {
                    String videoAdId = AdIdHelper.getInstance().getAdIdByKey("mainVideoAdCache");
                    HomeVideoAdCacheUtils.loadWithLoadingHintFly(getParent(), videoAdId,
                            false, "正在加载", new OnGetRewardListener() {

                                @Override
                                public void videoAdStatus(VideoAdStatus videoAdStatus) {
                                    super.videoAdStatus(videoAdStatus);
                                    // Once the ad has loaded, the guard is released.
                                    if (videoAdStatus == VideoAdStatus.AD_LOAD) {
                                        videoMark.set(true);
                                    } else if (videoAdStatus == VideoAdStatus.AD_CLOSE) {//视频关闭
                                        // A close after a click reports status 3, and
                                        // compareAndSet clears the click flag for the next ad. A
                                        // close with no click only releases the guard.
                                        if (adClicked.compareAndSet(true, false)) {
                                            reportH5TimerTaskStatusNew(fuLiTaskItemVo, 3);
                                        } else {
                                            videoMark.set(true);
                                        }
                                    } else if (videoAdStatus == VideoAdStatus.AD_ERROR) {
                                        videoMark.set(true);
                                        ToastUtils.showToast(McnApplication.getApplication(), "稍后再试!");
                                    } else if (videoAdStatus == VideoAdStatus.REWARD_VERIFY) {

                                    } else if (videoAdStatus == VideoAdStatus.AD_VIEW_SHOW) {//广告展示
                                        // When the ad shows, the guard is released and status 2 is
                                        // reported. The item's suspended text appears as a toast 4
                                        // seconds later.
                                        videoMark.set(true);

                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.showCustomToastInVideoAd(McnApplication.getApplication(),
                                                        fuLiTaskItemVo.getSuspendedText(), fuLiTaskItemVo.getSuspendedTextGold());
                                            }
                                        }, 4000L);

                                        reportH5TimerTaskStatusNew(fuLiTaskItemVo, 2);
                                    } else if (videoAdStatus == VideoAdStatus.AD_VIEW_CLICK) {
                                        adClicked.set(true);
                                        videoMark.set(true);
                                    }
                                }

                                @Override
                                public void getReward(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError) {

                                }
                            });
                } else {
                    videoMark.set(true);
                    if (!isFinishing()) {
                        ToastUtils.showToast(getApplicationContext(), "稍后再试!");
                    }
                }
            } else {
                // While the activity is finishing, the guard is released and no ad is loaded.
                videoMark.set(true);
            }
        }
    }

    /**
     * Posts the toast to the main looper after seconds × 1000 ms, so 0 posts it with no delay.
     * Nothing is shown when the reward is null or its num is 0 or less.
     */
    private void toastReward(final FuLiTaskRewardVo fuLiTaskRewardVo, int seconds) {
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fuLiTaskRewardVo != null && fuLiTaskRewardVo.num > 0) {
                    FlyToastUtils.INSTANCE.showFlyVideoToast(McnApplication.getApplication(), null, String.format("恭喜您前进了%s米", fuLiTaskRewardVo.num));
                }
            }
        }, seconds * 1000);
    }

    @Override
    protected void loadData() {
        // Runs once from onCreate. Later reloads come from onResume and from successful claims.
        loadTaskList();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initViewState() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTaskList looks up its views.
        setContentView(R.layout.activity_meter_task, BaseActivity.ContentLayoutType.LAYOUT_TYPE_PROGRESS);
        initTaskList();
        isInit = true;
        // Created here so it exists before onResume posts the delayed reload.
        mMainHandler = new Handler(getMainLooper());
        initViewState();
        loadData();

        // Looked up by an id from the com.elrivel.base R class, not this module's.
        scrollView = findViewById(com.elrivel.base.R.id.scrollView);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog so it does not outlive the activity.
        ShowProgressDialog.dismissProgressDialog(luckyProgressDialog);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing both flags means the next onResume schedules a real reload.
        isCanCall = false;
        isInit = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses any progress dialog still shown, for example on return from a task page.
        ShowProgressDialog.dismissProgressDialog(luckyProgressDialog);
        isCanCall = true;
        // After one second, the list reloads only if the activity is still resumed and it is not
        // the first launch. On first launch isInit is true, so this is skipped. On return from a
        // task page both checks pass and the list reloads.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isCanCall && !isInit) {
                    loadTaskList();
                }
            }
        }, 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping clears the same flags as onPause and dismisses the dialog.
        ShowProgressDialog.dismissProgressDialog(luckyProgressDialog);
        isCanCall = false;
        isInit = false;
    }
}
