/*
 * Drives a newcomer gift block of three red envelopes: it fetches a config, lays each envelope out
 * as locked, claimable or claimed, and runs a one-second countdown until the gift window closes.
 * initHaoLiConfig requests the config, and its reply stores it and calls initView, which binds the
 * views, starts the Timer and lays out the envelopes. The Timer thread only posts messages to a
 * handler, whose timerChange counts down and unlocks envelopes. A tap calls getHaoLiReward, whose
 * reply may show a dialog and refetches the config. The host screen must forward onResume, onPause
 * and onDestroy.
 */
package com.elrivel.reward.haoli;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elrivel.base.BaseDataManager;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.EventBusHomeVo;
import com.elrivel.reward.business.health.data.OtherApiModel;
import com.elrivel.reward.business.register.RegisterOkDialog;
import com.elrivel.util.DateUtils;
import com.elrivel.util.PLog;
import com.elrivel.util.Subscriber;
import com.elrivel.util.UnitConvertUtils;
import com.elrivel.util.glide.GlideLoadUtils;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

/**
 * 新人豪礼
 */

public class HaoLiHelper implements View.OnClickListener {

    /**
     * Image sizes in dp: the minimum size is used for locked envelopes and the maximum for
     * claimable or claimed ones, converted with dip2px.
     */
    private final static float HAO_LI_IMG_MIN_WIDTH = 36f;
    private final static float HAO_LI_IMG_MAX_WIDTH = 59f;
    private final static float HAO_LI_IMG_MIN_HEIGHT = 36f;
    private final static float HAO_LI_IMG_MAX_HEIGHT = 59f;
    /**
     * A config is accepted only when its status list has exactly this many entries, which keeps
     * indexes 0 to 2 valid for the view arrays below.
     */
    private final static int HAO_LI_NUM = 3;
    private static HaoLiHelper helper;
    private FragmentActivity activity;
    private View root;// 根布局
    private HaoLiConfigObj haoLiConfig;// 请求到的新人豪礼配置数据实体
    private final AtomicBoolean configMark = new AtomicBoolean(true);// 标记: 请求红包配置的网络请求是否可用
    /**
     * The view arrays are indexed in the same order as the config's status list and are filled by
     * initView.
     */
    private final View[] haoLiClickArr = new View[HAO_LI_NUM];
    private final ImageView[] haoLiRedBagArr = new ImageView[HAO_LI_NUM];
    private final TextView[] haoLiStatusArr = new TextView[HAO_LI_NUM];
    private final TextView[] haoLiDateArr = new TextView[HAO_LI_NUM];
    private TextView tv_haoli_timer;// 计时器文本
    /**
     * Milliseconds left in the gift window; startTimer sets it and timerChange subtracts 1000 on
     * each tick.
     */
    private long surplusEffectiveTime;// 剩余有效时间
    private boolean isBeyondValidity = false;// 是否已经超出有效期极限值
    private Timer timer;// 定时器
    private RegisterOkDialog registerOkDialog;
    private final AtomicBoolean rewardMark = new AtomicBoolean(true);// 标记: 请求红包奖励的网络请求是否可用
    private final AtomicInteger count = new AtomicInteger(1);// 计数: 用于忽略第一次 onResume()
    /**
     * Created with the looper of the thread that first calls getInstance, so timerChange runs on
     * that thread rather than on the Timer thread.
     */
    private final MyHandler handler = new MyHandler(this);

    /**
     * Lazily creates the single shared instance; the view arrays and timer state are shared by
     * every screen that uses it.
     */
    public static HaoLiHelper getInstance() {
        if (helper == null) {
            synchronized (HaoLiHelper.class) {
                if (helper == null) {
                    helper = new HaoLiHelper();
                }
            }
        }
        return helper;
    }

    private HaoLiHelper() {
    }

    /**
     * Hides the block once the window has passed; otherwise it restyles every envelope from its
     * current status. It relies on initView having stored a valid config and filled the view
     * arrays.
     */
    private void adjustRedBagLayout() {
        if (isBeyondValidity) {
            if (root != null) {
                root.setVisibility(View.GONE);
            }
            return;
        }
        for (int i = 0; i < haoLiConfig.getStatusList().size(); i++) {
            adjustRedBagLayout(i, haoLiConfig.getStatusList().get(i).getStatus());
        }
    }

    /**
     * 点击事件的处理
     *
     * @param position 数据列表的 position, 即领取的红包的顺序
     */
    private void getHaoLiReward(int position) {
        // This is the same acceptance check as in initView, so a tap made after the config turned
        // invalid only hides the block.
        if (haoLiConfig == null || !"on".equals(haoLiConfig.getOnOff()) || haoLiConfig.getStatusList() == null || haoLiConfig.getStatusList().size() != HAO_LI_NUM || haoLiConfig.getRegisterTime() <= 0) {
            root.setVisibility(View.GONE);
            return;
        }
        // compareAndSet lets only one reward request be in flight. The flag reopens 1 s after an
        // error or 2 s after a reply, and taps in between are dropped.
        if (rewardMark.compareAndSet(true, false)) {
            OtherApiModel.getHaoLiReward(new Subscriber<String>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rewardMark.set(true);
                        }
                    }, 1000);
                }

                @Override
                public void onNext(String data) {
                    // A reply that is not a number or is zero shows no dialog. For example "0.5"
                    // shows the dialog and posts the event, while "abc" is logged and treated as
                    // 0.
                    double auward = 0;
                    try {
                        auward = Double.parseDouble(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (auward > 0) {
                        showRegisterOkDialog(data);
                        EventBus.getDefault().post(new EventBusHomeVo(4));
                    }
                    // The config is refetched even when there is no reward so that statuses
                    // update. It goes through configMark, so it is skipped while another config
                    // request is pending.
                    initHaoLiConfig(activity, root);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rewardMark.set(true);
                        }
                    }, 2000);
                }
            }, haoLiConfig.getStatusList().get(position).getId());
        }
    }

    /**
     * 在 onResume() 中调用，忽略第一次执行，之后重新请求配置
     */
    public void onResume() {
        // count starts at 1, so only the first call flips it to 2 and returns. After that it never
        // equals 1, and every later call refetches.
        if (count.compareAndSet(1, 2)) {
            return;
        }
        if (!McnApplication.getApplication().isLogin()) {
            if (root != null) {
                root.setVisibility(View.GONE);
            }
            return;
        }
        // The activity and root stored here exist only after initView has run with non-null
        // arguments, so no refetch happens before the first config reply.
        if (activity != null && root != null) {
            initHaoLiConfig(activity, root);
        }
    }

    /**
     * Stores the host and root, rejects an unusable config by stopping the countdown and hiding
     * the block, binds the views when needed, and then shows the block for a logged-in user inside
     * the window.
     */
    private void initView(FragmentActivity activity, View root) {
        if (activity == null || root == null) {
            return;
        }
        // The dialog was built on the previous activity, so it is dropped when the host changes
        // and rebuilt on demand.
        if (this.activity != activity) {
            registerOkDialog = null;
        }
        this.activity = activity;
        this.root = root;
        if (haoLiConfig == null || !"on".equals(haoLiConfig.getOnOff()) || haoLiConfig.getStatusList() == null || haoLiConfig.getStatusList().size() != HAO_LI_NUM || haoLiConfig.getRegisterTime() <= 0) {
            stopTimer();
            handler.removeMessages(1);
            root.setVisibility(View.GONE);
            return;
        }
        // Views are looked up again whenever tv_haoli_timer is unset or does not belong to the
        // given root.
        if (tv_haoli_timer == null || tv_haoli_timer != root.findViewById(R.id.tv_haoli_timer)) {
            haoLiClickArr[0] = root.findViewById(R.id.rl_haoli1);
            haoLiClickArr[1] = root.findViewById(R.id.rl_haoli2);
            haoLiClickArr[2] = root.findViewById(R.id.rl_haoli3);
            // All three click areas share this listener; onClick maps the view id back to a list
            // position.
            for (View view : haoLiClickArr) {
                view.setOnClickListener(this);
            }
            tv_haoli_timer = (TextView) root.findViewById(R.id.tv_haoli_timer);
            haoLiRedBagArr[0] = (ImageView) root.findViewById(R.id.iv_haoli1);
            haoLiStatusArr[0] = (TextView) root.findViewById(R.id.tv_haoli_status1);
            haoLiRedBagArr[1] = (ImageView) root.findViewById(R.id.iv_haoli2);
            haoLiStatusArr[1] = (TextView) root.findViewById(R.id.tv_haoli_status2);
            haoLiRedBagArr[2] = (ImageView) root.findViewById(R.id.iv_haoli3);
            haoLiStatusArr[2] = (TextView) root.findViewById(R.id.tv_haoli_status3);
            haoLiDateArr[0] = (TextView) root.findViewById(R.id.tv_haoli_date1);
            haoLiDateArr[1] = (TextView) root.findViewById(R.id.tv_haoli_date2);
            haoLiDateArr[2] = (TextView) root.findViewById(R.id.tv_haoli_date3);
        }
        // startTimer must run before adjustRedBagLayout and the visibility check, because it
        // computes isBeyondValidity, which both of them read.
        if (McnApplication.getApplication().isLogin()) {
            startTimer(haoLiConfig.getRegisterTime());
            adjustRedBagLayout();
            if (isBeyondValidity) {
                root.setVisibility(View.GONE);
            } else {
                root.setVisibility(View.VISIBLE);
            }
        } else {
            root.setVisibility(View.GONE);
        }
    }

    private void showRegisterOkDialog(String data) {
        // A reward answered after the host screen was destroyed shows no dialog.
        if (activity == null) {
            return;
        }
        // A dialog that is already showing is left alone, so a second reward in quick succession
        // does not replace it.
        if (registerOkDialog != null) {
            if (registerOkDialog.isShowing()) {
                return;
            }
        }
        if (registerOkDialog == null) {
            registerOkDialog = new RegisterOkDialog(activity);
        }
        registerOkDialog.setData("新人豪礼", data, "", 3, "继续赚钱");
        // When the activity is finishing, the dialog is prepared but not shown.
        if (!activity.isFinishing()) {
            registerOkDialog.show();
        }
    }

    /**
     * Computes the window's end and the time remaining, then ticks every second. Formatting to
     * yyyyMMdd and parsing back truncates to local midnight. Registering at 15:00 on day D
     * therefore gives midnight starting D+1, plus 48 h, which is midnight starting D+3, and at
     * 15:00 on D that leaves 57 h.
     */
    private void startTimer(long registerTime) {
        // Cancelling first means repeated calls never leave two Timers sending ticks.
        stopTimer();
        // 有效期至: 注册次日零点再加 2 天
        SimpleDateFormat sdf_server = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try {
            long offDateEffectiveTime = sdf_server.parse(sdf_server.format(new Date(registerTime + (24 * 60 * 60 * 1000)))).getTime() - registerTime + (2 * 24 * 60 * 60 * 1000);
            long currentTime = System.currentTimeMillis();
            long allEffectiveTime = registerTime + offDateEffectiveTime;
            surplusEffectiveTime = allEffectiveTime - currentTime;
            PLog.pi("当前已超出红包有效期极限值, 有效期至: " + allEffectiveTime + ", 注册时间: " + registerTime + ", 当前时间: " + currentTime + ", 剩余有效时间: " + surplusEffectiveTime);
            // A clock earlier than the registration time also counts as outside the window.
            isBeyondValidity = currentTime < registerTime || currentTime >= allEffectiveTime;
            if (isBeyondValidity) {
                if (root != null) {
                    root.setVisibility(View.GONE);
                }
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The first tick fires at once and then every 1000 ms. The Timer thread only sends message
        // 1, so all view work happens in timerChange on the handler's thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 0, 1000);
    }

    /**
     * With 1000 ms or less left, the countdown stops and the block is hidden; otherwise one second
     * is subtracted and the rest is shown. The threshold checks below still run on that final
     * tick.
     */
    private void timerChange() {
        if (surplusEffectiveTime <= 1000) {
            stopTimer();
            root.setVisibility(View.GONE);
        } else {
            surplusEffectiveTime -= 1000;
            String hour_str = DateUtils.getStringOfTime(surplusEffectiveTime);
            tv_haoli_timer.setText("(" + hour_str + "后消失)");
        }
        // Only an envelope still in status 1 is moved to 2, and claimed or claimable envelopes are
        // untouched. For example, 57 h left unlocks envelope 0, dropping under 48 h unlocks
        // envelope 1, and under 24 h unlocks envelope 2.
        if (surplusEffectiveTime >= 2 * 24 * 60 * 60 * 1000) {
            // 剩余有效时长在 2 天以上, 置第 0 个红包为已解锁状态
            if (haoLiConfig.getStatusList().get(0).getStatus() == 1) {
                haoLiConfig.getStatusList().get(0).setStatus(2);
                adjustRedBagLayout();
            }
        } else if (surplusEffectiveTime >= 24 * 60 * 60 * 1000) {
            // 剩余有效时长在 1 - 2 天之间, 置第 1 个红包为已解锁状态
            if (haoLiConfig.getStatusList().get(1).getStatus() == 1) {
                haoLiConfig.getStatusList().get(1).setStatus(2);
                adjustRedBagLayout();
            }
        } else {
            // 剩余有效时长在 0 - 1 天之间, 置第 2 个红包为已解锁状态
            if (haoLiConfig.getStatusList().get(2).getStatus() == 1) {
                haoLiConfig.getStatusList().get(2).setStatus(2);
                adjustRedBagLayout();
            }
        }
    }

    /**
     * Only the Timer stops here. The next onResume refetches, and startTimer then recomputes the
     * remaining time from the clock.
     */
    public void onPause() {
        stopTimer();
    }

    /**
     * Called when the host screen is destroyed: stops the countdown and, when the block belongs to
     * that screen's activity, lets go of the activity, its views and the dialog; the next
     * initHaoLiConfig sets them again.
     */
    public void onDestroy(Activity activity) {
        stopTimer();
        // This drops ticks the Timer already queued, so timerChange does not run against views
        // that are about to be released.
        handler.removeMessages(1);
        // A destroy from a different activity keeps the current host's references.
        if (this.activity == activity) {
            this.activity = null;
            root = null;
            tv_haoli_timer = null;
            registerOkDialog = null;
            Arrays.fill(haoLiClickArr, null);
            Arrays.fill(haoLiRedBagArr, null);
            Arrays.fill(haoLiStatusArr, null);
            Arrays.fill(haoLiDateArr, null);
        }
    }

    /**
     * The arguments are captured by the callback and stored only when the reply reaches initView.
     * Calls made while a request is pending, or within 1.5 s after a reply or 1 s after an error,
     * are dropped.
     */
    public void initHaoLiConfig(FragmentActivity activity, View root) {
        if (configMark.compareAndSet(true, false)) {
            OtherApiModel.getHaoLiConfig(new Subscriber<HaoLiConfigObj>() {
                @Override
                public void onNext(HaoLiConfigObj data) {
                    haoLiConfig = data;
                    initView(activity, root);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            configMark.set(true);
                        }
                    }, 1500);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // On error, the root passed to this call is hidden, not the stored one.
                    if (root != null) {
                        root.setVisibility(View.GONE);
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            configMark.set(true);
                        }
                    }, 1000);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The three click area ids map to status list positions 0, 1 and 2.
        if (v.getId() == R.id.rl_haoli1) {
            getHaoLiReward(0);
        } else if (v.getId() == R.id.rl_haoli2) {
            getHaoLiReward(1);
        } else if (v.getId() == R.id.rl_haoli3) {
            getHaoLiReward(2);
        }
    }

    /**
     * Being static and holding the helper weakly, this handler's queued messages do not keep the
     * helper reachable. Every message, whatever its what value, triggers timerChange.
     */
    public static class MyHandler extends Handler {
        WeakReference<HaoLiHelper> weakHelper;

        public MyHandler(HaoLiHelper helper) {
            weakHelper = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HaoLiHelper helper = weakHelper.get();
            if (helper != null) {
                helper.timerChange();
            }
        }
    }

    /**
     * Cancelling the Timer does not remove ticks that are already queued; onDestroy and initView
     * also remove message 1 for that reason.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * @param dataOrder ： 当前调用方法的 position
     * @param status    ： 当前状态
     */
    private void adjustRedBagLayout(int dataOrder, int status) {
        //status=1,未到领取时间；status=2,待领取；其他,已领取
        if (status == 1) {
            // Status 1 means not yet available: the envelope is not clickable, its label is hidden
            // and it uses the small image.
            haoLiClickArr[dataOrder].setClickable(false);
            haoLiStatusArr[dataOrder].setVisibility(View.GONE);
            haoLiDateArr[dataOrder].setTextColor(Color.parseColor("#333333"));
            RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) haoLiRedBagArr[dataOrder].getLayoutParams();
            imgLayoutParams.width = UnitConvertUtils.dip2px(BaseDataManager.getInstance().getApplicationContext(), HAO_LI_IMG_MIN_WIDTH);
            imgLayoutParams.height = UnitConvertUtils.dip2px(BaseDataManager.getInstance().getApplicationContext(), HAO_LI_IMG_MIN_HEIGHT);
            haoLiRedBagArr[dataOrder].setLayoutParams(imgLayoutParams);
            GlideLoadUtils.getInstance().glideLoadImg(activity, R.mipmap.haoli_red_bag_min, haoLiRedBagArr[dataOrder]);
        } else {
            // Claimable and claimed envelopes share the large size. Status 2 is clickable with a
            // red label, and any other value is shown as claimed, greyed out and not clickable.
            RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) haoLiRedBagArr[dataOrder].getLayoutParams();
            imgLayoutParams.width = UnitConvertUtils.dip2px(BaseDataManager.getInstance().getApplicationContext(), HAO_LI_IMG_MAX_WIDTH);
            imgLayoutParams.height = UnitConvertUtils.dip2px(BaseDataManager.getInstance().getApplicationContext(), HAO_LI_IMG_MAX_HEIGHT);
            haoLiRedBagArr[dataOrder].setLayoutParams(imgLayoutParams);
            if (status == 2) {
                // 待领取
                haoLiClickArr[dataOrder].setClickable(true);
                haoLiStatusArr[dataOrder].setText("待领取");
                haoLiStatusArr[dataOrder].setBackgroundResource(R.drawable.sp_haoli_no_get_bg);
                haoLiStatusArr[dataOrder].setTextColor(Color.parseColor("#FF3A3A"));
                haoLiDateArr[dataOrder].setTextColor(Color.parseColor("#333333"));
                GlideLoadUtils.getInstance().glideLoadImg(activity, R.mipmap.haoli_red_bag_max, haoLiRedBagArr[dataOrder]);
            } else {
                // 已领取
                haoLiClickArr[dataOrder].setClickable(false);
                haoLiStatusArr[dataOrder].setText("已领取");
                haoLiStatusArr[dataOrder].setBackgroundResource(R.drawable.sp_haoli_get_bg);
                haoLiStatusArr[dataOrder].setTextColor(Color.parseColor("#BBBBBB"));
                haoLiDateArr[dataOrder].setTextColor(Color.parseColor("#999999"));
                GlideLoadUtils.getInstance().glideLoadImg(activity, R.mipmap.haoli_red_bag_max_gray, haoLiRedBagArr[dataOrder]);
            }
            // The status label becomes visible for both claimable and claimed envelopes.
            haoLiStatusArr[dataOrder].setVisibility(View.VISIBLE);
        }
    }
}
