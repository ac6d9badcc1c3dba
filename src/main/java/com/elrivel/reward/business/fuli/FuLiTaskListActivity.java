/*
 * Shows a server-defined task list, a list of apps that earn a reward for being opened again, a
 * header banner and a flying ad view, and pays out coins through HighRewardApiModel calls.
 * onCreate sets up the views, then requests the banner config, the stay config (whose reply loads
 * the stay apps) and the task list. Later resumes that follow a pause reload both lists after one
 * second. Task clicks branch by type: type 4 reports status or claims a reward, type 5 plays a
 * rewarded video whose status callbacks report progress and then claim, and all other types jump
 * to the item's URL. The AtomicBoolean locks luckyClickMark and videoMark block repeat taps until
 * each path or timer releases them.
 */
package com.elrivel.reward.business.fuli;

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

import com.bumptech.glide.request.RequestOptions;
import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.VideoAdUtils;
import com.elrivel.reward.Vo.ShowHighRewardEnterVo;
import com.elrivel.reward.activity.BaseActivity;
import com.elrivel.reward.activity.BaseBusinessActivity;
import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.activity.TimerTaskNewWebActivity;
import com.elrivel.reward.adapter.BaseRecyclerAdapter;
import com.elrivel.reward.business.download.DownloadTaskDialog;
import com.elrivel.reward.business.download.vo.EventProgress;
import com.elrivel.reward.business.fly.FlyAdModelView;
import com.elrivel.reward.business.fly.FlyRewardVo;
import com.elrivel.reward.business.fuli.vo.FuliTaskVo;
import com.elrivel.reward.business.highreward.api.HighRewardApiModel;
import com.elrivel.reward.business.stay.ApkInfoVo;
import com.elrivel.reward.business.stay.StayAdapter;
import com.elrivel.reward.business.stay.StayConfigVo;
import com.elrivel.reward.business.stay.StayHelper;
import com.elrivel.reward.business.stay.StayRewardVo;
import com.elrivel.reward.data.AdIdHelper;
import com.elrivel.reward.listener.OnGetRewardListener;
import com.elrivel.reward.login.LoginHomeActivity;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.reward.template.DoubleCoinAfterDialog1;
import com.elrivel.reward.util.CustomProgressDialog;
import com.elrivel.reward.util.ShowProgressDialog;
import com.elrivel.reward.util.jump.FunJumpUtils;
import com.elrivel.reward.videoadcache.HomeVideoAdCacheUtils;
import com.elrivel.util.PLog;
import com.elrivel.util.ScreenUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.UnitConvertUtils;
import com.elrivel.util.enums.VideoAdStatus;
import com.elrivel.util.exception.McnException;
import com.elrivel.util.glide.GlideLoadUtils;
import com.elrivel.util.helper.OperationAppHelper;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 福利中心任务列表
 */
public class FuLiTaskListActivity extends BaseBusinessActivity {

    /**
     * Set up in initTaskList; every click on this list is handled by the listener built inside
     * loadTaskList.
     */
    private RecyclerView recycle_view_task;
    private RecyclerView recycle_view_stay;

    private TextView tv_title_stay;
    private TextView tv_desc_stay;
    private View ll_stay;
    private Handler mMainHandler;
    /**
     * True from onCreate until the first onPause or onStop, so the delayed reload in onResume
     * skips the first resume, where loadData has already fetched both lists.
     */
    private boolean isInit = true;
    /**
     * Set true in onResume and false in onPause and onStop, so a reload posted by onResume is
     * dropped if the page leaves the foreground within that one-second delay.
     */
    private boolean isCanCall = true;
    private StayHelper stayHelper;
    private FlyAdModelView fll_act_coral_ad_contain;
    private StayAdapter stayAdapter;
    /**
     * Filled by the stay config reply and handed to every StayAdapter built later; it stays null
     * if loadStayDatas finishes before the config arrives.
     */
    private String stayReward;

    private FuLiTaskAdapter fuLiTaskAdapter;
    private CustomProgressDialog luckyProgressDialog;
    private ImageView iv_coral_main_top_bg;
    private View rl_top;
    private DownloadTaskDialog downloadTaskDialog;
    private View ll_task;
    /**
     * Screen width minus the horizontal margins, computed once in initSelfDownload; no code in
     * this class reads it.
     */
    private int selfDownloadWidth;

    /**
     * 防止重复点击任务
     */
    private final AtomicBoolean luckyClickMark = new AtomicBoolean(true);

    /**
     * Order matters here: views must be found before initTaskList, initViewState and loadData use
     * them, and mMainHandler must exist before onResume posts to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coral_download_list_new, BaseActivity.ContentLayoutType.LAYOUT_TYPE_PROGRESS);
        // The check avoids registering twice, which EventBus rejects with an exception if the same
        // subscriber is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        iv_coral_main_top_bg = findViewById(R.id.iv_coral_main_top_bg);
        rl_top = findViewById(R.id.rl_top);

        fll_act_coral_ad_contain = findViewById(R.id.fll_act_coral_ad_contain);
        // The fly ad view reports its reward through this callback, and only FlyRewardVo payloads
        // lead to a dialog.
        fll_act_coral_ad_contain.setMcnCallBack(new McnCallBack() {
            @Override
            public void callBack(Object o) {
                if (o instanceof FlyRewardVo) {
                    int reward = ((FlyRewardVo) o).getReward();
                    // The callback can arrive after the page has started finishing, and showing a
                    // dialog on a finishing activity would fail.
                    if (isFinishing()) {
                        return;
                    }

                    // The amount is shown as text, e.g. a reward of 50 gives "50金币".
                    new DoubleCoinAfterDialog1(FuLiTaskListActivity.this, reward + "金币", 3, "coral_flyAd").show();
                }
            }
        });

        ll_stay = findViewById(R.id.ll_stay);


        // The stay list sits inside a scrolling parent, so nested scrolling is turned off and its
        // size is fixed; its adapter is set later, by loadStayDatas.
        recycle_view_stay = findViewById(R.id.recycle_view_stay);
        recycle_view_stay.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycle_view_stay.setLayoutManager(layoutManager);
        recycle_view_stay.setNestedScrollingEnabled(false);

        tv_title_stay = (TextView) findViewById(R.id.tv_title_stay);
        tv_desc_stay = (TextView) findViewById(R.id.tv_desc_stay);
        // Also recreated in the delayed resume task if it is null, because loadStayDatas depends
        // on it.
        stayHelper = new StayHelper();

        // Must run before loadData, because the task list reply writes into recycle_view_task and
        // ll_task and returns early if either is still null.
        initTaskList();

        isInit = true;
        // Bound to the main looper, so the delayed reload in onResume touches views on the UI
        // thread.
        mMainHandler = new Handler(getMainLooper());
        getCoralMainHintConfig();
        initViewState();
        loadData();
        // hideBack is inherited state; when it is set, the back button and title are hidden and
        // the title bar is painted a solid color.
        if (hideBack) {
            findViewById(R.id.iv_back).setVisibility(View.GONE);
            findViewById(R.id.tv_title).setVisibility(View.GONE);
            findViewById(R.id.rl_title).setBackgroundColor(Color.parseColor("#6418FF"));
        }
        initSelfDownload();
    }

    @Override
    protected void initListener() {
    }

    private void initSelfDownload() {
        // Real screen width minus dip2px of 57 (18 + 24 + 15). For example, if dip2px returns 171
        // on a 1080-pixel-wide screen, the width is 909.
        selfDownloadWidth = ScreenUtils.getScreenRealWidth(context) - UnitConvertUtils.dip2px(context, 18 + 24 + 15);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any loading dialog left from a type 4 click, since that click may have opened
        // another page while the dialog was still showing.
        ShowProgressDialog.dismissProgressDialog(luckyProgressDialog);
        isCanCall = true;
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reloads only when the page was paused at least once (isInit false) and is still
                // in the foreground one second later.
                if (isCanCall && !isInit) {
                    if (stayHelper == null) {
                        stayHelper = new StayHelper();
                    }
                    loadStayDatas();
                    loadTaskList();

                }
            }
        }, 1000);
    }

    /**
     * The stay list is rebuilt from scratch on each call: a new StayAdapter is made and set, or
     * the section is hidden when the list is empty.
     */
    private void loadStayDatas() {
        stayHelper.getApkInfoList(new McnCallBack() {
            @Override
            public void callBack(Object object) {
                // Payloads that are not a List are ignored, so the section keeps whatever state it
                // was in.
                if (object instanceof List) {
                    List<ApkInfoVo> apkInfoVoList = (List<ApkInfoVo>) object;
                    // Views are checked in case the reply arrives after they are no longer
                    // available.
                    if (recycle_view_stay == null || ll_stay == null) {
                        return;
                    }

                    if (apkInfoVoList.size() > 0) {
                        PLog.pi("激活列表: " + apkInfoVoList);
                        ll_stay.setVisibility(View.VISIBLE);
                        // stayReward may still be null if the config reply has not arrived yet;
                        // the adapter receives whatever value is current.
                        stayAdapter = new StayAdapter(FuLiTaskListActivity.this, apkInfoVoList, stayReward);
                        stayAdapter.setOnRecyclerViewOptionListener(stayOnRecyclerViewOptionListener);
                        recycle_view_stay.setAdapter(stayAdapter);
                    } else {
                        ll_stay.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Lets the fly ad view refresh its UI when the page comes back from the stopped state.
        if (fll_act_coral_ad_contain != null) {
            fll_act_coral_ad_contain.refreshUi();
        }
    }

    /**
     * Clearing isInit here marks that later resumes must reload the lists.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isCanCall = false;
        isInit = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        ShowProgressDialog.dismissProgressDialog(luckyProgressDialog);
        isCanCall = false;
        isInit = false;
        // The download dialog is closed whenever the page stops, so progress events arrive only
        // while it is visible.
        if (downloadTaskDialog != null) {
            downloadTaskDialog.dismiss();
        }
    }

    /**
     * Unregistering ends download progress events; the fly ad view is destroyed so it stops its
     * own work.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShowProgressDialog.dismissProgressDialog(luckyProgressDialog);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (fll_act_coral_ad_contain != null) {
            fll_act_coral_ad_contain.destroy();
        }
    }

    @Override
    protected void initViewState() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnim();
            }
        });

        // Tells the fly ad view which page hosts it; the meaning of the value 2 lives inside
        // FlyAdModelView.
        fll_act_coral_ad_contain.setCurrentPage(2);
    }


    /**
     * Fires two independent requests: the stay config, whose reply then loads the stay apps, and
     * the task list; their replies may arrive in either order.
     */
    @Override
    protected void loadData() {

        // Only onNext is overridden, so a failed config request leaves the stay titles empty and
        // the stay list unloaded.
        HighRewardApiModel.getCoralStayConfig(new Subscriber<StayConfigVo>() {
            @Override
            public void onNext(StayConfigVo stayConfigVo) {
                PLog.pi("珊瑚次留获取配置: " + stayConfigVo.toString());
                tv_title_stay.setText(stayConfigVo.getTitle());
                tv_desc_stay.setText(stayConfigVo.getDesc());
                stayReward = stayConfigVo.getReward();
                // The stay list is loaded only after the config, so each adapter gets the reward
                // text from the config.
                loadStayDatas();
            }
        });

        // Called again after a type 4 reward is claimed and on later resumes, each time replacing
        // the adapter.
        loadTaskList();

    }

    private void loadTaskList() {
        HighRewardApiModel.getTaskListNew(new Subscriber<FuliTaskVo>() {

            @Override
            public void onNext(FuliTaskVo fuliTaskVo) {
                List<FuLiTaskItemVo> fuLiTaskItemVoList = fuliTaskVo.getList();
                // An empty or missing list hides the whole task section instead of showing an
                // empty list.
                if (fuLiTaskItemVoList == null || fuLiTaskItemVoList.size() <= 0) {
                    if (ll_task != null) {
                        ll_task.setVisibility(View.GONE);
                    }
                    return;
                }
                if (recycle_view_task == null || ll_task == null) {
                    return;
                }
                PLog.pi("任务列表: " + fuLiTaskItemVoList);
                ll_task.setVisibility(View.VISIBLE);
                // A new adapter and click listener are built on every load, so the listener always
                // reads items from the current adapter.
                fuLiTaskAdapter = new FuLiTaskAdapter(FuLiTaskListActivity.this, fuLiTaskItemVoList);
                fuLiTaskAdapter.setOnRecyclerViewOptionListener(new BaseRecyclerAdapter.OnRecyclerViewOptionListener() {
                    @Override
                    public void onRecyclerViewItemClick(View v, int position, MotionEvent e) {
                        BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                        busyPointForClickVo.setReferer("page_coral_download_list");
                        busyPointForClickVo.setButtonType("button_coral_task");
                        busyPointForClickVo.setSource("page_coral_download_list");

                        // RecyclerView reports NO_POSITION (-1) for items that are being removed,
                        // so negative positions are ignored.
                        if (position < 0) {
                            return;
                        }

                        FuLiTaskItemVo fuLiTaskItemVo = (FuLiTaskItemVo) fuLiTaskAdapter.getItemData(position);
                        if (fuLiTaskItemVo == null) {
                            return;
                        }

                        // Users who are not logged in go to the login page, and the click is
                        // tracked with item id 未登录 before returning.
                        if (!McnApplication.getApplication().isLogin()) {
                            startActivity(LoginHomeActivity.createIntent(FuLiTaskListActivity.this, "home_channel", 0));
                            busyPointForClickVo.setItemId("未登录");
                            busyPointForClickVo.setPageClazz(this.getClass());
                            BuryingPointConstantUtils.buttonClick(getApplicationContext(), busyPointForClickVo);
                            return;
                        }

                        // 跳转路径
                        String jumpUrl = fuLiTaskItemVo.url;
                        // Web URLs open the timed web page only when this progress list is
                        // non-empty; otherwise the click does nothing.
                        List<FuLiTaskProgressVo> taskProgressVoList = fuLiTaskItemVo.detail;

                        int type = fuLiTaskItemVo.type;
                        // Type 4 goes through the luckyClickMark lock: a second tap within one
                        // second, or before an early return releases the lock, is ignored.
                        if (type == 4) {
                            if (luckyClickMark.compareAndSet(true, false)) {
                                // An empty URL is tracked and the lock released at once; the
                                // loading dialog has not been shown yet.
                                if (TextUtils.isEmpty(jumpUrl)) {
                                    busyPointForClickVo.setItemId("跳转路径为空, 无法跳转");
                                    busyPointForClickVo.setPageClazz(this.getClass());
                                    BuryingPointConstantUtils.buttonClick(getApplicationContext(), busyPointForClickVo);
                                    luckyClickMark.set(true);
                                    return;
                                }

                                // The loading dialog stays up until a reward callback, the
                                // no-progress branch, onResume, onStop or onDestroy closes it.
                                luckyProgressDialog = ShowProgressDialog.showProgressDialog(FuLiTaskListActivity.this, "正在加载, 请稍后", false);

                                // Status 3 claims the reward right away with a zero-second toast
                                // delay and then reloads the list to show the new state.
                                if (fuLiTaskItemVo.getStatus() == 3) {
                                    HighRewardApiModel.getTaskRewardNew(new Subscriber<FuLiTaskRewardVo>() {
                                        @Override
                                        public void onNext(FuLiTaskRewardVo fuLiTaskRewardVo) {
                                            toastReward(fuLiTaskRewardVo, 0);
                                            loadTaskList();
                                            ShowProgressDialog.dismissProgressDialog(luckyProgressDialog);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            ShowProgressDialog.dismissProgressDialog(luckyProgressDialog);
                                        }
                                    }, String.valueOf(fuLiTaskItemVo.id));
                                } else {
                                    // Otherwise status 2 is reported for the item and the jump
                                    // happens at once, without waiting for the report's reply.
                                    HighRewardApiModel.reportTaskStatusNew(new Subscriber<Integer>() {
                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);

                                            if (e instanceof McnException) {
                                                McnException mcnException = (McnException) e;
                                                // Only errors carrying msgCode 1000 show their
                                                // message to the user; other errors are silent here.
                                                if (mcnException.msgCode == 1000) {
                                                    ToastUtils.show(McnApplication.getApplication(), mcnException.msg);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onNext(Integer integer) {

                                        }
                                    }, String.valueOf(fuLiTaskItemVo.id), 2);

                                    // URLs that start with http open in TimerTaskNewWebActivity
                                    // with the item, and all other strings are handed to
                                    // FunJumpUtils as in-app routes.
                                    if (jumpUrl.startsWith("http")) {
                                        if (taskProgressVoList != null && taskProgressVoList.size() > 0) {
                                            Intent intent = TimerTaskNewWebActivity.createIntent(context, fuLiTaskItemVo.url, fuLiTaskItemVo);
                                            startActivity(intent);
                                        } else {
                                            luckyClickMark.set(true);
                                            ShowProgressDialog.dismissProgressDialog(luckyProgressDialog);
                                            return;
                                        }
                                    } else {
                                        FunJumpUtils.jumpActivity(FuLiTaskListActivity.this, jumpUrl);
                                    }
                                }

                                // 自己做个定时
                                new Handler().postDelayed(new Runnable() {
                                    // new Handler() binds to the looper of the click thread, which
                                    // is the main thread, and releases the lock one second after
                                    // the tap.
                                    @Override
                                    public void run() {
                                        luckyClickMark.set(true);
                                    }
                                }, 1000);
                            }
                        } else if (type == 5) {

                            // 观看视频赚金币
                            startVideoAd(fuLiTaskItemVo);

                        } else {
                            // Other types skip the lock and the reporting step, and only jump by
                            // URL.
                            if (TextUtils.isEmpty(jumpUrl)) {
                                busyPointForClickVo.setItemId("跳转路径为空, 无法跳转");
                                busyPointForClickVo.setPageClazz(this.getClass());
                                BuryingPointConstantUtils.buttonClick(getApplicationContext(), busyPointForClickVo);
                                return;
                            }
                            if (jumpUrl.startsWith("http")) {
                                if (taskProgressVoList != null && taskProgressVoList.size() > 0) {
                                    Intent intent = TimerTaskNewWebActivity.createIntent(context, fuLiTaskItemVo.url, fuLiTaskItemVo);
                                    startActivity(intent);
                                } else {
                                    // Returning here also skips the click tracking at the end of
                                    // the method.
                                    return;
                                }
                            } else {
                                FunJumpUtils.jumpActivity(FuLiTaskListActivity.this, jumpUrl);
                            }
                        }

                        // 任务列表点击

                        busyPointForClickVo.setItemId("" + fuLiTaskItemVo.id);
                        // Reached only after a jump or after starting the video ad; early returns
                        // send their own tracking or none at all.
                        busyPointForClickVo.setItemName(fuLiTaskItemVo.name);
                        busyPointForClickVo.setPageClazz(this.getClass());
                        BuryingPointConstantUtils.buttonClick(getApplicationContext(), busyPointForClickVo);
                    }

                    @Override
                    public void onRecyclerViewItemLongClick(View v, int position) {

                    }

                });
                // Replaces any earlier adapter, so scroll position and click state start over on
                // each reload.
                recycle_view_task.setAdapter(fuLiTaskAdapter);
            }
        });
    }


    /**
     * 开始视频看广告赚金币
     */
    private final AtomicBoolean videoMark = new AtomicBoolean(true);

    /**
     * 广告是否被点击
     */
    private final AtomicBoolean adClicked = new AtomicBoolean(false);

    /**
     * Locked flow: videoMark goes false here and returns to true only on load, show, click, error,
     * a close without a click, a report result other than 3, or when the reward call ends.
     */
    private void startVideoAd(FuLiTaskItemVo fuLiTaskItemVo) {
        if (fuLiTaskItemVo == null) {
            return;
        }
        // A second tap while videoMark is false does nothing.
        if (videoMark.compareAndSet(true, false)) {
            // 调用广告时, 判断下激励广告是否正常
            if (VideoAdUtils.loadAdBeforeIntercept(this)) {
                // When the ad check blocks the call, the lock is released at once so the user can
                // tap again.
                videoMark.set(true);
                return;
            }

            if (!FuLiTaskListActivity.this.isFinishing()) {
                // Cleared before each ad, so only a click during this ad makes its close trigger
                // the report.
                adClicked.set(false);

                // 仅在主页内时加载主界面的视频广告
                if (getParent() instanceof MainActivity) {
                    // 调用视频
                    final String adId = AdIdHelper.getInstance().getAdIdByKey("mainVideoAdCache");
                    // The video ad is shown through getParent(), so this page must be hosted
                    // inside MainActivity; elsewhere the user only sees "稍后再试!".
                    HomeVideoAdCacheUtils.loadWithLoadingHintFly(getParent(), adId, false, "正在加载", new OnGetRewardListener() {
                        @Override
                        public void videoAdStatus(VideoAdStatus videoAdStatus) {
                            super.videoAdStatus(videoAdStatus);
                            // Status events arrive in play order; the lock is released early on
                            // load, show and click so the user is not blocked.
                            if (videoAdStatus == VideoAdStatus.AD_LOAD) {
                                // 允许再次点击
                                videoMark.set(true);
                            } else if (videoAdStatus == VideoAdStatus.AD_CLOSE) {
                                // compareAndSet both reads and clears the click flag, so one click
                                // leads to at most one status 3 report.
                                if (adClicked.compareAndSet(true, false)) {
                                    // 上报任务
                                    reportTaskStatusNew(fuLiTaskItemVo, 3);
                                } else {
                                    // 广告没有被点击, 直接解开锁
                                    videoMark.set(true);
                                }
                            } else if (videoAdStatus == VideoAdStatus.AD_ERROR) {
                                // 展示失败允许点击
                                videoMark.set(true);
                                // Errors release the lock and ask the user to try again later.
                                ToastUtils.showToast(McnApplication.getApplication(), "稍后再试!");
                            } else if (videoAdStatus == VideoAdStatus.REWARD_VERIFY) {
                                // 视频达到验证条件, 不做处理

                            } else if (videoAdStatus == VideoAdStatus.AD_VIEW_SHOW) {
                                // The lock is released at display time, so the close event does
                                // not need to release it when the ad was clicked.
                                videoMark.set(true);

                                // 播4秒钟就开始提示
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The item's suspended text and gold value are shown in a
                                        // custom toast 4000 ms after the ad appears.
                                        ToastUtils.showCustomToastInVideoAd(McnApplication.getApplication(), fuLiTaskItemVo.getSuspendedText(), fuLiTaskItemVo.getSuspendedTextGold());
                                    }
                                }, 4 * 1000);

                                // 上报视频广告视频开始播放
                                reportTaskStatusNew(fuLiTaskItemVo, 2);

                            } else if (videoAdStatus == VideoAdStatus.AD_VIEW_CLICK) {
                                // Records the click so the later AD_CLOSE reports status 3.
                                adClicked.set(true);
                                // 点击后允许再次点击
                                videoMark.set(true);
                            }
                        }

                        @Override
                        public void getReward(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError) {

                        }
                    });
                } else {
                    // Outside MainActivity no ad is shown, so the lock is released straight away.
                    videoMark.set(true);
                    if (!FuLiTaskListActivity.this.isFinishing()) {
                        ToastUtils.showToast(getApplicationContext(), "稍后再试!");
                    }
                }
            } else {
                // A finishing page still releases the lock.
                videoMark.set(true);
            }
        }
    }

    /**
     * 看视频上报状态
     */
    private void reportTaskStatusNew(FuLiTaskItemVo fuLiTaskItemVo, int status) {
        // Reports a status for the video task; status 2 is sent when the ad shows and 3 when it
        // closes after a click. Every path here ends by releasing videoMark, except a reply of 3,
        // which passes the release on to getVideoAdTaskReward.
        HighRewardApiModel.reportTaskStatusNew(new Subscriber<Integer>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The lock is released before the message check, so an error never leaves the user
                // unable to tap.
                videoMark.set(true);
                if (e instanceof McnException) {
                    McnException mcnException = (McnException) e;
                    if (mcnException.msgCode == 1000) {
                        ToastUtils.show(McnApplication.getApplication(), mcnException.msg);
                    }
                }
            }

            @Override
            public void onNext(Integer integer) {
                // A reply of 3 claims the reward in the same flow.
                if (integer == 3) {
                    // 直接领奖状态
                    getVideoAdTaskReward(fuLiTaskItemVo);
                } else {
                    // 其他状态直接解开锁
                    videoMark.set(true);
                }
            }
        }, String.valueOf(fuLiTaskItemVo.id), status);
    }

    /**
     * 直接拿奖
     */
    private void getVideoAdTaskReward(FuLiTaskItemVo fuLiTaskItemVo) {
        // Claims the reward for the video task; videoMark is released on error and again on
        // completion.
        HighRewardApiModel.getTaskRewardNew(new Subscriber<FuLiTaskRewardVo>() {

            @Override
            public void onNext(FuLiTaskRewardVo fuLiTaskRewardVo) {
                // The toast is delayed by the item's article times in seconds, e.g. 5 gives 5000
                // ms.
                toastReward(fuLiTaskRewardVo, fuLiTaskItemVo.getArticleTimes());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                videoMark.set(true);
            }

            @Override
            public void onCompleted() {
                // The lock is released in onCompleted, and also in onError when the reward call
                // fails.
                videoMark.set(true);
            }
        }, String.valueOf(fuLiTaskItemVo.id));
    }

    /**
     * Shows the reward after articleTimes seconds, e.g. 0 shows it at once and 3 after 3000 ms,
     * and only when the reward number is positive.
     */
    private void toastReward(FuLiTaskRewardVo fuLiTaskRewardVo, int articleTimes) {
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked inside the runnable, so a null or zero reward simply shows nothing.
                if (fuLiTaskRewardVo != null && fuLiTaskRewardVo.num > 0) {
                    ToastUtils.showCustomToast(McnApplication.getApplication(), "任务奖励", String.valueOf(fuLiTaskRewardVo.num));
                }
            }
        }, articleTimes * 1000);
    }

    /**
     * Handles taps on the stay list: installed apps are opened and the reward is claimed, while
     * downloaded but not installed apps start the installer.
     */
    private BaseRecyclerAdapter.OnRecyclerViewOptionListener stayOnRecyclerViewOptionListener = new BaseRecyclerAdapter.OnRecyclerViewOptionListener() {
        @Override
        public void onRecyclerViewItemClick(View v, int position, MotionEvent e) {
            // The item is read from the field stayAdapter, which the latest loadStayDatas reply
            // replaced together with the RecyclerView's adapter.
            final ApkInfoVo apkInfoVo = (ApkInfoVo) stayAdapter.getItemData(position);
            if (apkInfoVo != null && !TextUtils.isEmpty(apkInfoVo.packageName)) {
                // An installed app is launched first and the reward request follows; the request
                // does not wait for the launch to succeed.
                if (apkInfoVo.isInstalled) {
                    OperationAppHelper.startOtherApp(getApplicationContext(), apkInfoVo.packageName);
                    getCoralStayReward(apkInfoVo);
                } else if (!TextUtils.isEmpty(apkInfoVo.localApkFilePath)) {
                    // The package name is stored in a static field on StayHelper before
                    // installing, so code outside this activity can match the install result.
                    StayHelper.stayCallInstallPkgName = apkInfoVo.packageName;
                    OperationAppHelper.installApkByPath(McnApplication.getApplication(), apkInfoVo.localApkFilePath);
                }
            }

            BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
            busyPointForClickVo.setReferer("page_coral_download_list");
            busyPointForClickVo.setButtonType("button_coral_stay_item");
            busyPointForClickVo.setSource("page_coral_download_list");

            // Platforms 1, 2 and 3 each set their own item id; any other platform leaves the item
            // id unset but still records the package name.
            if (apkInfoVo != null) {
                int platform = apkInfoVo.platform;
                if (platform == 1) {
                    busyPointForClickVo.setItemId("1_珊瑚");
                } else if (platform == 2) {
                    busyPointForClickVo.setItemId("2_飞马");
                }

                if (apkInfoVo.platform == 3) {
                    busyPointForClickVo.setItemId("3_换量");
                }
                busyPointForClickVo.setItemName(apkInfoVo.packageName);
            }
            // Inside this anonymous listener, this.getClass() gives the listener's class, not the
            // activity's, and the same holds in the task click listener.
            busyPointForClickVo.setPageClazz(this.getClass());
            BuryingPointConstantUtils.buttonClick(getApplicationContext(), busyPointForClickVo);
        }

        @Override
        public void onRecyclerViewItemLongClick(View v, int position) {

        }
    };

    /**
     * The server receives the package name and platform joined by a comma, e.g. "com.example,1".
     */
    private void getCoralStayReward(final ApkInfoVo apkInfoVo) {
        HighRewardApiModel.getCoralStayReward(new Subscriber<StayRewardVo>() {
            @Override
            public void onNext(StayRewardVo stayRewardVo) {

                PLog.pi("珊瑚次留获取奖励: " + stayRewardVo.toString());
                rewardHint(stayRewardVo);

                // The reply's package name is expected in the same "name,platform" form and is
                // used to remove the entry from saved prefs.
                removePkgNameFromSpYesterday(stayRewardVo.getPkgName());
            }
        }, apkInfoVo.packageName + "," + apkInfoVo.platform);
    }

    /**
     * 获取次留奖励后, 从SP里删除这条包名
     */
    private void removePkgNameFromSpYesterday(String pkgName) {
        // Any parse failure is caught and printed: no comma makes split[1] throw
        // ArrayIndexOutOfBoundsException, and a non-numeric platform makes parseInt throw
        // NumberFormatException.
        try {
            if (!TextUtils.isEmpty(pkgName)) {
                // For example "com.example,2" splits into "com.example" and 2, which are passed to
                // StayHelper.
                String[] split = pkgName.split(",");
                stayHelper.removePkgNameFromSpByPlatform(split[0], Integer.parseInt(split[1]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void rewardHint(final StayRewardVo stayRewardVo) {
        // Rewards of zero or less show no toast and start no timer.
        if (stayRewardVo == null || stayRewardVo.getReward() <= 0) {
            return;
        }

        // Waits getWaitTime seconds before the toast, e.g. 2 gives 2000 ms; the Handler is bound
        // to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check is repeated inside the runnable because it runs later.
                if (stayRewardVo.getReward() > 0) {
                    ToastUtils.showCustomDrawToast(getApplicationContext(), "恭喜获得金币!", String.valueOf(stayRewardVo.getReward()));
                }
            }
        }, stayRewardVo.getWaitTime() * 1000);
    }

    /**
     * Delivered on the main thread by EventBus while the activity is registered, so the dialog can
     * be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadEventProgress(EventProgress event) {
        if (event == null) {
            return;
        }

        // Only state 1 events update progress, and only while a download dialog exists and the
        // page is not finishing.
        if (event.state == 1) {
            if (isFinishing()) {
                return;
            }

            if (downloadTaskDialog != null) {
                downloadTaskDialog.updateProgress(event.progress);
            }
        }
    }

    /**
     * Sets the header banner image and sizes the header to the full screen width, taking the
     * height from the image's aspect ratio.
     */
    private void getCoralMainHintConfig() {
        HighRewardApiModel.getCoralMainHintConfig(new Subscriber<ShowHighRewardEnterVo>() {

            // On error the bundled banner is shown with the default 342/750 ratio.
            @Override
            public void onError(Throwable e) {
                if (iv_coral_main_top_bg == null) {
                    return;
                }

                if (rl_top == null) {
                    return;
                }
                GlideLoadUtils.getInstance().glideLoadImg(FuLiTaskListActivity.this, R.mipmap.coral_main_top_bg, iv_coral_main_top_bg, new RequestOptions());
                // Height is width times 342 over 750, e.g. a screenWidth of 1080 gives 369360 /
                // 750 = 492.48, truncated to 492.
                int realHeight = (int) ((1f * screenWidth * 342) / 750);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_top.getLayoutParams();
                params.width = screenWidth;
                params.height = realHeight;
                rl_top.setLayoutParams(params);
            }

            @Override
            public void onNext(ShowHighRewardEnterVo showHighRewardEnterVo) {
                if (iv_coral_main_top_bg == null) {
                    return;
                }
                if (rl_top == null) {
                    return;
                }

                // This default stays in use when the URL is empty or the server gives no positive
                // width and height.
                int realHeight = (int) ((1f * screenWidth * 342) / 750);
                if (TextUtils.isEmpty(showHighRewardEnterVo.getIconUrl())) {
                    GlideLoadUtils.getInstance().glideLoadImg(FuLiTaskListActivity.this, R.mipmap.coral_main_top_bg, iv_coral_main_top_bg, new RequestOptions()
                            .placeholder(R.mipmap.coral_main_top_bg)
                    );
                } else {

                    // URLs ending in .gif load through the GIF loader; other URLs load as static
                    // images with the bundled banner as placeholder.
                    if (showHighRewardEnterVo.getIconUrl().endsWith(".gif")) {
                        GlideLoadUtils.getInstance().glideLoadGif(FuLiTaskListActivity.this, showHighRewardEnterVo.getIconUrl(), iv_coral_main_top_bg);
                    } else {
                        GlideLoadUtils.getInstance().glideLoadImg(FuLiTaskListActivity.this, showHighRewardEnterVo.getIconUrl(), iv_coral_main_top_bg, new RequestOptions()
                                .placeholder(R.mipmap.coral_main_top_bg)
                        );
                    }

                    if (showHighRewardEnterVo.getWidth() > 0 && showHighRewardEnterVo.getHeight() > 0) {
                        // Keeps the server image's aspect ratio, e.g. width 750, height 400 and
                        // screenWidth 1080 give 432000 / 750 = 576.
                        realHeight = (int) ((1f * screenWidth * showHighRewardEnterVo.getHeight()) / showHighRewardEnterVo.getWidth());
                    }
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_top.getLayoutParams();
                params.width = screenWidth;
                params.height = realHeight;
                rl_top.setLayoutParams(params);

            }
        });
    }


    /**
     * Must run before loadTaskList replies, since the reply returns early while ll_task or
     * recycle_view_task is null.
     */
    private void initTaskList() {
        ll_task = findViewById(R.id.ll_task);

        recycle_view_task = findViewById(R.id.recycle_view_task);
        // The list grows with its parent's scrolling, so nested scrolling is off and fixed size is
        // set; the adapter is set later, by loadTaskList.
        recycle_view_task.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycle_view_task.setLayoutManager(layoutManager);
        recycle_view_task.setNestedScrollingEnabled(false);


    }


}
