/*
 * A full-screen dialog that can't be cancelled, showing progress toward a cash red packet (or that
 * today's task is complete), a native ad shown through VideoAdDialogUseUtils1, and close controls
 * hidden behind a three-second countdown. The constructor ends in initData, which requests the
 * close config, sets the main button text by login state, posts the ad setup and starts the timer.
 * When the timer finishes, showCloseLayout reveals either the top close (rl_close with iv_close)
 * or iv_close2, depending on showTopClose, and enables the main button. dismiss() is overridden to
 * clear the ad container, cancel the timer and destroy the ad helper. The close path and the main
 * button both leave action at -1.
 */
package com.elrivel.reward.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.buryingpoint.BusyPointForViewShow;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.WithDrawDayVo;
import com.elrivel.reward.business.highreward.api.HighRewardApiModel;
import com.elrivel.reward.login.LoginHomeActivity;
import com.elrivel.reward.template.TemplateAboutHelper;
import com.elrivel.reward.template.VideoAdDialogUseUtils1;
import com.elrivel.util.AnimUtils;
import com.elrivel.util.PLog;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;

public class Home0Point3TiXianDialog extends Dialog implements View.OnClickListener, VideoAdDialogUseUtils1.AdCallback {


    /**
     * The caller reads this through getAction after the dialog closes; it stays 0 unless the close
     * or main button was used.
     */
    private int action;

    private Activity activity;
    private CountDownTimer countDownTimer;
    /**
     * Overwritten when the close-config response arrives; showCloseLayout reads it only once, when
     * the countdown finishes, so a response that arrives later has no effect on which close
     * control is shown.
     */
    private boolean showTopClose = true;
    private String mSource;
    private ViewGroup rl_close;
    private ImageView iv_ad_default;
    private LinearLayout ll_ad_contain;
    private ImageView iv_close2;
    private ImageView iv_close;
    private TextView tv_interval;
    private VideoAdDialogUseUtils1 videoAdDialogUseUtils;
    private TextView tv_btn_login;


    public Home0Point3TiXianDialog(Activity activity, WithDrawDayVo.WithDrawDayInfo info, String source) {
        super(activity, R.style.CustomDialog);
        setContentView(R.layout.dialog_home_0point3_tixian);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.activity = activity;
        mSource = source;
        int width = ScreenUtils.getAppScreenWidth();
        // The window below is sized to exactly this app screen area.
        int height = ScreenUtils.getAppScreenHeight();
        if (getWindow() != null) {
            //全屏
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.5f; //值0~1 为背景灰度，0完全不灰，1完全灰
            layoutParams.width = width;
            layoutParams.height = height;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.CENTER);
        }
        TemplateAboutHelper templateAboutHelper = TemplateAboutHelper.getInstance();
        templateAboutHelper.getInterstitialNativeAdConfig();

        View rl_white_root = findViewById(R.id.rl_white_root);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_white_root.getLayoutParams();
        // The card is 89% of the screen width; for example, 1080px gives (int) 961.2 = 961px.
        layoutParams.width = (int) (width * 0.89f);

        iv_ad_default = findViewById(R.id.iv_ad_default);
        ll_ad_contain = findViewById(R.id.ll_ad_contain);

        TextView title = findViewById(R.id.tv_title);
        TextView desc = findViewById(R.id.tv_desc);

        // The task counts as done when the required count is at or below the current count;
        // otherwise the gap is shown, for example 10 required and 7 watched shows 3 videos left,
        // with the amount and the count in red.
        if (info.getVideoNum() <= info.getCurrVideoNum()) {
            title.setText("恭喜您");
            desc.setText("已完成今日任务");
        } else {
            title.setText("继续努力");
            desc.setText(Html.fromHtml(String.format("<font color=#333333>距离</font><font color=#F20000>%s元</font><font color=#333333>红包还差</font><font color=#F20000>%s</font><font color=#333333>个视频</font>",
                    info.getRmb(), info.getVideoNum() - info.getCurrVideoNum())));
        }
        iv_close = findViewById(R.id.iv_close);
        iv_close2 = findViewById(R.id.iv_close2);
        tv_interval = findViewById(R.id.tv_interval);
        rl_close = findViewById(R.id.rl_close);
        rl_close.setOnClickListener(this);
        iv_close2.setOnClickListener(this);

        tv_btn_login = findViewById(R.id.tv_btn_login);
        // The main button stays unclickable until the countdown finishes.
        tv_btn_login.setClickable(false);

        initData(source);

    }
    /**
     * Removes only the ad views; destroy() also releases the ad helper.
     */
    private void clearImgAdAndDestroyAd() {
        if (ll_ad_contain != null) {
            ll_ad_contain.removeAllViews();
        }

    }

    private void destroy() {
        clearImgAdAndDestroyAd();


        // Cancelled and nulled so the timer can't fire showCloseLayout after the dialog is gone.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = null;
        // Still null if the posted ad setup in loadAd has not run yet.
        if (videoAdDialogUseUtils != null) {
            videoAdDialogUseUtils.destroy();
        }

    }

    private void getCloseConfig() {
        HighRewardApiModel.getCloseConfig(new Subscriber<Boolean>() {
            @Override
            public void onNext(Boolean data) {
                // A true response hides the top close and selects iv_close2 instead.
                showTopClose = !data;
            }
        });
    }

    private void initData(String source) {
        mSource = source;

        // Requested before the countdown starts, which gives the response up to three seconds to
        // update showTopClose.
        getCloseConfig();

        setHintByLoginStatus();

        loadAd();

        initInterval();
    }

    /**
     * 倒计时
     */
    private void initInterval() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Both close controls are hidden and unclickable while the countdown runs.
        rl_close.setClickable(false);
        iv_close2.setClickable(false);
        iv_close.setVisibility(View.GONE);
        iv_close2.setVisibility(View.GONE);

        tv_interval.setVisibility(View.VISIBLE);
        tv_interval.setText("3S");

        // 3000 ms in total with 1000 ms ticks; integer division truncates, so 2995 ms left shows
        // "2S".
        countDownTimer = new CountDownTimer(3 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabled again on each tick so the top close can't be used before the countdown
                // ends.
                rl_close.setClickable(false);
                String text;
                if (millisUntilFinished == 0) {
                    text = "0S";
                } else {
                    text = millisUntilFinished / 1000 + "S";
                }
                tv_interval.setText(text);
            }

            @Override
            public void onFinish() {
                ToastUtils.debugShow2("倒计时完成" + "showTopClose: " + showTopClose);
                // Reveals the chosen close control and unlocks the main button.
                showCloseLayout();
            }
        }.start();
    }


    /**
     * 广告位
     */
    private void loadAd() {

        iv_ad_default.setClickable(false);

        // post defers the helper setup to a later message on the UI thread, after the container is
        // attached.
        ll_ad_contain.post(new Runnable() {
            @Override
            public void run() {
                videoAdDialogUseUtils = new VideoAdDialogUseUtils1();
                // Ad layout clicks come back to onLayoutClick, which does nothing.
                videoAdDialogUseUtils.setCallback(Home0Point3TiXianDialog.this);
                // btnClick reaches the main button only through the helper, because this class
                // never sets a listener on tv_btn_login itself.
                videoAdDialogUseUtils.setBtnClick(btnClick);

                videoAdDialogUseUtils.fillBigImg(activity, ll_ad_contain, iv_ad_default, "HomeTiXianDialog", tv_btn_login,findViewById(R.id.rl_ad));
            }
        });
    }

    /**
     * 设置按钮提示 (登录或继续赚钱)
     */
    private void setHintByLoginStatus() {
        // Looked up again if this runs before the constructor has assigned the field.
        if (tv_btn_login == null) {
            tv_btn_login = findViewById(R.id.tv_btn_login);
        }
        tv_btn_login.setClickable(false);
        if (!McnApplication.getApplication().isLogin()) {
            tv_btn_login.setText("登录领取奖励");
        } else {
            tv_btn_login.setText("继续赚钱");
        }
        AnimUtils.scaleAnim(tv_btn_login, 800, 1, 1.2f, 1);
    }

    /**
     * 显示关闭控件
     */
    private void showCloseLayout() {
        if (tv_interval != null) tv_interval.setVisibility(View.GONE);

        // Exactly one of the two close controls ends up visible and clickable.
        if (showTopClose) {
            if (iv_close != null) iv_close.setVisibility(View.VISIBLE);
            if (rl_close != null) rl_close.setClickable(true);
            if (iv_close2 != null) {
                iv_close2.setVisibility(View.GONE);
                iv_close2.setClickable(false);
            }
        } else {
            if (iv_close != null) iv_close.setVisibility(View.GONE);
            if (rl_close != null) rl_close.setClickable(false);
            if (iv_close2 != null) {
                iv_close2.setVisibility(View.VISIBLE);
                iv_close2.setClickable(true);
            }
        }

        if (tv_btn_login != null) {
            tv_btn_login.setClickable(true);


            // The background is not changed while the host activity is finishing.
            if (activity != null && !activity.isFinishing()) {
                tv_btn_login.setBackgroundResource(R.drawable.sh_not_login_bg);
            }
        }

    }


    private final View.OnClickListener btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!McnApplication.getApplication().isLogin()) {
                // A logged-out user goes to the login screen with request code 8004, and the
                // result returns to the host activity. The click event is recorded only for users
                // who are logged in.
                activity.startActivityForResult(LoginHomeActivity.createIntent(activity, "home_channel", 0), 8004);
            } else {
                BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                busyPointForClickVo.setReferer("ViewHomeTiXianDialog");
                busyPointForClickVo.setSource(activity.getClass().getSimpleName());
                busyPointForClickVo.setButtonType("BtnViewHomeTiXianDialog");
                busyPointForClickVo.setPageClazz(activity.getClass());
                BuryingPointConstantUtils.buttonClick(activity, busyPointForClickVo);
            }
            // Both branches record action -1 and close the dialog.
            action = -1;
            dismiss();
        }
    };

    /**
     * 获取触发的action
     */
    public int getAction() {
        return action;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rl_close || i == R.id.iv_close2) {
            PLog.pi("通用模板关闭, 点击了叉叉");

            // Ignores taps until the countdown has revealed one of the close controls.
            if (iv_close.getVisibility() == View.VISIBLE || iv_close2.getVisibility() == View.VISIBLE) {
                action = -1;
                dismiss();
                BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                busyPointForClickVo.setReferer("ViewHomeTiXianDialog");
                busyPointForClickVo.setSource(activity.getClass().getSimpleName());
                busyPointForClickVo.setButtonType("CloseViewHomeTiXianDialog");
                busyPointForClickVo.setPageClazz(activity.getClass());
                BuryingPointConstantUtils.buttonClick(activity, busyPointForClickVo);

            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // super.dismiss() runs first, then the timer and the ad resources are released.
        destroy();
    }

    @Override
    public void show() {
        super.show();
        BusyPointForViewShow busyPointForViewShow = BusyPointForViewShow.createBusyPointForClickVo();
        busyPointForViewShow.setViewName("ViewHomeTiXianDialog");
        busyPointForViewShow.setPageName(activity.getClass().getSimpleName());
        busyPointForViewShow.setItemName(mSource);
        busyPointForViewShow.setParentPageClazz(activity.getClass());
        BuryingPointConstantUtils.viewShow(getContext(), busyPointForViewShow);
    }

    @Override
    public void onLayoutClick(int type) {
    }
}
