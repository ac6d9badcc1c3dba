/*
 * Shows a non-cancelable reward dialog that offers a second reward through a video ad and records
 * how the dialog was closed. Its close button stays hidden until a countdown ends. The constructor
 * inflates the layout and passes its arguments to initData. initData sets the button label by
 * login state, starts the countdown, asks the network for the remaining gold and applies one of
 * two visual themes chosen by mark. Clicks go through onClick, which stores -1 or -2 in action
 * before dismissing. dismiss always disposes the countdown subscription. The host supplies an
 * OnCallBack that actually requests the ad, and may set an id used in tracking events.
 */
package com.elrivel.reward.template.optimize;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.buryingpoint.BusyPointForViewShow;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.VideoAdUtils;
import com.elrivel.reward.Vo.SurplusGoldVo;
import com.elrivel.reward.login.LoginHomeActivity;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.reward.util.NetUtils;
import com.elrivel.util.AnimUtils;
import com.elrivel.util.RxjavaUtils;
import com.elrivel.util.SpanStringUtils;
import com.elrivel.util.SpannableStrVo;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.UnitConvertUtils;
import com.elrivel.view.energyball.WaterModel;

import io.reactivex.disposables.Disposable;

public class TemplateEarlyDialog extends Dialog implements View.OnClickListener {
    /**
     * Countdown length in seconds before the close button appears; initData replaces this default
     * of 3 only with a non-negative value.
     */
    private int mSeconds = 3;
    private Disposable interval;
    private TextView tv_interval;
    private TextView tv_hint;
    private ViewGroup rl_close;
    private ImageView iv_close,iv_early_top;
    private RelativeLayout rl_white_root;
    private TextView tv_btn_again,tv_double_success, tv_surplus_gold,tv_bottom_hint,tv_get_gold_before;
    private OnCallBack onCallBack;
    private String mAgainVideoAdId;
    private String actionId;
    private String mSource;
    /**
     * How the dialog was closed: -1 via the close area, -2 via the main button, and 0 if onClick
     * never dismissed it.
     */
    private int action;
    private Activity activity;
    private String mRandomCoinMark;
    /**
     * Theme selector: 1 picks the first theme in changeUIByMark and the plain-text gold hint,
     * while any other value picks the second.
     */
    private int mark;

    /**
     * Not cancelable by back press or outside touch, so the only exits are onClick paths or an
     * explicit dismiss from the host.
     */
    public TemplateEarlyDialog(Activity activity, String againVideoAdId, String hintText, int seconds, String mSource, String randomCoinMark, int mark) {
        super(activity, R.style.CustomDialog);
        setContentView(R.layout.dialog_double_coin_early);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.dimAmount = 0.8f;
            getWindow().setAttributes(lp);
        }
        this.activity = activity;
        // mark must be set before initData runs, because initData, getSurplusGold and
        // changeUIByMark all read it.
        this.mark = mark;
        this.mSource = mSource;
        tv_double_success = (TextView) findViewById(R.id.tv_double_success);
        tv_surplus_gold = (TextView) findViewById(R.id.tv_surplus_gold);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        iv_early_top = (ImageView) findViewById(R.id.iv_early_top);
        rl_white_root = (RelativeLayout) findViewById(R.id.rl_white_root);
        tv_bottom_hint =(TextView) findViewById(R.id.tv_bottom_hint);
        tv_get_gold_before =(TextView) findViewById(R.id.tv_get_gold_before);
        tv_btn_again = (TextView) findViewById(R.id.tv_btn_again);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_interval = (TextView) findViewById(R.id.tv_interval);
        rl_close =  findViewById(R.id.rl_close);
        // Only the close container gets a listener here; the main button's listener is attached in
        // setHintByLoginStatus.
        rl_close.setOnClickListener(this);
        initData(hintText, againVideoAdId, seconds, mSource, randomCoinMark);
    }

    /**
     * Each branch sets every property the other branch changes, including the button's bottom
     * padding, so calling initData again with a different mark fully switches the theme.
     */
    private void changeUIByMark(int mark){
        if(mark ==1){
            //上面图片
            iv_early_top.setImageResource(R.mipmap.early_dialog_top_icon);
            //背景
            rl_white_root.setBackgroundResource(R.mipmap.early_dialog_bg);
            //按钮背景
            tv_btn_again.setBackgroundResource(R.mipmap.early_dialog_again_signin);
            tv_btn_again.setTextColor(Color.parseColor("#E13E05"));
            //关闭按钮背景
            iv_close.setImageResource(R.mipmap.early_dialog_close);
            //底部提醒
            tv_bottom_hint.setVisibility(View.VISIBLE);
            tv_get_gold_before.setTextColor(Color.parseColor("#FFFFFF"));
            tv_hint.setTextColor(Color.parseColor("#F7EF20"));

            tv_double_success.setBackgroundResource(R.drawable.shap_round_corner_red3);
            tv_double_success.setTextColor(Color.parseColor("#FFFFFF"));
            tv_surplus_gold.setBackgroundResource(R.drawable.shap_round_corner_red3);
            tv_surplus_gold.setTextColor(Color.parseColor("#FFFFFF"));

            tv_interval.setTextColor(Color.parseColor("#FFFFFF"));

            ((RelativeLayout.LayoutParams)iv_early_top.getLayoutParams()).height =
                    (int)UnitConvertUtils.dip2px(activity,107);
            ((RelativeLayout.LayoutParams)rl_white_root.getLayoutParams()).topMargin =
                    (int)UnitConvertUtils.dip2px(activity,54);

            // Adds 6dp of bottom padding only for this theme; the other branch resets it to zero.
            tv_btn_again.setPadding(0,0,0,UnitConvertUtils.dip2px(activity,6));

        }else{
            //上面图片
            iv_early_top.setImageResource(R.mipmap.top_coin);
            //背景
            rl_white_root.setBackgroundResource(R.drawable.shap_round_corner_white);
            //按钮背景
            tv_btn_again.setBackgroundResource(R.mipmap.early_dialog_again);
            tv_btn_again.setTextColor(Color.parseColor("#FFFFFF"));
            //关闭按钮背景
            iv_close.setImageResource(R.mipmap.ic_close_double2);

            //底部提醒
            tv_bottom_hint.setVisibility(View.GONE);

            tv_get_gold_before.setTextColor(Color.parseColor("#333333"));
            tv_hint.setTextColor(Color.parseColor("#FC2A41"));


            tv_double_success.setBackgroundResource(R.color.transparent1);
            tv_double_success.setTextColor(Color.parseColor("#666666"));
            tv_surplus_gold.setBackgroundResource(R.drawable.shap_round_corner_red2);
            tv_surplus_gold.setTextColor(Color.parseColor("#474747"));
            tv_interval.setTextColor(Color.parseColor("#666666"));

            ((RelativeLayout.LayoutParams)iv_early_top.getLayoutParams()).height = (int)UnitConvertUtils.dip2px(activity,77);
            ((RelativeLayout.LayoutParams)rl_white_root.getLayoutParams()).topMargin = (int)UnitConvertUtils.dip2px(activity,38);
            tv_btn_again.setPadding(0,0,0,0);

        }
    }
    /**
     * Asynchronous: the views change only when the callback arrives, so they keep their layout
     * defaults until then.
     */
    private void getSurplusGold() {
        NetUtils.surplusGold(new McnCallBack() {
            @Override
            public void callBack(Object o) {
                if (o instanceof SurplusGoldVo) {
                    SurplusGoldVo vo = (SurplusGoldVo) o;
                    // A positive amount shows the surplus text and hides the success text; zero, a
                    // negative value or a non-SurplusGoldVo result shows the success text instead.
                    if (vo.getSurplusGold() > 0) {

                        // Digit count of the amount, used to place the colored spans; for example
                        // 150 gives length 3.
                        int length = String.valueOf(vo.getSurplusGold()).length();
                        String hint = activity.getResources().getString(R.string.surplus_gold_hint, vo.getSurplusGold());
                        if(mark==1){
                            tv_surplus_gold.setText(hint);
                        }else{
                            // Colors the length characters starting at index 2, then everything
                            // from index 5 + length to the end. With 150 that is [2,5) and
                            // [8,end).
                            SpannableString spannableString = SpanStringUtils.setStyleForegroundColor(
                                    hint,
                                    new SpannableStrVo(2, 2 + length, "#FC2A41"),
                                    new SpannableStrVo(5 + length, hint.length(), "#FC2A41"));
                            tv_surplus_gold.setText(spannableString);
                        }


                        tv_surplus_gold.setVisibility(View.VISIBLE);
                        tv_double_success.setVisibility(View.GONE);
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
     * Disposes any earlier countdown first, so calling initData repeatedly never leaves two timers
     * updating the same views.
     */
    private void initInterval() {
        if (interval != null) {
            interval.dispose();
        }
        // A zero countdown reveals the close button immediately and starts no timer.
        if (mSeconds == 0) {
            iv_close.setVisibility(View.VISIBLE);
            tv_interval.setVisibility(View.GONE);
            rl_close.setClickable(true);
        } else {
            // During the countdown both the clickable flag and the hidden close icon block
            // closing; onClick also checks the icon's visibility.
            rl_close.setClickable(false);
            iv_close.setVisibility(View.GONE);
            tv_interval.setVisibility(View.VISIBLE);
            // Shows the full count right away, for example "3S", before the first tick arrives.
            String text = mSeconds + "S";
            tv_interval.setText(text);
            interval = RxjavaUtils.interval(mSeconds, new Subscriber<Integer>() {
                @Override
                public void onCompleted() {
                    // Both completion and error reveal the close button, so a failing timer cannot
                    // trap the user in the dialog.
                    iv_close.setVisibility(View.VISIBLE);
                    tv_interval.setVisibility(View.GONE);
                    rl_close.setClickable(true);
                }

                @Override
                public void onError(Throwable e) {
                    iv_close.setVisibility(View.VISIBLE);
                    tv_interval.setVisibility(View.GONE);
                    rl_close.setClickable(true);
                }

                @Override
                public void onNext(Integer integer) {
                    rl_close.setClickable(false);
                    // Shows the value the timer emits; a null tick falls back to a zero label.
                    String interval = integer != null ? integer + "S" : "0S";
                    tv_interval.setText(interval);
                }
            });
        }
    }
    /**
     * The label depends on login state, but onClick checks login again when tapped rather than
     * relying on this label.
     */
    private void setHintByLoginStatus() {
        if (!McnApplication.getApplication().isLogin()) {
            tv_btn_again.setText("登录领取奖励");
        } else {
            tv_btn_again.setText("再领一次");
        }
        tv_btn_again.setOnClickListener(this);
        // Pulses the button by scaling it from 1 to 1.2 and back over 800 ms.
        AnimUtils.scaleAnim(tv_btn_again, 800L, 1f, 1.2f, 1f);
    }

    /**
     * Safe to call more than once; the null check and the reset skip any further disposal.
     */
    public void destroy() {
        if (interval != null) {
            interval.dispose();
        }
        interval = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Because dismiss always calls destroy, every close path stops the countdown.
        destroy();
    }

    public int getAction() {
        return action;
    }

    /**
     * Negative seconds keep the previous countdown value. The order matters: the interval setup
     * hides or shows the close icon before the theme sets its image.
     */
    public void initData(String hintText, String mAgainVideoAdId, int seconds, String mSource, String mRandomCoinMark) {
        this.mSource = mSource;
        this.mAgainVideoAdId = mAgainVideoAdId;
        this.mRandomCoinMark = mRandomCoinMark;
        if (seconds >= 0) {
            this.mSeconds = seconds;
        }
        setHintByLoginStatus();

        if(mark ==1){
            if (TextUtils.isEmpty(hintText)) {
                hintText = "金币";
            }
            // Colors the last two characters white, or the whole text when it has fewer than two
            // characters. An empty hint is replaced first.
            SpannableString spannableString1 = SpanStringUtils.setStyleForegroundColor(hintText,
                    new SpannableStrVo(
                            Math.max(0, hintText.length() - 2),
                            hintText.length(), "#FFFFFF")
                    );

            tv_hint.setText(spannableString1);
        }else{
            // An empty hint falls back to the same default text used by the other theme.
            tv_hint.setText(TextUtils.isEmpty(hintText) ? "金币" : hintText);
        }


        // Network request and theme are applied after the hint text, so the theme's colors
        // override none of the span colors set above.
        initInterval();
        getSurplusGold();
        changeUIByMark(mark);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_again:
                if (!McnApplication.getApplication().isLogin()) {
                    // Not logged in: opens the login screen with request code 8004, then falls
                    // through to set -2 and dismiss.
                    activity.startActivityForResult(LoginHomeActivity.createIntent(activity, "home_channel", 0), 8004);
                } else {
                    int i = VideoAdUtils.playVideoAdRemainSpace();
                    // A positive value means the ad cooldown has not finished. The toast shows the
                    // remaining seconds and the method returns, leaving the dialog open and action
                    // unchanged.
                    if (i > 0) {
                        ToastUtils.showCenterToast(McnApplication.getApplication(), "不能频繁观看视频，请" + i + "秒后继续");
                        return;
                    }
                    // Without a registered OnCallBack no ad is requested, but the click is still
                    // tracked and the dialog still closes with -2.
                    if (onCallBack != null) {
                        WaterModel waterModel = new WaterModel(mRandomCoinMark);
                        waterModel.setAdId(mAgainVideoAdId);
                        onCallBack.requestVideoAd(this.activity, waterModel);
                    }
                    BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                    busyPointForClickVo.setReferer("page_dialog_early_pop");
                    busyPointForClickVo.setSource("task_page");
                    busyPointForClickVo.setButtonType("button_double_coin_early_get_more_coin");
                    if (activity != null) {
                        busyPointForClickVo.setItemName(activity.getClass().getSimpleName());
                    }
                    // The item id combines both ids when an action id was set, for example "a1"
                    // and "v9" give "a1_v9"; otherwise it is the ad id alone.
                    if (!TextUtils.isEmpty(actionId)) {
                        busyPointForClickVo.setItemId(actionId + "_" + mAgainVideoAdId);
                    } else {
                        busyPointForClickVo.setItemId(mAgainVideoAdId);
                    }
                    busyPointForClickVo.setPageClazz(activity.getClass());
                    BuryingPointConstantUtils.buttonClick(activity, busyPointForClickVo);
                }
                action = -2;
                dismiss();
                break;
            case R.id.rl_close:
                // The close area only works once the countdown has revealed the close icon.
                if (iv_close.getVisibility() == View.VISIBLE) {
                    action = -1;
                    dismiss();
                }
                break;
        }
    }

    /**
     * Stores the tracking id used by show and onClick; it does not touch the action field read by
     * getAction.
     */
    public void setAction(String actionId) {
        this.actionId = actionId;
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    /**
     * Reports the view event after showing. setAction must be called before show for the item id
     * to be included, and activity must be non-null.
     */
    @Override
    public void show() {
        super.show();
        BusyPointForViewShow busyPointForViewShow = BusyPointForViewShow.createBusyPointForClickVo();
        busyPointForViewShow.setViewName("page_dialog_early_pop");
        busyPointForViewShow.setPageName(activity.getClass().getSimpleName());
        busyPointForViewShow.setItemName(mAgainVideoAdId);
        busyPointForViewShow.setItemId(actionId);
        busyPointForViewShow.setParentPageClazz(activity.getClass());
        BuryingPointConstantUtils.viewShow(getContext(), busyPointForViewShow);
    }

    /**
     * The host's hook for playing the extra video ad; onClick passes it a WaterModel built from
     * the random coin mark and the ad id.
     */
    public interface OnCallBack {
        void requestVideoAd(Activity activity, WaterModel waterModel);
    }
}
