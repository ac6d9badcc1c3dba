/*
 * Runs the home screen of a step-reward app: it shows today's step count and stats, floating coin
 * and action balls in a WalkWaterView, a red-packet row, wallet and withdraw badges, a card grid,
 * a top jump icon and fly-in ads. Rewards are paid out through network calls that are often gated
 * by a rewarded video ad. initView starts every config and network load. The callbacks store
 * results in fields such as stepRecordVo, mWalkWaterData, walletAccountVo and configVos, then
 * redraw the matching views. Outside callers push new step counts through stepWalk and
 * updateStepRank, and EventBus events switch between day and night styling or refresh the account.
 * AtomicBoolean flags keep taps and requests from re-entering a flow, and onResume reloads data
 * only after an onPause or onStop has set isCanSynchronizeData.
 */
package com.elrivel.reward.fragment.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.elrivel.reward.Vo.AlarmEventVo;
import com.elrivel.reward.Vo.EventBusHomeVo;
import com.elrivel.reward.Vo.EventBusMsgVo;
import com.elrivel.reward.Vo.GetNormalBallRewardVo;
import com.elrivel.reward.Vo.HomeJumpDataVo;
import com.elrivel.reward.Vo.HomeJumpVo;
import com.elrivel.reward.Vo.HomeTouTiaoAdConfigVo;
import com.elrivel.reward.Vo.MineAdConfigVo;
import com.elrivel.reward.Vo.OpenRedPacketVo;
import com.elrivel.reward.Vo.RedPacketVo;
import com.elrivel.reward.Vo.StepRecordVo;
import com.elrivel.reward.Vo.WalkControlVo;
import com.elrivel.reward.Vo.WalletAccountVo;
import com.elrivel.reward.activity.ActWebActivity;
import com.elrivel.reward.activity.BaseBusinessActivity;
import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.activity.MyWalletActivity;
import com.elrivel.reward.activity.WalletForwardActivity;
import com.elrivel.reward.adapter.BaseRecyclerAdapter;
import com.elrivel.reward.adapter.HomeCardAdapter;
import com.elrivel.reward.business.download.DownloadTaskDialog;
import com.elrivel.reward.business.download.vo.EventProgress;
import com.elrivel.reward.business.fly.FlyAdModelView;
import com.elrivel.reward.business.fly.FlyRewardVo;
import com.elrivel.reward.business.health.data.OtherApiModel;
import com.elrivel.reward.business.highreward.api.HighRewardApiModel;
import com.elrivel.reward.business.rank.StepRankActivity;
import com.elrivel.reward.business.yuyuetui.YYTHelper;
import com.elrivel.reward.data.AdIdHelper;
import com.elrivel.reward.fragment.LazyLoadBaseFragment;
import com.elrivel.reward.haoli.HaoLiHelper;
import com.elrivel.reward.listener.OnGetRewardListener;
import com.elrivel.reward.login.LoginHomeActivity;
import com.elrivel.reward.model.GetMineAdEnterConfigModel;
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
import com.elrivel.reward.template.TemplateAboutHelper;
import com.elrivel.reward.template.VideoAdDialogUseManager1;
import com.elrivel.reward.util.CustomProgressDialog;
import com.elrivel.reward.util.NetUtils;
import com.elrivel.reward.util.ShowProgressDialog;
import com.elrivel.reward.util.SimpleRewardVideoAdUtils;
import com.elrivel.reward.util.jump.FunJumpUtils;
import com.elrivel.reward.videoad.VideoAdTaskListActivity;
import com.elrivel.reward.videoad.VideoAdTaskVo;
import com.elrivel.reward.videoadcache.HomeVideoAdCacheUtils;
import com.elrivel.reward.view.RedPacketLayout;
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
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most helpers null-check their bound views before use, so they can run from network and ad
 * callbacks whether or not the views are there.
 */
public class HomeFragment extends LazyLoadBaseFragment {

    @BindView(R.id.step_tips_view)
    StepTipsView step_tips_view;

    @BindView(R.id.swp_frag_homeChildRefresh)
    SmartRefreshLayout swp_frag_homeChildRefresh;

    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;

    @BindView(R.id.rl_view_stepOtherDataContainner)
    ViewGroup rl_view_stepOtherDataContainner;

    /**
     * Cached in onAttach; getNoNullContext falls back to the application context while this is
     * null.
     */
    private Activity activity;

    @BindView(R.id.rl_speed_up_hint)
    RelativeLayout rl_speed_up_hint;

    @BindView(R.id.fll_fly_ad_contain)
    FlyAdModelView fll_fly_ad_contain;

    @BindView(R.id.ll_ad)
    ViewGroup ll_ad;

    @BindView(R.id.ll_ad_parent)
    ViewGroup ll_ad_parent;

    @BindView(R.id.view_walk_water)
    WalkWaterView view_walk_water;

    /**
     * Starts false and is set to true only in onPause and onStop, never back to false. From the
     * first pause on, every onResume reloads cards, the jump config, the video-ad task list and
     * the balls.
     */
    private boolean isCanSynchronizeData = false;

    /**
     * Latest wallet response. The withdraw click reads its rmb and isWithdraw fields to decide
     * whether the withdraw page can open and which amount to pass to it.
     */
    private WalletAccountVo walletAccountVo;

    @BindView(R.id.rl_home_sum_gold_num)
    RelativeLayout rl_home_sum_gold_num;

    @BindView(R.id.tv_homepage_sum_gold)
    TextView tv_homepage_sum_gold;

    @BindView(R.id.ll_tixian)
    ViewGroup ll_tixian;

    @BindView(R.id.iv_tixian_icon)
    ImageView iv_tixian_icon;

    @BindView(R.id.tv_tixian_rmb)
    TextView tv_tixian_rmb;

    @BindView(R.id.tv_tixian_mark)
    TextView tv_tixian_mark;

    @BindView(R.id.iv_jump_act)
    ImageView iv_jump_act;

    @BindView(R.id.iv_speed_up_enter)
    ImageView iv_speed_up_enter;

    @BindView(R.id.tv_speed_up_step)
    TextView tv_speed_up_step;

    @BindView(R.id.tv_speed_up_percentage)
    TextView tv_speed_up_percentage;

    @BindView(R.id.iv_step_gif)
    ImageView iv_step_gif;

    @BindView(R.id.walk_count)
    TextView walk_count;

    @BindView(R.id.walkView)
    WalkView walkView;

    @BindView(R.id.tv_step_desc)
    TextView tv_step_desc;

    @BindView(R.id.walk_coin_btn)
    TextView walk_coin_btn;

    @BindView(R.id.walk_coin_describe)
    TextView walk_coin_describe;

    @BindView(R.id.rl_walk_root)
    RelativeLayout rl_walk_root;

    @BindView(R.id.ll_four_ad_contain)
    RecyclerView ll_four_ad_contain;

    //是否有步数金币球（id=4）
    private static boolean isHasWalkWaterBall = false;

    //1、2=领取奖励，3=加速，4=继续努力
    private static int btnMark = 1;

    @BindView(R.id.step_mileage)
    TextView step_mileage; // 距离

    @BindView(R.id.step_mileage_yes)
    TextView step_mileage_yes; //距离昨天

    @BindView(R.id.step_time_hour)
    TextView step_time_hour; //几小时

    @BindView(R.id.step_time_min)
    TextView step_time_min; //几分钟

    @BindView(R.id.step_time_yes)
    TextView step_time_yes; //距离昨天

    @BindView(R.id.step_calorie)
    TextView step_calorie; // 卡路里

    @BindView(R.id.step_calorie_yes)
    TextView step_calorie_yes; //距离昨天

    @BindView(R.id.step_rank_btn)
    TextView step_rank_btn; // 排行按钮

    @BindView(R.id.red_packet_layout)
    LinearLayout red_packet_layout;

    @BindView(R.id.home_recycler_redpacket)
    RedPacketLayout home_recycler_redpacket;

    @BindView(R.id.text_coin_today)
    TextView text_coin_today;

    @BindView(R.id.ll_today_step)
    LinearLayout ll_today_step;

    /**
     * Static, so the last step record outlives a recreated fragment. While it is null, both
     * changeStepBall methods assume 0 exchanged steps and 13 steps per coin, and initStep shows no
     * describe text.
     */
    private static StepRecordVo stepRecordVo = null;

    /**
     * Floating action config from getFloatingActionConfig; onResume hands it to the ball view
     * again if it is non-empty.
     */
    private List<BallActionVo> ballActionVoList;
    /**
     * The list behind the card grid. onItemClickListener indexes it by adapter position, so it is
     * stored even when the RecyclerView is missing.
     */
    private List<MineAdConfigVo> configVos;
    /**
     * Loading dialog of the current showAd flow; dismissing it releases adClickMark through its
     * dismiss listener.
     */
    private CustomProgressDialog customProgressDialog;

    /**
     * Real screen width in pixels, read in initView before card sizing, the speed-up slide
     * distance and the self-download width all use it.
     */
    private int screenRealWidth; //屏幕真实宽度

    /**
     * Created lazily by getVideoAdDialogUseManager1, reused for every normal-ball reward, and
     * destroyed in onDestroy.
     */
    private VideoAdDialogUseManager1 normalBallVideoAdDialogUseManager;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home;
    }

    /**
     * True from onPause or onStop until onResume. alarmEvent skips day/night switches while it is
     * set, and onResume recomputes the palette from the clock instead.
     */
    private boolean paused = false;

    /**
     * Applies the night or day palette to the step card, withdraw badge, gold badge and ball
     * labels. Note that step_tips_view receives the inverse flag, true meaning day. The two badge
     * helpers only restyle a badge that is already visible.
     */
    private void changeBg2NightOr(boolean nightModel) {

        if (step_tips_view != null) {
            step_tips_view.setNightorLight(!nightModel);
        }
        if (walkView != null) {
            walkView.isNight(nightModel);
        }
        if (nightModel) {

            if (walk_count != null) {
                walk_count.setTextColor(Color.parseColor("#FFFFFF"));
            }
            if (tv_step_desc != null) {
                tv_step_desc.setTextColor(Color.parseColor("#FFFFFF"));
            }
            if (walk_coin_describe != null) {
                walk_coin_describe.setTextColor(Color.parseColor("#C5C5C5"));
            }
            if (rl_walk_root != null) {
                rl_walk_root.setBackgroundResource(R.mipmap.walk_night_bg);
            }

        } else {
            if (walk_count != null) {
                walk_count.setTextColor(Color.parseColor("#000000"));
            }
            if (tv_step_desc != null) {
                tv_step_desc.setTextColor(Color.parseColor("#000000"));
            }
            if (walk_coin_describe != null) {
                walk_coin_describe.setTextColor(Color.parseColor("#999999"));
            }
            if (rl_walk_root != null) {
                rl_walk_root.setBackgroundResource(R.mipmap.walk_day_bg);
            }
        }
        changeTiXianBg2NightOr(nightModel);
        changeGoldSumBg2NightOr(nightModel);

        if (view_walk_water != null) {
            view_walk_water.setTextViewColors(nightModel);
        }
    }

    // 余额改变背景
    private void changeGoldSumBg2NightOr(boolean nightModel) {
        // Only a visible badge is restyled, which is why setTiXianEnter calls this again right
        // after it makes the badge visible.
        if (rl_home_sum_gold_num != null && rl_home_sum_gold_num.getVisibility() == View.VISIBLE) {
            if (nightModel) {
                rl_home_sum_gold_num.setBackgroundResource(R.drawable.bg_round_8234e9_15);
                if (tv_homepage_sum_gold != null) {
                    tv_homepage_sum_gold.setTextColor(Color.parseColor("#FFFFFF"));
                }
            } else {
                rl_home_sum_gold_num.setBackgroundResource(R.drawable.bg_round_d0bce8_15);
                if (tv_homepage_sum_gold != null) {
                    tv_homepage_sum_gold.setTextColor(Color.parseColor("#7B2BE8"));
                }
            }
        }
    }

    /**
     * The vo is stored before any view check so redpacketItemClickListener always resolves taps
     * against the newest list. A null or empty list hides the whole red-packet row.
     */
    private void changeRedPackt(OpenRedPacketVo openRedPacketVo) {
        // 刷新红包列表
        this.openRedPacketVo = openRedPacketVo;
        // Both views must exist; otherwise only the stored vo changes.
        if (red_packet_layout != null && home_recycler_redpacket != null) {
            if (openRedPacketVo != null && openRedPacketVo.getList() != null && !openRedPacketVo.getList().isEmpty()) {
                List<RedPacketVo> redPacketVoList = openRedPacketVo.getList();
                home_recycler_redpacket.setRedPacketVoList(redPacketVoList, redpacketItemClickListener);
                // Today's total is shown when it is non-empty and not "0". Otherwise the row shows
                // a named user's yesterday total instead. For example, todayGold "120" builds "
                // (今天拆得" + "120" + "金币)" with the number in red and the rest in grey.
                if (!TextUtils.isEmpty(openRedPacketVo.getTodayGold()) && !"0".equals(openRedPacketVo.getTodayGold())) {
                    SpannableString first = new SpannableString(" (今天拆得");
                    first.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jrmf_b_color_b7b7b7)), 0, first.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    SpannableString second = new SpannableString(openRedPacketVo.getTodayGold());
                    second.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_red_fc2a)), 0, second.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    SpannableString third = new SpannableString("金币)");
                    third.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jrmf_b_color_b7b7b7)), 0, third.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    // setText followed by append keeps each part's own colour span instead of
                    // merging the pieces into one plain string.
                    text_coin_today.setText(first);
                    text_coin_today.append(second);
                    text_coin_today.append(third);
                } else {
                    String userName = openRedPacketVo.getUserName();
                    // Names longer than 4 characters are cut to their first 4 plus "...", so a
                    // 6-character name shows 4 characters and the ellipsis, and a 3-character name
                    // is shown whole.
                    String tempUserName = userName.length() > 4 ? userName.substring(0, 4) + "..." : userName;

                    SpannableString first = new SpannableString(" (" + tempUserName + "昨日拆得");
                    first.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jrmf_b_color_b7b7b7)), 0, first.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    SpannableString second = new SpannableString(openRedPacketVo.getYesterdayGold());
                    second.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_red_fc2a)), 0, second.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    SpannableString third = new SpannableString("金币)");
                    third.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jrmf_b_color_b7b7b7)), 0, third.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    text_coin_today.setText(first);
                    text_coin_today.append(second);
                    text_coin_today.append(third);
                }

                // Shown only after the text has been built, for either branch.
                red_packet_layout.setVisibility(View.VISIBLE);
            } else {
                red_packet_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Step multiplier from StepUtil. A value above 1 is a bonus; 1.25 means 25% extra steps.
     */
    private float stepPorportion; //步数加成占比
    /**
     * Replaced with a fresh AnimatorSet on every changeSpeedUpEnter call that shows the entry; the
     * click handler only starts it when it is not already running.
     */
    private AnimatorSet speedUpAnim;

    /**
     * 改变加速按钮状态
     */
    private void changeSpeedUpEnter() {
        // Hidden when logged out or when the multiplier is 1 or less. Otherwise the entry is
        // shown, its text is filled, and its click listener is set again each time this runs.
        if (iv_speed_up_enter == null) {
            return;
        }
        if (!McnApplication.getApplication().isLogin()) {
            iv_speed_up_enter.setVisibility(View.GONE);
            return;
        }
        stepPorportion = StepUtil.getStepPorportion(getNoNullContext());
        if (stepPorportion <= 1f) {
            iv_speed_up_enter.setVisibility(View.GONE);
        } else {
            iv_speed_up_enter.setVisibility(View.VISIBLE);
            setSpeedUpData();

            speedUpAnim = createSpeedUpAnim(rl_speed_up_hint);
            iv_speed_up_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!McnApplication.getApplication().isLogin()) {
                        // Request code 9001 routes the login result back to this fragment.
                        startActivityForResult(LoginHomeActivity.createIntent(getNoNullContext(), "home_channel", 0), 9001);
                        return;
                    }
                    if (speedUpAnim != null) {
                        // Before the slide-in starts, the multiplier and the texts are read again
                        // so the banner shows the current figures.
                        if (!speedUpAnim.isRunning()) {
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
        // The percent is multiplier times 100 minus 100, truncated, and the extra steps are
        // current steps times that percent over 100, truncated. For example, 1.25 with 8000 steps
        // gives "今日加成25%" and "已加成2000步". At 1 or below, both texts keep their old values.
        if (stepPorportion > 1f) {
            int stepPorportionInt = (int) (stepPorportion * 100f - 100f);
            if (tv_speed_up_percentage != null) {
                tv_speed_up_percentage.setText("今日加成" + stepPorportionInt + "%");
            }
            if (tv_speed_up_step != null) {
                int currentStep = StepSPHelper.getCurrentStep(getNoNullContext());
                int stepPorportionIntTemp = (int) (currentStep * stepPorportionInt / 100f);
                tv_speed_up_step.setText("已加成" + stepPorportionIntTemp + "步");
            }
        }
    }

    private AnimatorSet createSpeedUpAnim(final View animView) {
        // Enters from one screen width to the right and hides toward one screen width to the left,
        // each move taking 600 ms.
        ObjectAnimator showAnim = ObjectAnimator.ofFloat(animView, "translationX", screenRealWidth, 0);
        showAnim.setDuration(600);

        ObjectAnimator hideAnim = ObjectAnimator.ofFloat(animView, "translationX", 0, -screenRealWidth);
        hideAnim.setDuration(600);

        AnimatorSet animatorSet = new AnimatorSet();
        // AnimatorSet.Builder makes hideAnim wait for both a 2000 ms delay and showAnim. Both of
        // those start together, so the banner slides in over 0–600 ms, holds, then slides out over
        // 2000–2600 ms.
        animatorSet.play(hideAnim).after(2000).after(showAnim);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The banner becomes visible as the set starts and goes GONE when it ends; a
                // cancel leaves it as it is.
                if (animView != null) {
                    animView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (animView != null) {
                    animView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        return animatorSet;
    }

    /**
     * 改变提现入口
     */
    private void changeTiXianBg2NightOr(boolean nightModel) {
        // Same visibility rule as the gold badge: a hidden withdraw badge is left unstyled until
        // setTiXianEnter shows it and calls this again.
        if (ll_tixian != null && ll_tixian.getVisibility() == View.VISIBLE) {
            if (nightModel) {
                ll_tixian.setBackgroundResource(R.drawable.shape_round_corner_night);
                if (iv_tixian_icon != null) {
                    iv_tixian_icon.setImageResource(R.mipmap.home_tixian_night);
                }
                if (tv_tixian_rmb != null) {
                    tv_tixian_rmb.setTextColor(Color.parseColor("#FDFDFD"));
                }
                if (tv_tixian_mark != null) {
                    tv_tixian_mark.setTextColor(Color.parseColor("#FDFDFD"));
                }
            } else {
                ll_tixian.setBackgroundResource(R.drawable.shape_round_corner_day);
                if (iv_tixian_icon != null) {
                    iv_tixian_icon.setImageResource(R.mipmap.home_tixian_day);
                }
                if (tv_tixian_rmb != null) {
                    tv_tixian_rmb.setTextColor(Color.parseColor("#7C2BE8"));
                }
                if (tv_tixian_mark != null) {
                    tv_tixian_mark.setTextColor(Color.parseColor("#7C2BE8"));
                }
            }
        }
    }

    // 计算三列卡片的宽高
    private void computeWidthWith16To9() {
        // Card width is the screen minus two 14dp margins and two 3dp gaps, split into three;
        // height is two thirds of that width. For example, on a 1080 px screen where the dip
        // values come to 42 and 9 px, the width is (1080−84−18)/3 = 326 and the height about
        // 217.3. Both results go into shared static fields of BaseConstants.
        BaseConstants.height16To9 = (BaseConstants.width16To9 = (screenRealWidth
                - ScreenUtils.dip2px(McnApplication.getApplication(), 14f) * 2
                - ScreenUtils.dip2px(McnApplication.getApplication(), 3f) * 2) / 3f) * 2f / 3f;
    }

    @Override
    protected void initView(View rootView) {
        // initView fetches red packets itself, so the flag that lets onResume fetch them again is
        // cleared here. It is set again only by onPause while logged in.
        isCanRefreshRedPacket.set(false);
        // Must run before computeWidthWith16To9, initSelfDown and any speed-up animation, since
        // all of them read screenRealWidth.
        screenRealWidth = ScreenUtils.getScreenRealWidth(getNoNullContext());
        computeWidthWith16To9();
        initListener();
        // initStep reads the static btnMark and stepRecordVo, which may still hold values from an
        // earlier instance, so the button and describe text show at once.
        initStep();
        initWalkWater();
        initTopActJumpEnter();
        initTopBalance();
        initStepRank();
        // Event 0 only redraws the list; no reward dialog follows.
        getRedPacketData(0, null, null, 0);
        initFly();
        initCardList(getNoNullContext());
        initSelfDown(McnApplication.getApplication());
        loadBigImgAd();
        getVideoAdTaskList();
        getHomeSuperGoldConfig();
        getHomeTouTiaoAdConfig();
        // The HaoLi config is only set up when the host is a FragmentActivity, and it is given the
        // ll_haoli_root container.
        if (activity instanceof FragmentActivity) {
            HaoLiHelper.getInstance().initHaoLiConfig((FragmentActivity) activity,
                    rootView.findViewById(R.id.ll_haoli_root));
        }
    }

    /**
     * The step dial uses a fixed 20000-step scale. The tips view shows only when the app is not in
     * check mode and tips exist. The coin button's click runs getStepInfo for mark 1, shows a
     * keep-walking toast for mark 4, and sends logged-out users to login; getBtnClickMark only
     * ever returns 1 or 4.
     */
    private void initStep() {
        int todayStep = StepUtil.getTodayStep(getNoNullContext());
        walkView.setCurrentCount(20000, todayStep);
        walk_count.setText(String.valueOf(todayStep));
        setStepGif(todayStep, iv_step_gif);
        if (!McnApplication.getApplication().isCheck() && McnApplication.getApplication().getStepTips() != null) {
            step_tips_view.setVisibility(View.VISIBLE);
            step_tips_view.setData(McnApplication.getApplication().getStepTips());
        } else {
            step_tips_view.setVisibility(View.GONE);
        }
        // Uses the record cached from an earlier response, if there is one; getStepRecordFromNet
        // refreshes this text when a new record arrives.
        if (stepRecordVo != null && stepRecordVo.getStep1000() != null) {
            if (walk_coin_describe != null) {
                walk_coin_describe.setVisibility(View.VISIBLE);
                walk_coin_describe.setText(Html.fromHtml(stepRecordVo.getStep1000()));
            }
        }
        AnimUtils.scaleAnim(walk_coin_btn, 600L, 1f, 1.2f, 1f);
        if (walk_coin_btn != null) {
            walk_coin_btn.setVisibility(View.VISIBLE);
            walk_coin_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (McnApplication.getApplication().isLogin()) {
                        int btnClickMark = getBtnClickMark();
                        if (btnClickMark == 1) {
                            getStepInfo();
                        } else if (btnClickMark == 4) {
                            ToastUtils.showToast(McnApplication.getApplication(), "继续走路可获得奖励");
                        }
                    } else {
                        toLoginActivity();
                    }
                }
            });
            setBtnBgWithMark(btnMark);
        }
        // Top padding equal to the status bar height pushes the step card below it.
        rl_walk_root.setPadding(0, BaseBusinessActivity.statusHeight, 0, 0);
        // Day/night is applied last, after every view it restyles has been set up.
        changeBg2NightOr(isNight());
    }

    /**
     * Stays false until the first getStepRecord callback, even a failed one. Until then
     * changeStepBall(int) skips the ball and only redraws the button.
     */
    private boolean getStepRecordOk = false; //步数记录是否已获取

    /**
     * Computes the step-coin ball (id 4) from today's local steps, capped at the maximum
     * exchangeable steps. Coins = (capped steps − exchanged) / steps per coin, using integer
     * division. For example, 5000 steps, a cap of 10000, 2000 exchanged and 13 per coin gives
     * 3000/13 = 230 coins. Every other case hides the ball and clears the static flag: exchanged
     * already at or over the cap, steps not above exchanged, 0 steps per coin, or a result of 0.
     */
    private void changeStepBall() {
        int currentStep = StepUtil.getTodayStep(getNoNullContext());
        int exchangeStepNum = (stepRecordVo != null) ? stepRecordVo.getExchangeStepNum() : 0;
        int stepOfOneGold = (stepRecordVo != null) ? stepRecordVo.getStepOfOneGold() : 13;
        int maxStep = StepUtil.getMaxStep(getNoNullContext());
        if (exchangeStepNum < maxStep) {
            if (currentStep >= maxStep) {
                currentStep = maxStep;
            }
            if (currentStep > exchangeStepNum) {
                if (stepOfOneGold != 0) {
                    int goldCount = (currentStep - exchangeStepNum) / stepOfOneGold;
                    if (goldCount > 0) {
                        isHasWalkWaterBall = true;
                        initWalkWaterOfFour(goldCount, null);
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
        } else {
            isHasWalkWaterBall = false;
            hideWalkWaterOfFour();
        }
    }

    /**
     * 显示步数金币球
     */
    private void initWalkWaterOfFour(int count, String headUrl) {
        // The view is made visible even when count is 0 or less; only a positive count adds the
        // id-4 entity.
        if (view_walk_water != null) {
            view_walk_water.setVisibility(View.VISIBLE);
            if (count > 0) {
                view_walk_water.addWaterViewFour(new WalkWaterEntity(4, count, "", 0, 0));
            }
        }
    }

    /**
     * Lets only one getWalkWaters request run at a time. Calls made while one is pending are
     * dropped, not queued, and the callback clears the flag.
     */
    private final AtomicBoolean initWalkWaterMark = new AtomicBoolean(true);

    /**
     * 刷新球的数据
     */
    private void initWalkWater(int sign) {
        // Sign values used here are 0 for a normal reload, 1 when a countdown ends and 2 after a
        // speed-up video.
        if (initWalkWaterMark.compareAndSet(true, false)) {
            NetUtils.getWalkWaters(sign, new McnCallBack() {
                @Override
                public void callBack(Object data) {
                    if (data instanceof WalkWaterData) {
                        mWalkWaterData = (WalkWaterData) data;
                        initWalkWater(mWalkWaterData, null);
                    }
                    // The step record is fetched after every ball reload, whether or not ball data
                    // came back, so the step ball and describe text follow each reload.
                    getStepRecordFromNet();
                    initWalkWaterMark.set(true);
                }
            });
        }
    }

    /**
     * Hands the whole ball set to the view; a null set is passed through unchanged.
     */
    private void initWalkWater(WalkWaterData mWalkWaterData, String headUrl) {
        if (view_walk_water != null) {
            view_walk_water.setVisibility(View.VISIBLE);
            view_walk_water.setModelList(mWalkWaterData);
        }
    }

    /**
     * Last ball data from the server. onTick lowers its second value as the countdown runs, and a
     * normal-ball tap checks that value to decide between claiming and opening the hint dialog.
     */
    private WalkWaterData mWalkWaterData;

    /**
     * 初始化球
     */
    private void initWalkWater() {
        // The floating-action config loads in the background. When it returns, the red bag is
        // shown again only if onResume has already set isShowRedBag; before that, onResume shows
        // it itself.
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
            // The ball area is full screen width by 220dp. Once the view reports it is ready, it
            // loads ball data; the initWalkWater(0) call at the end of this method is dropped by
            // initWalkWaterMark if that load is still pending.
            view_walk_water.setSize(ScreenUtils.getScreenWidth(getNoNullContext()), UnitConvertUtils.dip2px(getNoNullContext(), 220), new WalkWaterView.OnInitListener() {
                @Override
                public void initSuccess() {
                    initWalkWater(0);
                }
            });
            view_walk_water.setOnWaterItemListener(new WalkWaterView.OnWaterItemListener() {

                // Blocks a nested tap while a click is being handled. It is cleared at the end of
                // each click and on the early login return.
                private final AtomicBoolean waterItemListenerMark = new AtomicBoolean(true);

                /**
                 * 点击气泡
                 */
                @Override
                public void onItemClick(View view, final WalkWaterEntity entity, final int position) {
                    PLog.pi("onItemClick: 第" + position + "球被点击");
                    if (waterItemListenerMark.compareAndSet(true, false)) {
                        // The loading dialog is shown and dismissed within the same click. Ads and
                        // network calls started here report back later through their own
                        // callbacks.
                        CustomProgressDialog dialog = ShowProgressDialog.showProgressDialog(getActivity(), "正在加载", true);
                        if (!McnApplication.getApplication().isLogin()) {

                            toLoginActivity();
                            ShowProgressDialog.dismissProgressDialog(dialog);
                            waterItemListenerMark.set(true);
                            return;
                        }
                        if (entity != null) {

                            BusyPointForClickVo vo = BusyPointForClickVo.createBusyPointForClickVo();
                            vo.setReferer("page_home");
                            vo.setSource("mywallet_page");
                            vo.setButtonType("button_home_walk_ball");
                            vo.setPageClazz(getClass());
                            vo.setItemName("被点击球id: " + entity.getId());

                            // Id 4 is the step-coin ball. Other balls with ballType 0 are timed
                            // coin balls, and all remaining balls are action balls that open
                            // links.
                            if (entity.getId() == 4) {
                                dispatchFourWaterClick();

                                // The item name is replaced after dispatch so tracking records
                                // whether a step coin was available at tap time.
                                vo.setItemName(getBtnClickMark() == 1 ? "步数金币球" : "没步数金币, 现在是活动球");
                                BuryingPointConstantUtils.buttonClick(getNoNullContext(), vo);
                            } else if (entity.getBallType() == 0) {
                                if (mWalkWaterData != null) {
                                    // A second value of 0 means the countdown has finished and the
                                    // coins can be claimed. Otherwise any previous hint dialog is
                                    // closed, so only one is open at a time, and a new one shows
                                    // the last countdown text in desc.
                                    if (mWalkWaterData.getSecond() == 0) {
                                        getNormalBallRewardReady(entity, position);

                                        vo.setItemName("开始准备播放激励视频");
                                    } else {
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
                                        vo.setItemName("悬浮球正在倒计时中, 可加速");
                                    }
                                    BuryingPointConstantUtils.buttonClick(getNoNullContext(), vo);
                                } else {
                                    ToastUtils.debugShow(McnApplication.getApplication(), "球点击: 球列表数据源为空");
                                }
                            } else {
                                toJumpBallAction(entity);
                            }
                        } else {
                            ToastUtils.debugShow(McnApplication.getApplication(), "球点击: entity为空");
                        }
                        ShowProgressDialog.dismissProgressDialog(dialog);
                        waterItemListenerMark.set(true);
                    } else {
                        ToastUtils.debugShow(McnApplication.getApplication(), "球点击: 上个球点击逻辑未完成");
                    }
                }

                @Override
                public void onRedBagClick(BallActionVo ballActionVo) {
                    String itemName = "";
                    if (McnApplication.getApplication().isLogin()) {
                        if (McnApplication.getApplication().isSignIn()) {
                            if (ballActionVo != null && !TextUtils.isEmpty(ballActionVo.getLink())) {
                                itemName = "已经登录跳转:" + ballActionVo.getLink();
                                FunJumpUtils.jumpActivity(getActivity(), ballActionVo.getLink());
                            } else {
                                itemName = "已经登录跳转链接为空";
                            }
                        } else {
                            EventBus.getDefault().post(new EventBusMsgVo("HomeChildContentAdapter", 5));
                            itemName = "已经登录未签到";
                        }
                    } else {
                        if (getActivity() != null) {
                            Intent intent = LoginHomeActivity.createIntent(getActivity(), "home_channel", 0);
                            getActivity().startActivityForResult(intent, 8050);
                        }
                        itemName = "未登录";
                    }

                    BusyPointForClickVo vo = BusyPointForClickVo.createBusyPointForClickVo();
                    vo.setReferer("page_home");
                    vo.setSource("page_home");
                    vo.setItemName(itemName);
                    vo.setButtonType("button_home_sign_in_bag");
                    vo.setPageClazz(getClass());
                    BuryingPointConstantUtils.buttonClick(getActivity(), vo);
                }

                /**
                 * 计时状态回调
                 * @param millisUntilFinished 剩余毫秒
                 * @param status 1 计时中，2 结束
                 */
                @Override
                public void onTick(long millisUntilFinished, int status) {
                    // Status 2 reloads balls with sign 1 and closes the hint dialog. Status 1
                    // stores the remaining whole seconds, for example 65400 ms becomes 65, keeps
                    // the formatted text for new dialogs, and redraws the coin button.
                    if (status == 2) {
                        initWalkWater(1);
                        if (walkBallHintDialog != null) {
                            walkBallHintDialog.dismiss();
                            walkBallHintDialog = null;
                        }
                    } else if (status == 1) {
                        if (mWalkWaterData != null) {
                            mWalkWaterData.setSecond((int) (millisUntilFinished / 1000));
                        }
                        desc = BaseUtils.getTimeFormat(millisUntilFinished);
                        if (walkBallHintDialog != null) {
                            walkBallHintDialog.changeDesc(desc);
                        }

                        changeWalkCoinBtn();
                    }
                }
            });
            // The old countdown is stopped before the cached ball set is applied again, so a
            // recreated view does not keep a stale timer running.
            view_walk_water.stopCountDown();
            changeStepBall();
            view_walk_water.setModelList(mWalkWaterData);
            // The red bag shows only while the user has not signed in.
            view_walk_water.showRedBag(!McnApplication.getApplication().isSignIn());

            initWalkWater(0);
        }
    }

    /**
     * Last formatted countdown text. A newly opened hint dialog gets it at once instead of waiting
     * for the next tick.
     */
    private String desc;

    /**
     * Speed-up action of the hint dialog. It plays a rewarded video and reloads balls with sign 2
     * after a verified and closed view or an ad error.
     */
    private final WalkBallHintDialog.OnCallBack onCallBack = new WalkBallHintDialog.OnCallBack() {

        // Cleared right after the video load is started, so it only blocks re-entry while the load
        // call itself is running.
        private final AtomicBoolean loadMark = new AtomicBoolean(true);
        private String speedUpAdId = "";

        @Override
        public void speedUp() {
            if (loadMark.compareAndSet(true, false)) {

                speedUpAdId = AdIdHelper.getInstance().getAdIdByKey("mainVideoAdCache");
                PLog.ci("首页金币加速球开始加速, speedUpAdId: " + speedUpAdId);
                // With a parent host activity, the cached-ad helper runs with that parent;
                // otherwise the simple loader runs with this fragment's activity. showAd and
                // lookVideoAndShowAfterDialog choose their loader the same way.
                if (getActivity() != null && getActivity().getParent() != null) {
                    HomeVideoAdCacheUtils.load(getActivity().getParent(), speedUpAdId, true, new OnGetRewardListener() {
                        @Override
                        public void getReward(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError) {
                            // Comparing adId ignores callbacks that belong to other ad placements.
                            if (speedUpAdId.equals(adId) && ((isAdRewardVerify && isAdClose) || isAdError)) {
                                initWalkWater(2);
                            }
                        }
                    });
                } else {
                    SimpleRewardVideoAdUtils.load(getActivity(), speedUpAdId, new OnGetRewardListener() {
                        @Override
                        public void getReward(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError) {
                            if (speedUpAdId.equals(adId) && ((isAdRewardVerify && isAdClose) || isAdError)) {
                                initWalkWater(2);
                            }
                        }
                    });
                }
                loadMark.set(true);
            }
        }
    };

    private WalkBallHintDialog walkBallHintDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, hence the check; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alarmEvent(AlarmEventVo vo) {
        // Only the two alarm actions are handled: the 18 action switches to night and the 6 action
        // to day.
        if (vo != null && !TextUtils.isEmpty(vo.getAction())) {
            if ("alarm_6_separate".equals(vo.getAction()) || "alarm_18_separate".equals(vo.getAction())) {
                if (!paused) {
                    changeBg2NightOr("alarm_18_separate".equals(vo.getAction()));
                }
            }
        }
    }

    /**
     * Built once on the first large exchange and reused; its confirm plays a video with sign 1,
     * which leads to getGoldByStep.
     */
    private StepAlertDialog stepAlertDialog;

    // 今日步行数据更新
    public void stepWalk(final int step) {
        // Step updates may come from any thread, so the work runs on the UI thread when an
        // activity is attached. Without one, it runs directly on the caller's thread.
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

    private void changeStepBall(int step) {
        // Same coin formula as the no-argument changeStepBall, but it uses the step count passed
        // in and waits for the first step record. The button is redrawn in every case, unlike the
        // no-argument version.
        if (getStepRecordOk) {
            int exchangeStepNum = (stepRecordVo != null) ? stepRecordVo.getExchangeStepNum() : 0;
            int stepOfOneGold = (stepRecordVo != null) ? stepRecordVo.getStepOfOneGold() : 13;
            int maxStep = StepUtil.getMaxStep(getNoNullContext());
            if (exchangeStepNum < maxStep) {
                if (step >= maxStep) {
                    step = maxStep;
                }
                if (step > exchangeStepNum) {
                    if (stepOfOneGold != 0) {
                        int goldCount = (step - exchangeStepNum) / stepOfOneGold;
                        if (goldCount > 0) {
                            isHasWalkWaterBall = true;
                            initWalkWaterOfFour(goldCount, null);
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
            } else {
                isHasWalkWaterBall = false;
                hideWalkWaterOfFour();
            }
        }

        changeWalkCoinBtn();
    }

    private void hideWalkWaterOfFour() {
        // Removes only the id-4 step-coin ball; other balls stay.
        if (view_walk_water != null) {
            view_walk_water.hideWalkWaterOfFour();
        }
    }

    /**
     * 步数金币球点击：有步数金币则兑换，否则打开视频任务列表
     */
    private void dispatchFourWaterClick() {
        // With step coins available, this runs the same exchange as the coin button. Otherwise it
        // opens the video-ad task list, but only when that list is non-empty.
        if (getBtnClickMark() == 1) {
            getStepInfo();
        } else {
            if (videoAdTaskVoArrayList != null && videoAdTaskVoArrayList.size() > 0) {
                startActivity(VideoAdTaskListActivity.createIntent(getActivity(), videoAdTaskVoArrayList));
            }
        }
    }

    /**
     * 改变按钮
     */
    private void changeWalkCoinBtn() {
        // Recomputes the mark from the current step-ball state and paints the button with it.
        changeWalkCoinBtn(getBtnClickMark());
    }

    /**
     * 获取btn对应的标记
     * 1=领取奖励，4=继续努力
     */
    private int getBtnClickMark() {
        // Returns 1 when the static step-ball flag is set and 4 otherwise; marks 2 and 3 never
        // come from here.
        int btnClickMark = 4;
        if (isHasWalkWaterBall) {//有步数金币球
            btnClickMark = 1;
        }
        return btnClickMark;
    }

    /**
     * 1、2=领取奖励，3=加速，4=继续努力
     */
    private void changeWalkCoinBtn(int btnClickMark) {
        // Stored in the static btnMark so stepWalk2 and a recreated fragment paint the same state.
        btnMark = btnClickMark;
        setBtnBgWithMark(btnMark);
    }

    /**
     * Marks 1 and 2 share the reward art. Any value outside 1–4 leaves the current background as
     * it is.
     */
    private void setBtnBgWithMark(int btnClickMark) {
        if (walk_coin_btn != null) {
            if (btnClickMark == 1) {
                walk_coin_btn.setBackgroundResource(R.mipmap.walk_btn_get_reward);
            } else if (btnClickMark == 2) {
                walk_coin_btn.setBackgroundResource(R.mipmap.walk_btn_get_reward);
            } else if (btnClickMark == 3) {
                walk_coin_btn.setBackgroundResource(R.mipmap.walk_btn_speed_up);
            } else if (btnClickMark == 4) {
                walk_coin_btn.setBackgroundResource(R.mipmap.walk_btn_effort);
            }
        }
    }

    public void updateStepRank(final int step) {
        // Same thread hop as stepWalk. Each stat row is skipped when its TextView is null, and the
        // speed-up entry is rechecked after the stats.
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

    private void changeActionBallUIDelayed(final WalkWaterEntity walkWaterEntity, final int position) {
        // Waits 2000 ms on the main looper and then switches the action ball to the entry at
        // position. The jump started by toJumpBallAction runs first.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                changeActionBallUI(walkWaterEntity, position);
            }
        }, 2000);
    }

    private void changeActionBallUI(WalkWaterEntity walkWaterEntity, int position) {
        // Delegates to the view, which updates the ball at position.
        if (view_walk_water != null) {
            view_walk_water.changeActionBallUI(walkWaterEntity, position);
        }
    }

    /**
     * Loading dialog of getStepInfo, dismissed in both onNext and onError.
     */
    private CustomProgressDialog getStepInfoLoading;

    private void getStepInfo() {
        int currentStep = StepUtil.getTodayStep(getNoNullContext());
        // Zero local steps stop here with only a debug toast, and no request is sent.
        if (currentStep == 0) {
            ToastUtils.debugShow(McnApplication.getApplication(), "查询可兑换奖励步数: 今天本地步数为0");
            return;
        }
        getStepInfoLoading = ShowProgressDialog.showProgressDialog(getActivity(), "正在加载", true);
        StepControlModel.getStepInfo(currentStep, new Subscriber<Integer>() {
            @Override
            public void onError(Throwable e) {
                ShowProgressDialog.dismissProgressDialog(getStepInfoLoading);
                ToastUtils.debugShow(McnApplication.getApplication(), "查询可兑换奖励步数: 接口报错 " + e.getMessage());
            }

            @Override
            public void onNext(Integer step) {

                ShowProgressDialog.dismissProgressDialog(getStepInfoLoading);
                if (step != null) {
                    // The server returns how many steps can be exchanged. 2000 or more opens the
                    // confirm dialog, and confirming plays a video before the exchange; fewer
                    // steps exchange at once. For example, 2500 shows the dialog and 1500 goes
                    // straight to getGoldByStep.
                    if (step >= 2000) {
                        if (!(getActivity() == null || getActivity().isFinishing())) {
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
                            // The dialog is shown again on later large exchanges; its refuse
                            // callback does nothing.
                            stepAlertDialog.show();
                        }
                    } else {
                        getGoldByStep();
                    }
                } else {
                    ToastUtils.debugShow(McnApplication.getApplication(), "查询可兑换奖励步数: 接口未返回可兑换奖励的步数");
                }
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * 从网络获取步数信息
     */
    private void getStepRecordFromNet() {
        // Runs after every ball reload. The flag is set before the type check, so even a failed
        // response unblocks changeStepBall(int).
        NetUtils.getStepRecord(new McnCallBack() {
            @Override
            public void callBack(Object o) {
                getStepRecordOk = true;
                if (o instanceof StepRecordVo) {
                    // Caches the record statically, then redraws the step ball from today's steps
                    // before persisting anything.
                    stepRecordVo = (StepRecordVo) o;
                    int todayStep = StepUtil.getTodayStep(getNoNullContext());
                    changeStepBall(todayStep);
                    if (stepRecordVo.getStep1000() != null) {
                        setStepDescribe(stepRecordVo.getStep1000());
                    }
                    if (stepRecordVo == null) {
                        return;
                    }
                    // Steps per coin, exchanged steps and the maximum are stored through StepUtil.
                    // The multiplier is stored only when it is above 0.
                    StepUtil.setStepOfGold(getNoNullContext(), stepRecordVo.getStepOfOneGold());
                    StepUtil.setTodayExchanged(getNoNullContext(), stepRecordVo.getExchangeStepNum());
                    StepUtil.saveMaxStep(getNoNullContext(), stepRecordVo.getExchangeMaxStep());
                    if (stepRecordVo.getStepDecrementCoefficient() != null && stepRecordVo.getStepDecrementCoefficient().getProportion() > 0) {
                        StepUtil.setStepProportion(getNoNullContext(), stepRecordVo.getStepDecrementCoefficient().getProportion());
                    }

                    // On a day StepSPHelper does not report as a new day, the new-user step bonus
                    // is set. A logged-in new user with a step count of 0 or less gets it, a
                    // logged-in user who is not new has it cleared, and a logged-out user gets it.
                    // A new user with a positive count is left as is.
                    if (!StepSPHelper.isNextDay(McnApplication.getApplication())) {
                        boolean newUserFlag = false;
                        if (McnApplication.getApplication().isLogin()) {
                            // newUser == 1 marks a new user.
                            newUserFlag = McnApplication.getApplication().getCurrentUser().newUser == 1;
                            if (stepRecordVo.getStepNumCount() <= 0 && newUserFlag) {
                                StepUtil.giveNewUserStep(getNoNullContext());
                            } else if (!newUserFlag) {
                                StepUtil.clearNewUserStep(getNoNullContext());
                            }
                        } else {
                            StepUtil.giveNewUserStep(getNoNullContext());
                        }
                    }
                    // Asks StepUtil to notify listeners so the step UI picks up the values stored
                    // above.
                    StepUtil.notifyUI(getNoNullContext());
                } else {
                    LogUtils.d("cccccc", "可能断网或报错了");
                }
            }
        });
    }

    /**
     * Loading dialog of getNormalBallReward, dismissed in its callback whatever the result.
     */
    private CustomProgressDialog getNormalBallRewardLoading;

    /**
     * Login gate of getNormalBallReward. After a login redirect it stays cleared for 1000 ms.
     */
    private final AtomicBoolean getNormalBallRewardMark2 = new AtomicBoolean(true);

    /**
     * Rotates through a ball's config list: each tap opens the stored current action and picks the
     * next one to store. For example, with [A, B, C], the first tap opens A and stores B. A tap on
     * B finds it at index 1 and stores C. A tap on C finds it last and wraps to A at position 0.
     * If the stored action is not in the list, the first entry with both an icon and a link is
     * taken.
     */
    private void toJumpBallAction(WalkWaterEntity walkWaterEntity) {
        if (!McnApplication.getApplication().isLogin()) {
            toLoginActivity();
            return;
        }
        List<BallActionVo> configList = walkWaterEntity.getConfigList();
        if (configList != null && configList.size() > 0) {
            // position 为下一个活动的位置，ballActionVo2 为本次跳转的活动，ballActionVo 为下一个活动
            int position = 0;
            // ballActionVo is the next action to store, and position is its index, used for the
            // delayed UI switch.
            BallActionVo ballActionVo = null;
            BallActionVo ballActionVo2 = curJumpBallAction;

            // First tap ever: open the first entry. The next is the second entry, or the same
            // entry again for a one-entry list.
            if (curJumpBallAction == null) {
                ballActionVo2 = configList.get(0);
                if (configList.size() > 1) {
                    ballActionVo = configList.get(1);
                    position = 1;
                } else {
                    ballActionVo = ballActionVo2;
                }
            } else {
                // A one-entry list makes its only entry the next one, while this tap still opens
                // the stored action.
                if (configList.size() == 1) {
                    ballActionVo = configList.get(0);
                } else {
                    int matchIndex = -1;
                    for (int i = 0; i < configList.size(); i++) {
                        BallActionVo ballActionVoTemp = configList.get(i);
                        if (ballActionVoTemp != null) {
                            // A match needs the same icon and either an empty name or the same
                            // name. Entries with a null icon never match.
                            if (matchIndex == -1 && ballActionVoTemp.getIcon() != null && ballActionVoTemp.getIcon().equals(curJumpBallAction.getIcon()) && (TextUtils.isEmpty(ballActionVoTemp.getName())
                                    || ballActionVoTemp.getName().equals(curJumpBallAction.getName()))) {
                                // After a match, the loop looks for the first later entry with
                                // both an icon and a link.
                                matchIndex = i;
                            } else if (matchIndex >= 0) {
                                if (!TextUtils.isEmpty(ballActionVoTemp.getIcon()) && !TextUtils.isEmpty(ballActionVoTemp.getLink())) {
                                    ballActionVo = ballActionVoTemp;
                                    position = i;
                                    break;
                                }
                            }
                        }
                    }
                    // The matched entry is the last one, so the rotation wraps to index 0.
                    if (matchIndex == configList.size()-1) {
                        ballActionVo = configList.get(0);
                        position = 0;
                    }

                    // No valid entry after the match, or no match at all: fall back to the first
                    // entry in the list with both an icon and a link.
                    if (ballActionVo == null) {
                        for (int index = 0; index < configList.size(); index++) {
                            BallActionVo ballActionVoTemp = configList.get(index);
                            if (ballActionVoTemp != null && !TextUtils.isEmpty(ballActionVoTemp.getIcon()) && !TextUtils.isEmpty(ballActionVoTemp.getLink())) {
                                ballActionVo = ballActionVoTemp;
                                position = index;
                                break;
                            }
                        }
                    }
                }
            }

            // Only an action with a link is opened, and only then is the ball's image switched, 2
            // s later.
            if (ballActionVo2 != null && !TextUtils.isEmpty(ballActionVo2.getLink())) {
                FunJumpUtils.jumpActivity(getActivity(), ballActionVo2.getLink());

                changeActionBallUIDelayed(walkWaterEntity, position);
            }
            // The stored action changes only when a next one was found, so a list with no valid
            // entries keeps the old pointer.
            if (ballActionVo != null) {
                curJumpBallAction = ballActionVo;
            }

            BusyPointForClickVo vo = BusyPointForClickVo.createBusyPointForClickVo();
            vo.setReferer("home_channel");
            vo.setSource("page_act_web");
            vo.setItemId(ballActionVo2 == null ? "" : ballActionVo2.getName());
            vo.setItemName(ballActionVo2 == null ? "" : ballActionVo2.getLink());
            vo.setButtonType("button_home_ball_jump_task");
            vo.setPageClazz(HomeFragment.class);
            BuryingPointConstantUtils.buttonClick(getContext(), vo);
        }
    }

    /**
     * One rotation pointer for every action ball. Each tap looks it up by icon and name in the
     * list of the ball that was tapped.
     */
    private BallActionVo curJumpBallAction;

    // 根据是否需要看视频领取普通球奖励
    private void getNormalBallRewardReady(WalkWaterEntity walkWaterEntity, int position) {
        // An ifShowVideo of 0 claims the coins at once and then shows the double-coin dialog. Any
        // other value plays a video first, then claims and shows the after dialog.
        if (walkWaterEntity.getIfShowVideo() == 0) {
            getNormalBallReward(walkWaterEntity, position);
        } else {
            lookVideoAndShowAfterDialog(walkWaterEntity, position);
        }
    }

    /**
     * Only one video runs at a time for a normal ball; the listener clears the flag on every
     * callback.
     */
    private void lookVideoAndShowAfterDialog(final WalkWaterEntity walkWaterEntity, final int position) {
        if (lookVideoAndShowAfterDialogMark.compareAndSet(true, false)) {
            String mainVideoAdCache = AdIdHelper.getInstance().getAdIdByKey("mainVideoAdCache");
            if (getActivity() != null && getActivity().getParent() != null) {
                HomeVideoAdCacheUtils.load(getActivity().getParent(), mainVideoAdCache, true, touTiaoAdConfigVo,
                        superGoldConfigVo, "正在加载视频..", new OnGetRewardListener() {
                            @Override
                            public void getReward(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError) {
                                // The reward is claimed only after a verified and closed view, or
                                // an ad error. The flag is reset on every callback, so a
                                // failed video lets the user try again.
                                if ((isAdRewardVerify && isAdClose) || isAdError) {
                                    getRewardAndShowAfterDialog(walkWaterEntity, position);
                                }
                                lookVideoAndShowAfterDialogMark.set(true);
                            }
                        });
            } else {
                SimpleRewardVideoAdUtils.load(getActivity(), mainVideoAdCache, touTiaoAdConfigVo, superGoldConfigVo, "正在加载视频..", new OnGetRewardListener() {
                    @Override
                    public void getReward(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError) {
                        if ((isAdRewardVerify && isAdClose) || isAdError) {
                            getRewardAndShowAfterDialog(walkWaterEntity, position);
                        }
                        lookVideoAndShowAfterDialogMark.set(true);
                    }
                });
            }
        }
    }

    /**
     * Guard of lookVideoAndShowAfterDialog, cleared by each reward callback whatever its outcome.
     */
    private final AtomicBoolean lookVideoAndShowAfterDialogMark = new AtomicBoolean(true);

    private void getRewardAndShowAfterDialog(WalkWaterEntity walkWaterEntity, int position) {
        // On success the balls reload first. The after dialog and account refresh follow only for
        // a positive amount outside check mode, so check mode claims silently.
        NetUtils.getRewardOfWalkWater(walkWaterEntity.getId(), new McnCallBack() {
            @Override
            public void callBack(Object o) {
                if (o instanceof GetNormalBallRewardVo) {
                    initWalkWater(0);
                    GetNormalBallRewardVo data = (GetNormalBallRewardVo) o;
                    if (data.getGold() > 0) {
                        if (!McnApplication.getApplication().isCheck()) {
                            showDoubleCoinAfterDialog(getActivity(), data.getGold() + "金币", "", true);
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

    /**
     * 获取普通步数球的奖励并显示通用模板
     */
    private void getNormalBallReward(WalkWaterEntity walkWaterEntity, int position) {
        // When the login gate is free, a logged-out user is sent to login and the gate stays
        // closed for 1000 ms. A logged-in user releases it at once and goes on to the claim.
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
            } else {
                getNormalBallRewardMark2.set(true);
            }
        }

        if (walkWaterEntity != null) {
            // Stops a second claim until the callback arrives. The flag is cleared and the loading
            // dialog dismissed for every result.
            if (getNormalBallRewardMark.compareAndSet(true, false)) {
                getNormalBallRewardLoading = ShowProgressDialog.showProgressDialog(getActivity(), "正在加载", true);
                NetUtils.getRewardOfWalkWater(walkWaterEntity.getId(), new McnCallBack() {
                    @Override
                    public void callBack(Object o) {
                        if (o instanceof GetNormalBallRewardVo) {
                            initWalkWater(0);
                            GetNormalBallRewardVo data = (GetNormalBallRewardVo) o;
                            if (data.getGold() > 0) {
                                // The before dialog gets the position so a newly created dialog
                                // manager can build its marks from it.
                                showDoubleCoinBeforeDialog(data.getGold(), position);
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
            ToastUtils.debugShow(McnApplication.getApplication(), "领取普通金币奖励: entity为空, 请联系张三");
        }
    }

    /**
     * Claim guard of getNormalBallReward, held from the request until its callback.
     */
    private final AtomicBoolean getNormalBallRewardMark = new AtomicBoolean(true);

    /**
     * 设置提现入口数据
     */
    private void setTiXianEnter(WalletAccountVo walletAccountVo) {
        // Stored so the withdraw click reads the same data the badges show.
        this.walletAccountVo = walletAccountVo;

        // 提现入口
        boolean loginOrUnLogin = !McnApplication.getApplication().isLogin();
        // True means logged out. Both badges are then shown with zeros and the method returns
        // before any wallet data is read.
        if (loginOrUnLogin) {
            if (ll_tixian != null) {
                ll_tixian.setVisibility(View.VISIBLE);
                changeTiXianBg2NightOr(isNight());
                if (tv_tixian_rmb != null) {
                    tv_tixian_rmb.setText("0.00");
                }
            }
            if (rl_home_sum_gold_num != null) {
                rl_home_sum_gold_num.setVisibility(View.VISIBLE);
            }
            changeGoldSumBg2NightOr(isNight());
            if (tv_homepage_sum_gold != null) {
                tv_homepage_sum_gold.setLeft(DisplayUtils.dip2px(getNoNullContext(), 8));
                tv_homepage_sum_gold.setText("0");
            }
            return;
        }
        // Logged in: the withdraw badge shows only when rmb is non-empty, and the gold badge only
        // when gold is non-empty. Each badge hides on its own otherwise.
        if (walletAccountVo != null && !TextUtils.isEmpty(walletAccountVo.getRmb())) {
            if (ll_tixian != null) {
                ll_tixian.setVisibility(View.VISIBLE);
            }
            changeTiXianBg2NightOr(isNight());
            if (tv_tixian_rmb != null) {
                tv_tixian_rmb.setText(walletAccountVo.getRmb());
            }
        } else {
            if (ll_tixian != null) {
                ll_tixian.setVisibility(View.GONE);
            }
        }
        // 总金币
        if (walletAccountVo != null && !TextUtils.isEmpty(walletAccountVo.getGold())) {
            if (rl_home_sum_gold_num != null) {
                rl_home_sum_gold_num.setVisibility(View.VISIBLE);
            }
            changeGoldSumBg2NightOr(isNight());
            if (tv_homepage_sum_gold != null) {
                try {
                    // A gold value above 9, that is two or more digits, moves the text to 4dp; 0–9
                    // sit at 8dp. For example, "35" gives 4dp and "7" gives 8dp. A non-numeric
                    // value such as "1.2k" fails to parse, keeps the previous offset, and is still
                    // displayed.
                    int iGold = Integer.parseInt(walletAccountVo.getGold());
                    if (iGold > 9) {
                        tv_homepage_sum_gold.setLeft(DisplayUtils.dip2px(getNoNullContext(), 4));
                    } else {
                        tv_homepage_sum_gold.setLeft(DisplayUtils.dip2px(getNoNullContext(), 8));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                tv_homepage_sum_gold.setText(walletAccountVo.getGold());
            }
        } else {
            if (rl_home_sum_gold_num != null) {
                rl_home_sum_gold_num.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 处理列表
     */
    private void setCardData(Context context, List<MineAdConfigVo> configVos) {
        // Stored first so item clicks index into the same list the grid shows.
        this.configVos = configVos;
        if (ll_four_ad_contain == null) {
            return;
        }
        if (configVos != null && configVos.size() > 0) {
            ll_four_ad_contain.setVisibility(View.VISIBLE);
            // Two-column grid. The adapter is built on the first call and updated with new data on
            // later ones, and it is set on the RecyclerView every time.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            ll_four_ad_contain.setLayoutManager(layoutManager);
            if (homeCardAdapter == null) {
                homeCardAdapter = new HomeCardAdapter(context, configVos);
                homeCardAdapter.setOnRecyclerViewOptionListener(onItemClickListener);
            } else {
                homeCardAdapter.updateAdmin(configVos);
            }
            ll_four_ad_contain.setAdapter(homeCardAdapter);
        } else {
            // A null or empty list hides the grid.
            ll_four_ad_contain.setVisibility(View.GONE);
        }
    }

    private HomeCardAdapter homeCardAdapter;

    /**
     * 点击首页卡片
     */
    private void jumpOneInFour(MineAdConfigVo ad) {
        if (ad != null) {
            // This action URL gets special handling. With a host parent activity, the tap is
            // tracked and the CPA task page opens on that parent; without one nothing happens. The
            // method returns in both cases, before the generic tracking below.
            if (!TextUtils.isEmpty(ad.getActionUrl()) && ad.getActionUrl().contains("reward://YuYueTuiCpa?Login=1")) {
                if (getActivity() != null && getActivity().getParent() != null) {
                    BusyPointForClickVo vo = BusyPointForClickVo.createBusyPointForClickVo();
                    vo.setReferer("page_home");
                    vo.setSource("act_main_page");
                    vo.setItemId("" + ad.getActionId());
                    vo.setItemName(ad.getAdEnterName());
                    vo.setButtonType("button_home_card");
                    vo.setPageClazz(HomeFragment.class);
                    BuryingPointConstantUtils.buttonClick(getNoNullContext(), vo);

                    YYTHelper.jumpYYTCpaTaskPage(getActivity().getParent());
                }
                return;
            }
            // Cards with source "mcn" go through toMcn. Others jump through FunJumpUtils with the
            // card's actionId as "taskId".
            if ("mcn".equals(ad.getSource())) {
                toMcn(ad);
            } else {
                Bundle bundleExtra = new Bundle();
                bundleExtra.putString("taskId", ad.getActionId());
                FunJumpUtils.jumpActivity(getNoNullContext(), ad.getActionUrl(), bundleExtra);
            }
            //打点
            BusyPointForClickVo vo = BusyPointForClickVo.createBusyPointForClickVo();
            vo.setReferer("page_home");
            vo.setSource("act_main_page");
            vo.setItemId("" + ad.getActionId());
            vo.setItemName(ad.getAdEnterName());
            vo.setButtonType("button_home_card");
            vo.setPageClazz(HomeFragment.class);
            BuryingPointConstantUtils.buttonClick(getNoNullContext(), vo);
        }
    }

    /**
     * 点击mcn，链接使用webview打开
     */
    private void toMcn(final MineAdConfigVo ad) {
        // The branch order matters. An http link needs login: with a third_ad_id parameter it only
        // reports ad and phone info, otherwise it opens the web page. A non-http link containing
        // "KK" opens BaseConstants.ACTION_KANKAN after login. Any other link not containing "XW"
        // goes to the generic jump, and a link containing "XW" does nothing.
        if (ad != null && !TextUtils.isEmpty(ad.getActionUrl())) {
            String actionUrl = ad.getActionUrl();

            if (actionUrl.startsWith("http")) {
                if (McnApplication.getApplication().isLogin()) {
                    String thirdAdId = FunJumpUtils.getParamFromUrlIfHas(actionUrl, "third_ad_id");
                    if (!TextUtils.isEmpty(thirdAdId)) {
                        HighRewardApiModel.reportAdInfoAndPhoneInfo(getContext(), thirdAdId, actionUrl);
                    } else {
                        startActivity(ActWebActivity.creatIntent(getContext(), actionUrl, ad.getActionId()));
                    }
                } else {
                    toLoginActivity();
                }
            } else if (actionUrl.contains("KK")) {
                if (McnApplication.getApplication().isLogin()) {
                    startActivity(ActWebActivity.creatIntent(getNoNullContext(), BaseConstants.ACTION_KANKAN, ad.getActionId()));
                } else {
                    toLoginActivity();
                }
            } else if (!actionUrl.contains("XW")) {
                Bundle bundleExtra = null;
                FunJumpUtils.jumpActivity(getNoNullContext(), actionUrl, bundleExtra);
            }
        }
    }

    private void toLoginActivity() {
        // Request code 9000 routes the login result to this fragment; the jump icon, rank and
        // balance clicks use other routes.
        Intent intent = LoginHomeActivity.createIntent(getActivity(), "home_channel", 0);
        startActivityForResult(intent, 9000);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Caches the host activity for getNoNullContext and for HaoLi teardown in onDestroy.
        activity = getActivity();
    }

    private void loadBigImgAd() {
    }

    private void initSelfDown(Context context) {
        // Screen width minus 32dp, which needs screenRealWidth set first.
        selfDownloadWidth = screenRealWidth - UnitConvertUtils.dip2px(context, 32);
    }

    private int selfDownloadWidth;

    private void initCardList(final Context context) {
        // Skipped when the fragment is detached or the activity is finishing. Errors are ignored,
        // so the existing cards stay.
        if (isDetached()) return;
        if (getActivity() != null && !getActivity().isFinishing()) {
            // ViewModelProviders scopes the model to this fragment, so repeated calls reuse one
            // model instance.
            GetMineAdEnterConfigModel glideLoadUtils = ViewModelProviders.of(this).get(GetMineAdEnterConfigModel.class);
            glideLoadUtils.getMineAdEnterConfig(new HashMap<>(), new GetMineAdEnterConfigModel.CallBack() {
                @Override
                public void onNext(List<MineAdConfigVo> mineAdConfigVos) {
                    setCardData(context, mineAdConfigVos);
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

    private void initFly() {
        // Fly ads use page 1 with the title hidden. A positive reward opens the after dialog
        // tagged FLY_AD_REWARD_ENTRANCE, with no interstitial follow-up.
        if (fll_fly_ad_contain != null) {
            fll_fly_ad_contain.setVisibility(View.VISIBLE);
            fll_fly_ad_contain.setCurrentPage(1);
            fll_fly_ad_contain.setTitleVisible(View.GONE);
            fll_fly_ad_contain.setMcnCallBack(new McnCallBack() {
                @Override
                public void callBack(Object o) {
                    if (o instanceof FlyRewardVo) {
                        FlyRewardVo flyRewardVo = (FlyRewardVo) o;
                        int gold = flyRewardVo.getReward();
                        if (gold > 0) {
                            showDoubleCoinAfterDialog(getActivity(), gold + "金币", FLY_AD_REWARD_ENTRANCE, false);
                        }
                    }
                }
            });
        }
    }

    private void initTopBalance() {
        // Gold badge: opens the wallet on tab 0 when logged in, otherwise login; the tap is
        // tracked either way.
        rl_home_sum_gold_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (McnApplication.getApplication().isLogin()) {
                    Intent intent = new Intent(getActivity(), MyWalletActivity.class);
                    intent.putExtra("tabIndex", 0);
                    startActivity(intent);
                } else {
                    toLoginActivity();
                }

                BusyPointForClickVo vo = BusyPointForClickVo.createBusyPointForClickVo();
                vo.setReferer("page_home");
                vo.setSource("mywallet_page");
                vo.setButtonType("button_home_gold");
                vo.setPageClazz(getClass());
                BuryingPointConstantUtils.buttonClick(getNoNullContext(), vo);
            }
        });

        ll_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemName = "";
                if (McnApplication.getApplication().isLogin()) {
                    // Withdraw opens only when rmb is present and isWithdraw is 0. A non-zero
                    // isWithdraw shows a toast that a withdrawal is already running, and without
                    // wallet data nothing opens.
                    if (walletAccountVo != null && !TextUtils.isEmpty(walletAccountVo.getRmb())) {
                        if (walletAccountVo.getIsWithdraw() == 0) {
                            Intent intent = new Intent(getNoNullContext(), WalletForwardActivity.class);
                            intent.putExtra("money", walletAccountVo.getRmb());
                            startActivity(intent);
                        } else {
                            ToastUtils.show(getNoNullContext(), "您正在提现, 不可重复提现");
                        }
                    }
                    itemName = "已经登录";
                } else {
                    toLoginActivity();
                    itemName = "未登录";
                }

                BusyPointForClickVo vo = BusyPointForClickVo.createBusyPointForClickVo();
                vo.setReferer("page_home");
                vo.setSource("withdraw_cash");
                vo.setItemName(itemName);
                vo.setButtonType("button_home_tixian");
                vo.setPageClazz(getClass());
                BuryingPointConstantUtils.buttonClick(getNoNullContext(), vo);
            }
        });

        // The first call usually has no wallet data yet. Logged in, that hides both badges until
        // getAccountInfo fills them; logged out, it shows zeros.
        setTiXianEnter(walletAccountVo);
    }

    private void initTopActJumpEnter() {
        // The icon stays hidden until refreshJumpIcon finds an entry with both an icon and a link.
        getHomeJumpConfig();
        iv_jump_act.setVisibility(View.GONE);
        iv_jump_act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks taps until getHomeJumpConfig resets the flag: when its request ends, or at
                // once when JumpSize is not 1 and no request runs.
                if (homeJumpMark.compareAndSet(true, false)) {
                    // A logged-out tap opens login without a request code and frees the guard at
                    // once.
                    if (!McnApplication.getApplication().isLogin()) {
                        Intent intent = LoginHomeActivity.createIntent(getNoNullContext(), "home_channel", 0);
                        startActivity(intent);
                        homeJumpMark.set(true);
                        return;
                    }
                    if (homeJumpVo != null && !TextUtils.isEmpty(homeJumpVo.getLink())) {
                        FunJumpUtils.jumpActivity(getNoNullContext(), homeJumpVo.getLink());
                    }

                    // The request is sent again after the jump so refreshJumpIcon can move on to
                    // the next configured entry.
                    getHomeJumpConfig();

                    BusyPointForClickVo vo = BusyPointForClickVo.createBusyPointForClickVo();
                    vo.setReferer("home_channel");
                    vo.setSource("page_act_web");
                    vo.setItemName(homeJumpVo == null ? "" : homeJumpVo.getLink());
                    vo.setButtonType("button_home_top_jump_task");
                    vo.setPageClazz(getClass());
                    BuryingPointConstantUtils.buttonClick(getNoNullContext(), vo);
                }
            }
        });
    }

    private void initStepRank() {
        // Unlike updateStepRank, these calls do not null-check the stat views, so they need the
        // bound layout.
        int currentStep = StepUtil.getTodayStep(getNoNullContext());
        getMileage(getNoNullContext(), currentStep, step_mileage, step_mileage_yes);
        getStepTime(getNoNullContext(), currentStep, step_time_hour, step_time_min, step_time_yes);
        getCalorie(getNoNullContext(), currentStep, step_calorie, step_calorie_yes);

        if (step_rank_btn != null) {
            step_rank_btn.setVisibility(View.VISIBLE);
            step_rank_btn.setOnClickListener(rankClickListener);
        }
        // Tapping the stats area opens the step curve page, whose URI carries Login=1.
        rl_view_stepOtherDataContainner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusyPointForClickVo vo = BusyPointForClickVo.createBusyPointForClickVo();
                vo.setReferer("page_home");
                vo.setSource("page_home");
                vo.setButtonType("button_walk_data_area");
                vo.setPageClazz(getClass());
                BuryingPointConstantUtils.buttonClick(getNoNullContext(), vo);
                FunJumpUtils.jumpActivity(getNoNullContext(), "reward://stepCurve?Login=1");
            }
        });

        changeSpeedUpEnter();
    }

    /**
     * 统计里程
     */
    private static void getMileage(Context context, int step, TextView tv_mileage, TextView tv_mileage_yes) {
        // Distance is steps times stepFormula[0], formatted to two decimals. The yesterday delta
        // gets "+" when positive, a leading space when zero, and the format's own minus when
        // negative. It is coloured c_f62 for zero or more and c_01b below zero. For example, a
        // factor of 0.0007 with 10000 steps today and 8000 yesterday shows "7.00" and "昨日+1.40".
        double stepLen = McnApplication.getApplication().getStepFormula()[0];
        float todayMileage = (float) (step * stepLen);

        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        tv_mileage.setText(decimalFormat.format(todayMileage));

        // Without a delta view only today's figure is written.
        if (tv_mileage_yes == null) {
            return;
        }
        int yesStep = StepUtil.getYesterdayAllStep(context);
        float yesterdayMileage = (float) (yesStep * stepLen);

        float difference = todayMileage - yesterdayMileage;
        String change = decimalFormat.format(difference);
        if (difference >= 0) {
            if (difference == 0) {
                change = " " + change;
            } else {
                change = "+" + change;
            }
            tv_mileage_yes.setTextColor(context.getResources().getColor(R.color.c_f62));
        } else {
            tv_mileage_yes.setTextColor(context.getResources().getColor(R.color.c_01b));
        }
        tv_mileage_yes.setText(String.format("昨日%s", change));
    }

    /**
     * 统计时长
     */
    private static void getStepTime(Context context, int step, TextView tv_hour, TextView tv_min, TextView tv_hour_yes) {
        // Time is steps times stepFormula[1], split as value/60 and value%60, each padded to two
        // digits. For example, 8000 steps at 0.01 gives 80, shown as "01" and "20".
        double stepLen = McnApplication.getApplication().getStepFormula()[1];
        float todayTime = (float) (step * stepLen);

        int todayHour = (int) (todayTime / 60);
        int todayMin = (int) (todayTime % 60);

        String todayHourStr = todayHour > 0 ? todayHour >= 10 ? String.valueOf(todayHour) : "0" + todayHour : "00";
        String todayMinStr = todayMin > 0 ? todayMin >= 10 ? String.valueOf(todayMin) : "0" + todayMin : "00";

        tv_hour.setText(todayHourStr);
        tv_min.setText(todayMinStr);

        if (tv_hour_yes == null) {
            return;
        }
        int yesStep = StepUtil.getYesterdayAllStep(context);
        float yesterdayTime = (float) (yesStep * stepLen);

        float difference = todayTime - yesterdayTime;
        // The delta uses the absolute difference and drops zero parts, so 35 becomes "35分" and 95
        // becomes "1时35分". A positive delta under 1 shows " 0", as an exact zero does. A negative
        // delta gets a "-" prefix and the c_01b colour.
        float abs = Math.abs(difference);

        int differenceHour = (int) (abs / 60);
        int differenceMin = (int) (abs % 60);

        String changeHour = differenceHour > 0 ? differenceHour + "时" : "";
        String changeMin = differenceMin > 0 ? differenceMin + "分" : "";

        String change = changeHour + changeMin;

        if (difference >= 0) {
            if (difference == 0 || TextUtils.isEmpty(change)) {
                change = " 0";
            } else {
                change = "+" + change;
            }
            tv_hour_yes.setTextColor(context.getResources().getColor(R.color.c_f62));
        } else {
            change = "-" + change;
            tv_hour_yes.setTextColor(context.getResources().getColor(R.color.c_01b));
        }
        tv_hour_yes.setText(String.format("昨日%s", change));
    }

    /**
     * 统计卡路里
     */
    private static void getCalorie(Context context, int step, TextView tv_c, TextView tv_c_yes) {
        // Calories are steps times stepFormula[2]; formatting, signs and colours work as in
        // getMileage.
        double stepLen = McnApplication.getApplication().getStepFormula()[2];
        float todayCalorie = (float) (step * stepLen);

        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        tv_c.setText(decimalFormat.format(todayCalorie));


        if (tv_c_yes == null) {
            return;
        }
        int yesStep = StepUtil.getYesterdayAllStep(context);
        float yesterdayCalorie = (float) (yesStep * stepLen);

        float difference = todayCalorie - yesterdayCalorie;
        String change = decimalFormat.format(difference);

        if (difference >= 0) {
            if (difference == 0) {
                change = " " + change;
            } else {
                change = "+" + change;
            }
            tv_c_yes.setTextColor(context.getResources().getColor(R.color.c_f62));
        } else {
            tv_c_yes.setTextColor(context.getResources().getColor(R.color.c_01b));
        }
        tv_c_yes.setText(String.format("昨日%s", change));
    }

    private void initListener() {
        // Pull-to-load-more is off. A pull runs loadRefresh, and the header is closed by the
        // network callbacks it starts; exceptions are printed and swallowed.
        swp_frag_homeChildRefresh.setEnableLoadMore(false);
        swp_frag_homeChildRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                try {
                    loadRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取首页顶部活动跳转icon
     */
    private void getHomeJumpConfig() {
        // Requests only when JumpSize is 1: the first time, and again while the config has one entry.
        if (JumpSize == 1) {
            // onNext stores the entry count in JumpSize, so a response with 0 or 2 or more entries
            // stops all later requests. The tap guard is freed when the request completes or
            // fails.
            HighRewardApiModel.getHomeJumpConfig(new Subscriber<HomeJumpDataVo>() {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    homeJumpMark.set(true);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    homeJumpMark.set(true);
                }

                @Override
                public void onNext(HomeJumpDataVo homeJumpDataVo) {
                    JumpSize = homeJumpDataVo.getConfigList() == null ? 0 : homeJumpDataVo.getConfigList().size();
                    refreshJumpIcon(homeJumpDataVo.getConfigList());
                }
            });
        } else {
            homeJumpMark.set(true);
        }

    }

    /**
     * Currently shown jump entry; its icon is what refreshJumpIcon matches to find the next one.
     */
    private HomeJumpVo homeJumpVo;

    /**
     * 首页动态显示活动
     */
    private void refreshJumpIcon(List<HomeJumpVo> configList) {
        // Without a current entry, the first one with both an icon and a link is chosen. With a
        // current entry, a one-entry list is taken if valid. A longer list matches the current
        // icon and takes the next valid entry after it, or else the first valid entry: for [A, B,
        // C] with C current, nothing follows, so A is chosen. Icons ending in ".gif" load as
        // animations.
        if (iv_jump_act == null) {
            return;
        }
        // The count is stored again here so calls from any path keep getHomeJumpConfig's gate in
        // step.
        JumpSize = configList == null ? 0 : configList.size();
        if (configList != null && configList.size() > 0) {
            if (homeJumpVo == null) {
                HomeJumpVo homeJumpVoTemp = null;
                for (HomeJumpVo vo : configList) {
                    if (vo != null && !TextUtils.isEmpty(vo.getIcon()) && !TextUtils.isEmpty(vo.getLink())) {
                        homeJumpVoTemp = vo;
                        break;
                    }
                }

                if (homeJumpVoTemp != null) {
                    homeJumpVo = homeJumpVoTemp;
                    iv_jump_act.setVisibility(View.VISIBLE);
                    if (homeJumpVo.getIcon().endsWith(".gif")) {
                        GlideLoadUtils.getInstance().glideLoadGif(getNoNullContext(), homeJumpVo.getIcon(), iv_jump_act);
                    } else {
                        GlideLoadUtils.getInstance().glideLoadImg(getNoNullContext(), homeJumpVo.getIcon(), iv_jump_act);
                    }
                } else {
                    iv_jump_act.setVisibility(View.GONE);
                }

            } else {
                HomeJumpVo homeJumpVoTemp = null;
                if (configList.size() == 1) {
                    HomeJumpVo vo = configList.get(0);
                    if (vo != null && !TextUtils.isEmpty(vo.getIcon()) && !TextUtils.isEmpty(vo.getLink())) {
                        homeJumpVoTemp = vo;
                    }
                } else {
                    int matchIndex = -1;
                    for (int i = 0; i < configList.size(); i++) {
                        HomeJumpVo vo = configList.get(i);
                        if (vo == null) {
                            continue;
                        }
                        if (matchIndex == -1 && vo.getIcon() != null && vo.getIcon().equals(homeJumpVo.getIcon())) {
                            matchIndex = i;
                            continue;
                        }
                        if (matchIndex >= 0) {
                            if (!TextUtils.isEmpty(vo.getIcon()) && !TextUtils.isEmpty(vo.getLink())) {
                                homeJumpVoTemp = vo;
                                break;
                            }
                        }
                    }
                    if (homeJumpVoTemp == null) {
                        for (int i = 0; i < configList.size(); i++) {
                            HomeJumpVo vo = configList.get(i);
                            if (vo != null) {
                                if (!TextUtils.isEmpty(vo.getIcon()) && !TextUtils.isEmpty(vo.getLink())) {
                                    homeJumpVoTemp = vo;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (homeJumpVoTemp != null) {
                    homeJumpVo = homeJumpVoTemp;
                    iv_jump_act.setVisibility(View.VISIBLE);
                    if (homeJumpVo.getIcon().endsWith(".gif")) {
                        GlideLoadUtils.getInstance().glideLoadGif(getNoNullContext(), homeJumpVo.getIcon(), iv_jump_act);
                    } else {
                        GlideLoadUtils.getInstance().glideLoadImg(getNoNullContext(), homeJumpVo.getIcon(), iv_jump_act);
                    }
                } else {
                    iv_jump_act.setVisibility(View.GONE);
                }
            }
        } else {
            iv_jump_act.setVisibility(View.GONE);
        }
    }

    /**
     * Starts at 1 so the first getHomeJumpConfig call sends a request.
     */
    private int JumpSize = 1;

    /**
     * Tap guard of the jump icon, freed by getHomeJumpConfig.
     */
    private final AtomicBoolean homeJumpMark = new AtomicBoolean(true);

    private void loadRefresh() {
        // Both calls end by finishing the refresh header in their callbacks.
        getAccountInfo();
        getRedPacketData(0, null, null, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both flags are set so the next onResume reloads data and recomputes day/night from the
        // clock.
        paused = true;
        isCanSynchronizeData = true;
        HaoLiHelper.getInstance().onPause();
        // The super-gold config is fetched again and any open super-gold dialog is closed on
        // pause.
        getHomeSuperGoldConfig();
        SuperGoldHelper.getInstance().dismissDialogIfShowing();
        // The red-packet reload is armed only when logged in; onResume consumes it.
        if (McnApplication.getApplication().isLogin()) {
            isCanRefreshRedPacket.set(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // HaoLi is torn down with the activity cached in onAttach, then the fly ads and the dialog
        // manager, and finally EventBus is unregistered.
        HaoLiHelper.getInstance().onDestroy(activity);
        if (fll_fly_ad_contain != null) {
            fll_fly_ad_contain.destroy();
        }
        if (normalBallVideoAdDialogUseManager != null) {
            normalBallVideoAdDialogUseManager.destroy();
            normalBallVideoAdDialogUseManager = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Armed in onPause while logged in and consumed with compareAndSet in onResume, so each pause
     * leads to at most one red-packet fetch.
     */
    private final AtomicBoolean isCanRefreshRedPacket = new AtomicBoolean(false);

    @Override
    public void onResume() {
        super.onResume();
        // The account refreshes on every resume. Cards, jump config and tasks reload only after an
        // earlier pause or stop.
        paused = false;
        refreshFlyAd();
        getAccountInfo();
        HaoLiHelper.getInstance().onResume();
        if (isCanSynchronizeData) {
            initCardList(getNoNullContext());
            getHomeJumpConfig();
            getVideoAdTaskList();

            // 延迟刷新球数据
            new Handler().postDelayed(new Runnable() {
                // The ball reload is delayed 1000 ms after resume.
                @Override
                public void run() {
                    initWalkWater(0);
                }
            }, 1000);
        }
        if (McnApplication.getApplication().isLogin()) {
            if (isCanRefreshRedPacket.compareAndSet(true, false)) {
                getRedPacketData(0, null, null, 0);
            }
        } else {
            // Logged out, the step multiplier is reset to 1.
            StepUtil.setStepProportion(getNoNullContext(), 1);
        }
        changeSpeedUpEnter();
        if (ballActionVoList != null && ballActionVoList.size() > 0) {
            refreshRedBagData(ballActionVoList);
        }

        // isShowRedBag is set after this call, so a floating config arriving later shows the bag
        // again.
        showRedBag(null);
        isShowRedBag = true;
        // Alarm events were ignored while paused, so the palette is recomputed from the clock.
        getTimeOfCalendar();
    }

    // onResume 之后为 true，悬浮配置返回时再刷新红包
    private boolean isShowRedBag = false;

    private void refreshRedBagData(List<BallActionVo> ballActionVoList) {
        // Only hands the action list to the ball view; drawing is up to the view.
        if (view_walk_water != null) {
            view_walk_water.setBallActionVoList(ballActionVoList);
        }
    }

    private void showRedBag(String sign) {
        // The sign argument is not read; visibility depends only on sign-in state.
        if (view_walk_water != null) {
            view_walk_water.setVisibility(View.VISIBLE);
            view_walk_water.showRedBag(!McnApplication.getApplication().isSignIn());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        paused = true;
        isCanSynchronizeData = true;
        // Dismiss failures during stop are printed and swallowed.
        try {
            if (downloadTaskDialog != null)
                downloadTaskDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadEventProgress(EventProgress progress) {
        if (progress != null) {
            // Only state 1 forwards progress, and only while the activity is alive and a download
            // dialog exists.
            if (progress.state == 1) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (downloadTaskDialog != null) {
                    downloadTaskDialog.updateProgress(progress.progress);
                }
            }
        }
    }

    private DownloadTaskDialog downloadTaskDialog;

    /**
     * 首页通知：4=刷新账户，5=刷新超级金币配置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeNotify(EventBusHomeVo eventHomeVo) {
        // Marks other than 4 and 5 are ignored.
        if (eventHomeVo != null) {
            if (eventHomeVo.getMark() == 4) {
                getAccountInfo();
            } else if (eventHomeVo.getMark() == 5) {
                getHomeSuperGoldConfig();
            }
        }
    }

    /**
     * Lets only one video-ad flow run. It is freed by the loading dialog's dismiss listener, an
     * intercept, the 2000 ms throttle, or a final ad status.
     */
    private final AtomicBoolean adClickMark = new AtomicBoolean(true);

    /**
     * Set on close, error or the direct path. Together with isAdRewardVerify it decides in
     * getRewardRedPacketOrStep whether a reward is claimed.
     */
    private boolean isAdClose = false;
    private boolean isAdRewardVerify = false;
    /**
     * Makes sure only the first click of each flow is reported.
     */
    private final AtomicBoolean isReportClickMark = new AtomicBoolean(false);

    /**
     * Start time of the last flow; a new call within 2000 ms of it is dropped.
     */
    private long timeTemp;

    /**
     * 看视频
     *
     * @param sign       0=红包，1=步数兑换
     * @param currentUid ：用户id
     * @param adId       红包的sort
     */
    private void showAd(final int sign, final int currentUid, final String adId, final int position) {
        // The reward needs both a verify and a close. REWARD_VERIFY and AD_CLOSE each call
        // getRewardRedPacketOrStep, so whichever comes second claims: verify then close claims on
        // close, and close then verify claims on verify. AD_ERROR sets both flags and claims at
        // once.
        if (adClickMark.compareAndSet(true, false)) {
            // When VideoAdUtils intercepts before loading, the flow stops and the guard is freed.
            if (VideoAdUtils.loadAdBeforeIntercept(getActivity())) {
                adClickMark.set(true);
                return;
            }
            if (timeTemp > 0) {
                if (System.currentTimeMillis() - timeTemp < 2000) {
                    adClickMark.set(true);
                    return;
                }
            }
            customProgressDialog = ShowProgressDialog.showProgressDialog(getActivity(), "正在加载", true);
            // Any dismiss of this dialog, including the early dismissals below, frees the guard.
            customProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    adClickMark.set(true);
                }
            });
            timeTemp = System.currentTimeMillis();
            final String finalAdId = AdIdHelper.getInstance().getAdIdByKey("mainVideoAdCache");
            // Only red-packet taps (sign 0) are tracked here.
            if (sign == 0) {
                BusyPointForClickVo vo = BusyPointForClickVo.createBusyPointForClickVo();
                vo.setReferer("page_home");
                vo.setSource("page_home");
                vo.setItemId(adId);
                vo.setItemName(finalAdId);
                vo.setButtonType("button_home_red_packet");
                vo.setPageClazz(HomeFragment.class);
                BuryingPointConstantUtils.buttonClick(getActivity(), vo);
            }

            // The flags are reset per flow so verify or close states from the last video do not
            // carry over.
            isAdRewardVerify = false;
            isAdClose = false;
            isReportClickMark.set(false);
            if (getActivity() != null && getActivity().getParent() != null) {
                ShowProgressDialog.dismissProgressDialog(customProgressDialog);
                // The super-gold config is passed only for red packets; step exchanges get null.
                HomeVideoAdCacheUtils.load(getActivity().getParent(), finalAdId, false, touTiaoAdConfigVo,
                        (sign == 0 ? superGoldConfigVo : null),
                        "正在加载", new OnGetRewardListener() {
                            @Override
                            public void videoAdStatus(VideoAdStatus videoAdStatus) {
                                super.videoAdStatus(videoAdStatus);
                                if (videoAdStatus == VideoAdStatus.AD_LOAD) {
                                    ShowProgressDialog.dismissProgressDialog(customProgressDialog);
                                } else if (videoAdStatus == VideoAdStatus.AD_CLOSE) {
                                    ShowProgressDialog.dismissProgressDialog(customProgressDialog);
                                    isAdClose = true;
                                    getRewardRedPacketOrStep(sign, currentUid, adId, finalAdId, position);
                                    adClickMark.set(true);
                                    VideoAdUtils.adCloseSilenceAction("");
                                } else if (videoAdStatus == VideoAdStatus.AD_ERROR) {
                                    ShowProgressDialog.dismissProgressDialog(customProgressDialog);
                                    isAdRewardVerify = isAdClose = true;
                                    getRewardRedPacketOrStep(sign, currentUid, adId, finalAdId, position);
                                    adClickMark.set(true);
                                } else if (videoAdStatus == VideoAdStatus.REWARD_VERIFY) {
                                    ShowProgressDialog.dismissProgressDialog(customProgressDialog);
                                    ToastUtils.debugShow(getContext(), "广告播放有效");
                                    isAdRewardVerify = true;
                                    getRewardRedPacketOrStep(sign, currentUid, adId, finalAdId, position);
                                    adClickMark.set(true);
                                } else if (videoAdStatus == VideoAdStatus.AD_VIEW_SHOW) {
                                    ShowProgressDialog.dismissProgressDialog(customProgressDialog);
                                    // A shown ad is reported with code 1, and the first click of
                                    // the flow with code 2.
                                    NetUtils.reportAdOperational(1);
                                } else if (videoAdStatus == VideoAdStatus.AD_VIEW_CLICK) {
                                    if (isReportClickMark.compareAndSet(false, true)) {
                                        NetUtils.reportAdOperational(2);
                                    }
                                } else if (videoAdStatus == VideoAdStatus.RESET) {
                                    // RESET clears both flags and frees the guard without claiming
                                    // anything.
                                    ShowProgressDialog.dismissProgressDialog(customProgressDialog);
                                    isAdRewardVerify = isAdClose = false;
                                    adClickMark.set(true);
                                }
                            }

                            @Override
                            public void getReward(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError) {
                            }
                        });
            } else {
                // Without a host parent activity no video plays. Both flags are set and the reward
                // is claimed directly.
                ShowProgressDialog.dismissProgressDialog(customProgressDialog);
                isAdRewardVerify = isAdClose = true;
                getRewardRedPacketOrStep(sign, currentUid, adId, finalAdId, position);
                adClickMark.set(true);
            }
        }
    }

    private void getRewardRedPacketOrStep(int sign, int currentUid, String adId, String finalAdId, final int position) {
        // Sign 0 fetches the red packets again with event 1, the packet sort and its list
        // position, which opens the gold dialog. Sign 1 exchanges steps.
        if (isAdRewardVerify && isAdClose) {
            if (sign == 0) {
                getRedPacketData(1, adId, finalAdId, position);
            } else if (sign == 1) {
                getGoldByStep();
            }
        }
    }

    private void getGoldByStep() {
        int currentStep = StepUtil.getTodayStep(getNoNullContext());
        // Zero local steps send no request.
        if (currentStep == 0) {
            return;
        }
        StepControlModel.getGoldByStep(currentStep, new Subscriber<WalkControlVo>() {
            @Override
            public void onError(Throwable e) {
                if (e instanceof McnException) {
                    McnException mcnException = (McnException) e;
                    ToastUtils.debugShow(McnApplication.getApplication(), "步数兑换奖励: 接口报错 " + mcnException.msg);
                }
            }

            @Override
            public void onNext(WalkControlVo walkControlVo) {
                // A null response or 0 gold gives only a debug toast. Either way the coined mark
                // is saved for the current user's mobile and the balls reload, which also
                // refreshes the step record and the step ball.
                if (walkControlVo == null || walkControlVo.getGold() == 0) {
                    ToastUtils.debugShow(McnApplication.getApplication(), "步数兑换奖励: 接口返回数据为空或者金币数<=0");
                } else {
                    showRedAdDialogAgain(walkControlVo.getGold());
                }
                if (McnApplication.getApplication().getCurrentUser() != null) {
                    StepSPHelper.setCoined(getNoNullContext(), McnApplication.getApplication().getCurrentUser().mobile);
                }
                initWalkWater(0);

                BusyPointForClickVo vo = BusyPointForClickVo.createBusyPointForClickVo();
                vo.setReferer("page_home");
                vo.setSource("page_home");
                vo.setButtonType("button_walk_get_coin_success");
                if (walkControlVo != null) {
                    vo.setItemId(String.valueOf(walkControlVo.getExchangeStepNumCurrent()));
                    vo.setItemName(String.valueOf(walkControlVo.getExchangeStepNum()));
                }
                vo.setPageClazz(getClass());
                BuryingPointConstantUtils.buttonClick(getActivity(), vo);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    private void getTimeOfCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // setTimeZone after setTimeInMillis makes HOUR_OF_DAY read in GMT+8. Night runs from 18:00
        // to 05:59, so 05:59 is night, 06:00 is day and 18:00 is night; isNight uses the same
        // rule.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        boolean alarm18Separate = hour < 6 || hour >= 18;
        changeBg2NightOr(alarm18Separate);
    }

    private void stepWalk2(int step) {
        if (walkView != null) {
            // The dial is redrawn on the 20000-step scale.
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
            // Paints the stored mark without recomputing it; changeStepBall(int), run right after
            // by stepWalk, recomputes it.
            setBtnBgWithMark(btnMark);
        }

        changeSpeedUpEnter();
    }

    /**
     * Task list opened by the step-coin ball when no coins are available.
     */
    private ArrayList<VideoAdTaskVo> videoAdTaskVoArrayList;

    private void getVideoAdTaskList() {
        // On error the view is told there are no tasks, while the stored list keeps its previous
        // value. On success both are updated, and an empty or null list counts as no tasks.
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
                    view_walk_water.setVideoAdTaskListHasDate(videoAdTaskVos != null && videoAdTaskVos.size() > 0);
                }
            }
        });
    }

    private void setStepDescribe(String str) {
        // The server text is parsed as HTML, so it can carry its own styling.
        if (walk_coin_describe != null) {
            walk_coin_describe.setVisibility(View.VISIBLE);
            walk_coin_describe.setText(Html.fromHtml(str));
        }
    }

    private Context getNoNullContext() {
        // Returns the cached activity, or the application context while none is attached.
        if (activity == null) {
            return McnApplication.getApplication();
        }
        return activity;
    }

    private void setStepGif(int step, ImageView iv_step_gif) {
        // The application maps steps to an index. 0 or less loads a still image, 1–5 load
        // walk_man1–5 as animations, and an index above 5 leaves the current image.
        int walkProgress = McnApplication.getApplication().getStepGifIndex(step);

        if (walkProgress <= 0) {
            GlideLoadUtils.getInstance().glideLoadImg(getNoNullContext(), R.mipmap.walk_man0, iv_step_gif);
        } else if (walkProgress == 1) {
            GlideLoadUtils.getInstance().glideLoadGif(getNoNullContext(), R.mipmap.walk_man1, iv_step_gif);
        } else if (walkProgress == 2) {
            GlideLoadUtils.getInstance().glideLoadGif(getNoNullContext(), R.mipmap.walk_man2, iv_step_gif);
        } else if (walkProgress == 3) {
            GlideLoadUtils.getInstance().glideLoadGif(getNoNullContext(), R.mipmap.walk_man3, iv_step_gif);
        } else if (walkProgress == 4) {
            GlideLoadUtils.getInstance().glideLoadGif(getNoNullContext(), R.mipmap.walk_man4, iv_step_gif);
        } else if (walkProgress == 5) {
            GlideLoadUtils.getInstance().glideLoadGif(getNoNullContext(), R.mipmap.walk_man5, iv_step_gif);
        }
    }

    private boolean isNight() {
        // Same GMT+8 rule as getTimeOfCalendar; the badges use it when they become visible.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour < 6 || hour >= 18;
    }

    /**
     * 获取每日红包
     */
    private void getRedPacketData(int event, String id, String adId, final int position) {
        // Event 0 only redraws the list. Event 1 comes after a red-packet video and also opens the
        // gold dialog for the packet at position. The id argument is the packet sort.
        OpenRedPacketModel.getRedPacketList(BaseDataManager.getInstance().getCurrentUserId(), id, new Subscriber<OpenRedPacketVo>() {
            @Override
            public void onCompleted() {
                // Finishes the pull-to-refresh header.
                if (swp_frag_homeChildRefresh != null) {
                    swp_frag_homeChildRefresh.finishRefresh();
                }
            }

            @Override
            public void onNext(OpenRedPacketVo openRedPacketVo) {
                changeRedPackt(openRedPacketVo);
                // The position bounds are checked against the new list before the dialog reads its
                // reward gold.
                if (event == 1 && openRedPacketVo != null && openRedPacketVo.getList() != null
                        && position >= 0 && position < openRedPacketVo.getList().size()) {
                    // position refers to the list from before the refresh. The new list is assumed
                    // to keep the same order; no dialog is shown if the index is gone.
                    showRedAdDialogAgain(openRedPacketVo.getList().get(position).getRewardGold());
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Latest red-packet data, set by changeRedPackt and read by the item click listener.
     */
    private OpenRedPacketVo openRedPacketVo;

    // 红包item 的点击回调
    private final RedPacketLayout.OnRedPacketClick redpacketItemClickListener = new RedPacketLayout.OnRedPacketClick() {
        @Override
        public void redClick(int position) {
            // Taps outside the stored list are ignored, and packets with status 1 or 2 do not
            // respond.
            if (openRedPacketVo != null && openRedPacketVo.getList() != null && position >= 0 && openRedPacketVo.getList().size() > position) {
                RedPacketVo redPacketBean = openRedPacketVo.getList().get(position);
                if (redPacketBean.getStatus() == 1 || redPacketBean.getStatus() == 2) {
                    return;
                }
                if (McnApplication.getApplication().isLogin()) {
                    // The packet sort and list position are carried through the video flow into
                    // getRedPacketData.
                    showAd(0, McnApplication.getApplication().getCurrentUserId(), redPacketBean.getSort(), position);
                } else {
                    toLoginActivity();
                }
            }
        }
    };

    // 显示获得金币弹窗
    private void showRedAdDialogAgain(int gold) {
        // Logged out gets a generic "海量金币" title with no interstitial follow-up. Logged in gets
        // the actual gold and an account refresh.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (!McnApplication.getApplication().isLogin()) {
            showDoubleCoinAfterDialog(getActivity(), "海量金币", "", false);
        } else {
            showDoubleCoinAfterDialog(getActivity(), gold + "金币", "", true);
            getAccountInfo();
        }
    }

    private void getAccountInfo() {
        // Every path closes the refresh header. Detached or finishing fragments stop early, the
        // logged-in request closes the header in its callback, and the logged-out path shows zero
        // badges.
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

            WalletAccountModel walletAccountModel = ViewModelProviders.of(this).get(WalletAccountModel.class);
            walletAccountModel.getWalletAccountData(new McnCallBack() {
                @Override
                public void callBack(Object o) {
                    if (swp_frag_homeChildRefresh != null) {
                        swp_frag_homeChildRefresh.finishRefresh();
                    }
                    // The response is dropped once the fragment has no context, so the badges are
                    // not touched.
                    if (getContext() == null) {
                        return;
                    }
                    if (o instanceof WalletAccountVo) {
                        walletAccountVo = (WalletAccountVo) o;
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

    private final BaseRecyclerAdapter.OnRecyclerViewOptionListener onItemClickListener = new BaseRecyclerAdapter.OnRecyclerViewOptionListener() {
        @Override
        public void onRecyclerViewItemClick(View view, int position, MotionEvent event) {
            // The position is checked against configVos, the list the adapter was last given.
            if (configVos != null && position >= 0 && configVos.size() > position) {
                jumpOneInFour(configVos.get(position));
            }
        }

        @Override
        public void onRecyclerViewItemLongClick(View view, int position) {
        }
    };

    private final View.OnClickListener rankClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logged in opens the step ranking; otherwise login starts with source "page_home" and
            // no request code.
            if (McnApplication.getApplication().isLogin()) {
                startActivity(new Intent(getNoNullContext(), StepRankActivity.class));
            } else {
                startActivity(LoginHomeActivity.createIntent(getNoNullContext(), "page_home", 0));
            }
        }
    };

    private void refreshFlyAd() {
        // Called on every resume so the fly-ad area redraws.
        if (fll_fly_ad_contain != null) {
            fll_fly_ad_contain.refreshUi();
        }
    }

    public void refreshData() {
        // Public entry used to scroll to the top and trigger the pull-to-refresh, which runs
        // loadRefresh through the listener set in initListener.
        if (scroll_view != null && swp_frag_homeChildRefresh != null) {
            scroll_view.smoothScrollTo(0, 0);
            swp_frag_homeChildRefresh.autoRefresh();
        }
    }

    /**
     * Passed to every video loader along with the super-gold config.
     */
    private HomeTouTiaoAdConfigVo touTiaoAdConfigVo = null;

    private void getHomeTouTiaoAdConfig() {
    }

    /**
     * Flag given to the after dialog for fly-ad rewards.
     */
    private static final String FLY_AD_REWARD_ENTRANCE = "home_flyAd";

    /**
     * Latest super-gold config. Red-packet and normal-ball videos pass it, while step-exchange
     * videos pass null.
     */
    private SuperGoldDialogConfigVo superGoldConfigVo;

    private void getHomeSuperGoldConfig() {
        // Fetched on init, on every pause and on home notify mark 5. Each result is also handed to
        // the SuperGoldHelper singleton.
        OtherApiModel.getHomeSuperGoldDialogConfig(new Subscriber<SuperGoldDialogConfigVo>() {
            @Override
            public void onNext(SuperGoldDialogConfigVo superGoldConfigVo) {
                HomeFragment.this.superGoldConfigVo = superGoldConfigVo;
                SuperGoldHelper.getInstance().setConfigVo(superGoldConfigVo);
            }
        });
    }

    private VideoAdDialogUseManager1 getVideoAdDialogUseManager1(int position) {
        // Built once and then reused, so only the first call's position goes into the two
        // "normalBall" marks. An empty ad id becomes "", and the host parent activity is used when
        // there is one.
        if (normalBallVideoAdDialogUseManager == null) {
            String speedUpAdId = AdIdHelper.getInstance().getAdIdByKey("mainVideoAdCache");
            if (TextUtils.isEmpty(speedUpAdId)) {
                speedUpAdId = "";
            }
            Activity activityTemp = getActivity();
            if (activityTemp != null && activityTemp.getParent() != null) {
                activityTemp = activityTemp.getParent();
            }
            normalBallVideoAdDialogUseManager = new VideoAdDialogUseManager1(activityTemp, speedUpAdId, 3, 30034, "normalBall" + position, "normalBall" + position);
            normalBallVideoAdDialogUseManager.setBeforeMainBtnIsCache(true);
            normalBallVideoAdDialogUseManager.setDismissCallBack(new VideoAdDialogUseManager1.DialogDismissCallBack() {
                @Override
                public void callback(int action, String mark) {
                    PLog.pi("通用模板关闭, action: " + action + ", mark: " + mark);
                    // A dismiss with action -1 and mark "after" leads to the interstitial check.
                    if (action == -1) {
                        if ("after".equals(mark)) {
                            showInterstitialNativeAd();
                        }
                    }
                }
            });
        }
        return normalBallVideoAdDialogUseManager;
    }

    private void showInterstitialNativeAd() {
        boolean showInterstitialNativeAd = TemplateAboutHelper.getInstance().isShowInterstitialNativeAd();
        // Stops when the template helper turns interstitials off or when no interstitial ad id is
        // configured.
        if (!showInterstitialNativeAd) {
            return;
        }
        final String adIdByKey = AdIdHelper.getInstance().getAdIdByKey("rewardInterstitialAd"); //插屏广告位
        PLog.pi("通用模板关闭, 插屏广告位: " + adIdByKey);
        if (!TextUtils.isEmpty(adIdByKey)) {

            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                if (activity.getParent() instanceof MainActivity) {
                    // 插屏广告暂不展示
                    activity.getParent();
                }
            }
        }
    }

    /**
     * 通用模板
     * 观看视频之前
     *
     * @param gold 金币数
     */
    private void showDoubleCoinBeforeDialog(int gold, int position) {
        VideoAdDialogUseManager1 manager = getVideoAdDialogUseManager1(position);
        // Skipped in check mode, which also skips the account refresh.
        if (!McnApplication.getApplication().isCheck()) {
            manager.showDoubleCoinBeforeDialog("恭喜获得" + gold + "金币", 3, "", "");
            getAccountInfo();
        }
    }

    /**
     * 通用模板
     *
     * @param activity
     * @param title
     * @param flag     FLY_AD_REWARD_ENTRANCE
     */
    private void showDoubleCoinAfterDialog(final Activity activity, final String title, final String flag, final boolean isShowInterstitialNativeAd) {
        // A new dialog is built each time. On dismiss with action -1, the interstitial check runs
        // only if the caller asked for it. The finishing check is repeated just before show.
        if (activity == null || activity.isFinishing()) return;
        DoubleCoinAfterDialog1 doubleCoinAfterDialog = new DoubleCoinAfterDialog1(activity, title, 3, flag);
        doubleCoinAfterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PLog.pi("通用模板关闭, isShowInterstitialNativeAd: " + isShowInterstitialNativeAd);
                if (dialog instanceof DoubleCoinAfterDialog1) {
                    DoubleCoinAfterDialog1 doubleCoinAfterDialog1 = (DoubleCoinAfterDialog1) dialog;
                    PLog.pi("通用模板关闭, isShowInterstitialNativeAd: dialog instanceof DoubleCoinAfterDialog1 ===>" + doubleCoinAfterDialog1.getAction());
                    if (doubleCoinAfterDialog1.getAction() == -1) {
                        if (isShowInterstitialNativeAd) {
                            showInterstitialNativeAd();
                        }
                    }
                }
            }
        });
        if (activity.isFinishing()) {
            return;
        }
        doubleCoinAfterDialog.show();
    }
}
