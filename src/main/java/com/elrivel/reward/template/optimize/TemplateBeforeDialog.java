/*
 * Shows a reward dialog that offers a double-coin video, an optional next step, and a close
 * control that appears only after a countdown. The constructor binds the views, starts the
 * decorative animators and hands off to initData. initData stores the texts, fetches the close
 * config and remaining gold, fills the image area through TemplateBigImgAreaFillUtils after
 * layout, and starts the countdown. When the countdown ends, showCloseLayout uses the fetched
 * showTopClose flag to pick which close view appears. Each user choice records a code in action
 * before dismiss, and dismiss runs destroy to dispose the timer and cancel the animators.
 */
package com.elrivel.reward.template.optimize;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.VideoAdUtils;
import com.elrivel.reward.Vo.SurplusGoldVo;
import com.elrivel.reward.business.highreward.api.HighRewardApiModel;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.reward.util.NetUtils;
import com.elrivel.util.AnimUtils;
import com.elrivel.util.RxjavaUtils;
import com.elrivel.util.SpanStringUtils;
import com.elrivel.util.SpannableStrVo;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.glide.GlideLoadUtils;
import com.elrivel.view.energyball.WaterModel;

import io.reactivex.disposables.Disposable;

public class TemplateBeforeDialog extends Dialog implements View.OnClickListener, TemplateBigImgAreaFillUtils.AdCallback {
    private ImageView iv_ad_default;

    private TextView tv_surplus_gold;
    private TextView tv_interval;

    /**
     * 点击双倍领取的点位
     */
    private MotionEvent doubleMotion;

    private int measuredWidth;
    private OnCallBack onCallBack;
    private String desc;
    private String source;
    private Disposable interval;
    /**
     * -1 取消 -2 双倍 -3 img广告 -4 下一步
     */
    private int action = 0;
    /**
     * Countdown length before a close control appears. initData replaces it only when given a
     * non-negative value, so a negative argument keeps the previous count, which is 3 on first
     * use.
     */
    private int seconds = 3;
    /**
     * Filled asynchronously by getCloseConfig; if the countdown finishes before that response
     * arrives, showCloseLayout reads the default false and shows iv_close2.
     */
    private boolean showTopClose = false;
    private ImageView iv_close, iv_close2;
    private ViewGroup rl_close;
    private Activity activity;
    private TextView tv_sign_in;
    private LinearLayout ll_ad_contain;
    private ImageView iv_top_medal;
    private int medalType;
    private String nextBtnText;
    private String hintText;
    private TemplateBigImgAreaFillUtils templateBigImgAreaFillUtils;
    private TextView tv_hint1;
    private TextView tv_btn2;
    private ObjectAnimator sunshineAnim;
    private ObjectAnimator tadaAnim;
    private AnimatorSet btnAnim;

    public TemplateBeforeDialog(Activity context, String desc, int seconds, String source, int i, String nextBtnText, String hintText) {
        super(context, R.style.CustomDialog);
        activity = context;
        setContentView(R.layout.dialog_double_coin_before);

        // Back presses and outside taps are disabled, so the dialog closes only through its own
        // controls.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.source = source;
        tv_surplus_gold = findViewById(R.id.tv_surplus_gold);
        tv_surplus_gold.setVisibility(View.GONE);
        tv_hint1 = findViewById(R.id.tv_hint1);
        tv_btn2 = findViewById(R.id.tv_btn2);
        tv_btn2.setOnClickListener(this);
        tv_sign_in = findViewById(R.id.tv_sign_in);
        iv_ad_default = findViewById(R.id.iv_ad_default);
        ll_ad_contain = findViewById(R.id.ll_ad_contain);

        ImageView iv_star = findViewById(R.id.iv_star);
        GlideLoadUtils.getInstance().glideLoadGif(getContext(), R.mipmap.stars_twinkle, iv_star);
        //光线
        ImageView iv_sunshine = findViewById(R.id.iv_sunshine);
        ObjectAnimator start = AnimUtils.createRedPacketAnimation(iv_sunshine, 7000);
        start.start();
        sunshineAnim = start;

        iv_top_medal = findViewById(R.id.iv_top_medal);

        //关闭弹窗
        rl_close = findViewById(R.id.rl_close);
        iv_close = findViewById(R.id.iv_close);
        iv_close2 = findViewById(R.id.iv_close2);
        tv_interval = findViewById(R.id.tv_interval);
        rl_close.setOnClickListener(this);
        // rl_close is the listener paired with iv_close: initInterval and showCloseLayout make
        // rl_close clickable exactly when iv_close is shown.
        iv_close2.setOnClickListener(this);
        //两个金币震动
        ObjectAnimator tada = AnimUtils.tada(findViewById(R.id.tv_double_hint), 0.4f, 800);
        tada.setRepeatCount(ObjectAnimator.INFINITE);
        tada.start();
        tadaAnim = tada;
        //领取按钮
        View ll_btn = findViewById(R.id.ll_btn);
        // btnAnim is only created here; it is started together with the other animators in
        // initData.
        btnAnim = AnimUtils.scaleAnim(ll_btn, 800, 1f, 1.2f, 1f);
        ll_btn.setOnClickListener(this);
        //子控件先于父控件消费事件，且返回值为false，则会传递给父控件，若事件在父控件中消费，则不会传递给子控件
        ll_btn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        doubleMotion = event;
                        break;
                }
                // Returning false lets the click listener still receive the gesture; this listener
                // only snapshots the down event.
                return false;
            }
        });
        // initData runs last, so every view it touches has already been bound above.
        initData(desc, seconds, source, i, nextBtnText, hintText);
    }

    private void getCloseConfig() {
        HighRewardApiModel.getCloseConfig(new Subscriber<Boolean>() {
            @Override
            public void onNext(Boolean isCanClose) {
                // The server answer is inverted: true (can close) leads showCloseLayout to show
                // iv_close2 rather than the top iv_close.
                showTopClose = !isCanClose;
            }
        });
    }

    private void getSurplusGold() {
        NetUtils.surplusGold(new McnCallBack() {
            @Override
            public void callBack(Object result) {
                if (result instanceof SurplusGoldVo) {
                    SurplusGoldVo vo = (SurplusGoldVo) result;
                    if (vo.getSurplusGold() > 0) {
                        // The span offsets assume the formatted hint puts the number at index 2
                        // and the second highlight starts three characters after it. With 120 gold
                        // the length is 3, so indices 2 to 5 and 8 to the end are coloured.
                        int length = String.valueOf(vo.getSurplusGold()).length();
                        String hint = activity.getResources().getString(R.string.surplus_gold_hint, vo.getSurplusGold());
                        SpannableString str = SpanStringUtils.setStyleForegroundColor(hint,
                                new SpannableStrVo(2,
                                        2 + length,
                                        "#FC2A41"),
                                new SpannableStrVo(5 + length,
                                        hint.length(),
                                        "#FC2A41")
                        );
                        tv_surplus_gold.setText(str);
                        tv_surplus_gold.setVisibility(View.VISIBLE);
                    } else {
                        tv_surplus_gold.setVisibility(View.GONE);
                    }

                } else {
                    // Any other result, including a non-SurplusGoldVo object, hides the line
                    // instead of showing stale text.
                    tv_surplus_gold.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initInterval() {
        // Disposing first means a repeated initData call does not leave two timers writing to
        // tv_interval.
        if (interval != null) {
            interval.dispose();
        }
        // A zero count skips the timer and shows iv_close at once, without consulting
        // showTopClose.
        if (seconds == 0) {
            //倒计时为0
            iv_close.setVisibility(View.VISIBLE);
            iv_close2.setVisibility(View.GONE);
            tv_interval.setVisibility(View.GONE);
            rl_close.setClickable(true);
            iv_close2.setClickable(false);
        } else {
            rl_close.setClickable(false);
            iv_close2.setClickable(false);
            iv_close.setVisibility(View.GONE);
            iv_close2.setVisibility(View.GONE);
            tv_interval.setVisibility(View.VISIBLE);
            // The label is set before the first tick; for example, 3 seconds shows "3S" right
            // away.
            String s = seconds + "S";
            tv_interval.setText(s);
            // Both completion and error end in showCloseLayout, so a failing timer still brings up
            // a close control.
            interval = RxjavaUtils.interval(seconds, new Subscriber<Integer>() {
                @Override
                public void onCompleted() {
                    ToastUtils.debugShow2("倒计时完成showTopClose: " + showTopClose);
                    showCloseLayout();
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.debugShow2("倒计时报错showTopClose: " + showTopClose);
                    showCloseLayout();
                }

                @Override
                public void onNext(Integer aLong) {
                    String s;
                    // A null tick is shown as "0S".
                    if (aLong == null) {
                        s = 0 + "S";
                    } else {
                        s = aLong + "S";
                    }
                    tv_interval.setText(s);
                }
            });
        }
    }

    private void loadAd() {
        // A new filler is built on each call, so a repeated initData replaces the reference, and
        // destroy reaches only the latest filler.
        templateBigImgAreaFillUtils = new TemplateBigImgAreaFillUtils();
        templateBigImgAreaFillUtils.setCallback(this);
        ViewGroup rl_ad = findViewById(R.id.rl_ad);
        TextView tv_btn_login = findViewById(R.id.tv_btn_login);
        // The "Before" mark makes the filler hide tv_btn_login and report the view as
        // page_dialog_double_coin.
        templateBigImgAreaFillUtils.fillBigImg(activity, ll_ad_contain, iv_ad_default, "Before", tv_btn_login, rl_ad);
    }

    private void setHint1() {
        if (TextUtils.isEmpty(hintText)) {
            tv_hint1.setVisibility(View.GONE);
        } else {
            tv_hint1.setVisibility(View.VISIBLE);
            tv_hint1.setText(hintText);
        }
    }

    private void setNextBtnText() {
        if (TextUtils.isEmpty(nextBtnText)) {
            tv_btn2.setVisibility(View.GONE);
        } else {
            tv_btn2.setVisibility(View.VISIBLE);
            tv_btn2.setText(nextBtnText);
        }
    }

    private void setRewardHint() {
        // Colours desc from index 4 to its end; for example, a 10-character desc gets characters 4
        // to 9 highlighted.
        tv_sign_in.setText(SpanStringUtils.setStyleForegroundColor(desc, 4, desc.length(), "#FC2A41"));
    }

    private void setTopMedal() {
        // Types 1, 2 and 4 have their own images; any other value, such as 0 or 3, falls back to
        // the coin image.
        if (medalType == 1) {
            GlideLoadUtils.getInstance().glideLoadImg(activity, R.mipmap.reward_read, iv_top_medal);
        } else if (medalType == 2) {
            GlideLoadUtils.getInstance().glideLoadImg(activity, R.mipmap.reward_time, iv_top_medal);
        } else if (medalType == 4) {
            GlideLoadUtils.getInstance().glideLoadImg(activity, R.mipmap.reward_video, iv_top_medal);
        } else {
            GlideLoadUtils.getInstance().glideLoadImg(activity, R.mipmap.reward_coin, iv_top_medal);
        }
    }

    private void showCloseLayout() {
        if (tv_interval != null) tv_interval.setVisibility(View.GONE);
        if ((showTopClose)) {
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
    }

    public void destroy() {
        // interval is nulled after disposal, so a second destroy call skips the dispose step.
        clearImgAdAndDestroyAd();
        if (interval != null) {
            interval.dispose();
        }
        interval = null;
        AnimUtils.cancel(sunshineAnim, tadaAnim, btnAnim);
        if (templateBigImgAreaFillUtils != null) {
            templateBigImgAreaFillUtils.destroy();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismissal, whichever control triggered it, runs destroy after the window closes.
        destroy();
    }

    public int getAction() {
        return action;
    }

    public void initData(String desc, int s, String source, int medalType, String nextBtnText, String hintText) {
        this.hintText = hintText;
        this.nextBtnText = nextBtnText;
        this.source = source;
        // An empty or null desc is replaced, so setRewardHint always has text to colour.
        this.desc = TextUtils.isEmpty(desc) ? "恭喜获得金币" : desc;
        this.medalType = medalType;
        if (s >= 0) this.seconds = s;
        // Posted so it runs after layout, when the container has a measured width; the ad fill
        // therefore happens after the rest of this method.
        ll_ad_contain.post(new Runnable() {
            @Override
            public void run() {
                measuredWidth = ll_ad_contain.getMeasuredWidth();
                loadAd();
            }
        });
        // The config request is asynchronous; the countdown started below may finish before it
        // answers.
        getCloseConfig();
        setHint1();
        setNextBtnText();
        setRewardHint();
        setTopMedal();
        loadEnergyBallList();
        // dismiss() cancels the animators; a reused dialog starts them again here.
        AnimUtils.startStopped(sunshineAnim, tadaAnim, btnAnim);

        //倒计时
        initInterval();
        //剩余金币
        getSurplusGold();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_close:
            case R.id.iv_close2:
                // Both close views lead here; the dialog closes when either close control is visible.
                if (iv_close.getVisibility() == View.VISIBLE || iv_close2.getVisibility() == View.VISIBLE) {
                    action = -1;
                    dismiss();
                }
                break;
            case R.id.ll_btn:
                // A positive remaining cooldown, in seconds, blocks the video request and keeps
                // the dialog open, with action left unchanged.
                int remain = VideoAdUtils.playVideoAdRemainSpace();
                if (remain > 0) {
                    ToastUtils.showCenterToast(McnApplication.getApplication(), "不能频繁观看视频，请" + remain + "秒后继续");
                    return;
                }
                if (onCallBack != null) {
                    // Passes no WaterModel; the host receives only the activity.
                    onCallBack.requestVideoAd(activity, null);
                }
                action = -2;
                // The dialog closes before the click report is built; the report uses
                // doubleMotion, which the touch listener captured earlier.
                dismiss();
                BusyPointForClickVo vo = BusyPointForClickVo.createBusyPointForClickVo();
                vo.setReferer("page_dialog_double_coin");
                if (activity != null) {
                    vo.setItemName(activity.getClass().getSimpleName());
                }
                vo.setSource("page_reward_video");
                vo.setClickMotionEvent(doubleMotion);
                vo.setButtonType("button_dialog_double_coin_double");
                vo.setPageClazz(activity.getClass());
                BuryingPointConstantUtils.buttonClick(activity, vo);
                break;
            case R.id.tv_btn2:
                // A hidden next button never closes the dialog.
                if (tv_btn2.getVisibility() == View.VISIBLE) {
                    action = -4;
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onLayoutClick(int type) {
        // Records a click on the image area as -3 without closing the dialog.
        action = -3;
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    private void loadEnergyBallList() {

    }

    public void refresh() {

    }

    private void clearImgAdAndDestroyAd() {

    }

    /**
     * Implemented by the host to start the rewarded video once the double button passes the
     * cooldown check.
     */
    public interface OnCallBack {
        void requestVideoAd(Activity activity, WaterModel data);
    }
}
