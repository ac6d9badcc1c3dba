/*
 * Shows a non-cancelable reward dialog with a reward message, a countdown before a close control
 * appears, an optional second button, an ad slot and a "double" button that asks the host to play
 * a video ad. The constructor binds the views and starts the animations, then hands off to
 * initData. initData fills the texts, requests the close config and the remaining gold from the
 * network, loads the ad once the container is laid out and restarts the countdown. Each exit path
 * stores an action code before dismissing, and dismiss always runs destroy to release the
 * countdown, animators and ad.
 */
package com.elrivel.reward.template;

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

/**
 * Acts as its own click listener for every button and as the ad helper's callback, so ad clicks
 * are reported back through onLayoutClick.
 */
public class DoubleCoinBeforeDialog1 extends Dialog implements View.OnClickListener, VideoAdDialogUseUtils1.AdCallback {

    /**
     * The content view must be set before any findViewById call, and initData runs last because it
     * reads the views bound here.
     */
    public DoubleCoinBeforeDialog1(Activity activity, String desc, int seconds, String source, int medalType, String nextBtnText, String hintText) {
        super(activity, R.style.CustomDialog);
        this.activity = activity;
        setContentView(R.layout.dialog_double_coin_before);
        // With both cancel paths off, the dialog closes only through the close controls or the
        // buttons handled in onClick.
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
        sunshineAnim = AnimUtils.createRedPacketAnimation(findViewById(R.id.iv_sunshine), 7000);
        sunshineAnim.start();
        iv_top_medal = findViewById(R.id.iv_top_medal);
        rl_close = findViewById(R.id.rl_close);
        iv_close = findViewById(R.id.iv_close);
        iv_close2 = findViewById(R.id.iv_close2);
        tv_interval = findViewById(R.id.tv_interval);
        rl_close.setOnClickListener(this);
        iv_close2.setOnClickListener(this);
        TextView tv_double_hint = findViewById(R.id.tv_double_hint);
        tadaAnim = AnimUtils.tada(tv_double_hint, 0.4f, 800);
        tadaAnim.setRepeatCount(ObjectAnimator.INFINITE);
        tadaAnim.start();

        View ll_btn = findViewById(R.id.ll_btn);
        btnAnim = AnimUtils.scaleAnim(ll_btn, 800, 1.0f, 1.2f, 1.0f);
        ll_btn.setOnClickListener(this);
        // Keeps the ACTION_DOWN event of the double button for the click report built in onClick;
        // returning false lets the click still reach onClick.
        ll_btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    doubleMotion = event;
                }
                return false;
            }
        });
        initData(desc, seconds, source, medalType, nextBtnText, hintText);
    }

    /**
     * Exit code read through getAction: -1 close, -2 double button, -3 ad click, -4 second button;
     * it stays 0 until one of these paths runs and is not reset by initData.
     */
    private int action;
    private String desc;
    /**
     * Countdown length in seconds; stays at 3 when the first initData call passes a negative
     * value.
     */
    private int seconds = 3;
    /**
     * Chooses between the top close and the second close when the countdown ends; false until the
     * close config answers.
     */
    private boolean showTopClose = false;
    private TextView tv_surplus_gold;
    private Activity activity;
    private TextView tv_hint1;
    private TextView tv_btn2;
    private TextView tv_sign_in;
    private ImageView iv_ad_default;
    private String source;
    private int medalType;
    private ImageView iv_top_medal;
    private OnCallBack onCallBack;
    private ViewGroup rl_close;
    private ImageView iv_close;
    private ImageView iv_close2;
    private TextView tv_interval;
    private Disposable interval;
    private ObjectAnimator sunshineAnim;
    private ObjectAnimator tadaAnim;
    private AnimatorSet btnAnim;
    private VideoAdDialogUseUtils1 videoAdDialogUseUtils;
    private LinearLayout ll_ad_contain;
    private String hintText;
    private String nextBtnText;
    private int measuredWidth;
    private MotionEvent doubleMotion;

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    /**
     * Can also be called on a dialog that is already built, to reuse it with new texts. A negative
     * seconds value keeps the previous length, and an empty desc falls back to the default
     * message. The ad load is posted so it runs after layout, when the container's measured width
     * is no longer zero.
     */
    public void initData(String desc, int seconds, String source, int medalType, String nextBtnText, String hintText) {
        this.hintText = hintText;
        this.nextBtnText = nextBtnText;
        this.source = source;
        this.desc = TextUtils.isEmpty(desc) ? "恭喜获得金币" : desc;
        this.medalType = medalType;
        if (seconds >= 0) {
            this.seconds = seconds;
        }
        // Starts the config request before the countdown, so the answer usually arrives before
        // showCloseLayout reads showTopClose.
        getCloseConfig();
        ll_ad_contain.post(new Runnable() {
            @Override
            public void run() {
                measuredWidth = ll_ad_contain.getMeasuredWidth();
                loadAd();
            }
        });
        loadEnergyBallList();
        setHint1();
        setNextBtnText();
        setRewardHint();
        setTopMedal();
        // dismiss() cancels the animators; a reused dialog starts them again here.
        AnimUtils.startStopped(sunshineAnim, tadaAnim, btnAnim);
        initInterval();
        getSurplusGold();
    }

    /**
     * Hides the hint line when no hint text is given, rather than leaving an empty gap.
     */
    private void setHint1() {
        if (TextUtils.isEmpty(this.hintText)) {
            tv_hint1.setVisibility(View.GONE);
        } else {
            tv_hint1.setVisibility(View.VISIBLE);
            tv_hint1.setText(this.hintText);
        }
    }

    /**
     * The second button exists only when a label is passed, which also gates its click in onClick.
     */
    private void setNextBtnText() {
        if (TextUtils.isEmpty(this.nextBtnText)) {
            tv_btn2.setVisibility(View.GONE);
        } else {
            tv_btn2.setVisibility(View.VISIBLE);
            tv_btn2.setText(this.nextBtnText);
        }
    }


    public void refresh() {
    }


    /**
     * Types 1, 2 and 4 have their own medal image; every other value, including 0 and 3, gets the
     * coin image.
     */
    private void setTopMedal() {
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

    /**
     * Leaves the first four characters in the default colour and colours the rest; a 10-character
     * desc has characters 4 to 9 coloured.
     */
    private void setRewardHint() {
        tv_sign_in.setText(SpanStringUtils.setStyleForegroundColor(desc, 4, desc.length(), "#FC2A41"));
    }

    /**
     * Disposes any running countdown first, so a reused dialog never runs two timers that both
     * write the label.
     */
    private void initInterval() {
        if (interval != null) {
            interval.dispose();
        }
        // A zero length skips the timer and shows the top close at once, whatever the close config
        // says.
        if (seconds == 0) {
            iv_close.setVisibility(View.VISIBLE);
            iv_close2.setVisibility(View.GONE);
            tv_interval.setVisibility(View.GONE);
            rl_close.setClickable(true);
            iv_close2.setClickable(false);
        } else {
            // During the countdown both close views are hidden and not clickable, so only the
            // remaining-seconds label shows.
            rl_close.setClickable(false);
            iv_close2.setClickable(false);
            iv_close.setVisibility(View.GONE);
            iv_close2.setVisibility(View.GONE);
            tv_interval.setVisibility(View.VISIBLE);
            String remaining = seconds + "S";
            tv_interval.setText(remaining);
            // onNext updates the label on each tick. Completion and error both end in
            // showCloseLayout, so a failing timer still leaves the user a way out.
            interval = RxjavaUtils.interval(seconds, new Subscriber<Integer>() {
                @Override
                public void onCompleted() {
                    ToastUtils.debugShow2("倒计时完成" + "showTopClose: " + showTopClose);
                    showCloseLayout();
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.debugShow2("倒计时报错" + "showTopClose: " + showTopClose);
                    showCloseLayout();
                }

                @Override
                public void onNext(Integer aLong) {
                    // A null tick is shown as "0S" so the label never reads "nullS".
                    String remaining = "";
                    if (aLong != null) {
                        remaining = aLong + "S";
                    } else {
                        remaining = "0S";
                    }
                    tv_interval.setText(remaining);
                }
            });
        }
    }

    /**
     * Runs when the countdown ends. If showTopClose is true, the top icon shows and its container
     * takes clicks; otherwise the second close icon shows and takes clicks. The two branches never
     * enable both.
     */
    private void showCloseLayout() {
        if (tv_interval == null) {
        } else {
            tv_interval.setVisibility(View.GONE);
        }
        if (showTopClose) {
            if (iv_close == null) {
            } else {
                iv_close.setVisibility(View.VISIBLE);
            }
            if (rl_close == null) {
            } else {
                rl_close.setClickable(true);
            }
            if (iv_close2 == null) {
            } else {
                iv_close2.setVisibility(View.GONE);
                iv_close2.setClickable(false);
            }
        } else {
            if (iv_close == null) {
            } else {
                iv_close.setVisibility(View.GONE);
            }
            if (rl_close == null) {
            } else {
                rl_close.setClickable(false);
            }
            if (iv_close2 == null) {
            } else {
                iv_close2.setVisibility(View.VISIBLE);
                iv_close2.setClickable(true);
            }
        }
    }

    /**
     * Shows the remaining-gold line only for a positive amount; any other reply, or a reply of
     * another type, keeps it hidden.
     */
    private void getSurplusGold() {
        NetUtils.surplusGold(new McnCallBack() {
            @Override
            public void callBack(Object obj) {
                if (obj instanceof SurplusGoldVo) {
                    SurplusGoldVo surplusGoldVo = (SurplusGoldVo) obj;
                    if (surplusGoldVo.getSurplusGold() > 0) {
                        String s = String.valueOf(surplusGoldVo.getSurplusGold());//显示 数字长度，单位显示位置
                        int length = s.length();
                        String string = activity.getResources().getString(R.string.surplus_gold_hint, surplusGoldVo.getSurplusGold());
                        // Colours the number, which is assumed to start at index 2, and the tail
                        // that begins three characters after it. For 120 the length is 3, so the
                        // spans are 2 to 5 and 8 to the end of the string.
                        SpannableString spannableString = SpanStringUtils.setStyleForegroundColor(string, new SpannableStrVo(2, 2 + length, "#FC2A41"), new SpannableStrVo(2 + length + 3, string.length(), "#FC2A41"));
                        tv_surplus_gold.setText(spannableString);
                        tv_surplus_gold.setVisibility(View.VISIBLE);
                    } else {
                        tv_surplus_gold.setVisibility(View.GONE);
                    }
                } else {
                    tv_surplus_gold.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // rl_close and iv_close2 share one branch, and it acts only once either close icon is
        // visible, so taps during the countdown do nothing.
        switch (v.getId()) {
            case R.id.rl_close:
            case R.id.iv_close2:
                if (iv_close.getVisibility() == View.VISIBLE || iv_close2.getVisibility() == View.VISIBLE) {
                    this.action = -1;
                    dismiss();
                }
                break;
            case R.id.ll_btn:
                // A positive value is the cooldown left in seconds; the dialog then stays open and
                // only shows a toast.
                int remained = VideoAdUtils.playVideoAdRemainSpace();
                if (remained > 0) {
                    ToastUtils.showCenterToast(McnApplication.getApplication(), "不能频繁观看视频，请" + remained + "秒后继续");
                } else {
                    // Asks the host to play the video with no WaterModel. It sets -2 before
                    // dismiss, so anything reading getAction during dismiss already sees the
                    // double choice.
                    if (onCallBack != null) {
                        onCallBack.requestVideoAd(activity, null);
                    }
                    this.action = -2;
                    dismiss();
                    BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                    busyPointForClickVo.setReferer("page_dialog_double_coin");
                    if (activity != null) {
                        busyPointForClickVo.setItemName(activity.getClass().getSimpleName());
                    }
                    busyPointForClickVo.setSource("page_reward_video");
                    // Attaches the down event saved by the touch listener, which may be null if no
                    // ACTION_DOWN was recorded.
                    busyPointForClickVo.setClickMotionEvent(doubleMotion);
                    busyPointForClickVo.setButtonType("button_dialog_double_coin_double");
                    busyPointForClickVo.setPageClazz(activity.getClass());
                    BuryingPointConstantUtils.buttonClick(activity, busyPointForClickVo);
                }
                break;
            // This case falls through into default, which only breaks.
            case R.id.tv_btn2:
                if (tv_btn2.getVisibility() == View.VISIBLE) {
                    this.action = -4;
                    dismiss();
                }
            default:
                break;
        }
    }

    /**
     * Runs on every dismiss. It clears the ad views, disposes the countdown and nulls it so the
     * next initInterval starts cleanly, cancels the three animators and destroys the ad helper if
     * one was made.
     */
    public void destroy() {
        clearImgAdAndDestroyAd();
        if (interval != null) {
            interval.dispose();
        }
        interval = null;
        AnimUtils.cancel(sunshineAnim, tadaAnim, btnAnim);
        if (videoAdDialogUseUtils != null) {
            videoAdDialogUseUtils.destroy();
        }
    }


    /**
     * The dialog closes first and its resources are released after; the action code must already
     * be set by the caller.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        destroy();
    }

    public int getAction() {
        return action;
    }

    /**
     * An ad click only records -3 and leaves the dialog open; adType is not used.
     */
    @Override
    public void onLayoutClick(int adType) {
        this.action = -3;
    }

    private void loadEnergyBallList() {}

    private void clearImgAdAndDestroyAd() {
        if (ll_ad_contain != null) {
            ll_ad_contain.removeAllViews();
        }
    }

    /**
     * Makes a new helper on each load and registers this dialog as its callback. It passes the
     * container, the fallback image, the "Before" tag and the login button and ad root views found
     * in the layout.
     */
    private void loadAd() {
        videoAdDialogUseUtils = new VideoAdDialogUseUtils1();
        videoAdDialogUseUtils.setCallback(this);
        videoAdDialogUseUtils.fillBigImg(activity, ll_ad_contain, iv_ad_default, "Before", findViewById(R.id.tv_btn_login), findViewById(R.id.rl_ad));
    }

    /**
     * A true answer means the top close should stay hidden. The reply is async and only read when
     * the countdown ends; if it has not arrived by then, the second close is shown.
     */
    private void getCloseConfig() {
        HighRewardApiModel.getCloseConfig(new Subscriber<Boolean>() {
            @Override
            public void onNext(Boolean isClose) {
                showTopClose = !isClose;
            }
        });
    }


    /**
     * Implemented by the host to start the rewarded video; this dialog always passes null for wm.
     */
    public interface OnCallBack {
        void requestVideoAd(Activity activity, WaterModel wm);
    }
}
