/*
 * Shows a dimmed dialog that cannot be cancelled by the back key or an outside touch, offers a
 * second rewarded video, and keeps its close area locked until a countdown ends. The constructor
 * binds the views and calls initData, which stores the ad id and seconds, sets the button text by
 * login state, writes the coin hint, starts the countdown, asks the server for remaining gold and
 * then applies one of two styles chosen by mark. onClick stores the outcome in action before
 * dismissing, and every dismissal disposes the countdown. The main button opens login, refuses
 * with a toast while a replay wait remains, or hands a WaterModel to the registered OnCallBack and
 * logs a click event.
 */
package com.elrivel.reward.template;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

/**
 * 激励视频观看界面-提式弹框
 */
public class DoubleCoinEarlyDialog1 extends Dialog implements View.OnClickListener {
    /**
     * Handle to the running countdown; it is disposed before a new one starts and on every
     * dismiss, so an old timer cannot keep writing to the views.
     */
    private Disposable interval;

    private Activity activity;
    private TextView tv_double_success;
    private TextView tv_surplus_gold;
    private TextView tv_hint;
    private ImageView iv_early_top;
    private RelativeLayout rl_white_root;
    private TextView tv_bottom_hint;
    private TextView tv_get_gold_before;
    private TextView tv_btn_again;
    private ImageView iv_close;
    private TextView tv_interval;
    private ViewGroup rl_close;
    private int mark;//标识, 1 与其他值使用不同的样式
    private String mSource;
    private String mRandomCoinMark;
    /**
     * Countdown length in seconds; it stays 3 unless initData gets a value of 0 or more, so a
     * negative argument keeps the previous value.
     */
    private int mSeconds = 3;
    /**
     * Set through setAction; it prefixes the click event's item id and is sent as the show event's
     * item id, so it must be set before show to appear there.
     */
    private String actionId;
    private String mAgainVideoAdId;
    /**
     * Result read through getAction after dismissal: -1 when closed through the close area, -2
     * after the main button, and 0 if neither path has run.
     */
    private int action;
    private OnCallBack onCallBack;
    /**
     * The content view must be set before any findViewById, and every view must be bound before
     * initData runs because initData touches all of them; date becomes mark and picks the style.
     */
    public DoubleCoinEarlyDialog1(Activity activity, String playVideoAdId, String coin, int seconds, String source , String randomMark, int date) {
        super(activity, R.style.CustomDialog);
        setContentView(R.layout.dialog_double_coin_early);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.dimAmount = 0.8f;
            dialogWindow.setAttributes(params);
        }
        this.activity = activity;
        this.mark = date;
        this.mSource = source;
        this.mRandomCoinMark = randomMark;
        tv_double_success = findViewById(R.id.tv_double_success);
        tv_surplus_gold = findViewById(R.id.tv_surplus_gold);
        tv_hint = findViewById(R.id.tv_hint);
        iv_early_top = findViewById(R.id.iv_early_top);
        rl_white_root = findViewById(R.id.rl_white_root);
        tv_bottom_hint = findViewById(R.id.tv_bottom_hint);
        tv_get_gold_before = findViewById(R.id.tv_get_gold_before);
        tv_btn_again = findViewById(R.id.tv_btn_again);
        iv_close = findViewById(R.id.iv_close);
        tv_interval = findViewById(R.id.tv_interval);
        rl_close = findViewById(R.id.rl_close);
        // Only the close area gets a listener here; the main button gets its listener in
        // setHintByLoginStatus.
        rl_close.setOnClickListener(this);
        initData(coin,playVideoAdId,seconds,source);
    }


    /**
     * Applies one of two full styles: mark 1 gets the images, red backgrounds and white text, a
     * 107dp top image, a 54dp panel top margin and a 6dp button bottom padding; any other value
     * gets 77dp, 38dp and no padding. Both branches set the same properties, so a later call
     * switches the style completely.
     */
    private void changeUIByMark(int date) {
        if (date == 1) {
            iv_early_top.setImageResource(R.mipmap.early_dialog_top_icon);
            rl_white_root.setBackgroundResource(R.mipmap.early_dialog_bg);
            tv_btn_again.setBackgroundResource(R.mipmap.early_dialog_again_signin);
            tv_btn_again.setTextColor(Color.parseColor("#E13E05"));
            iv_close.setImageResource(R.mipmap.early_dialog_close);
            tv_bottom_hint.setVisibility(View.VISIBLE);
            tv_get_gold_before.setTextColor(Color.parseColor("#FFFFFF"));
            tv_hint.setTextColor(Color.parseColor("#F7EF20"));
            tv_double_success.setBackgroundResource(R.drawable.shap_round_corner_red3);
            tv_double_success.setTextColor(Color.parseColor("#FFFFFF"));
            tv_surplus_gold.setBackgroundResource(R.drawable.shap_round_corner_red3);
            tv_surplus_gold.setTextColor(Color.parseColor("#FFFFFF"));
            tv_interval.setTextColor(Color.parseColor("#FFFFFF"));

                            // These casts expect the parents of these views to be RelativeLayouts;
                            // any other parent would throw ClassCastException.
                            RelativeLayout.LayoutParams iv_early_top_layoutParams = (RelativeLayout.LayoutParams) iv_early_top.getLayoutParams();
                iv_early_top_layoutParams.height = UnitConvertUtils.dip2px(activity,107);
                RelativeLayout.LayoutParams rl_white_root_layoutParams = (RelativeLayout.LayoutParams) rl_white_root.getLayoutParams();
                rl_white_root_layoutParams.topMargin = UnitConvertUtils.dip2px(activity,54);
                tv_btn_again.setPadding(0, 0, 0, UnitConvertUtils.dip2px(activity,6));
        } else {
            iv_early_top.setImageResource(R.mipmap.top_coin);
            rl_white_root.setBackgroundResource(R.drawable.shap_round_corner_white);
            tv_btn_again.setBackgroundResource(R.mipmap.early_dialog_again);
            tv_btn_again.setTextColor(Color.parseColor("#FFFFFF"));
            iv_close.setImageResource(R.mipmap.ic_close_double2);
            tv_bottom_hint.setVisibility(View.GONE);
            tv_get_gold_before.setTextColor(Color.parseColor("#333333"));
            tv_hint.setTextColor(Color.parseColor("#FC2A41"));
            tv_double_success.setBackgroundResource(R.color.transparent1);
            tv_double_success.setTextColor(Color.parseColor("#666666"));
            tv_surplus_gold.setBackgroundResource(R.drawable.shap_round_corner_red2);
            tv_surplus_gold.setTextColor(Color.parseColor("#474747"));
            tv_interval.setTextColor(Color.parseColor("#666666"));

                RelativeLayout.LayoutParams iv_early_top_layoutParams = (RelativeLayout.LayoutParams) iv_early_top.getLayoutParams();
                iv_early_top_layoutParams.height = UnitConvertUtils.dip2px(activity,77);
                RelativeLayout.LayoutParams rl_white_root_layoutParams = (RelativeLayout.LayoutParams) rl_white_root.getLayoutParams();
                rl_white_root_layoutParams.topMargin = UnitConvertUtils.dip2px(activity,38);
                  tv_btn_again.setPadding(0, 0, 0, 0);
        }
        
    }

    /**
     * A positive remaining gold amount shows the surplus line in place of the double-success line,
     * while zero, a negative amount or a response that is not a SurplusGoldVo shows the success
     * line instead.
     */
    private void getSurplusGold() {
        NetUtils.surplusGold(new McnCallBack() {
            @Override
            public void callBack(Object obj) {
                if (obj instanceof SurplusGoldVo) {
                    SurplusGoldVo surplusGoldVo = (SurplusGoldVo) obj;
                    if (surplusGoldVo.getSurplusGold() > 0) {
                        // Digit count of the amount, used to place the colour spans; 120 gives 3.
                        int goldLength = String.valueOf(surplusGoldVo.getSurplusGold()).length();
                        String goldHint = activity.getResources().getString(R.string.surplus_gold_hint, surplusGoldVo.getSurplusGold());

                        // With mark 1 the hint is plain text; otherwise two ranges are coloured,
                        // from index 2 for goldLength characters and from 5 + goldLength to the
                        // end, so for 120 the spans are [2,5) and [8,end), which expects the
                        // formatted string to put the number at index 2.
                        if (mark == 1) {
                            tv_surplus_gold.setText(goldHint);
                        } else {
                            //设置指定位置的字体颜色
                            SpannableString spannableString = SpanStringUtils.setStyleForegroundColor(goldHint,
                                    new SpannableStrVo(2, 2 + goldLength, "#FC2A41"),
                                    new SpannableStrVo(5 + goldLength, goldHint.length(), "#FC2A41"));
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
     * 初始化关闭计时器
     */
    private void initInterval() {
        // Disposes any earlier countdown so that a repeated initData call does not leave two
        // timers running.
        if (interval != null) {
            interval.dispose();
        }
        // With zero seconds the close icon shows at once and the close area is clickable straight
        // away.
        if (mSeconds == 0) {
            iv_close.setVisibility(View.VISIBLE);
            tv_interval.setVisibility(View.GONE);
            rl_close.setClickable(true);
        } else {
            // While counting, the close area is not clickable and the text reads the seconds with
            // an S, so 3 shows "3S".
            rl_close.setClickable(false);
            iv_close.setVisibility(View.GONE);
            tv_interval.setVisibility(View.VISIBLE);
            String second = mSeconds + "S";
            tv_interval.setText(second);
            // Each tick shows the received number, or "0S" for null; both onError and onCompleted
            // bring back the close icon and make the area clickable, so a failed timer cannot
            // leave the dialog without a way to close.
            interval = RxjavaUtils.interval(mSeconds, new Subscriber<Integer>() {
                @Override
                public void onNext(Integer num) {
                    rl_close.setClickable(false);
                    String second;
                    if (num != null) {
                        second = num + "S";
                    } else {
                        second = "0S";
                    }
                    tv_interval.setText(second);
                }

                @Override
                public void onError(Throwable e) {
                    iv_close.setVisibility(View.VISIBLE);
                    tv_interval.setVisibility(View.GONE);
                    rl_close.setClickable(true);
                }

                @Override
                public void onCompleted() {
                    iv_close.setVisibility(View.VISIBLE);
                    tv_interval.setVisibility(View.GONE);
                    rl_close.setClickable(true);
                }
            });
        }
    }

    /**
     * The text follows the login state at the time of the call, and the listener and scale
     * animation are attached here rather than in the constructor.
     */
    private void setHintByLoginStatus() {
        if (!McnApplication.getApplication().isLogin()) {
            tv_btn_again.setText("登录领取奖励");
        } else {
            tv_btn_again.setText("再领一次");
        }
        tv_btn_again.setOnClickListener(this);
        AnimUtils.scaleAnim(tv_btn_again, 800, 1, 1.2f, 1);
    }

    /**
     * 缓存数据回收
     */
    public void destroy() {
        // Can run more than once, because nulling the field makes later calls skip dispose.
        if (interval != null) {
            interval.dispose();
        }
        interval = null;
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first and destroy second, so every dismissal path, including both in
        // onClick, stops the countdown.
        super.dismiss();
        destroy();
    }

    public int getAction() {
        return action;
    }

    /**
     * Public, so it can be called again to refresh: it restarts the countdown, queries the gold
     * again and reapplies the style; an empty coin falls back to a default label in both styles.
     */
    public void initData(String coin, String playVideoAdId, int seconds, String source) {
        mSource = source;
        mAgainVideoAdId = playVideoAdId;
        if (seconds >= 0) {
            mSeconds = seconds;
        }
        setHintByLoginStatus();
        if (mark == 1) {
            if (TextUtils.isEmpty(coin)) {
                coin = "金币";
            }
            // Colours only the last two characters of coin, or the whole text when it is shorter.
            SpannableString spannableString = SpanStringUtils.setStyleForegroundColor(coin,
                    new SpannableStrVo(Math.max(0, coin.length() - 2), coin.length(), "#FFFFFF"));
            tv_hint.setText(spannableString);
        } else {
            tv_hint.setText(TextUtils.isEmpty(coin) ? "金币" : coin);
        }
        // The countdown and gold request start before the style is applied; the style only changes
        // looks, not visibility of the close icon or the surplus line.
        initInterval();
        getSurplusGold();
        changeUIByMark(mark);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_close) {
            // Acts only once the close icon is visible, meaning the countdown has ended or failed;
            // otherwise the tap is ignored and the dialog stays.
            if (iv_close.getVisibility() == View.VISIBLE) {
                action = -1;
                dismiss();
            }
        } else if (id == R.id.tv_btn_again) {
            // Without a login, login is started for a result that returns to the host activity,
            // and the code then falls through to action -2 and dismiss.
            if (!McnApplication.getApplication().isLogin()) {
                //登录去
                activity.startActivityForResult(LoginHomeActivity.createIntent(activity, "home_channel", 0), 8004);
            } else {
                // A positive wait time shows a toast and returns before dismissing, so the dialog
                // stays open and action keeps its value.
                int surplusTime = VideoAdUtils.playVideoAdRemainSpace();
                if (surplusTime > 0) {
                    ToastUtils.showCenterToast(McnApplication.getApplication(), "不能频繁观看视频，请" + surplusTime + "秒后继续");
                    return;
                } else {
                    // With no callback registered no video is requested, but the click is still
                    // logged and the dialog still dismissed.
                    if (onCallBack != null) {
                        WaterModel waterModel = new WaterModel(mRandomCoinMark);
                        waterModel.setAdId(mAgainVideoAdId);
                        onCallBack.requestVideoAd(activity, waterModel);
                    }
                    BusyPointForClickVo clickVo = BusyPointForClickVo.createBusyPointForClickVo();
                    clickVo.setReferer("page_dialog_early_pop");
                    clickVo.setSource("task_page");
                    clickVo.setButtonType("button_double_coin_early_get_more_coin");
                    if (activity != null) {
                        clickVo.setItemName(activity.getClass().getSimpleName());
                    }
                    // The item id joins actionId and the ad id with an underscore, so "7" and
                    // "abc" give "7_abc"; without actionId it is just the ad id.
                    if (!TextUtils.isEmpty(actionId)) {
                        clickVo.setItemId(actionId + "_" + mAgainVideoAdId);
                    } else {
                        clickVo.setItemId(mAgainVideoAdId);
                    }
                    clickVo.setPageClazz(activity.getClass());
                    BuryingPointConstantUtils.buttonClick(activity, clickVo);//按钮点击
                }
            }
            // Reached both after starting login and after requesting the video.
            action = -2;
            dismiss();
        }
    }

    /**
     * Stores the string id used in the analytics events; it does not change the int value returned
     * by getAction.
     */
    public void setAction(String id) {
        actionId = id;
    }

    public void setOnCallBack(OnCallBack callBack) {
        onCallBack = callBack;
    }

    /**
     * Implemented by the host to play the replay video with the given activity and WaterModel.
     */
    public interface OnCallBack {
        void requestVideoAd(Activity activity, WaterModel waterModel);
    }

    @Override
    public void show() {
        // The view event is logged after super.show, using actionId and mAgainVideoAdId as they
        // are at that moment.
        super.show();
        BusyPointForViewShow busyPointForViewShow = BusyPointForViewShow.createBusyPointForClickVo();
        busyPointForViewShow.setViewName("page_dialog_early_pop");
        busyPointForViewShow.setPageName(activity.getClass().getSimpleName());
        busyPointForViewShow.setItemName(mAgainVideoAdId);
        busyPointForViewShow.setItemId(actionId);
        busyPointForViewShow.setParentPageClazz(activity.getClass());
        BuryingPointConstantUtils.viewShow(getContext(), busyPointForViewShow);
    }


}
