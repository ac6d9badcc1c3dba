/*
 * Shows a full-screen dialog after a coin-doubling reward; it cannot be cancelled by touch or
 * back, so every exit goes through one of its click handlers and then dismiss(). The constructor
 * sizes the window, lifts the bottom task area above a visible navigation bar, binds views and
 * calls initData. initData starts several independent jobs: the close-style request, the
 * login-dependent button text, the ad fill, the close countdown and the surplus-gold request.
 * show() fetches the task list that fills the bottom entry and logs a view event. dismiss()
 * releases the ad, the countdown and the ad helper, and getAction reports which exit was taken.
 */
package com.elrivel.reward.template;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.buryingpoint.BusyPointForViewShow;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.SurplusGoldVo;
import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.activity.TimerTaskNewWeb2Activity;
import com.elrivel.reward.business.fuli.FuLiTaskItemVo;
import com.elrivel.reward.business.highreward.api.HighRewardApiModel;
import com.elrivel.reward.login.LoginHomeActivity;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.reward.util.NetUtils;
import com.elrivel.reward.util.jump.FunJumpUtils;
import com.elrivel.util.AnimUtils;
import com.elrivel.util.LocationUtil;
import com.elrivel.util.PLog;
import com.elrivel.util.RxjavaUtils;
import com.elrivel.util.SpanStringUtils;
import com.elrivel.util.SpannableStrVo;
import com.elrivel.util.StatusBarUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.glide.GlideLoadUtils;
import com.elrivel.util.net.RetrofitRequest;
import com.elrivel.view.energyball.WaterModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 金币翻倍后展示的弹框
 */
public class DoubleCoinAfterDialog1 extends Dialog implements View.OnClickListener, VideoAdDialogUseUtils1.AdCallback {

    /**
     * Only one of these two is visible at a time; getSurplusGold picks which one once the server
     * answers.
     */
    private TextView tv_double_success, tv_surplus_gold;
    private TextView tv_hint;
    private ImageView iv_ad_default;
    private LinearLayout ll_ad_contain;
    private ImageView iv_close;
    private ImageView iv_close2;
    private TextView tv_interval;
    private ViewGroup rl_close;
    private Activity activity;
    private int measuredWidth;
    private VideoAdDialogUseUtils1 videoAdDialogUseUtils;
    /**
     * Countdown length in seconds before a close button appears. initData replaces it only with a
     * value of 0 or more, so a negative argument keeps the previous value, which starts at 3.
     */
    private int mSeconds = 3;
    /**
     * Countdown subscription; it is disposed before a new countdown starts and again in destroy so
     * ticks stop touching views after dismissal.
     */
    private Disposable interval;
    /**
     * True shows the top close icon inside rl_close; false shows iv_close2 instead. getCloseConfig
     * sets it asynchronously, and showCloseLayout reads whatever value is set at that moment.
     */
    private boolean showTopClose = true;
    private TextView tv_btn_login;
    /**
     * Exit code read through getAction after dismissal: -1 for a close button or the main button,
     * 4 for the bottom task. It stays 0 if neither path ran.
     */
    private int action;
    /**
     * First item of the fetched task list; jumpPage reads its url.
     */
    private FuLiTaskItemVo taskItemVo;
    private String mSource;
    private OnCallBack onCallBack;

    public interface OnCallBack {
        void requestVideoAd(Activity activity, WaterModel waterModel);
    }

    public DoubleCoinAfterDialog1(Activity context, String hint, int second, String mSource) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_double_coin_after);
        // Outside touches and back presses are both disabled, so action is only ever set by the
        // click handlers below.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        activity = context;
        this.mSource = mSource;
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        if (getWindow() != null) {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Fills the whole screen at half dim; the visible card is sized separately below.
            lp.dimAmount = 0.5f;
            lp.width = width;
            lp.height = height;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
        }
        View layoutBottomTask = findViewById(R.id.ll_bottom_task_layout);
        // When the activity is hosted inside MainActivity, the nav-bar check uses the parent
        // activity instead of the hosted one.
        Activity parent = context.getParent() instanceof MainActivity ? context.getParent() : context;
        int NavBarHeight = BarUtils.isSupportNavBar() && BarUtils.isNavBarVisible(parent) ? BarUtils.getNavBarHeight() : 0;
        PLog.pi("底部导航栏高度: " + NavBarHeight);
        // The bottom margin equals the nav-bar height, so the task entry sits above the bar, e.g.
        // a 126 px bar gives a 126 px margin; a 0 height keeps the layout margin.
        if (NavBarHeight > 0) {
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) layoutBottomTask.getLayoutParams();
            rp.bottomMargin = NavBarHeight;
            layoutBottomTask.setLayoutParams(rp);
        }
        ((RelativeLayout.LayoutParams) findViewById(R.id.rl_white_root).getLayoutParams()).width = (int) (width * 0.89F);
        TemplateAboutHelper.getInstance().getInterstitialNativeAdConfig();
        tv_double_success = (TextView) findViewById(R.id.tv_double_success);
        tv_surplus_gold = (TextView) findViewById(R.id.tv_surplus_gold);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        iv_ad_default = (ImageView) findViewById(R.id.iv_ad_default);
        ll_ad_contain = (LinearLayout) findViewById(R.id.ll_ad_contain);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close2 = (ImageView) findViewById(R.id.iv_close2);
        tv_interval = (TextView) findViewById(R.id.tv_interval);
        rl_close = (ViewGroup) findViewById(R.id.rl_close);
        rl_close.setOnClickListener(this);
        iv_close2.setOnClickListener(this);
        tv_btn_login = (TextView) findViewById(R.id.tv_btn_login);
        // The main button stays unclickable until showCloseLayout enables it when the countdown
        // ends.
        tv_btn_login.setClickable(false);
        initData(hint, second, mSource);
    }

    /**
     * Public so the dialog can be refilled; calling it again restarts the countdown and
     * re-requests the close style, ad and surplus gold. getCloseConfig runs first so its answer
     * has the whole countdown to arrive.
     */
    public void initData(String content1, int second, String source) {
        mSource = source;
        if (second >= 0) {
            this.mSeconds = second;
        }
        getCloseConfig();
        setHintByLoginStatus();
        // A null or empty hint falls back to the fixed text.
        tv_hint.setText(TextUtils.isEmpty(content1) ? "金币" : content1);
        loadAd();
        loadEnergyBallList();
        initInterval();
        getSurplusGold();
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    /**
     * 获取剩余金币
     */
    private void getSurplusGold() {
        // With a positive amount, two red spans are applied to the formatted string: one from
        // index 2 over the digits, and one from 3 characters after the digits to the end. For 150,
        // groupLength is 3, giving spans [2,5) and [8,end). Any other reply, or an amount of 0 or
        // less, shows the plain success text instead.
        NetUtils.surplusGold(new McnCallBack() {
            @Override
            public void callBack(Object vo) {
                if (vo instanceof SurplusGoldVo) {
                    SurplusGoldVo surplusGoldVo = (SurplusGoldVo) vo;
                    if (surplusGoldVo.getSurplusGold() > 0) {
                        int groupLength = String.valueOf(surplusGoldVo.getSurplusGold()).length();
                        String surplusGoldHint = activity.getResources().getString(R.string.surplus_gold_hint, surplusGoldVo.getSurplusGold());
                        SpannableStrVo ssvo = new SpannableStrVo(2, 2 + groupLength, "#FC2A41");
                        SpannableStrVo ssvo2 = new SpannableStrVo(2 + groupLength + 3, surplusGoldHint.length(), "#FC2A41");
                        CharSequence htmlText = SpanStringUtils.setStyleForegroundColor(surplusGoldHint, ssvo,
                                ssvo2);
                        tv_surplus_gold.setText(htmlText);
                        tv_double_success.setVisibility(View.GONE);
                        tv_surplus_gold.setVisibility(View.VISIBLE);
                    } else {
                        tv_surplus_gold.setVisibility(View.GONE);
                        tv_double_success.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_surplus_gold.setVisibility(View.GONE);
                    tv_double_success.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Only removes the ad views from the container; the ad helper itself is released separately in
     * destroy.
     */
    private void clearImgAdAndDestroyAd() {
        if (ll_ad_contain != null) {
            ll_ad_contain.removeAllViews();
        }
    }

    /**
     * Handed to the ad helper as the main button's listener. A logged-out user is sent to login
     * with request code 8004, so the result returns to the host activity's onActivityResult; a
     * logged-in user only gets a click event logged. Both cases set action to -1 and dismiss.
     */
    private final View.OnClickListener btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!McnApplication.getApplication().isLogin()) {
                Intent intent = LoginHomeActivity.createIntent(activity, "home_channel", 0);
                activity.startActivityForResult(intent, 8004);
            } else {
                BusyPointForClickVo vo = BusyPointForClickVo.createBusyPointForClickVo();
                vo.setReferer("page_dialog_double_coin_ok");
                vo.setSource("task_page");
                vo.setButtonType("double_coin_after_get_more_coin_btn");
                vo.setPageClazz(activity.getClass());
                BuryingPointConstantUtils.buttonClick(activity, vo);
            }
            action = -1;
            dismiss();
        }
    };

    private void setStatusBarColor(int color) {
        if (activity.getParent() instanceof MainActivity) {
            StatusBarUtils.setStatusBarColor(activity.getParent(), color);
        } else {
            StatusBarUtils.setStatusBarColor(activity, color);
        }
    }

    private void loadAd() {
        iv_ad_default.setClickable(false);
        // Posted so the container has been laid out; before layout getMeasuredWidth returns 0.
        ll_ad_contain.post(new Runnable() {
            @Override
            public void run() {
                measuredWidth = ll_ad_contain.getMeasuredWidth();
                videoAdDialogUseUtils = new VideoAdDialogUseUtils1();
                videoAdDialogUseUtils.setCallback(DoubleCoinAfterDialog1.this);
                // The helper also receives this dialog as its AdCallback, the login button and the
                // rl_ad group, so ad clicks and the main button are driven from there.
                videoAdDialogUseUtils.setBtnClick(btnClick);
                videoAdDialogUseUtils.fillBigImg(activity, ll_ad_contain, iv_ad_default, "After", tv_btn_login,
                        (ViewGroup) findViewById(R.id.rl_ad));
            }
        });
    }

    @Override
    public void onLayoutClick(int index) {
    }

    private void loadEnergyBallList() {
    }

    public void refresh() {
    }

    /**
     * 是否登录切换文案
     */
    private void setHintByLoginStatus() {
        // Looked up again if null so that initData does not depend on the constructor's binding.
        if (tv_btn_login == null) {
            tv_btn_login = (TextView) findViewById(R.id.tv_btn_login);
        }
        tv_btn_login.setClickable(false);
        // The text depends on login state at the moment of the call; logging in later does not
        // change it unless initData runs again.
        if (!McnApplication.getApplication().isLogin()) {
            tv_btn_login.setText("登录领取奖励");
        } else {
            tv_btn_login.setText("继续赚钱");
        }
        AnimUtils.scaleAnim(tv_btn_login, 800L, 1F, 1.2F, 1F);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rl_close || i == R.id.iv_close2) {
            PLog.pi("通用模板关闭, 点击了叉叉");
            // A click counts only while one of the two close icons is visible, so taps during the
            // countdown are ignored even if the view still receives them.
            if (iv_close.getVisibility() == View.VISIBLE || iv_close2.getVisibility() == View.VISIBLE) {
                action = -1;
                dismiss();
            }
        }
    }

    private void initInterval() {
        // Disposing the old subscription stops a second countdown from running when initData is
        // called again.
        if (interval != null) {
            interval.dispose();
        }
        // A zero countdown skips the timer; showCloseLayout may then swap the top icon for
        // iv_close2 if showTopClose is already false.
        if (mSeconds == 0) {
            iv_close.setVisibility(View.VISIBLE);
            iv_close2.setVisibility(View.GONE);
            tv_interval.setVisibility(View.GONE);
            rl_close.setClickable(true);
            iv_close2.setClickable(false);
            showCloseLayout();
        } else {
            rl_close.setClickable(false);
            iv_close2.setClickable(false);
            iv_close.setVisibility(View.GONE);
            iv_close2.setVisibility(View.GONE);
            tv_interval.setVisibility(View.VISIBLE);
            // The first value is shown before any tick arrives, e.g. "3S" for the default length.
            String timer = mSeconds + "S";
            tv_interval.setText(timer);
            interval = RxjavaUtils.interval(mSeconds, new Subscriber<Integer>() {
                @Override
                public void onCompleted() {
                    ToastUtils.debugShow2("倒计时完成showTopClose: " + showTopClose);
                    // Both completion and error reveal a close button, so a failed timer cannot
                    // leave the dialog without an exit.
                    showCloseLayout();
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.debugShow2("倒计时报错showTopClose: " + showTopClose);
                    showCloseLayout();
                }

                @Override
                public void onNext(Integer time) {
                    rl_close.setClickable(false);
                    // A null tick value is shown as "0S".
                    String mTimer = time != null ? time + "S" : "0S";
                    tv_interval.setText(mTimer);
                }
            });
        }
    }

    private void showCloseLayout() {
        if (tv_interval != null) {
            tv_interval.setVisibility(View.GONE);
        }
        // Exactly one close control is visible and clickable after this: rl_close with iv_close,
        // or iv_close2.
        if (showTopClose) {
            if (iv_close != null) {
                iv_close.setVisibility(View.VISIBLE);
            }
            if (rl_close != null) {
                rl_close.setClickable(true);
            }
            if (iv_close2 != null) {
                iv_close2.setVisibility(View.GONE);
                iv_close2.setClickable(false);
            }
        } else {
            if (iv_close != null) {
                iv_close.setVisibility(View.GONE);
            }
            if (rl_close != null) {
                rl_close.setClickable(false);
            }
            if (iv_close2 != null) {
                iv_close2.setVisibility(View.VISIBLE);
                iv_close2.setClickable(true);
            }
        }
        if (tv_btn_login != null) {
            tv_btn_login.setClickable(true);
            // The background resource is not set on a finishing activity; clickability is still
            // enabled.
            if (activity != null && !activity.isFinishing()) {
                tv_btn_login.setBackgroundResource(R.drawable.sh_not_login_bg);
            }
        }
    }

    private void getCloseConfig() {
        // Only onNext is handled; with no answer showTopClose keeps its current value. An answer
        // that arrives after the countdown has ended does not change the close button already
        // shown.
        HighRewardApiModel.getCloseConfig(new Subscriber<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                // The server flag is inverted, so true selects iv_close2 and false selects the top
                // icon.
                showTopClose = !aBoolean;
            }
        });
    }

    /**
     * Safe to run more than once: interval is nulled after disposal and each release step is
     * null-checked.
     */
    public void destroy() {
        clearImgAdAndDestroyAd();
        if (interval != null) {
            interval.dispose();
        }
        interval = null;
        if (videoAdDialogUseUtils != null) {
            videoAdDialogUseUtils.destroy();
        }
    }

    @Override
    public void dismiss() {
        // The dialog is removed from the screen first, then the ad, timer and helper are released;
        // every exit path in this class ends here.
        super.dismiss();
        destroy();
    }

    public int getAction() {
        return action;
    }

    @Override
    public void show() {
        super.show();
        // The task list is requested on each show, so showing the same dialog again fetches and
        // binds it again.
        getDialogTaskConfig();
        BusyPointForViewShow show = BusyPointForViewShow.createBusyPointForClickVo();
        show.setViewName("page_dialog_double_coin_ok");
        show.setPageName(activity.getClass().getSimpleName());
        show.setItemName(mSource);
        show.setParentPageClazz(activity.getClass());
        BuryingPointConstantUtils.viewShow(getContext(), show);
    }

    /**
     * 展示底部任务入口
     */
    private void showBottomTask(List<FuLiTaskItemVo> list) {
        // Only the first list item is used. An empty or null list, or a null first item, returns
        // before the bottom layout is made visible.
        if (list != null && list.size() > 0) {
            taskItemVo = list.get(0);
            if (taskItemVo == null) {
                return;
            }
            findViewById(R.id.ll_bottom_task_layout).setVisibility(View.VISIBLE);
            TextView tv_title = (TextView) findViewById(R.id.tv_title);
            TextView tv_desc = (TextView) findViewById(R.id.tv_desc);
            TextView tv_gold = (TextView) findViewById(R.id.tv_gold);
            ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
            if (!TextUtils.isEmpty(taskItemVo.icon)) {
                // Icon URLs ending in ".gif" go through the GIF loader so they animate; any other
                // non-empty URL loads as a still image.
                if (taskItemVo.icon.endsWith(".gif")) {
                    GlideLoadUtils.getInstance().glideLoadGif(activity, taskItemVo.icon, iv_icon);
                } else {
                    GlideLoadUtils.getInstance().glideLoadImg(activity, taskItemVo.icon, iv_icon);
                }
            }
            tv_title.setText(taskItemVo.name);
            tv_desc.setText(taskItemVo.describe);
            tv_gold.setText(taskItemVo.btnTxt);
            findViewById(R.id.ll_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation and dismissal run before the click event is logged.
                    jumpPage();
                    {
                        BusyPointForClickVo vo = BusyPointForClickVo.createBusyPointForClickVo();
                        vo.setReferer("page_dialog_double_coin_ok");
                        vo.setSource("page_to_h5");
                        vo.setButtonType("double_coin_after_task_coin_btn");
                        vo.setPageClazz(activity.getClass());
                        BuryingPointConstantUtils.buttonClick(activity, vo);
                    }
                }
            });
            BusyPointForViewShow show = BusyPointForViewShow.createBusyPointForClickVo();
            show.setViewName("view_dialog_after_task");
            show.setPageName("view_dialog_after_task");
            show.setItemName(mSource);
            show.setParentPageClazz(activity.getClass());
            BuryingPointConstantUtils.viewShow(getContext(), show);
        }
    }

    private void getDialogTaskConfig() {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> locationMap = LocationUtil.getInstance().getLocation();
        // Coordinates are sent only when both latitude and longitude are non-empty; otherwise the
        // request goes out with no parameters.
        if (locationMap != null) {
            String latitude = locationMap.get("latitude");
            String longitude = locationMap.get("longitude");
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                params.put("latitude", latitude);
                params.put("longitude", longitude);
            }
        }
        RetrofitRequest.INSTANCE.sendGetRequest("/read/task/mainPageList", params,
                new com.elrivel.util.net.Subscriber<List<FuLiTaskItemVo>>() {
                    @Override
                    public void onResult(List<FuLiTaskItemVo> list) {
                        showBottomTask(list);
                    }

                    @Override
                    public void onAfterFailure(int code, String errMsg) {
                        // On failure only the base handling runs, so the bottom task simply stays
                        // hidden.
                        super.onAfterFailure(code, errMsg);
                    }
                });
    }

    private void jumpPage() {
        if (taskItemVo != null && !TextUtils.isEmpty(taskItemVo.url)) {
            // A URL starting with "http" opens the in-app web activity with the task item; any
            // other non-empty URL is passed to FunJumpUtils as a route.
            if (taskItemVo.url.startsWith("http")) {
                Intent intent = TimerTaskNewWeb2Activity.createIntent(activity, taskItemVo.url, taskItemVo);
                activity.startActivity(intent);
            } else {
                FunJumpUtils.jumpActivity(activity, taskItemVo.url);
            }
        }
        // Set even when there is no item or its URL is empty, so a tap with nothing to open still
        // closes the dialog with action 4.
        action = 4;
        dismiss();
    }
}
