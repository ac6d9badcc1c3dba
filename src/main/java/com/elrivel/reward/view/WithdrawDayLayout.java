/*
 * Shows a daily-withdrawal card that fetches the user's progress from the server and drives one
 * action button from a server-given status: watch a video, wait out a countdown, withdraw, or come
 * back tomorrow. requestInit is the single refresh path: it hides the card when logged out or when
 * the reply has no info, and otherwise inflates the card once, binds the data and may show a
 * one-off dialog. Each button outcome leads back to requestInit: a verified rewarded video is
 * reported and then refreshes, a withdrawal refreshes on success, and the countdown refreshes when
 * it reaches zero. The shared fields status, intervalTime and isCanShowDialog carry state between
 * these asynchronous callbacks.
 */
package com.elrivel.reward.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.EventBusHomeVo;
import com.elrivel.reward.Vo.WithDrawDayVo;
import com.elrivel.reward.data.AdIdHelper;
import com.elrivel.reward.listener.OnGetRewardListener;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.reward.supergold.vo.SuperGoldDialogConfigVo;
import com.elrivel.reward.template.DoubleCoinAfterDialog1;
import com.elrivel.reward.videoadcache.HomeVideoAdCacheUtils;
import com.elrivel.reward.view.dialog.Home0Point3TiXianDialog;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.glide.GlideLoadUtils;
import com.elrivel.util.net.RetrofitRequest;
import com.elrivel.util.net.Subscriber;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class WithdrawDayLayout extends RelativeLayout {
    private RelativeLayout root_view;
    private TextView tv_draw_day_title;
    private TextView tv_draw_day_des;
    private TextView tv_draw_action;
    private TextView tv_draw_day_progress;
    private ProgressBar progress_draw_day;
    private McnCallBack callBack;
    /**
     * Set only from the server reply in bindUI; -1 means no usable data, and the click handler
     * does nothing for it except log the click.
     */
    private int status = -1;//0去看视频，1倒计时，2去提现3明天再来
    /**
     * Seconds left in the countdown, taken from the server's remaining time and lowered by one on
     * each tick.
     */
    private int intervalTime = -1;
    private boolean isTimeRunning = false;
    private String toastStr = null;
    private Home0Point3TiXianDialog dialog;
    private SuperGoldDialogConfigVo superGoldConfigVo;
    /**
     * Runs once per second while status is 1 and formats the remaining seconds as mm:ss; for
     * example, 125 gives m=2 and s=5, so "02:05", and 9 gives "00:09". At zero it stops
     * rescheduling itself and refreshes from the server.
     */
    private Runnable timeRun = new Runnable() {
        @Override
        public void run() {
            if (intervalTime <= 0) {
                isTimeRunning = false;
                requestInit();
            } else {
                isTimeRunning = true;
                String result = null;
                if (intervalTime < 60) {
                    result = "00:" + (intervalTime < 10 ? ("0" + intervalTime) : String.valueOf(intervalTime));
                }else{
                    int m = intervalTime / 60;
                    String m_Str = m < 10 ? ("0" + m) : String.valueOf(m);
                    int mod_S = intervalTime % 60;
                    String s_Str = mod_S < 10 ? ("0" + mod_S) : String.valueOf(mod_S);
                    result = m_Str + ":" + s_Str;
                }
                // Decremented after formatting, so the displayed value counts down to "00:01" and
                // the next tick sees 0 and refreshes.
                intervalTime--;
                tv_draw_action.setText(result);
                postDelayed(this, 1000);
            }
        }
    };

    public WithdrawDayLayout(Context context) {
        super(context);
        // Each constructor starts a server request right away, so the card fills in asynchronously
        // after creation.
        requestInit();
    }

    public WithdrawDayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        requestInit();
    }

    public WithdrawDayLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        requestInit();
    }

    private void bindUI(WithDrawDayVo.WithDrawDayInfo vo) {
        String result = String.format("<font color=#333333>每日提现</font><font color=#FF1044>%s</font><font color=#333333>元</font>", vo.getRmb());
        tv_draw_day_title.setText(Html.fromHtml(result));
        tv_draw_day_des.setText(vo.getSubhead());
        tv_draw_day_progress.setText(String.format("%s/%s", vo.getCurrVideoNum(), vo.getVideoNum()));
        // Max is set before progress so the current count is measured against the new total.
        progress_draw_day.setMax(vo.getVideoNum());
        progress_draw_day.setProgress(vo.getCurrVideoNum());
        intervalTime = vo.getSurplusTime();
        toastStr = vo.getToast();
        status = vo.getStatus();
        switch (status) {
            case 0:
                tv_draw_action.setText("去观看");
                tv_draw_action.setBackgroundResource(R.drawable.draw_day_purple);
                break;
            case 1:
                // Cancels any pending tick first, so repeated refreshes keep a single countdown
                // chain running; the button text appears only when the first tick fires one second
                // later.
                removeCallbacks(timeRun);
                postDelayed(timeRun, 1000);
                tv_draw_action.setBackgroundResource(R.drawable.draw_day_purple);
                break;
            case 2:
                tv_draw_action.setText("去提现");
                tv_draw_action.setBackgroundResource(R.drawable.draw_day_red);
                break;
            case 3:
                tv_draw_action.setBackgroundResource(R.drawable.draw_day_red);
                tv_draw_action.setText("明日再来");
                break;
        }
    }

    /**
     * Walks the ContextWrapper chain until it finds an Activity and returns null if there is none,
     * so callers must check for null.
     */
    private Activity getActivity() {
        Activity activity = null;
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return activity;
    }

    private void initView() {
        // The first call inflates the layout into this view and attaches the click listener to the
        // whole card; later calls only re-show a card that requestInit hid.
        if (root_view != null){
            root_view.setVisibility(VISIBLE);
        }else{
            LayoutInflater.from(getContext()).inflate(R.layout.layout_draw_day, this);
            setOnClickListener(onClickListener);
        }
        root_view = findViewById(R.id.root_view);

        tv_draw_day_title = findViewById(R.id.tv_draw_day_title);
        tv_draw_day_des = findViewById(R.id.tv_draw_day_des);
        tv_draw_action = findViewById(R.id.tv_draw_action);
        tv_draw_day_progress = findViewById(R.id.tv_draw_day_progress);
        progress_draw_day = findViewById(R.id.progress_draw_day);
        ImageView iv_red_right = findViewById(R.id.iv_red_right);
        GlideLoadUtils.getInstance().glideLoadGif(getContext(), R.drawable.draw_day_icon, iv_red_right);
    }

    public void requestInit() {
        if (!McnApplication.getApplication().isLogin()){
            status = -1;
            if (root_view != null){
                root_view.setVisibility(GONE);
            }
            // Logging out disarms the pending dialog, so it cannot pop up after a later login.
            isCanShowDialog.set(false);
            return;
        }
        RetrofitRequest.INSTANCE.sendGetRequest("/video/withdraw/select/info", new HashMap<String, Object>(), new Subscriber<WithDrawDayVo>() {
            @Override
            public void onResult(WithDrawDayVo vo) {
                // The dialog is checked before initView and bindUI; compareAndSet makes sure one
                // arming shows it at most once, even if refreshes overlap.
                if (vo.isFlag() && vo.getInfo() != null) {
                    if (isCanShowDialog.compareAndSet(true, false)){
                        showHome0Point3TiXianDialog(vo.getInfo());
                    }
                    initView();
                    bindUI(vo.getInfo());
                } else {
                    isCanShowDialog.set(false);
                    status = -1;
                    if (root_view != null)
                        root_view.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Starts false and is set to true only after a rewarded video has been reported, so the dialog
     * appears only on the refresh that follows a watched video.
     */
    private AtomicBoolean isCanShowDialog = new AtomicBoolean(false);
    private void showHome0Point3TiXianDialog(WithDrawDayVo.WithDrawDayInfo info){
        Context context = getContext();
        // Unlike getActivity, this checks only the direct context, so a wrapped Activity context
        // shows no dialog.
        if (context instanceof Activity){
            Activity activity = (Activity) context;
            if (activity.isFinishing()){
                return;
            }
            if (dialog != null && dialog.isShowing()){
                return;
            }
            dialog = new Home0Point3TiXianDialog((Activity) context, info, "Home0Point3TiXianDialog");
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (callBack != null){
                        // Tells the host, through the callback if one was set, that an
                        // interstitial can be shown once this dialog is closed.
                        callBack.callBack("showInterstitialNativeAd");
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Time of the last accepted click, in milliseconds. Clicks less than 1000 ms later are dropped
     * before any logging or action.
     */
    private long clickTimes = 0;

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (System.currentTimeMillis() - clickTimes < 1000) {
                return;
            }
            BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
            busyPointForClickVo.setReferer("button_with_draw_day");
            busyPointForClickVo.setSource("button_with_draw_day");
            busyPointForClickVo.setButtonType("button_with_draw_day");
            busyPointForClickVo.setPageClazz(this.getClass());

            clickTimes = System.currentTimeMillis();
            switch (status) {
                case 0:
                    busyPointForClickVo.setItemId("去观看");
                    watchVideo();
                    break;
                case 1:
                    busyPointForClickVo.setItemId("倒计时");
                    if (TextUtils.isEmpty(toastStr)) {
                        ToastUtils.show(getContext(), "请稍后再来");
                    } else {
                        ToastUtils.show(getContext(), toastStr);
                    }
                    break;
                case 2:
                    busyPointForClickVo.setItemId("去体现");
                    withDrawDay();
                    break;
                case 3:
                    ToastUtils.show(getContext(), "明日再来");
                    busyPointForClickVo.setItemId("明日再来");
                    break;
            }
            // Every accepted click is logged, including statuses with no matching case, which log
            // no item id.
            BuryingPointConstantUtils.buttonClick(getActivity(),busyPointForClickVo);
        }
    };

    private void watchVideo() {
        final Activity activity = getActivity();
        if (activity == null) return;
        // The ad id is read on each click, and the reward callback compares against this same
        // value.
        String speedUpAdId = AdIdHelper.getInstance().getAdIdByKey("mainVideoAdCache");
        HomeVideoAdCacheUtils.load(activity, speedUpAdId, true, null, superGoldConfigVo, "正在加载视频..", new OnGetRewardListener() {
            @Override
            public void getReward(String adId,boolean isAdClose ,boolean isAdRewardVerify, boolean isAdError) {
                // Only a verified close of this same ad id counts. isAdError is not checked.
                if (speedUpAdId.equals(adId) && isAdClose && isAdRewardVerify) {
                    // Setting status to -1 makes further clicks do nothing until the refresh after
                    // the report brings back a real status.
                    status = -1;
                    RetrofitRequest.INSTANCE.sendPostRequest("/video/withdraw/add/video", new HashMap<String, Object>(), new Subscriber<String>() {
                        @Override
                        public void onResult(String vo) {
                            // Arms the one-off dialog before the refresh, so requestInit's
                            // compareAndSet shows it once with the new info.
                            isCanShowDialog.set(true);
                            requestInit();
                        }
                    });
                }
            }
        });
    }

    private void withDrawDay() {
        RetrofitRequest.INSTANCE.sendPostRequest("/video/withdraw/receive/rmb", new HashMap<String, Object>(), new Subscriber<String>() {

            @Override
            public void onAfterFailure(int errorCode, String errroMsg) {
                super.onAfterFailure(errorCode, errroMsg);
                if (TextUtils.isEmpty(errroMsg)){
                    ToastUtils.show(getContext(), "提现失败");
                }else{
                    ToastUtils.show(getContext(), errroMsg);
                }
            }

            @Override
            public void onResult(String rmb) {
                // The card refreshes even when no Activity is found below, so its status updates
                // although the dialog and event are skipped.
                requestInit();
                final Activity activity = getActivity();
                if (activity == null) return;
                DoubleCoinAfterDialog1 dialog = new DoubleCoinAfterDialog1(activity, rmb + "元", 3, "draw_day");
                dialog.show();
                // Posts a home event with code 4 on the default EventBus so that other subscribers
                // can react to the withdrawal.
                EventBus.getDefault().post(new EventBusHomeVo(4));
            }
        });
    }

    public void setCallBack(McnCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Passed to the video loader on each watch click, so it must be set before the click for it to
     * take effect.
     */
    public void setSuperGoldConfigVo(SuperGoldDialogConfigVo superGoldConfigVo) {
        this.superGoldConfigVo = superGoldConfigVo;
    }
}
