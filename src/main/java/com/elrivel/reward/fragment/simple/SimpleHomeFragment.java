/*
 * Runs the simple home screen of a step-reward app: today's steps with a ring and a walking
 * figure, mileage, time and calorie against yesterday, a bubble view of reward balls, a rotating
 * jump icon, the gold balance with a withdraw entry, and a fixed task list. Each getWalkWaters
 * reply is followed by a step-record request. Its result, kept in the static stepRecordVo, sets
 * the units on the step ball (id 4) and the coin button's action. A ball tap leads to a direct
 * claim, a claim after a video, a speed-up ad, a link jump or a steps-for-gold exchange.
 * AtomicBoolean marks guard taps: each closes on entry and reopens when its work ends.
 */
package com.elrivel.reward.fragment.simple;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elrivel.base.BaseDataManager;
import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.VideoAdUtils;
import com.elrivel.reward.Vo.EventBusHomeVo;
import com.elrivel.reward.Vo.EventBusMsgVo;
import com.elrivel.reward.Vo.GetNormalBallRewardVo;
import com.elrivel.reward.Vo.HomeJumpDataVo;
import com.elrivel.reward.Vo.HomeJumpVo;
import com.elrivel.reward.Vo.HomeTouTiaoAdConfigVo;
import com.elrivel.reward.Vo.MineAdConfigVo;
import com.elrivel.reward.Vo.OpenRedPacketVo;
import com.elrivel.reward.Vo.StepRecordVo;
import com.elrivel.reward.Vo.WalkControlVo;
import com.elrivel.reward.Vo.WalletAccountVo;
import com.elrivel.reward.activity.ActWebActivity;
import com.elrivel.reward.activity.BaseBusinessActivity;
import com.elrivel.reward.activity.MineActivity;
import com.elrivel.reward.activity.WalletForwardActivity;
import com.elrivel.reward.business.download.DownloadTaskDialog;
import com.elrivel.reward.business.download.vo.EventProgress;
import com.elrivel.reward.business.health.data.OtherApiModel;
import com.elrivel.reward.business.highreward.api.HighRewardApiModel;
import com.elrivel.reward.business.rank.StepRankActivity;
import com.elrivel.reward.data.AdIdHelper;
import com.elrivel.reward.fragment.LazyLoadBaseFragment;
import com.elrivel.reward.haoli.HaoLiHelper;
import com.elrivel.reward.listener.OnGetRewardListener;
import com.elrivel.reward.login.LoginHomeActivity;
import com.elrivel.reward.model.OpenRedPacketModel;
import com.elrivel.reward.model.StepControlModel;
import com.elrivel.reward.model.WalletAccountModel;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.reward.step.StepSPHelper;
import com.elrivel.reward.step.StepUtil;
import com.elrivel.reward.step.WalkView;
import com.elrivel.reward.supergold.SuperGoldHelper;
import com.elrivel.reward.supergold.vo.SuperGoldDialogConfigVo;
import com.elrivel.reward.template.DoubleCoinAfterDialog1;
import com.elrivel.reward.template.VideoAdDialogUseManager1;
import com.elrivel.reward.util.CustomProgressDialog;
import com.elrivel.reward.util.NetUtils;
import com.elrivel.reward.util.ShowProgressDialog;
import com.elrivel.reward.util.SimpleRewardVideoAdUtils;
import com.elrivel.reward.util.jump.FunJumpUtils;
import com.elrivel.reward.videoad.VideoAdTaskListActivity;
import com.elrivel.reward.videoad.VideoAdTaskVo;
import com.elrivel.reward.videoadcache.HomeVideoAdCacheUtils;
import com.elrivel.reward.view.StepAlertDialog;
import com.elrivel.reward.view.StepTipsView;
import com.elrivel.reward.walkball.WalkBallHintDialog;
import com.elrivel.util.AnimUtils;
import com.elrivel.util.BaseConstants;
import com.elrivel.util.BaseUtils;
import com.elrivel.util.LogUtils;
import com.elrivel.util.PLog;
import com.elrivel.util.ScreenUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.UnitConvertUtils;
import com.elrivel.util.enums.VideoAdStatus;
import com.elrivel.util.exception.McnException;
import com.elrivel.util.glide.GlideLoadUtils;
import com.elrivel.view.ball.walk.WalkWaterView;
import com.elrivel.view.ball.walk.entity.BallActionVo;
import com.elrivel.view.ball.walk.entity.WalkWaterData;
import com.elrivel.view.ball.walk.entity.WalkWaterEntity;
import com.elrivel.view.textbanner.DisplayUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimpleHomeFragment extends LazyLoadBaseFragment {

    /**
     * Set in onAttach from getActivity(). getNoNullContext falls back to the application object
     * while this is null, so step and formula lookups still get a Context.
     */
    private Activity activity;

    @BindView(R.id.swp_frag_homeChildRefresh)
    SmartRefreshLayout swp_frag_homeChildRefresh;//刷新
    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.rl_walk_root)
    RelativeLayout rl_walk_root;
    @BindView(R.id.tv_step_desc)
    TextView tv_step_desc;

    /**
     * False until the first onPause or onStop. onResume repeats the jump-config, video-task and
     * ball requests only after that, so the first resume does not resend what initView has just
     * requested.
     */
    private boolean isCanSynchronizeData = false;//APP能否同步数据

    /**
     * Last ball data from getWalkWaters. onTick overwrites its countdown with the remaining whole
     * seconds. A value of 0 lets a normal ball be claimed at once; any other value opens the hint
     * dialog that offers a speed-up.
     */
    private WalkWaterData mWalkWaterData;
    /**
     * Floating action config from getFloatingActionConfig. It is pushed into the bubble view when
     * it arrives and again on every onResume while it is non-empty.
     */
    private List<BallActionVo> ballActionVoList;
    ////ballHintDialog使用的参数////////////////////////////
    private WalkBallHintDialog walkBallHintDialog;
    /**
     * Lets only one getWalkWaters request run at a time. A call made while one is in flight is
     * dropped, not queued, and the mark reopens only inside the request's callback.
     */
    private final AtomicBoolean initWalkWaterMark = new AtomicBoolean(true);//防抖标记
    /**
     * Closed for the whole synchronous handling of one ball tap. A tap that arrives while the mark
     * is closed only gets a debug toast.
     */
    private final AtomicBoolean waterItemListenerMark = new AtomicBoolean(true);//防抖标记
    private CustomProgressDialog customProgressDialog;
    /**
     * Reopened right after the ad load call returns, so it only blocks re-entry during that call.
     * A later tap starts another load even while the first ad is still showing.
     */
    private final AtomicBoolean loadMark = new AtomicBoolean(true);
    /**
     * Read in the reward callback and compared with the callback's adId, so a callback for another
     * ad placement does not trigger a speed-up.
     */
    private String speedUpAdId = "";//极速加速的广告id
    /**
     * False until the first onResume. After that, each arriving floating config also calls
     * showRedBag, so the red bag state is refreshed along with the config.
     */
    private boolean isShowRedBag = false;//需判断是否显示红包
    /**
     * Guards only the login check in getNormalBallReward. When the user is logged out it stays
     * closed for 1000 ms, so repeated taps in that window do not open several login screens.
     */
    private final AtomicBoolean getNormalBallRewardMark2 = new AtomicBoolean(true);//防抖标记
    /**
     * Guards the claim request in getNormalBallReward. It is reopened only in that request's
     * callback.
     */
    private final AtomicBoolean getNormalBallRewardMark = new AtomicBoolean(true);//防抖标记
    /**
     * Closed while a video ad for a normal ball is loading or playing, and reopened by every
     * reward callback, whether or not the ball is paid.
     */
    private final AtomicBoolean lookVideoAndShowAfterDialogMark = new AtomicBoolean(true);//防抖标记
    ////ballHintDialog使用的参数////////////////////////////
    private final WalkBallHintDialog.OnCallBack onCallBack = new WalkBallHintDialog.OnCallBack() {
        @Override
        public void speedUp() {
            if (loadMark.compareAndSet(true, false)) {
                // The ad id is looked up under the same cache key that is used for the normal-ball
                // video and showAd.
                speedUpAdId = AdIdHelper.getInstance().getAdIdByKey("mainVideoAdCache");
                PLog.ci("首页金币加速球开始加速, speedUpAdId: " + speedUpAdId);


                // An activity with a parent is embedded in a host activity, and the cached-ad
                // helper is given that host. Otherwise SimpleRewardVideoAdUtils loads the ad on
                // the fragment's own activity.
                if (getActivity() != null && getActivity().getParent() != null) {
                    HomeVideoAdCacheUtils.load(getActivity().getParent(), speedUpAdId, true, new OnGetRewardListener() {
                        @Override
                        public void getReward(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError) {
                            // Callbacks for any other ad id are ignored. The speed-up is granted
                            // when the ad was closed with its reward verified, or when it failed.
                            // Mark 2 asks the server for a speed-up.
                            if (speedUpAdId.equals(adId)) {
                                if ((isAdClose && isAdRewardVerify) || isAdError) {
                                    initWalkWater(2);
                                }
                            }
                        }
                    });
                } else {
                    // Same reward rule as the branch above: a closed and verified ad, or a failed
                    // one, grants the speed-up.
                    SimpleRewardVideoAdUtils.load(getActivity(), speedUpAdId, new OnGetRewardListener() {
                        @Override
                        public void getReward(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError) {
                            if (speedUpAdId.equals(adId)) {
                                if ((isAdClose && isAdRewardVerify) || isAdError) {
                                    initWalkWater(2);
                                }
                            }
                        }
                    });
                }
                // Reopened at once rather than in the callback, so this mark does not span the
                // ad's playback.
                loadMark.set(true);
            }
        }
    };
    /**
     * Rebuilt by changeSpeedUpEnter on every call that finds a boost, and started from the entry's
     * click listener.
     */
    private AnimatorSet speedUpAnim;
    /**
     * Step boost multiplier from StepUtil. Values above 1 show the speed-up entry; for example 1.5
     * is shown as a 50% boost.
     */
    private float stepPorportion;
    private int screenRealWidth;//屏幕实际宽度
    /**
     * Set in initSelfDown as the real screen width minus 32 dp.
     */
    private int selfDownloadWidth;//自下载广告的位置宽度
    @BindView(R.id.iv_speed_up_enter)
    ImageView iv_speed_up_enter;//加速入口
    @BindView(R.id.rl_speed_up_hint)
    RelativeLayout rl_speed_up_hint;//加速提示
    @BindView(R.id.tv_speed_up_percentage)
    TextView tv_speed_up_percentage;//加速百分比
    @BindView(R.id.tv_speed_up_step)
    TextView tv_speed_up_step;//加速步数

    @BindView(R.id.rv_flow_taskList)
    RecyclerView rv_flow_taskList;
    ////////////////////////////////////////////////////////////
    private boolean getStepRecordOk = false;//代表是否获取到了步数记录
    ///////////////////////////////////////////////////////////

    private final AtomicBoolean isCanRefreshRedPacket = new AtomicBoolean(false);//是否可刷新红包
    private CustomProgressDialog getNormalBallRewardLoading;//获取普通任务对话框Loading(防抖)
    private CustomProgressDialog getStepInfoLoading;//按照步数获取金币对话框Loading(防抖)
    /**
     * Created on the first qualifying getStepInfo reply and then reused. Its confirm action closes
     * it and starts showAd with taskId 1.
     */
    private StepAlertDialog stepAlertDialog;
    /**
     * Guard for showAd. It is reopened on each early return, by the loading dialog's dismiss
     * listener, and by the ad status callbacks.
     */
    private final AtomicBoolean adClickMark = new AtomicBoolean(true);
    /**
     * isAdClose and isAdRewardVerify are cleared at the start of each showAd.
     * getRewardRedPacketOrStep pays only when both are true, and separate status events set them.
     */
    private boolean isAdClose = false;
    private boolean isAdRewardVerify = false;
    private OpenRedPacketVo openRedPacketVo;
    /**
     * Lets a showAd call report at most one ad click. It is cleared at the start of each showAd.
     */
    private final AtomicBoolean isReportClickMark = new AtomicBoolean(false);//是否上报视频广告点击的标记
    /**
     * Time of the last showAd call that got past the guards. A new call within 2000 ms of it is
     * rejected.
     */
    private long timeTemp;//防误点
    /**
     * Wallet data from the last account reply. The withdraw button reads the rmb value and the
     * withdraw state from it.
     */
    private WalletAccountVo walletAccountVo;//个人资产vo对象
    @BindView(R.id.iv_flow_topHead)
    ImageView iv_flow_topHead;//头部

    @BindView(R.id.step_tips_view)
    StepTipsView step_tips_view;
    /**
     * Coin button action: 1 claim gold, 2 speed-up (it uses the same background as 1), 3 super
     * speed-up, 4 keep walking. The field is static, so the last value survives a new instance,
     * and initStep paints it before any recount.
     */
    private static int btnMark = 1;
    /**
     * True when the step ball has at least one unit to exchange. changeStepBall sets it, and
     * getBtnClickMark reads it.
     */
    private static boolean isHasWalkWaterBall = false;
    /**
     * Last step record from the server. Because the field is static, initStep can show its
     * description and changeStepBall() can use its exchange numbers before this instance gets its
     * own reply.
     */
    private static StepRecordVo stepRecordVo;

    @BindView(R.id.iv_jump_act)
    ImageView iv_jump_act;
    @BindView(R.id.ll_tixian)
    TextView ll_tixian;
    @BindView(R.id.rl_home_sum_gold_num)
    RelativeLayout rl_home_sum_gold_num;
    @BindView(R.id.tv_homepage_sum_gold)
    TextView tv_homepage_sum_gold;

    @BindView(R.id.step_rank_btn)
    TextView step_rank_btn;
    @BindView(R.id.step_mileage)
    TextView step_mileage;
    @BindView(R.id.step_mileage_yes)
    TextView step_mileage_yes;
    @BindView(R.id.step_time_hour)
    TextView step_time_hour;
    @BindView(R.id.step_time_min)
    TextView step_time_min;
    @BindView(R.id.step_time_yes)
    TextView step_time_yes;
    @BindView(R.id.step_calorie)
    TextView step_calorie;
    @BindView(R.id.step_calorie_yes)
    TextView step_calorie_yes;
    @BindView(R.id.rl_view_stepOtherDataContainner)
    ViewGroup rl_view_stepOtherDataContainner;
    @BindView(R.id.ll_today_step)
    LinearLayout ll_today_step;

    @BindView(R.id.walkView)
    WalkView walkView;
    @BindView(R.id.iv_step_gif)
    ImageView iv_step_gif;
    @BindView(R.id.walk_count)
    TextView walk_count;
    @BindView(R.id.walk_coin_describe)
    TextView walk_coin_describe;
    @BindView(R.id.walk_coin_btn)
    TextView walk_coin_btn;
    @BindView(R.id.view_walk_water)
    WalkWaterView view_walk_water;
    /**
     * Receives progress from download events and is dismissed in onStop.
     */
    private DownloadTaskDialog downloadTaskDialog;//下载对话框
    /**
     * The jump entry now shown on the top icon. It is also the anchor that refreshJumpIcon uses to
     * pick the entry after it.
     */
    private HomeJumpVo homeJumpVo;
    /**
     * Starts at 1, so the first getHomeJumpConfig always sends a request. After each reply it
     * holds the size of the returned config list.
     */
    private int JumpSize = 1;
    private final AtomicBoolean homeJumpMark = new AtomicBoolean(true);//防抖标记
    private HomeTouTiaoAdConfigVo touTiaoAdConfigVo;
    private SuperGoldDialogConfigVo superGoldConfigVo;
    /**
     * Countdown text from onTick. It is applied to a newly created hint dialog so that the dialog
     * opens with the current remaining time.
     */
    private String desc;//加速球倒计时描述
    /**
     * The entry the next jump-ball tap will open. It is null until the first tap, and that tap
     * opens the list's first entry.
     */
    private BallActionVo curJumpBallAction;//当前页面上跳转球对象
    /**
     * Filled by getVideoAdTaskList. A tap on the step ball opens the task list when the ball is
     * not in claim mode and this list is non-empty.
     */
    private ArrayList<VideoAdTaskVo> videoAdTaskVoArrayList;
    /**
     * Created lazily on the first normal-ball reward and then reused. The ball index in its tags
     * is the one from that first creation. It is destroyed and cleared in onDestroy.
     */
    private VideoAdDialogUseManager1 normalBallVideoAdDialogUseManager;

    /**************************************************************************************/

    @Override
    protected void initView(View v) {
        isCanRefreshRedPacket.set(false);
        // screenRealWidth must be set before computeWidthWith16To9 and initSelfDown, because both
        // of them read it.
        screenRealWidth = ScreenUtils.getScreenRealWidth(getNoNullContext());
        computeWidthWith16To9();
        initListener();
        initStep();
        // Starts the floating-config and ball-data requests. A ball-data reply in turn fetches the
        // step record that drives the step ball.
        initWalkWater();
        initTopActJumpEnter();
        initTopBalance();
        initStepRank();
        // 计算自下载广告宽度
        initSelfDown(McnApplication.getApplication());

        getVideoAdTaskList();
        // 超级金币悬浮窗在视频播放时显示的配置
        getHomeSuperGoldConfig();
        getHomeTouTiaoAdConfig();
        initSimpleAdapter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.simple_fragment_home;
    }

    /**************************************************************************************/

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Scrolls to the top and then triggers the refresh layout. Its onRefresh listener calls
        // loadRefresh, and getAccountInfo ends the spinner. Both views must be bound, otherwise
        // nothing happens.
        if (scroll_view != null && swp_frag_homeChildRefresh != null) {
            scroll_view.smoothScrollTo(0, 0);
            swp_frag_homeChildRefresh.autoRefresh();
        }
    }

    private void initListener() {
        // Load-more is turned off, so the layout supports pull-to-refresh only.
        swp_frag_homeChildRefresh.setEnableLoadMore(false);
        swp_frag_homeChildRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Any exception from loadRefresh is printed and dropped.
                try {
                    loadRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A pull-to-refresh reloads only the wallet account; ball data and the step record are not
     * reloaded here.
     */
    private void loadRefresh() {
        getAccountInfo();
    }

    // 16:9 图片宽高, 一行三个
    private void computeWidthWith16To9() {
        // Fits three tiles per row between 14 dp side margins with two 3 dp gaps. Example: a 1080
        // px screen at density 3 gives (1080 - 84 - 18) / 3 = 326 px wide, and 326 × 2 / 3 ≈ 217.3
        // px high.
        BaseConstants.width16To9 = (screenRealWidth
                - ScreenUtils.dip2px(McnApplication.getApplication(), 14f) * 2
                - ScreenUtils.dip2px(McnApplication.getApplication(), 3f) * 2) / 3f;
        BaseConstants.height16To9 = BaseConstants.width16To9 * 2f / 3f;
    }

    /**
     * Every branch ends the pull-to-refresh, either at once or in the wallet callback. A
     * logged-out user gets the zero-balance header through setTiXianEnter(null).
     */
    private void getAccountInfo() {
        if (McnApplication.getApplication().isLogin()) {
            if (isDetached()) {
                if (swp_frag_homeChildRefresh != null) {
                    swp_frag_homeChildRefresh.finishRefresh();
                }
                return;
            }
            if (getActivity() == null || getActivity().isFinishing()) {
                if (swp_frag_homeChildRefresh != null) {
                    swp_frag_homeChildRefresh.finishRefresh();
                }
                return;
            }

            ViewModelProviders.of(this).get(WalletAccountModel.class).getWalletAccountData(new McnCallBack() {
                @Override
                public void callBack(Object obj) {
                    if (swp_frag_homeChildRefresh != null)
                        swp_frag_homeChildRefresh.finishRefresh();

                    // The spinner is stopped first. The header update is skipped when the fragment
                    // no longer has a Context.
                    if (getContext() == null) return;

                    if (obj instanceof WalletAccountVo) {
                        walletAccountVo = (WalletAccountVo) obj;
                        setTiXianEnter(walletAccountVo);
                    }
                }
            });
        } else {
            if (swp_frag_homeChildRefresh != null) {
                swp_frag_homeChildRefresh.finishRefresh();
            }
            if (isDetached()) {
                return;
            }
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            setTiXianEnter(null);
        }
    }

    //set walkView与walk_count显示区
    private void initStep() {
        int step = StepUtil.getTodayStep(getNoNullContext());//赋值当日步数
        // The ring's full scale is 20000 steps, and the count comes from the local step counter.
        walkView.setCurrentCount(20000, step);
        walk_count.setText(String.valueOf(step));
        setStepGif(step, iv_step_gif);

        // The step tips banner appears only when the application is not in check mode and has tips
        // to show.
        if (!McnApplication.getApplication().isCheck() && McnApplication.getApplication().getStepTips() != null) {
            step_tips_view.setVisibility(View.VISIBLE);
            step_tips_view.setData(McnApplication.getApplication().getStepTips());
        } else {
            step_tips_view.setVisibility(View.GONE);
        }

        // This static record can come from an earlier instance, so the step description can appear
        // before this instance's own step-record reply.
        if (stepRecordVo != null) {
            if (stepRecordVo.getStep1000() != null) {
                if (walk_coin_describe != null) {
                    walk_coin_describe.setVisibility(View.VISIBLE);
                    walk_coin_describe.setText(Html.fromHtml(stepRecordVo.getStep1000()));
                }
            }

        }


        // Pulses the button over 600 ms, from scale 1 to 1.2 and back to 1.
        AnimUtils.scaleAnim(walk_coin_btn, 600, 1f, 1.2f, 1f);
        if (walk_coin_btn != null) {
            walk_coin_btn.setVisibility(View.VISIBLE);
            walk_coin_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (McnApplication.getApplication().isLogin()) {
                        // The mark is computed again on each tap, so it follows the latest
                        // step-ball state. Mark 1 exchanges steps and mark 4 shows a toast; marks
                        // 2 and 3 do nothing here.
                        int mark = getBtnClickMark();
                        if (mark == 1) {
                            //加速领金币
                            getStepInfo();
                        } else if (mark == 4) {
                            ToastUtils.showToast(McnApplication.getApplication(), "继续走路可获得奖励");
                        }
                    } else {
                        toLoginActivity();
                    }
                }
            });
            // Paints the static btnMark left by the last computation. The next step-record reply
            // or step update replaces it.
            setBtnBgWithMark(btnMark);
        }

        int statusHeight = BaseBusinessActivity.statusHeight;
        // The root's top padding equals the status bar height stored in BaseBusinessActivity.
        rl_walk_root.setPadding(0, statusHeight, 0, 0);
    }

    private void initStepRank() {
        int step = StepUtil.getTodayStep(getNoNullContext());
        // Mileage, time and calorie are each computed from today's local steps and compared with
        // yesterday's total from StepUtil.
        getMileage(getNoNullContext(), step, step_mileage, step_mileage_yes);
        getStepTime(getNoNullContext(), step, step_time_hour, step_time_min, step_time_yes);
        getCalorie(getNoNullContext(), step, step_calorie, step_calorie_yes);

        if (step_rank_btn != null) {
            step_rank_btn.setVisibility(View.VISIBLE);
            // rankClickListener is a field initializer, so it is already set when this runs, even
            // though it is declared near the end of the class.
            step_rank_btn.setOnClickListener(rankClickListener);
        }

        // 跳转走路明细
        rl_view_stepOtherDataContainner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tap as a click event and then opens the step-curve route through
                // FunJumpUtils.
                BusyPointForClickVo intent = BusyPointForClickVo.createBusyPointForClickVo();
                intent.setReferer("page_home");
                intent.setSource("page_home");
                intent.setButtonType("button_walk_data_area");
                intent.setPageClazz(getClass());
                BuryingPointConstantUtils.buttonClick(getNoNullContext(), intent);

                String url = "reward://stepCurve" + "?Login=1";
                FunJumpUtils.jumpActivity(getNoNullContext(), url);
            }
        });
        // Shows or hides the speed-up entry based on login state and the current step multiplier.
        changeSpeedUpEnter();
    }

    private void setStepGif(int step, ImageView gifImageView) {
        // The index comes from the application's step thresholds. 0 or below gets a still image, 1
        // to 5 get animated figures, and any higher index leaves the image unchanged.
        int index = McnApplication.getApplication().getStepGifIndex(step);
        if (index <= 0) {
            GlideLoadUtils.getInstance().glideLoadImg(getNoNullContext(), R.mipmap.walk_man0, gifImageView);
        } else if (index == 1) {
            GlideLoadUtils.getInstance().glideLoadGif(getNoNullContext(), R.mipmap.walk_man1, gifImageView);
        } else if (index == 2) {
            GlideLoadUtils.getInstance().glideLoadGif(getNoNullContext(), R.mipmap.walk_man2, gifImageView);
        } else if (index == 3) {
            GlideLoadUtils.getInstance().glideLoadGif(getNoNullContext(), R.mipmap.walk_man3, gifImageView);
        } else if (index == 4) {
            GlideLoadUtils.getInstance().glideLoadGif(getNoNullContext(), R.mipmap.walk_man4, gifImageView);
        } else if (index == 5) {
            GlideLoadUtils.getInstance().glideLoadGif(getNoNullContext(), R.mipmap.walk_man5, gifImageView);
        }
    }

    //初始化蓝球与走路片
    private void initWalkWater() {
        // The floating config arrives asynchronously. The red bag is refreshed here only once
        // isShowRedBag has been set by onResume.
        HighRewardApiModel.getFloatingActionConfig(new Subscriber<List<BallActionVo>>() {
            @Override
            public void onNext(List<BallActionVo> ballActionVos) {
                ballActionVoList = ballActionVos;
                refreshRedBagData(ballActionVoList);
                if (isShowRedBag) {
                    showRedBag(null);
                }
            }
        });

        if (view_walk_water != null) {
            view_walk_water.setVisibility(View.VISIBLE);
            int screenWidth = ScreenUtils.getScreenWidth(getNoNullContext());
            int dip2px = UnitConvertUtils.dip2px(getNoNullContext(), 220f);
            // The bubble view is sized to the screen width and 220 dp. When it is ready it asks
            // for ball data, and the call at the end of this method asks too; while one request is
            // in flight, initWalkWaterMark drops the other.
            view_walk_water.setSize(screenWidth, dip2px, new WalkWaterView.OnInitListener() {
                @Override
                public void initSuccess() {
                    initWalkWater(0);
                }
            });
            view_walk_water.setOnWaterItemListener(new WalkWaterView.OnWaterItemListener() {
                @Override
                public void onItemClick(View clickView, WalkWaterEntity clickEntity, final int ballIndex) {
                    PLog.pi("onItemClick: 第" + ballIndex + "球被点击");
                    // The loading dialog is dismissed at the end of this same handler, so it is
                    // visible only while the tap is being dispatched.
                    if (waterItemListenerMark.compareAndSet(true, false)) {
                        CustomProgressDialog progressDialog = ShowProgressDialog.showProgressDialog(getActivity(), "正在加载", true);

                        if (!McnApplication.getApplication().isLogin()) {
                            toLoginActivity();
                            ShowProgressDialog.dismissProgressDialog(progressDialog);
                            waterItemListenerMark.set(true);
                            return;
                        }

                        if (clickEntity != null) {
                            // Id 4 is the step ball added by initWalkWaterOfFour, and taps on it
                            // go to the steps-for-gold path.
                            if (clickEntity.getId() == 4) {
                                //点击了4的球
                                dispatchFourWaterClick();
                            } else {
                                // Ball type 0 is a normal coin ball, and any other type is a jump
                                // ball. A normal ball is claimed only when the countdown is 0;
                                // otherwise the hint dialog with the speed-up offer opens.
                                if (clickEntity.getBallType() == 0) {
                                    if (mWalkWaterData != null) {
                                        if (mWalkWaterData.getSecond() == 0) {
                                            getNormalBallRewardReady(clickEntity, ballIndex);
                                        } else {
                                            // The old dialog is dismissed before a new one is
                                            // built, so at most one hint dialog is open.
                                            if (walkBallHintDialog != null) {
                                                walkBallHintDialog.dismiss();
                                                walkBallHintDialog = null;
                                            }
                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                walkBallHintDialog = new WalkBallHintDialog(getActivity(), mWalkWaterData);
                                                walkBallHintDialog.setOnCallBack(onCallBack);
                                                if (!TextUtils.isEmpty(desc)) {
                                                    walkBallHintDialog.changeDesc(desc);
                                                }
                                                walkBallHintDialog.show();
                                            }
                                        }
                                    } else {
                                        ToastUtils.debugShow(McnApplication.getApplication(), "球点击: 球列表数据源为空");
                                    }
                                } else {
                                    toJumpBallAction(clickEntity);
                                }
                            }
                        } else {
                            ToastUtils.debugShow(McnApplication.getApplication(), "球点击: entity为空");
                        }

                        ShowProgressDialog.dismissProgressDialog(progressDialog);
                        waterItemListenerMark.set(true);
                    } else {
                        ToastUtils.debugShow(McnApplication.getApplication(), "球点击: 上个球点击逻辑未完成");
                    }
                }

                @Override
                public void onRedBagClick(BallActionVo ballActionVo) {
                    // Logged in and signed in opens the bag's link. Logged in but not signed in
                    // posts an EventBusMsgVo with mark 5. Logged out starts login with request
                    // code 8050. The label records which case ran.
                    String lable;
                    if (McnApplication.getApplication().isLogin()) {
                        if (McnApplication.getApplication().isSignIn()) {
                            if (ballActionVo != null && !TextUtils.isEmpty(ballActionVo.getLink())) {
                                lable = "已经登录跳转:" + ballActionVo.getLink();
                                FunJumpUtils.jumpActivity(getActivity(), ballActionVo.getLink());
                            } else {
                                lable = "已经登录跳转链接为空";
                            }
                        } else {
                            EventBus.getDefault().post(new EventBusMsgVo("HomeChildContentAdapter", 5));
                            lable = "已经登录未签到";
                        }
                    } else {
                        lable = "未登录";
                        if (getActivity() != null) {
                            getActivity().startActivityForResult(LoginHomeActivity.createIntent(getActivity(),
                                    "home_channel", 0), 8050);
                        }
                    }

                    //点击签到红包按钮
                    BusyPointForClickVo intent = BusyPointForClickVo.createBusyPointForClickVo();
                    intent.setReferer("page_home");
                    intent.setSource("page_home");
                    intent.setItemName(lable);
                    intent.setButtonType("button_home_sign_in_bag");
                    intent.setPageClazz(getClass());
                    BuryingPointConstantUtils.buttonClick(getActivity(), intent);
                }

                @Override
                public void onTick(long millisUntilFinished, int timerType) {
                    // Timer type 2 means the countdown has finished: ball data is requested with
                    // mark 1 and the hint dialog closes. Type 1 is a tick: for example, 65400 ms
                    // left stores 65 seconds and updates the countdown text.
                    if (timerType == 2) {
                        initWalkWater(1);
                        if (walkBallHintDialog != null) {
                            walkBallHintDialog.dismiss();
                            walkBallHintDialog = null;
                        }
                    } else if (timerType == 1) {
                        if (mWalkWaterData != null) {
                            mWalkWaterData.setSecond((int) (millisUntilFinished / 1000));
                        }

                        desc = BaseUtils.getTimeFormat(millisUntilFinished);
                        if (walkBallHintDialog != null) {
                            walkBallHintDialog.changeDesc(desc);
                        }
                        // Each tick also recomputes the coin button action from
                        // isHasWalkWaterBall.
                        changeWalkCoinBtn();
                    }
                }
            });
            // The countdown is stopped before the cached ball list is applied. changeStepBall then
            // uses the static step record to add or hide the step ball before the first ball-data
            // reply arrives.
            view_walk_water.stopCountDown();
            changeStepBall();
            view_walk_water.setModelList(mWalkWaterData);
            // The red bag is shown while the user has not signed in.
            view_walk_water.showRedBag(!McnApplication.getApplication().isSignIn());
            initWalkWater(0);
        }
    }

    //初始化加速球提示
    private AnimatorSet createSpeedUpAnim(final View viewPager) {
        // Slides the hint in from the right edge over 600 ms.
        ObjectAnimator btnAnimation = ObjectAnimator.ofFloat(viewPager, "translationX", screenRealWidth, 0f);
        btnAnimation.setDuration(600);

        ObjectAnimator btnAnim2 = ObjectAnimator.ofFloat(viewPager, "translationX", 0, -screenRealWidth);
        btnAnim2.setDuration(600);

        AnimatorSet animSet = new AnimatorSet();
        // The 2000 ms delay and the slide-in both start at time 0, and the slide-out waits for
        // both. So the hint comes in from 0 to 600 ms, stays until 2000 ms and leaves from 2000 to
        // 2600 ms.
        animSet.play(btnAnim2).after(2000).after(btnAnimation);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (viewPager != null)
                    viewPager.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden again at the end, so the hint takes no space between plays.
                if (viewPager != null) viewPager.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return animSet;
    }

    //初始化蓝球数据和四个球
    private void initWalkWater(final int mark) {
        // The mark reopens only in the callback. The step record is fetched after every reply,
        // even when the reply is not ball data, so the step ball is recounted either way.
        if (initWalkWaterMark.compareAndSet(true, false)) {
            /**
             * param mark: 0正常走流程, 1倒计时结束后请求, 2球加速
             */
            NetUtils.getWalkWaters(mark, new McnCallBack() {
                @Override
                public void callBack(Object obj) {
                    if (obj instanceof WalkWaterData) {
                        mWalkWaterData = (WalkWaterData) obj;
                        initWalkWater(mWalkWaterData, null);
                    }
                    getStepRecordFromNet();
                    initWalkWaterMark.set(true);
                }
            });
        }
    }

    //初始化蓝球数据和四个球
    private void initWalkWater(WalkWaterData mWalkWaterData, String videoTaskName) {
        // Replaces the whole ball set in the view with the given data.
        if (view_walk_water != null) {
            view_walk_water.setVisibility(View.VISIBLE);
            view_walk_water.setModelList(mWalkWaterData);
        }
    }

    //初始化四个球
    private void initWalkWaterOfFour(int openNum, String videoTaskName) {
        if (view_walk_water != null) {
            view_walk_water.setVisibility(View.VISIBLE);
            // Adds or updates the step ball only when it has at least one unit. A zero count
            // leaves the view as it is; hideWalkWaterOfFour removes the ball.
            if (openNum > 0) {
                view_walk_water.addWaterViewFour(new WalkWaterEntity(4, openNum, "", 0, 0));
            }
        }
    }

    //隐藏四个球
    private void hideWalkWaterOfFour() {
        if (view_walk_water != null) {
            view_walk_water.hideWalkWaterOfFour();
        }
    }

    private void refreshRedBagData(List<BallActionVo> ballActionVos) {
        if (view_walk_water != null) {
            view_walk_water.setBallActionVoList(ballActionVos);
        }
    }

    //首页金币按钮点击后的状态
    private void changeWalkCoinBtn(int mark) {
        // Stores the mark in the static btnMark, so initStep and stepWalk2 repaint the same state.
        btnMark = mark;
        setBtnBgWithMark(btnMark);
    }

    //走路走动
    public void stepWalk(final int step) {
        // Meant to be called from outside the UI thread. It posts to the UI thread while an
        // activity is attached; without one it runs directly on the caller's thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stepWalk2(step);

                    changeStepBall(step);
                }
            });
        } else {
            stepWalk2(step);
            changeStepBall(step);
        }
    }

    //走路走动
    private void stepWalk2(int step) {
        // Each view is null-checked, because a step update can arrive while the views are not
        // bound.
        if (walkView != null) {
            walkView.setCurrentCount(20000, step);
        }

        if (walk_count != null) {
            walk_count.setText(String.valueOf(step));
        }

        if (iv_step_gif != null) {
            setStepGif(step, iv_step_gif);
        }

        if (walk_coin_btn != null) {
            walk_coin_btn.setVisibility(View.VISIBLE);
            setBtnBgWithMark(btnMark);
        }
        changeSpeedUpEnter();
    }

    public void updateStepRank(final int step) {
        // Same threading rule as stepWalk: it runs on the UI thread when an activity is attached,
        // otherwise directly on the caller's thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (step_mileage != null) {
                        getMileage(getNoNullContext(), step, step_mileage, step_mileage_yes);
                    }
                    if (step_time_hour != null && step_time_min != null) {
                        getStepTime(getNoNullContext(), step, step_time_hour, step_time_min, step_time_yes);
                    }
                    if (step_calorie != null) {
                        getCalorie(getNoNullContext(), step, step_calorie, step_calorie_yes);
                    }
                    changeSpeedUpEnter();
                }
            });
        } else {
            if (step_mileage != null) {
                getMileage(getNoNullContext(), step, step_mileage, step_mileage_yes);
            }
            if (step_time_hour != null && step_time_min != null) {
                getStepTime(getNoNullContext(), step, step_time_hour, step_time_min, step_time_yes);
            }
            if (step_calorie != null) {
                getCalorie(getNoNullContext(), step, step_calorie, step_calorie_yes);
            }
            changeSpeedUpEnter();
        }
    }

    /**
     * Counts the exchangeable step units from local steps. Example: exchanged 2000, 13 steps per
     * unit and max 6000; 8000 steps are capped to 6000, giving (6000 - 2000) / 13 = 307 units.
     * With 2010 steps, 10 / 13 = 0, so the ball hides.
     */
    private void changeStepBall() {
        int currentStep = StepUtil.getTodayStep(getNoNullContext());
        int exchanged = 0;
        if (stepRecordVo != null) {
            exchanged = stepRecordVo.getExchangeStepNum();
        }

        // 13 is used only when there is no step record at all. A record's value replaces it even
        // when that value is 0, and the zero check below then hides the ball instead of dividing
        // by zero.
        int StepOfOneGold = 13;
        if (stepRecordVo != null) {
            StepOfOneGold = stepRecordVo.getStepOfOneGold();
        }

        int maxStep = StepUtil.getMaxStep(getNoNullContext());
        // Once the exchanged steps reach the daily maximum, no more units can appear, whatever the
        // local count says.
        if (exchanged < maxStep) {
            if (currentStep >= maxStep) {
                currentStep = maxStep;
            }

            if (currentStep > exchanged && StepOfOneGold != 0) {
                int openNum = (currentStep - exchanged) / StepOfOneGold;
                if (openNum > 0) {
                    isHasWalkWaterBall = true;
                    initWalkWaterOfFour(openNum, null);
                } else {
                    isHasWalkWaterBall = false;
                    hideWalkWaterOfFour();
                }
            } else {
                isHasWalkWaterBall = false;
                hideWalkWaterOfFour();
            }
        } else {
            isHasWalkWaterBall = false;
            hideWalkWaterOfFour();
        }
    }

    /**
     * Same count as changeStepBall() but for a step value passed in, and only after the first
     * step-record reply. The two copies must be changed together. The coin button is refreshed in
     * every case.
     */
    private void changeStepBall(int currentStep) {
        if (getStepRecordOk) {
            int exchanged = 0;
            if (stepRecordVo != null) {
                exchanged = stepRecordVo.getExchangeStepNum();
            }

            int StepOfOneGold = 13;
            if (stepRecordVo != null) {
                StepOfOneGold = stepRecordVo.getStepOfOneGold();
            }

            int maxStep = StepUtil.getMaxStep(getNoNullContext());
            if (exchanged < maxStep) {
                if (currentStep >= maxStep) {
                    currentStep = maxStep;
                }

                if (currentStep > exchanged && StepOfOneGold != 0) {
                    int openNum = (currentStep - exchanged) / StepOfOneGold;
                    if (openNum > 0) {
                        isHasWalkWaterBall = true;
                        initWalkWaterOfFour(openNum, null);
                    } else {
                        isHasWalkWaterBall = false;
                        hideWalkWaterOfFour();
                    }
                } else {
                    isHasWalkWaterBall = false;
                    hideWalkWaterOfFour();
                }
            } else {
                isHasWalkWaterBall = false;
                hideWalkWaterOfFour();
            }
        }

        changeWalkCoinBtn();
    }

    /**
     * isNight returns false, so the result is 1 while the step ball holds units and 4 otherwise;
     * mark 2 is not reached here.
     */
    private int getBtnClickMark() {
        boolean isNight = isNight();

        int mark = 1;//领取金币
        //1领取金币2极速加速3超级加速4继续走路
        if (!isHasWalkWaterBall) {
            if (isNight) {
                mark = 2;
            } else {
                mark = 4;
            }
        }
        return mark;
    }

    private void changeWalkCoinBtn() {
        changeWalkCoinBtn(getBtnClickMark());
    }

    private boolean isNight() {
        return false;
    }

    /**
     * Marks 1 and 2 share one background. A mark outside 1 to 4 leaves the background unchanged.
     */
    private void setBtnBgWithMark(int mark) {
        if (walk_coin_btn != null) {
            if (mark == 1) {
                walk_coin_btn.setBackgroundResource(R.mipmap.walk_btn_get_reward);
            } else if (mark == 2) {
                walk_coin_btn.setBackgroundResource(R.mipmap.walk_btn_get_reward);
            } else if (mark == 3) {
                walk_coin_btn.setBackgroundResource(R.mipmap.walk_btn_speed_up);
            } else if (mark == 4) {
                walk_coin_btn.setBackgroundResource(R.mipmap.walk_btn_effort);
            }
        }
    }

    /**
     * Asks the server about today's local step count. A reply of 2000 or more opens the alert that
     * offers a video before the exchange; for example, 2500 opens it and 800 exchanges at once. A
     * count of 0 returns early with a debug toast.
     */
    private void getStepInfo() {
        int todayStep = StepUtil.getTodayStep(getNoNullContext());
        if (todayStep == 0) {
            ToastUtils.debugShow(McnApplication.getApplication(), "查询可兑换奖励步数: 今天本地步数为0");
            return;
        }

        getStepInfoLoading = ShowProgressDialog.showProgressDialog(getActivity(), "正在加载", true);
        //1查询可兑换的奖励，有可兑换奖励后上报步数
        StepControlModel.getStepInfo(todayStep, new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ShowProgressDialog.dismissProgressDialog(getStepInfoLoading);
                ToastUtils.debugShow(McnApplication.getApplication(), "查询可兑换奖励步数: 接口报错 " + e.getMessage());
            }

            @Override
            public void onNext(Integer gold) {
                ShowProgressDialog.dismissProgressDialog(getStepInfoLoading);
                if (gold != null) {
                    if (gold >= 2000) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            // The dialog and its listener are created once. Confirm closes it and
                            // plays the ad with taskId 1, which exchanges steps after the ad.
                            // Refuse does nothing.
                            if (stepAlertDialog == null) {
                                stepAlertDialog = new StepAlertDialog(getActivity());
                                stepAlertDialog.setClicklistener(new StepAlertDialog.ClickListenerInterface() {
                                    @Override
                                    public void doConfirm() {
                                        stepAlertDialog.dismiss();
                                        showAd(1, McnApplication.getApplication().getCurrentUserId(), null, 0);
                                    }

                                    @Override
                                    public void refuse() {
                                    }
                                });
                            }
                            stepAlertDialog.show();
                        }
                    } else {
                        getGoldByStep();
                    }
                } else {
                    ToastUtils.debugShow(McnApplication.getApplication(), "查询可兑换奖励步数: 接口未返回可兑换奖励的步数");
                }
            }
        });
    }

    private void getGoldByStep() {
        // Today's steps are read again here, so the exchange uses the count at this moment, not
        // the one sent in getStepInfo.
        int todayStep = StepUtil.getTodayStep(getNoNullContext());
        if (todayStep == 0) {
            return;
        }
        // 2使用步数领取金币
        StepControlModel.getGoldByStep(todayStep, new Subscriber<WalkControlVo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof McnException) {
                    McnException exception = (McnException) e;
                    ToastUtils.debugShow(McnApplication.getApplication(), "步数兑换奖励: 接口报错 " + exception.msg);
                }
            }

            @Override
            public void onNext(WalkControlVo walkControlVo) {
                // The reward dialog appears only for a non-zero gold value. A null reply still
                // marks the day as coined and refreshes the balls below.
                if (walkControlVo != null && walkControlVo.getGold() != 0) {
                    showRedAdDialogAgain(walkControlVo.getGold());
                } else {
                    ToastUtils.debugShow(McnApplication.getApplication(), "步数兑换奖励: 接口返回数据为空或者金币数<=0");
                }

                if (McnApplication.getApplication().getCurrentUser() != null) {
                    // The coined flag is stored under the current user's mobile number, and only
                    // when a user object exists.
                    StepSPHelper.setCoined(getNoNullContext(), McnApplication.getApplication().getCurrentUser().mobile);
                }
                // Ball data is requested again, and its reply fetches the step record. That way
                // the step ball is recounted with the new exchanged total.
                initWalkWater(0);

                //领取成功
                BusyPointForClickVo intent = BusyPointForClickVo.createBusyPointForClickVo();
                intent.setReferer("page_home");
                intent.setSource("page_home");
                intent.setButtonType("button_walk_get_coin_success");
                if (walkControlVo != null) {
                    // The click event carries the current exchange and the total exchanged steps
                    // from the reply.
                    intent.setItemId(String.valueOf(walkControlVo.getExchangeStepNumCurrent()));
                    intent.setItemName(String.valueOf(walkControlVo.getExchangeStepNum()));
                }
                intent.setPageClazz(getClass());
                BuryingPointConstantUtils.buttonClick(getActivity(), intent);
            }
        });
    }

    //初始化顶部广告跳转区域
    private void initTopActJumpEnter() {
        getHomeJumpConfig();
        // The icon stays hidden until refreshJumpIcon finds an entry with both an icon and a link.
        iv_jump_act.setVisibility(View.GONE);
        iv_jump_act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard stays closed after a jump and is released when the config refetch
                // ends or is skipped. The login branch releases it at once.
                if (homeJumpMark.compareAndSet(true, false)) {
                    if (!McnApplication.getApplication().isLogin()) {
                        startActivity(LoginHomeActivity.createIntent(getNoNullContext(), "home_channel", 0));
                        homeJumpMark.set(true);
                        return;
                    }
                    if (homeJumpVo != null && !TextUtils.isEmpty(homeJumpVo.getLink())) {
                        FunJumpUtils.jumpActivity(getNoNullContext(), homeJumpVo.getLink());
                    }
                    // The config is fetched again after each jump, and its reply rotates the icon
                    // to the next entry.
                    getHomeJumpConfig();

                    BusyPointForClickVo intent = BusyPointForClickVo.createBusyPointForClickVo();
                    intent.setReferer("home_channel");
                    intent.setSource("page_act_web");
                    intent.setItemName(homeJumpVo == null ? "" : homeJumpVo.getLink());
                    intent.setButtonType("button_home_top_jump_task");
                    intent.setPageClazz(getClass());
                    BuryingPointConstantUtils.buttonClick(getNoNullContext(), intent);
                }
            }
        });
    }

    //初始化两个按钮
    private void initTopBalance() {
        iv_flow_topHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the mine page with the isSimple flag set.
                Intent intent = new Intent(getActivity(), MineActivity.class);
                intent.putExtra("isSimple", true);
                startActivity(intent);
            }
        });

        ll_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lable;
                if (McnApplication.getApplication().isLogin()) {
                    // Withdraw opens only when the wallet has a non-empty rmb value. A withdraw
                    // state of 0 allows it; any other value shows the in-progress toast. The click
                    // is recorded in every case.
                    if (walletAccountVo != null && !TextUtils.isEmpty(walletAccountVo.getRmb())) {
                        if (walletAccountVo.getIsWithdraw() == 0) {
                            Intent intent = new Intent(getNoNullContext(), WalletForwardActivity.class);
                            intent.putExtra("money", walletAccountVo.getRmb());
                            startActivity(intent);
                        } else {
                            ToastUtils.show(getNoNullContext(), "您正在提现, 不可重复提现");
                        }
                    }
                    lable = "已经登录";
                } else {
                    toLoginActivity();
                    lable = "未登录";
                }

                //点击提现按钮
                BusyPointForClickVo intent = BusyPointForClickVo.createBusyPointForClickVo();
                intent.setReferer("page_home");
                intent.setSource("withdraw_cash");
                intent.setItemName(lable);
                intent.setButtonType("button_home_tixian");
                intent.setPageClazz(getClass());
                BuryingPointConstantUtils.buttonClick(getNoNullContext(), intent);
            }
        });
        // Paints the header from the cached wallet, which is null on a first creation.
        // getAccountInfo replaces it later.
        setTiXianEnter(walletAccountVo);
    }

    private void initSelfDown(Context context) {
        // Example: a 1080 px screen at density 3 gives 1080 - 96 = 984 px.
        selfDownloadWidth = screenRealWidth - UnitConvertUtils.dip2px(context, 32);
    }

    //step rank
    private Context getNoNullContext() {
        // Falls back to the application object while no activity has been captured.
        return activity == null ? McnApplication.getApplication() : activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    //apk download
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadEventProgress(EventProgress eventProgress) {
        // Only events with state 1 update the dialog's progress; other states are ignored.
        if (eventProgress != null && eventProgress.state == 1) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (downloadTaskDialog != null) {
                    downloadTaskDialog.updateProgress(eventProgress.progress);
                }
            }
        }
    }

    /**
     * home jump
     */
    private void getHomeJumpConfig() {
        // Requests the first time, and again while the last loaded config had exactly one entry.
        if (JumpSize != 1) {
            // Skipping the request must still reopen the click guard, because the click handler
            // calls this after every jump.
            homeJumpMark.set(true);
            return;
        }
        HighRewardApiModel.getHomeJumpConfig(new Subscriber<HomeJumpDataVo>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // The guard reopens on completion or on error. onNext does not reopen it, so a
                // reply leaves the guard closed until onCompleted.
                homeJumpMark.set(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                homeJumpMark.set(true);
            }

            @Override
            public void onNext(HomeJumpDataVo homeJumpDataVo) {
                // refreshJumpIcon sets JumpSize to the same value again.
                JumpSize = homeJumpDataVo.getConfigList() == null ? 0 : homeJumpDataVo.getConfigList().size();
                refreshJumpIcon(homeJumpDataVo.getConfigList());
            }
        });
    }

    /**
     * Rotates through the entries. Example: with [A, B, C] and B shown, C is picked; with C shown,
     * nothing follows it, so the first valid entry A is picked. An entry counts as valid only with
     * a non-empty icon and link. If the shown entry is not in the list, the first valid entry is
     * picked too.
     */
    private void refreshJumpIcon(List<HomeJumpVo> mHomeJumpVoList) {
        if (iv_jump_act == null) return;
        JumpSize = mHomeJumpVoList == null ? 0 : mHomeJumpVoList.size();
        if (mHomeJumpVoList != null && mHomeJumpVoList.size() > 0) {
            HomeJumpVo tmpHomeJumpVo = null;
            if (homeJumpVo == null) {
                //取第一个有效的广告显示
                for (HomeJumpVo vo : mHomeJumpVoList) {
                    if (vo != null && !TextUtils.isEmpty(vo.getIcon()) && !TextUtils.isEmpty(vo.getLink())) {
                        tmpHomeJumpVo = vo;
                        break;
                    }
                }

                if (tmpHomeJumpVo != null) {
                    homeJumpVo = tmpHomeJumpVo;
                    iv_jump_act.setVisibility(View.VISIBLE);
                    // The loader is chosen by file suffix: .gif URLs load as animations and any
                    // other URL as a still image.
                    if (homeJumpVo.getIcon().endsWith(".gif"))
                        GlideLoadUtils.getInstance().glideLoadGif(getNoNullContext(), homeJumpVo.getIcon(), iv_jump_act);
                    else
                        GlideLoadUtils.getInstance().glideLoadImg(getNoNullContext(), homeJumpVo.getIcon(), iv_jump_act);
                } else {
                    iv_jump_act.setVisibility(View.GONE);
                }
            } else {
                //显示item之后order+1的item
                int lastIconIndex = -1;
                if (mHomeJumpVoList.size() == 1) {
                    // This local variable shadows the field. The field changes only through
                    // tmpHomeJumpVo below.
                    HomeJumpVo homeJumpVo = mHomeJumpVoList.get(0);
                    if (homeJumpVo != null && !TextUtils.isEmpty(homeJumpVo.getIcon()) && !TextUtils.isEmpty(homeJumpVo.getLink())) {
                        tmpHomeJumpVo = homeJumpVo;
                    }
                } else {
                    for (int i = 0; i < mHomeJumpVoList.size(); i++) {
                        HomeJumpVo homeJumpVo = mHomeJumpVoList.get(i);
                        if (homeJumpVo == null) continue;
                        // The entry is matched by icon only, and the first match wins. Entries with
                        // a null icon never match.
                        if (lastIconIndex == -1 && homeJumpVo.getIcon() != null && homeJumpVo.getIcon().equals(this.homeJumpVo.getIcon())) {
                            lastIconIndex = i;
                            continue;
                        }
                        if (lastIconIndex >= 0 && !TextUtils.isEmpty(homeJumpVo.getIcon()) && !TextUtils.isEmpty(homeJumpVo.getLink())) {
                            tmpHomeJumpVo = homeJumpVo;
                            break;
                        }
                    }
                    if (tmpHomeJumpVo == null) {
                        for (HomeJumpVo vo : mHomeJumpVoList) {
                            if (vo != null && !TextUtils.isEmpty(vo.getIcon()) && !TextUtils.isEmpty(vo.getLink())) {
                                tmpHomeJumpVo = vo;
                                break;
                            }
                        }
                    }
                }

                if (tmpHomeJumpVo != null) {
                    homeJumpVo = tmpHomeJumpVo;
                    iv_jump_act.setVisibility(View.VISIBLE);
                    if (homeJumpVo.getIcon().endsWith(".gif"))
                        GlideLoadUtils.getInstance().glideLoadGif(getNoNullContext(), homeJumpVo.getIcon(), iv_jump_act);
                    else
                        GlideLoadUtils.getInstance().glideLoadImg(getNoNullContext(), homeJumpVo.getIcon(), iv_jump_act);
                } else {
                    iv_jump_act.setVisibility(View.GONE);
                }
            }
        } else {
            iv_jump_act.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first. onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 首页通知事件
     *
     * @param eventBusHomeVo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeNotify(EventBusHomeVo eventBusHomeVo) {
        if (eventBusHomeVo == null) return;
        // Mark 4 reloads the wallet and mark 5 reloads the super gold config. Other marks are
        // ignored.
        if (eventBusHomeVo.getMark() == 4) {
            getAccountInfo();
        } else if (eventBusHomeVo.getMark() == 5) {
            getHomeSuperGoldConfig();
        }
    }

    private void showRedAdDialogAgain(int gold) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }


        // A logged-out user sees a generic text instead of the amount. A logged-in user sees the
        // amount, and the wallet is reloaded so that the header catches up.
        if (!McnApplication.getApplication().isLogin()) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                new DoubleCoinAfterDialog1(getActivity(), "海量金币", 3, "").show();
            }
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                new DoubleCoinAfterDialog1(getActivity(), gold + "金币", 3, "").show();
            }
            getAccountInfo();
        }
    }

    private void getNormalBallRewardReady(WalkWaterEntity walkWaterEntity, int ballIndex) {
        // A value of 0 pays the ball directly. Any other value plays a video first.
        if (walkWaterEntity.getIfShowVideo() == 0) {
            getNormalBallReward(walkWaterEntity, ballIndex);
        } else {
            lookVideoAndShowAfterDialog(walkWaterEntity, ballIndex);
        }
    }

    //领取普通球奖励
    private void getNormalBallReward(WalkWaterEntity walkWaterEntity, final int ballIndex) {
        // When logged out, this opens login, keeps the mark closed for 1000 ms and returns. When
        // logged in, the mark reopens at once and the claim goes on.
        if (getNormalBallRewardMark2.compareAndSet(true, false)) {
            if (!McnApplication.getApplication().isLogin()) {
                toLoginActivity();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getNormalBallRewardMark2.set(true);
                    }
                }, 1000);
                return;
            }
            getNormalBallRewardMark2.set(true);
        }

        if (walkWaterEntity != null) {
            // The loading dialog and the mark are both released in the callback, after the ball
            // data has been requested again and any reward dialog has been shown.
            if (getNormalBallRewardMark.compareAndSet(true, false)) {
                getNormalBallRewardLoading = ShowProgressDialog.showProgressDialog(getActivity(), "正在加载", true);
                NetUtils.getRewardOfWalkWater(walkWaterEntity.getId(), new McnCallBack() {
                    @Override
                    public void callBack(Object obj) {
                        if (obj instanceof GetNormalBallRewardVo) {
                            initWalkWater(0);
                            GetNormalBallRewardVo rewardVo = (GetNormalBallRewardVo) obj;
                            if (rewardVo.getGold() > 0) {
                                showDoubleCoinBeforeDialog(rewardVo.getGold(), ballIndex);
                            } else {
                                ToastUtils.debugShow(McnApplication.getApplication(), "领取普通金币奖励: 奖励金币为0");
                            }
                        } else {
                            ToastUtils.debugShow(McnApplication.getApplication(), "领取普通金币奖励: 接口报错");
                        }
                        getNormalBallRewardMark.set(true);
                        ShowProgressDialog.dismissProgressDialog(getNormalBallRewardLoading);
                    }
                });
            } else {
                ToastUtils.debugShow(McnApplication.getApplication(), "领取普通金币奖励: 上次领取未完成, 请稍等");
            }
        } else {
            ToastUtils.debugShow(McnApplication.getApplication(), "领取普通金币奖励: entity为空, 请联系李明");
        }
    }

    //看视频后领取普通球奖励
    private void lookVideoAndShowAfterDialog(final WalkWaterEntity walkWaterEntity, final int ballIndex) {
        // A tap while a video is already loading or playing does nothing and gives no message.
        if (lookVideoAndShowAfterDialogMark.compareAndSet(true, false)) {
            String videoAdId = AdIdHelper.getInstance().getAdIdByKey("mainVideoAdCache");
            if (getActivity() != null && getActivity().getParent() != null) {
                HomeVideoAdCacheUtils.load(getActivity().getParent(), videoAdId, true, touTiaoAdConfigVo, superGoldConfigVo,
                        "正在加载视频..", new OnGetRewardListener() {
                    @Override
                    public void getReward(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError) {
                        // The ball is paid only when the video was closed and verified, or failed.
                        // The guard is released on every callback, including one without a reward.
                        if ((isAdRewardVerify && isAdClose) || isAdError) {
                            getRewardAndShowAfterDialog(walkWaterEntity, ballIndex);
                        }
                        lookVideoAndShowAfterDialogMark.set(true);
                    }
                });
            } else {
                SimpleRewardVideoAdUtils.load(getActivity(), videoAdId, touTiaoAdConfigVo, superGoldConfigVo,
                        "正在加载视频..", new OnGetRewardListener() {
                    @Override
                    public void getReward(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError) {
                        if ((isAdRewardVerify && isAdClose) || isAdError) {
                            getRewardAndShowAfterDialog(walkWaterEntity, ballIndex);
                        }
                        lookVideoAndShowAfterDialogMark.set(true);
                    }
                });
            }
        }
    }

    private void getRewardAndShowAfterDialog(WalkWaterEntity walkWaterEntity, int ballIndex) {
        // No guard covers this request. It runs once for each qualifying ad callback.
        NetUtils.getRewardOfWalkWater(walkWaterEntity.getId(), new McnCallBack() {
            @Override
            public void callBack(Object obj) {
                if (obj instanceof GetNormalBallRewardVo) {
                    initWalkWater(0);
                    GetNormalBallRewardVo rewardVo = (GetNormalBallRewardVo) obj;
                    if (rewardVo.getGold() > 0) {
                        // In check mode the reward is still claimed, but no dialog is shown and
                        // the wallet is not reloaded.
                        if (!McnApplication.getApplication().isCheck()) {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                new DoubleCoinAfterDialog1(getActivity(), rewardVo.getGold() + "金币", 3, "").show();
                            }
                            getAccountInfo();
                        }
                    } else {
                        ToastUtils.debugShow(McnApplication.getApplication(), "领取普通金币奖励: 奖励金币为0");
                    }
                } else {
                    ToastUtils.debugShow(McnApplication.getApplication(), "领取普通金币奖励: 接口报错");
                }
            }
        });
    }

    private void showDoubleCoinBeforeDialog(int gold, int ballIndex) {
        // Built once, on the host activity when one exists. An empty ad id is passed as "".
        if (normalBallVideoAdDialogUseManager == null) {
            String adId = AdIdHelper.getInstance().getAdIdByKey("mainVideoAdCache");
            String videoAdId = TextUtils.isEmpty(adId) ? "" : adId;
            Activity hostActivity = getActivity() != null && getActivity().getParent() != null
                    ? getActivity().getParent() : getActivity();
            normalBallVideoAdDialogUseManager = new VideoAdDialogUseManager1(hostActivity, videoAdId, 3, 30034,
                    "normalBall" + ballIndex, "normalBall" + ballIndex);
            normalBallVideoAdDialogUseManager.setBeforeMainBtnIsCache(true);
        }
        // In check mode nothing is shown and the wallet is not reloaded.
        if (!McnApplication.getApplication().isCheck()) {
            normalBallVideoAdDialogUseManager.showDoubleCoinBeforeDialog("恭喜获得" + gold + "金币", 3, "", "");
            getAccountInfo();
        }
    }

    //红包需要获取
    private void getRedPacketData(final int taskId, String adId, String rewardId, final int finishGold) {
        int userId = BaseDataManager.getInstance().getCurrentUserId();

        // The refresh spinner is stopped on completion. For taskId 1 the reward amount is read
        // from the reply list at position finishGold.
        OpenRedPacketModel.getRedPacketList(userId, adId, new Subscriber<OpenRedPacketVo>() {
            @Override
            public void onCompleted() {
                if (swp_frag_homeChildRefresh != null)
                    swp_frag_homeChildRefresh.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(OpenRedPacketVo openRedPacketVo) {
                if (taskId == 1) {
                    showRedAdDialogAgain(openRedPacketVo.getList().get(finishGold).getRewardGold());
                }
            }
        });
    }

    //广告验证并关闭后领取步数奖励
    private void getRewardRedPacketOrStep(int taskId, int userId, String adId, String rewardId, int finishGold) {
        // Pays only when the ad has been both closed and verified. Those two flags are set by
        // separate events, so the payout happens on whichever arrives second. Only taskId 1 pays
        // anything: it exchanges steps.
        if (isAdRewardVerify && isAdClose) {
            if (taskId != 0) {//获取红包列表
                if (taskId == 1) {
                    //获取金币
                    getGoldByStep();
                }
            }
        }
    }

    //获取广告
    private void showAd(final int taskId, final int userId, final String rewardId, final int finishGold) {
        if (!adClickMark.compareAndSet(true, false)) {
            return;
        }

        // When the ad helper intercepts the request, the guard reopens and nothing else happens.
        if (VideoAdUtils.loadAdBeforeIntercept(getActivity())) {
            adClickMark.set(true);
            return;
        }

        if (timeTemp > 0) {
            if ((System.currentTimeMillis() - timeTemp) < 2000) {
                adClickMark.set(true);
                return;
            }
        }

        customProgressDialog = ShowProgressDialog.showProgressDialog(getActivity(), "正在加载", true);
        // The guard also reopens whenever this dialog is dismissed, so calls are spaced only by
        // the 2000 ms timeTemp check.
        customProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                adClickMark.set(true);
            }
        });

        timeTemp = System.currentTimeMillis();

        final String finalAdId = AdIdHelper.getInstance().getAdIdByKey("mainVideoAdCache");

        // Only red-packet requests (taskId 0) are recorded as a click, with the reward id and the
        // ad id.
        if (taskId == 0) {//点击红包
            BusyPointForClickVo intent = BusyPointForClickVo.createBusyPointForClickVo();
            intent.setReferer("page_home");
            intent.setSource("page_home");
            intent.setItemId(rewardId);
            intent.setItemName(finalAdId);
            intent.setButtonType("button_home_red_packet");
            intent.setPageClazz(SimpleHomeFragment.class);
            BuryingPointConstantUtils.buttonClick(getActivity(), intent);
        }

        // Clearing these flags keeps a previous ad's close or verify state from paying this one.
        isAdRewardVerify = false;
        isAdClose = false;
        isReportClickMark.set(false);


        if (getActivity() != null && getActivity().getParent() != null) {
            ShowProgressDialog.dismissProgressDialog(customProgressDialog);
            // The super gold config is passed only for red-packet requests.
            HomeVideoAdCacheUtils.load(getActivity().getParent(), finalAdId, false, touTiaoAdConfigVo, taskId == 0 ? superGoldConfigVo : null, "正在加载", new OnGetRewardListener() {
                @Override
                public void getReward(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError) {
                }

                @Override
                public void videoAdStatus(VideoAdStatus videoAdStatus) {
                    super.videoAdStatus(videoAdStatus);
                    if (videoAdStatus == VideoAdStatus.AD_LOAD) {
                        ShowProgressDialog.dismissProgressDialog(customProgressDialog);
                    } else if (videoAdStatus == VideoAdStatus.AD_CLOSE) {//播放完成并关闭, 获得奖励
                        ShowProgressDialog.dismissProgressDialog(customProgressDialog);
                        isAdClose = true;
                        getRewardRedPacketOrStep(taskId, userId, rewardId, finalAdId, finishGold);
                        adClickMark.set(true);

                        // After an ordinary close, the ad helper is also told to perform its
                        // silent close action.
                        VideoAdUtils.adCloseSilenceAction("");
                    } else if (videoAdStatus == VideoAdStatus.AD_ERROR) {//报错, 按播放完成处理, 获得奖励
                        ShowProgressDialog.dismissProgressDialog(customProgressDialog);
                        // A failed ad sets both flags, so it pays like a watched one.
                        isAdClose = isAdRewardVerify = true;
                        getRewardRedPacketOrStep(taskId, userId, rewardId, finalAdId, finishGold);
                        adClickMark.set(true);
                    } else if (videoAdStatus == VideoAdStatus.REWARD_VERIFY) {//播放有效, 获得奖励
                        ShowProgressDialog.dismissProgressDialog(customProgressDialog);
                        ToastUtils.debugShow(getContext(), "广告播放有效");
                        isAdRewardVerify = true;
                        getRewardRedPacketOrStep(taskId, userId, rewardId, finalAdId, finishGold);
                        adClickMark.set(true);
                    } else if (videoAdStatus == VideoAdStatus.AD_VIEW_SHOW) {
                        ShowProgressDialog.dismissProgressDialog(customProgressDialog);
                        // Each display of the ad view is reported with type 1. Clicks are reported
                        // with type 2, at most once per call.
                        NetUtils.reportAdOperational(1);
                    } else if (videoAdStatus == VideoAdStatus.AD_VIEW_CLICK) {
                        if (isReportClickMark.compareAndSet(false, true)) {
                            NetUtils.reportAdOperational(2);
                        }
                    } else if (videoAdStatus == VideoAdStatus.RESET) {
                        ShowProgressDialog.dismissProgressDialog(customProgressDialog);
                        // A reset clears both flags, so later events start from scratch.
                        isAdClose = isAdRewardVerify = false;
                        adClickMark.set(true);
                    }
                }
            });
        } else {
            // Without a parent activity no ad is played: both flags are set and the reward is paid
            // at once.
            ShowProgressDialog.dismissProgressDialog(customProgressDialog);
            isAdRewardVerify = true;
            isAdClose = true;
            getRewardRedPacketOrStep(taskId, userId, rewardId, finalAdId, finishGold);
            adClickMark.set(true);
        }
    }

    /**
     * 设置首页头部金币与提现入口
     */
    private void setTiXianEnter(WalletAccountVo walletAccountVo) {
        // The argument replaces the cached wallet, even when it is null.
        this.walletAccountVo = walletAccountVo;
        if (McnApplication.getApplication().isLogin()) {
            if (walletAccountVo == null || TextUtils.isEmpty(walletAccountVo.getGold())) {
                if (rl_home_sum_gold_num != null) {
                    rl_home_sum_gold_num.setVisibility(View.GONE);
                }
            } else {
                if (rl_home_sum_gold_num != null) {
                    rl_home_sum_gold_num.setVisibility(View.VISIBLE);
                }
                if (tv_homepage_sum_gold != null) {
                    try {
                        // Balances above 9 move the text 4 dp from the left, others 8 dp. For
                        // example, "125" gives 4 dp and "7" gives 8 dp. A value that does not
                        // parse is printed and the text is still set.
                        if (Integer.parseInt(walletAccountVo == null ? "0" : walletAccountVo.getGold()) > 9) {
                            tv_homepage_sum_gold.setLeft(DisplayUtils.dip2px(getNoNullContext(), 4));
                        } else {
                            tv_homepage_sum_gold.setLeft(DisplayUtils.dip2px(getNoNullContext(), 8));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tv_homepage_sum_gold.setText(walletAccountVo == null ? "0" : walletAccountVo.getGold());
                }
            }
        } else {
            // A logged-out user sees the withdraw entry and a balance of "0".
            if (ll_tixian != null) {
                ll_tixian.setVisibility(View.VISIBLE);
            }
            if (rl_home_sum_gold_num != null) {
                rl_home_sum_gold_num.setVisibility(View.VISIBLE);
            }
            if (tv_homepage_sum_gold != null) {
                tv_homepage_sum_gold.setLeft(DisplayUtils.dip2px(getNoNullContext(), 8));
                tv_homepage_sum_gold.setText("0");
            }
        }
    }

    private void toLoginActivity() {
        // Login from this fragment uses request code 9000. The red bag uses 8050, the speed-up
        // entry uses 9001, and other entries start login without a result.
        startActivityForResult(LoginHomeActivity.createIntent(getActivity(), "home_channel", 0), 9000);
    }

    private void getHomeSuperGoldConfig() {
        // Fetched at init, on every onPause and on event mark 5. The result is cached for ad loads
        // and handed to SuperGoldHelper.
        OtherApiModel.getHomeSuperGoldDialogConfig(new Subscriber<SuperGoldDialogConfigVo>() {
            @Override
            public void onNext(SuperGoldDialogConfigVo superGoldDialogConfigVo) {
                superGoldConfigVo = superGoldDialogConfigVo;
                SuperGoldHelper.getInstance().setConfigVo(superGoldConfigVo);
            }
        });
    }

    private void getHomeTouTiaoAdConfig() {
        NetUtils.getHomeTouTiaoAdConfig(new McnCallBack() {
            @Override
            public void callBack(Object obj) {
                // Only a HomeTouTiaoAdConfigVo reply replaces the cached config; any other reply
                // keeps the previous one.
                if (obj instanceof HomeTouTiaoAdConfigVo) {
                    touTiaoAdConfigVo = (HomeTouTiaoAdConfigVo) obj;
                    SuperGoldHelper.getInstance().setTouTiaoAdConfigVo(touTiaoAdConfigVo);
                }
            }
        });
    }

    //跳转球点击: 打开当前球的链接, 并切换到下一个有效的球
    private void toJumpBallAction(WalkWaterEntity walkWaterEntity) {
        if (McnApplication.getApplication().isLogin()) {
            List<BallActionVo> list = walkWaterEntity.getConfigList();
            if (list != null && list.size() > 0) {
                // loadVo is opened now, and pushVo becomes the entry opened by the next tap.
                // iconIndex is the list position the ball should show next.
                BallActionVo pushVo = null, loadVo = curJumpBallAction;
                int iconIndex = 0;
                // First tap: the first entry opens and the second, when there is one, is queued.
                // For [A, B, C] that opens A, queues B and sets index 1.
                if (curJumpBallAction == null) {
                    loadVo = list.get(0);
                    if (list.size() > 1) {
                        pushVo = list.get(1);
                    } else {
                        pushVo = loadVo;
                    }

                    if (list.size() > 1) {
                        iconIndex = 1;
                    }
                } else {
                    if (list.size() == 1) {
                        pushVo = list.get(0);
                    } else {
                        int lastIconIndex = -1;
                        for (int i = 0; i < list.size(); i++) {
                            BallActionVo vo = list.get(i);
                            if (vo == null) continue;
                            // The entry now shown is found by icon, and also by name when the
                            // entry has a name. The next valid entry after it is queued. Example:
                            // with B shown in [A, B, C], C is queued at index 2.
                            if (lastIconIndex == -1 && vo.getIcon() != null && vo.getIcon().equals(curJumpBallAction.getIcon())
                                    && (TextUtils.isEmpty(vo.getName()) || vo.getName().equals(curJumpBallAction.getName()))) {
                                lastIconIndex = i;
                                continue;
                            }
                            if (lastIconIndex >= 0 && !TextUtils.isEmpty(vo.getIcon()) && !TextUtils.isEmpty(vo.getLink())) {
                                pushVo = vo;
                                iconIndex = i;
                                break;
                            }
                        }
                        // When the matched entry is the last one, the rotation wraps to index 0,
                        // even if that entry has no link.
                        if (lastIconIndex == list.size() - 1) {
                            pushVo = list.get(0);
                            iconIndex = 0;
                        }
                        if (pushVo == null) {
                            for (int i = 0; i < list.size(); i++) {
                                BallActionVo vo = list.get(i);
                                if (vo != null && !TextUtils.isEmpty(vo.getIcon()) && !TextUtils.isEmpty(vo.getLink())) {
                                    pushVo = vo;
                                    iconIndex = i;
                                    break;
                                }
                            }
                        }
                    }
                }

                // The jump happens only when the current entry has a link. Two seconds later the
                // ball switches to the queued icon. The queued entry is stored even when no jump
                // happened.
                if (loadVo != null && !TextUtils.isEmpty(loadVo.getLink())) {
                    FunJumpUtils.jumpActivity(getActivity(), loadVo.getLink());
                    changeActionBallUIDelayed(walkWaterEntity, iconIndex);
                }
                if (pushVo != null) {
                    curJumpBallAction = pushVo;
                }

                BusyPointForClickVo intent = BusyPointForClickVo.createBusyPointForClickVo();
                intent.setReferer("home_channel");
                intent.setSource("page_act_web");
                intent.setItemId(loadVo == null ? "" : loadVo.getName());
                intent.setItemName(loadVo == null ? "" : loadVo.getLink());
                intent.setButtonType("button_home_ball_jump_task");
                intent.setPageClazz(SimpleHomeFragment.class);
                BuryingPointConstantUtils.buttonClick(getContext(), intent);
            }
        } else {
            toLoginActivity();
        }
    }

    /**
     * 加载视频广告任务列表
     */
    private void getVideoAdTaskList() {
        // Tells the bubble view whether any video tasks exist. An error or an empty list counts as
        // none.
        HighRewardApiModel.getVideoAdTaskList(new Subscriber<ArrayList<VideoAdTaskVo>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view_walk_water != null) {
                    view_walk_water.setVideoAdTaskListHasDate(false);
                }
            }

            @Override
            public void onNext(ArrayList<VideoAdTaskVo> videoAdTaskVos) {
                videoAdTaskVoArrayList = videoAdTaskVos;

                if (view_walk_water != null) {
                    view_walk_water.setVideoAdTaskListHasDate(!(videoAdTaskVos == null || videoAdTaskVos.size() == 0));
                }
            }
        });
    }

    /**
     * 跳转球点击之后，走路球位置的UI刷新
     *
     * @param walkWaterEntity
     */
    private void changeActionBallUI(WalkWaterEntity walkWaterEntity, int ballActionVoIndex) {
        if (view_walk_water != null) {
            view_walk_water.changeActionBallUI(walkWaterEntity, ballActionVoIndex);
        }
    }

    private void changeActionBallUIDelayed(WalkWaterEntity walkWaterEntity, int ballActionVoIndex) {
        // Runs on the main looper after 2000 ms. changeActionBallUI checks the view for null, so
        // the post is harmless after the view is gone.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                changeActionBallUI(walkWaterEntity, ballActionVoIndex);
            }
        }, 2000);
    }

    private void dispatchFourWaterClick() {
        // In claim mode the step ball exchanges steps. In other modes it opens the video task
        // list, when that list is non-empty.
        if (getBtnClickMark() == 1) {
            getStepInfo();
        } else {
            if (videoAdTaskVoArrayList != null && videoAdTaskVoArrayList.size() > 0) {
                startActivity(VideoAdTaskListActivity.createIntent(getActivity(), videoAdTaskVoArrayList));
            }
        }
    }

    //跳转到顶部导航
    private void toMcn(MineAdConfigVo adConfigVo) {
        // HTTP links need login. With a third_ad_id parameter they are reported through
        // reportAdInfoAndPhoneInfo; without one they open in the web page. Other links containing
        // "KK" open BaseConstants.ACTION_KANKAN after login, and the remaining links go through
        // FunJumpUtils.
        if (adConfigVo != null && !TextUtils.isEmpty(adConfigVo.getActionUrl())) {
            String actionUrl = adConfigVo.getActionUrl();
            if (actionUrl.startsWith("http")) {
                if (McnApplication.getApplication().isLogin()) {
                    String adId = FunJumpUtils.getParamFromUrlIfHas(actionUrl, "third_ad_id");
                    if (!TextUtils.isEmpty(adId)) {
                        HighRewardApiModel.reportAdInfoAndPhoneInfo(getContext(), adId, actionUrl);
                    } else {
                        startActivity(ActWebActivity.creatIntent(getContext(), actionUrl, adConfigVo.getActionId()));
                    }

                } else {
                    toLoginActivity();
                }
            } else {
                if (actionUrl.contains("KK")) {
                    if (McnApplication.getApplication().isLogin()) {
                        String url = BaseConstants.ACTION_KANKAN;
                        startActivity(ActWebActivity.creatIntent(getNoNullContext(), url, adConfigVo.getActionId()));
                    } else {
                        toLoginActivity();
                    }
                } else if (actionUrl.contains("XW")) {
                } else {
                    FunJumpUtils.jumpActivity(getNoNullContext(), actionUrl, null);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;

        // The wallet is reloaded on every resume.
        getAccountInfo();

        HaoLiHelper.getInstance().onResume();
        //从后台切换回来之后重新同步数据
        if (isCanSynchronizeData) {
            getHomeJumpConfig();
            getVideoAdTaskList();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initWalkWater(0);
                }
            }, 1000);
        }

        if (!McnApplication.getApplication().isLogin()) {
            // A logged-out user's step multiplier is reset to 1, so the speed-up entry stays
            // hidden.
            StepUtil.setStepProportion(getNoNullContext(), 1f);
        }
        changeSpeedUpEnter();

        if (ballActionVoList != null && ballActionVoList.size() > 0) {
            refreshRedBagData(ballActionVoList);
        }
        showRedBag(null);
        // From now on, floating-config replies also refresh the red bag.
        isShowRedBag = true;

        getTimeOfCalendar();
    }

    private void getTimeOfCalendar() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        cal.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 显示签到红包
     *
     * @param text
     */
    private void showRedBag(String text) {
        // Shows the red bag only while the user has not signed in.
        if (view_walk_water != null) {
            view_walk_water.setVisibility(View.VISIBLE);
            view_walk_water.showRedBag(!McnApplication.getApplication().isSignIn());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // Arms the resync that the next onResume performs.
        isCanSynchronizeData = true;

        HaoLiHelper.getInstance().onPause();
        // The super gold config is fetched again on every pause, and any super gold dialog that is
        // showing is closed.
        getHomeSuperGoldConfig();
        SuperGoldHelper.getInstance().dismissDialogIfShowing();
        if (McnApplication.getApplication().isLogin()) {
            isCanRefreshRedPacket.set(true);
        }
    }

    /**
     * True between onPause or onStop and the next onResume.
     */
    private boolean paused;//用来提示fragment不可见


    @Override
    public void onStop() {
        super.onStop();
        paused = true;
        isCanSynchronizeData = true;

        try {
            // Dismissing the download dialog is wrapped so that an exception is only printed.
            if (downloadTaskDialog != null) {
                downloadTaskDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is destroyed and cleared so that it is not reused. Unregistering pairs with
        // the registration in onActivityCreated.
        HaoLiHelper.getInstance().stopTimer();
        if (normalBallVideoAdDialogUseManager != null) {
            normalBallVideoAdDialogUseManager.destroy();
            normalBallVideoAdDialogUseManager = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * step rank
     */
    private final View.OnClickListener rankClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A logged-in user opens the rank page; otherwise login starts with the page_home
            // source.
            if (McnApplication.getApplication().isLogin()) {
                startActivity(new Intent(getNoNullContext(), StepRankActivity.class));
            } else {
                startActivity(LoginHomeActivity.createIntent(getNoNullContext(), "page_home", 0));
            }
        }
    };

    /**
     * The coefficient at index 0 of the application's step formula turns steps into mileage.
     * Example: 8000 steps at 0.0007 gives 5.60; yesterday's 10000 steps give 7.00, so the label
     * reads "昨日-1.40" in color c_01b. A gain shows "+" in c_f62, and an exact zero shows " 0.00".
     */
    private static void getMileage(Context context, int step, TextView mile, TextView mileYet) {
        double mileCoefficient = McnApplication.getApplication().getStepFormula()[0];//全局缓存步数换算公式
        float mainMile = (float) (step * mileCoefficient);
        DecimalFormat df = new DecimalFormat("0.00");
        mile.setText(df.format(mainMile));

        // Callers may pass no comparison view; then only today's value is set.
        if (mileYet == null) return;
        int yesStep = StepUtil.getYesterdayAllStep(context);
        float moreMile = mainMile - (float) (yesStep * mileCoefficient);

        String show = df.format(moreMile);
        if (moreMile >= 0) {
            // The check is on the exact float, so a tiny non-zero gain that formats as 0.00 still
            // gets a "+".
            if (moreMile == 0) {
                show = " " + show;
            } else {
                show = "+" + show;
            }

            mileYet.setTextColor(context.getResources().getColor(R.color.c_f62));
        } else {
            mileYet.setTextColor(context.getResources().getColor(R.color.c_01b));
        }

        mileYet.setText(String.format("昨日%s", show));
    }

    /**
     * Same as getMileage but with the coefficient at index 2, giving calories with the same sign,
     * prefix and color rules.
     */
    private static void getCalorie(Context context, int step, TextView calorie, TextView calorieYet) {
        double calorieCoefficient = McnApplication.getApplication().getStepFormula()[2];//全局缓存步数换算公式
        float mainCalorie = (float) (step * calorieCoefficient);
        DecimalFormat df = new DecimalFormat("0.00");
        calorie.setText(df.format(mainCalorie));
        if (calorieYet == null) return;
        int yesStep = StepUtil.getYesterdayAllStep(context);
        float moreCalorie = mainCalorie - (float) (yesStep * calorieCoefficient);

        String show = df.format(moreCalorie);
        if (moreCalorie >= 0) {
            if (moreCalorie == 0) {
                show = " " + show;
            } else {
                show = "+" + show;
            }

            calorieYet.setTextColor(context.getResources().getColor(R.color.c_f62));
        } else {
            calorieYet.setTextColor(context.getResources().getColor(R.color.c_01b));
        }

        calorieYet.setText(String.format("昨日%s", show));

    }

    /**
     * The coefficient at index 1 gives minutes. Example: 8000 steps at 0.01 is 80 minutes, shown
     * as "01" and "20". Hours from 10 up are shown in full, so 125 hours is "125".
     */
    private static void getStepTime(Context context, int step, TextView timeHour, TextView timeMin, TextView timeYet) {
        double timeCoefficient = McnApplication.getApplication().getStepFormula()[1];//全局缓存步数换算公式
        float timeFloat = (float) (step * timeCoefficient);
        int hour = (int) (timeFloat / 60);
        int minute = (int) (timeFloat % 60);
        String hourShow = "00";
        if (hour <= 0) {
            hourShow = "00";
        } else if (hour < 10) {
            hourShow = "0" + hour;
        } else {
            hourShow = String.valueOf(hour);
        }

        String minShow = "00";
        if (minute > 0) {
            if (minute < 10) {
                minShow = "0" + minute;
            } else {
                minShow = String.valueOf(minute);
            }
        }

        timeHour.setText(hourShow);
        timeMin.setText(minShow);
        if (timeYet == null) return;
        int yesStep = StepUtil.getYesterdayAllStep(context);
        // The difference is shown in hours and minutes, with zero parts left out. A gain of 30
        // gives "+30分", and a loss of 90 gives "-1时30分".
        float moreTime = timeFloat - (float) (yesStep * timeCoefficient);
        float moreTime2 = Math.abs(moreTime);
        int hour2 = (int) (moreTime2 / 60);
        int min2 = (int) (moreTime2 % 60);
        String show2S = hour2 <= 0 ? "" : hour2 + "时";
        String show2F = min2 <= 0 ? "" : min2 + "分";
        String show2 = show2S + show2F;
        if (moreTime >= 0) {
            // A gain under one minute leaves both parts empty and is shown as " 0".
            if (moreTime == 0 || TextUtils.isEmpty(show2)) {
                show2 = " 0";
            } else {
                show2 = "+" + show2;
            }

            timeYet.setTextColor(context.getResources().getColor(R.color.c_f62));
        } else {
            show2 = "-" + show2;
            timeYet.setTextColor(context.getResources().getColor(R.color.c_01b));
        }

        timeYet.setText(String.format("昨日%s", show2));

    }

    private void setStepDescribe(String text) {
        // The description is server text rendered as HTML.
        if (walk_coin_describe != null) {
            walk_coin_describe.setVisibility(View.VISIBLE);
            walk_coin_describe.setText(Html.fromHtml(text));
        }
    }

    /**
     * 检查加速是否可点击
     */
    private void changeSpeedUpEnter() {
        // The entry is hidden when the user is logged out or the multiplier is 1 or less.
        // Otherwise the hint texts, the animation and the click listener are rebuilt on each call.
        if (iv_speed_up_enter == null) return;
        if (!McnApplication.getApplication().isLogin()) {
            iv_speed_up_enter.setVisibility(View.GONE);
            return;
        }
        stepPorportion = StepUtil.getStepPorportion(getNoNullContext());
        if (stepPorportion <= 1) {
            iv_speed_up_enter.setVisibility(View.GONE);
        } else {
            iv_speed_up_enter.setVisibility(View.VISIBLE);

            // 创建加速提示动画
            setSpeedUpData();
            speedUpAnim = createSpeedUpAnim(rl_speed_up_hint);
            iv_speed_up_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked again at click time, because it can change after the
                    // listener was set.
                    if (!McnApplication.getApplication().isLogin()) {
                        startActivityForResult(LoginHomeActivity.createIntent(getNoNullContext(), "home_channel",
                                0), 9001);
                    } else {
                        if (speedUpAnim != null) {
                            // Taps during a running animation are ignored. Otherwise the
                            // multiplier is read again so that the hint shows current numbers.
                            if (speedUpAnim.isRunning()) return;
                            stepPorportion = StepUtil.getStepPorportion(getNoNullContext());
                            setSpeedUpData();
                            speedUpAnim.start();
                        }
                    }
                }
            });
        }
    }

    private void setSpeedUpData() {
        if (stepPorportion > 1) {
            // Example: a multiplier of 1.5 gives 50%. With 6000 current steps, 6000 × 50 / 100
            // gives "已加成3000步".
            int percentage = (int) (stepPorportion * 100 - 100);
            if (tv_speed_up_percentage != null) {
                tv_speed_up_percentage.setText("今日加成" + percentage + "%");
            }
            if (tv_speed_up_step != null) {
                int increaseStep = (int) (StepSPHelper.getCurrentStep(getNoNullContext()) * percentage / 100f);
                tv_speed_up_step.setText("已加成" + increaseStep + "步");
            }
        }
    }

    private void initSimpleAdapter() {

        // The task list is built locally from four fixed entries, in this order, and does not come
        // from the server.
        List<EasyTaskBean> list = new ArrayList<>();


        EasyTaskBean e1 = new EasyTaskBean("视频成功播放可领取奖励", 1, "netFlow://lookVideoAd", 0, 0, "看视频领金币(0/5)", "https://cdn.example/task/1606134133604.png", 30);
        EasyTaskBean e2 = new EasyTaskBean("签到可得奖励", 2, "netFlow://signIn", 0, 0, "每日签到", "https://cdn.example/task/1606134129641.png", 30);
        EasyTaskBean e3 = new EasyTaskBean("成功分享到朋友圈可领取金币", 3, "netFlow://shareToCycle", 0, 0, "分享到朋友圈", "https://cdn.example/task/1606134126923.png", 30);
        EasyTaskBean e5 = new EasyTaskBean("开启提醒，天天领金币", 4, "netFlow://turnOnClock", 0, 0, "开启闹钟提醒", "https://cdn.example/task/1606134131591.png", 30);


        list.add(e1);
        list.add(e2);
        list.add(e3);
        list.add(e5);

        EasyTaskAdapter adapter = new EasyTaskAdapter(getActivity(), list);
        rv_flow_taskList.setLayoutManager(new LinearLayoutManager(getNoNullContext()));
        rv_flow_taskList.setAdapter(adapter);
    }

    private void getStepRecordFromNet() {
        NetUtils.getStepRecord(new McnCallBack() {
            @Override
            public void callBack(final Object obj) {
                // Marked true before the type check, so even a failed reply lets
                // changeStepBall(int) start recounting.
                getStepRecordOk = true;
                if (obj instanceof StepRecordVo) {
                    stepRecordVo = (StepRecordVo) obj;
                    Context context = getNoNullContext();
                    int currentStep = StepUtil.getTodayStep(context);
                    // The recount runs before saveMaxStep below, so it uses the maximum stored
                    // from the previous reply.
                    changeStepBall(currentStep);
                    if (stepRecordVo.getStep1000() != null) {
                        setStepDescribe(stepRecordVo.getStep1000());
                    }
                    if (stepRecordVo == null) return;

                    StepUtil.setStepOfGold(context, stepRecordVo.getStepOfOneGold());
                    StepUtil.setTodayExchanged(context, stepRecordVo.getExchangeStepNum());
                    StepUtil.saveMaxStep(context, stepRecordVo.getExchangeMaxStep());
                    if (stepRecordVo.getStepDecrementCoefficient() != null) {
                        // Only a positive multiplier is stored; otherwise the stored value stays.
                        if (stepRecordVo.getStepDecrementCoefficient().getProportion() > 0) {
                            StepUtil.setStepProportion(context, stepRecordVo.getStepDecrementCoefficient().getProportion());
                        }
                    }
                    //新人步数
                    if (!StepSPHelper.isNextDay(McnApplication.getApplication())) {
                        if (McnApplication.getApplication().isLogin()) {
                            boolean newUser = McnApplication.getApplication().getCurrentUser().newUser == 1;
                            if (stepRecordVo.getStepNumCount() > 0 || !newUser) {
                                if (!newUser) {
                                    StepUtil.clearNewUserStep(context);
                                }
                            } else {
                                StepUtil.giveNewUserStep(context);
                            }
                        } else {
                            StepUtil.giveNewUserStep(context);
                        }
                    }

                    // The step UI is notified after every field of the reply has been stored.
                    StepUtil.notifyUI(context);
                } else {
                    LogUtils.d("cccccc", "可能断网或报错了");
                }
            }
        });
    }
}
