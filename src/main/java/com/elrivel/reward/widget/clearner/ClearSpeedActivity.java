/*
 * Runs a timed memory clearing on one screen. onCreate binds the views, starts the asynchronous
 * reward config request and then at once a two-second progress animation, so the config reply and
 * the animation end can arrive in either order. When the animation ends, the code kills other
 * apps' background processes, reads available memory again, shows the difference and asks for the
 * reward. The config callback also asks for the reward if the clearing has already ended.
 * isClearing decides whether taps may close the page, and configInfo decides whether a reward is
 * requested at all.
 */
package com.elrivel.reward.widget.clearner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.EventBusHomeVo;
import com.elrivel.reward.activity.BaseBusinessActivity;
import com.elrivel.reward.business.health.data.OtherApiModel;
import com.elrivel.reward.widget.clearner.vo.ClearMemoryUserInfo;
import com.elrivel.util.LogUtils;
import com.elrivel.util.Subscriber;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * "Speed up the phone": shows how full the memory is, stops the background processes of other
 * apps (where the system still allows it), then shows the memory freed. A logged-in user with
 * clearings left today gets the clearing reward of /weal/task/getClearMemoryReward.
 */
public class ClearSpeedActivity extends BaseBusinessActivity {
    /**
     * Length of the progress animation in ms. The kill only happens after it ends, so close taps
     * are ignored for at least this long.
     */
    private static final long CLEAR_DURATION = 2000;

    private TextView tv_clear_speed_percent;
    private TextView tv_clear_speed_state;
    private TextView tv_clear_speed_reward;
    private TextView tv_clear_speed_btn;
    private ProgressBar pb_clear_speed;
    /**
     * Non-null from startClear on. Together with isClearing, it tells the config callback whether
     * the clearing has already finished.
     */
    private ValueAnimator clearAnimator;

    /**
     * Only the config reply in loadData sets this. It stays null for logged-out users or while
     * that call is pending, and then getReward does nothing.
     */
    private ClearMemoryUserInfo configInfo;
    /**
     * True from startClear until the animation end handler. While it is true, taps on the button
     * and the root do not finish the page.
     */
    private boolean isClearing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_speed, ContentLayoutType.LAYOUT_TYPE_NORMAL);
        // The swipe gesture cannot close the page, so closing by touch goes only through onClick.
        setSwipeBackEnable(false);
        initViewState();
        initListener();
        loadData();
        // Only one reward request goes out whichever comes first. If the config arrives first, its
        // callback sees isClearing true and leaves the request to the animation end. If the
        // animation ends first, configInfo is still null there, and the later config callback
        // makes the request.
        startClear();
    }

    @Override
    protected void initViewState() {
        tv_clear_speed_percent = findViewById(R.id.tv_clear_speed_percent);
        tv_clear_speed_state = findViewById(R.id.tv_clear_speed_state);
        tv_clear_speed_reward = findViewById(R.id.tv_clear_speed_reward);
        tv_clear_speed_btn = findViewById(R.id.tv_clear_speed_btn);
        pb_clear_speed = findViewById(R.id.pb_clear_speed);
        pb_clear_speed.setMax(100);
        // Shows the used percent before clearing; the animation end handler sets it again after
        // the kill.
        tv_clear_speed_percent.setText(getString(R.string.clear_speed_percent, getUsedPercent()));
        tv_clear_speed_reward.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        // The button and the root both reach onClick, which only closes the page once the clearing
        // is over.
        tv_clear_speed_btn.setOnClickListener(this);
        findViewById(R.id.fl_clear_speed_root).setOnClickListener(this);
        // Taps on the card itself do not close the page.
        findViewById(R.id.ll_clear_speed_card).setOnClickListener(null);
    }

    /**
     * Reads how much a clearing pays today; logged-out users clear without a reward.
     */
    @Override
    protected void loadData() {
        if (!McnApplication.getApplication().isLogin()) {
            return;
        }
        OtherApiModel.getClearMemoryConfig(new Subscriber<ClearMemoryUserInfo>() {
            @Override
            public void onNext(ClearMemoryUserInfo info) {
                // Drops a reply that arrives after the page started finishing, so the views of a
                // closing activity are not updated.
                if (isFinishing() || info == null) {
                    return;
                }
                configInfo = info;
                // The hint needs a paying clearing left and positive gold. With surplusTimes 3 and
                // gold 0 it stays hidden, yet getReward still sends the request, since it checks
                // only surplusTimes.
                if (info.getSurplusTimes() > 0 && info.getGold() > 0) {
                    tv_clear_speed_reward.setVisibility(View.VISIBLE);
                    tv_clear_speed_reward.setText(getString(R.string.clear_speed_reward_hint, info.getGold(), info.getSurplusTimes()));
                }
                // The clearing may already have ended before the config arrived.
                if (clearAnimator != null && !isClearing) {
                    getReward();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_clear_speed_btn || id == R.id.fl_clear_speed_root) {
            // Closing is held back while the clearing runs.
            if (!isClearing) {
                finish();
            }
        } else {
            // Any other clicked view falls back to the base activity's handling.
            super.onClick(v);
        }
    }

    private void startClear() {
        isClearing = true;
        tv_clear_speed_state.setText(R.string.clear_speed_clearing);
        tv_clear_speed_btn.setText(R.string.clear_speed_clearing_btn);
        // Sampled before the animation, so the freed amount covers the whole two seconds,
        // including memory released or taken by anything else meanwhile.
        final long availBefore = getMemoryInfo().availMem;
        clearAnimator = ValueAnimator.ofInt(0, 100);
        clearAnimator.setDuration(CLEAR_DURATION);
        clearAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pb_clear_speed.setProgress((Integer) animation.getAnimatedValue());
            }
        });
        clearAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // On a finishing page nothing is killed, isClearing stays true and no reward is
                // requested.
                if (isFinishing()) {
                    return;
                }
                killBackgroundProcesses();
                // Negative changes clamp to 0. With 800 MB available before and 750 MB after,
                // freed is 0; with 800 MB before and 900 MB after, it is 100 MB, held here in
                // bytes.
                long freed = Math.max(0, getMemoryInfo().availMem - availBefore);
                // Cleared before getReward, so a config reply arriving later sees the clearing as
                // ended and requests the reward itself.
                isClearing = false;
                tv_clear_speed_percent.setText(getString(R.string.clear_speed_percent, getUsedPercent()));
                // Integer division to whole MiB: 157286400 bytes shows as 150.
                tv_clear_speed_state.setText(getString(R.string.clear_speed_done, freed / (1024 * 1024)));
                tv_clear_speed_btn.setText(R.string.clear_speed_done_btn);
                getReward();
            }
        });
        clearAnimator.start();
    }

    /**
     * Asks the system to stop the background processes of other apps. Newer Android versions list
     * only this app's own processes, so there the clearing frees little or nothing.
     */
    private void killBackgroundProcesses() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // A higher importance value means less important. Processes at IMPORTANCE_SERVICE or
            // more important (foreground, visible, service) are skipped, as are entries without a
            // package list.
            if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE || process.pkgList == null) {
                continue;
            }
            for (String pkg : process.pkgList) {
                // This app's own package is never killed.
                if (getPackageName().equals(pkg)) {
                    continue;
                }
                try {
                    activityManager.killBackgroundProcesses(pkg);
                } catch (SecurityException e) {
                    LogUtils.e(TAG, "killBackgroundProcesses,e=" + e.toString());
                    // The first SecurityException ends the whole pass, so the remaining packages
                    // are not tried.
                    return;
                }
            }
        }
    }

    /**
     * Only a logged-in user whose config still has paying clearings today asks for the reward.
     */
    private void getReward() {
        // Login is checked again at call time, not only when the config was loaded.
        if (configInfo == null || configInfo.getSurplusTimes() <= 0 || !McnApplication.getApplication().isLogin()) {
            return;
        }
        OtherApiModel.getClearMemoryReward(new Subscriber<ClearMemoryUserInfo>() {
            @Override
            public void onNext(ClearMemoryUserInfo info) {
                // A reply without gold leaves the reward line as the config set it and posts no
                // event.
                if (isFinishing() || info == null || info.getGold() <= 0) {
                    return;
                }
                tv_clear_speed_reward.setVisibility(View.VISIBLE);
                tv_clear_speed_reward.setText(getString(R.string.clear_speed_reward_got, info.getGold()));
                // The home and mine pages reload the account to show the new gold.
                EventBus.getDefault().post(new EventBusHomeVo(4));
            }
        });
    }

    private ActivityManager.MemoryInfo getMemoryInfo() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    private int getUsedPercent() {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo();
        // Avoids dividing by zero when the system reports no total memory.
        if (memoryInfo.totalMem <= 0) {
            return 0;
        }
        // Rounded down, multiplying before dividing in long. With a total of 4000 MB and 1000 MB
        // available, this gives 3000*100/4000 = 75.
        return (int) ((memoryInfo.totalMem - memoryInfo.availMem) * 100 / memoryInfo.totalMem);
    }

    @Override
    protected void onDestroy() {
        if (clearAnimator != null) {
            // Listeners are removed first because cancel also fires onAnimationEnd, which would
            // otherwise kill processes and request a reward for a destroyed page.
            clearAnimator.removeAllListeners();
            clearAnimator.cancel();
        }
        super.onDestroy();
    }
}
