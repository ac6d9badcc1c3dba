/*
 * Shows a non-cancelable reward result dialog with a countdown that gates its close controls, an
 * ad area filled by TemplateBigImgAreaFillUtils, and a line showing the user's remaining gold. The
 * constructor binds the views and calls initData, which starts the close-config request, the
 * login-based button text, the ad fill, the countdown and the gold request together. When the
 * countdown ends or fails, showCloseLayout picks the top or the bottom close control from
 * showTopClose and enables the action button. Every path through dismiss also runs destroy, which
 * disposes the timer and releases the ad helper.
 */
package com.elrivel.reward.template.optimize;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.SurplusGoldVo;
import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.business.highreward.api.HighRewardApiModel;
import com.elrivel.reward.login.LoginHomeActivity;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.reward.util.NetUtils;
import com.elrivel.util.AnimUtils;
import com.elrivel.util.RxjavaUtils;
import com.elrivel.util.SpanStringUtils;
import com.elrivel.util.SpannableStrVo;
import com.elrivel.util.StatusBarUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;
import com.elrivel.view.energyball.WaterModel;

import io.reactivex.disposables.Disposable;

public class TemplateAfterDialog extends Dialog implements View.OnClickListener, TemplateBigImgAreaFillUtils.AdCallback {
    private TextView tv_double_success;
    private TextView tv_surplus_gold;
    private TextView tv_hint;
    private TextView tv_btn_login;
    private ImageView iv_ad_default;
    private LinearLayout ll_ad_contain;
    private ImageView iv_close;
    private ImageView iv_close2;
    private ViewGroup rl_close;
    private TextView tv_interval;
    private int measuredWidth;
    private Disposable interval;
    /**
     * Stored by setOnCallBack but not read anywhere in this class.
     */
    private OnCallBack onCallBack;
    private Activity activity;
    /**
     * Stays 0 until the action button or a visible close control sets it to -1 just before
     * dismissing; callers read it through getAction.
     */
    private int action;
    private int mSeconds = 3;//广告倒计时，默认3s；
    /**
     * Defaults to false, so the bottom close icon is chosen unless the close-config request has
     * already answered false before showCloseLayout runs.
     */
    private boolean showTopClose = false;

    public static interface OnCallBack {
        void requestVideoAd(Activity activity, WaterModel waterModel);
    }

    private String mSource;
    private TemplateBigImgAreaFillUtils templateBigImgAreaFillUtils;


    /**
     * Handed to the ad helper rather than attached here. A logged-out user is sent to the login
     * screen with request code 8004, so the host activity receives the result. A logged-in user
     * gets a click-tracking event instead. In both cases the dialog closes with action -1.
     */
    private View.OnClickListener btnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!McnApplication.getApplication().isLogin()) {
                activity.startActivityForResult(LoginHomeActivity.createIntent(activity, "home_channel", 0), 8004);
            } else {
                BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                busyPointForClickVo.setReferer("page_dialog_double_coin_ok");//点击当前位置
                busyPointForClickVo.setSource("task_page");
                busyPointForClickVo.setButtonType("double_coin_after_get_more_coin_btn");
                busyPointForClickVo.setPageClazz(activity.getClass());
                BuryingPointConstantUtils.buttonClick(activity, busyPointForClickVo);
            }
            action = -1;
            dismiss();
        }
    };


    public int getAction() {
        return action;
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }


    /**
     * The dialog cannot be cancelled by back or by an outside touch. It therefore closes only
     * through dismiss, which the close controls and the ad button call. The action button starts
     * non-clickable and is enabled only in showCloseLayout.
     */
    public TemplateAfterDialog(Activity activity, String hint, int seconds, String source) {
        super(activity, R.style.CustomDialog);
        setContentView(R.layout.dialog_double_coin_after);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.activity = activity;
        this.mSource = source;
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
        tv_btn_login.setClickable(false);
        initData(hint, seconds, source);
    }

    /**
     * Can be called again on a live dialog. A negative seconds value keeps the previous countdown
     * length, which starts at 3. An empty hint falls back to a fixed default text.
     */
    public void initData(String hint, int seconds, String source) {
        this.mSource = source;
        if (seconds >= 0) {
            mSeconds = seconds;
        }
        // The config request is started before the countdown. Its answer only affects the dialog
        // if it arrives before showCloseLayout reads showTopClose.
        getCloseConfig();
        setHintByLoginStatus();

        tv_hint.setText(TextUtils.isEmpty(hint) ? "金币" : hint);
        loadAd();
        loadEnergyBallList();
        initInterval();
        getSurplusGold();

    }

    private void clearImgAdAndDestroyAd() {
        if (ll_ad_contain != null){
            ll_ad_contain.removeAllViews();
        }
    }
    /**
     * 获取关闭按钮的配置
     */
    private void getCloseConfig() {
        // The flag is inverted: a true result hides the top close icon and makes showCloseLayout
        // use the bottom one.
        HighRewardApiModel.getCloseConfig(new Subscriber<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                showTopClose = !aBoolean;
            }
        });
    }

    /**
     * 获取剩余金币总额
     */
    private void getSurplusGold() {
        NetUtils.surplusGold(new McnCallBack() {
            @Override
            public void callBack(Object result) {
                if (result instanceof SurplusGoldVo) {
                    SurplusGoldVo vo = (SurplusGoldVo) result;
                    int surplusGold = vo.getSurplusGold();
                    // A total of zero or less, or a result of another type, shows the plain
                    // success text instead of the gold line.
                    if (surplusGold > 0) {
                        String s1 = String.valueOf(surplusGold);
                        int len = s1.length();
                        String str = activity.getResources().getString(R.string.surplus_gold_hint, surplusGold);
                        // The spans assume the formatted number starts at index 2. For 150, len is
                        // 3, so red covers indices 2 to 5, and again from 6 through the end of the
                        // string.
                        SpannableString span = SpanStringUtils.setStyleForegroundColor(str, new SpannableStrVo(2, len + 2, "#FC2A41"), new SpannableStrVo(len + 3, str.length(), "#FC2A41"));
                        tv_surplus_gold.setText(span);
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

    private void loadAd() {
        iv_ad_default.setClickable(false);
        // Posting waits until the container has been laid out, so getMeasuredWidth returns the
        // real width instead of 0.
        ll_ad_contain.post(new Runnable() {
            @Override
            public void run() {
                measuredWidth = ll_ad_contain.getMeasuredWidth();
                templateBigImgAreaFillUtils = new TemplateBigImgAreaFillUtils();
                templateBigImgAreaFillUtils.setCallback(TemplateAfterDialog.this);
                templateBigImgAreaFillUtils.setBtnClick(btnClick);
                templateBigImgAreaFillUtils.fillBigImg(activity, ll_ad_contain, iv_ad_default, "After", tv_btn_login, (ViewGroup) findViewById(R.id.rl_ad));
            }
        });
    }


    private void loadEnergyBallList() {
    }

    private void initInterval() {
        // Disposing the previous subscription keeps a repeated initData call from running two
        // countdowns that would both update the label and call showCloseLayout.
        if (interval != null) {
            interval.dispose();
        }
        // With zero seconds there is no countdown: the close controls and the button are set up
        // at once, as when a countdown ends.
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
            // The label starts at the full length, for example "3S", before the first tick
            // replaces it.
            String interval_txt = mSeconds + "S";
            tv_interval.setText(interval_txt);
            interval = RxjavaUtils.interval(mSeconds, new Subscriber<Integer>() {
                @Override
                public void onCompleted() {
                    ToastUtils.debugShow2("倒计时完成"+"showTopClose: "+showTopClose);
                    showCloseLayout();
                }

                @Override
                public void onNext(Integer i) {
                    // Keeps the top close area disabled while ticks are still arriving.
                    rl_close.setClickable(false);
                    String str = "0S";
                    if (i != null) {
                        // A null tick value is shown as "0S".
                        str = i + "S";
                    }
                    tv_interval.setText(str);
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.debugShow2("倒计时报错"+"showTopClose: "+showTopClose);
                    // An error is handled the same way as completion, so a failed timer still
                    // shows a close control and enables the button.
                    showCloseLayout();
                }
            });

        }

    }

    /**
     * Exactly one close icon ends up visible and clickable: iv_close with its rl_close area when
     * showTopClose is true, otherwise iv_close2. The null checks let this run safely from timer
     * callbacks.
     */
    private void showCloseLayout() {
        if (tv_interval != null) {
            tv_interval.setVisibility(View.GONE);
        }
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
            // The background is not changed once the activity is finishing, but the button is
            // still made clickable.
            if (activity != null && !activity.isFinishing()) {
                tv_btn_login.setBackgroundResource(R.drawable.sh_not_login_bg);
            }
        }

    }

    private void setHintByLoginStatus() {
        if (tv_btn_login == null) {
            tv_btn_login = (TextView) findViewById(R.id.tv_btn_login);
        }
        // The button stays disabled here even when the text changes; only showCloseLayout enables
        // it.
        tv_btn_login.setClickable(false);
        if (!McnApplication.getApplication().isLogin()) {
            tv_btn_login.setText("登录领取奖励");
        } else {
            tv_btn_login.setText("继续赚钱");
        }
        // Pulses the button over 800 ms, scaling it from 1 to 1.2 and back to 1.
        AnimUtils.scaleAnim(tv_btn_login, 800, 1f, 1.2f, 1f);
    }

    private void setStatusBarColor(int statusBarColor) {
        // When the activity is hosted inside a MainActivity parent, the color is applied to that
        // parent's window instead.
        if (activity.getParent() instanceof MainActivity) {
            StatusBarUtils.setStatusBarColor(activity.getParent(), statusBarColor);
        } else {
            StatusBarUtils.setStatusBarColor(activity, statusBarColor);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_close:
            case R.id.iv_close2:
                // The dialog closes only if one of the close icons is actually visible. This
                // ignores a click that reaches a close view before showCloseLayout has revealed
                // it.
                if (iv_close.getVisibility() == View.VISIBLE) {
                    action = -1;
                    dismiss();
                } else if (iv_close2.getVisibility() == View.VISIBLE) {
                    action = -1;
                    dismiss();
                }

            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        // destroy runs after the window is removed, so each close path frees the ad views and the
        // timer.
        super.dismiss();
        destroy();
    }

    /**
     * Safe to call more than once: interval is set to null after disposal, and the ad container is
     * only cleared of its views.
     */
    public void destroy() {
        clearImgAdAndDestroyAd();
        if (interval != null) {
            interval.dispose();
        }
        interval = null;
        if (templateBigImgAreaFillUtils!=null){
            templateBigImgAreaFillUtils.destroy();
        }
    }

    @Override
    public void onLayoutClick(int layoutType) {

    }

    public void refresh() {
    }
}
