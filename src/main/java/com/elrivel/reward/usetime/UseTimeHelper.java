/*
 * Measures how long the app is in the foreground today and draws the reward boxes on the Mine page
 * from the server config. appResume and appStop bracket a foreground session, and appStop adds it
 * to the per-day total in SpUtils; getTodayUseTime also adds the session still running.
 * getUseTimeBoxConfig binds a page and view and fetches the config, and showBoxes redraws.
 * onResume starts a ten-second redraw loop, while onPause and onDestroy stop it, and onDestroy
 * also drops the page.
 */
package com.elrivel.reward.usetime;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.EventBusUnReadNumVo;
import com.elrivel.reward.activity.MineActivity;
import com.elrivel.reward.business.health.data.OtherApiModel;
import com.elrivel.util.DateUtils;
import com.elrivel.util.SpUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.exception.McnException;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 使用时长宝箱: 统计今天应用在前台的时长, 并在"我的"页面显示4个宝箱, 使用时长达到宝箱要求后
 * 可以领取金币.
 * <p>
 * Foreground time runs from appResume (first activity started) to appStop (last activity
 * stopped) and is saved per day, so it survives a restart of the app.
 */
public class UseTimeHelper {
    private static final String KEY_USE_TIME_DAY = "use_time_day";
    private static final String KEY_USE_TIME_MILLIS = "use_time_millis";
    private static final int BOX_COUNT = 4;
    private static final long REFRESH_INTERVAL = 10000;

    /**
     * One instance per process, created eagerly, so session timing and page bindings are shared by
     * every caller.
     */
    private static final UseTimeHelper instance = new UseTimeHelper();

    /**
     * 0 means no session is running. Otherwise it holds the elapsedRealtime at the session's
     * start, which keeps counting through sleep and is not moved by clock changes.
     */
    private long resumeTime = 0;
    private MineActivity activity;
    private ViewGroup boxRoot;
    private UseTimeObj useTimeObj;
    /**
     * A main-looper handler, so refreshRun always touches views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshRun = new Runnable() {
        @Override
        public void run() {
            showBoxes();
            // Reposts itself, so it runs every REFRESH_INTERVAL until removeCallbacks is called.
            handler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    private UseTimeHelper() {
    }

    public static UseTimeHelper getInstance() {
        return instance;
    }

    public synchronized void appResume() {
        // A second resume during a session keeps the first start time.
        if (resumeTime == 0) {
            resumeTime = SystemClock.elapsedRealtime();
        }
    }

    public synchronized void appStop() {
        if (resumeTime != 0) {
            // The whole session is added to the total saved for today as read now, so a session
            // that runs past midnight counts wholly toward the day it stops on.
            long millis = getSavedTodayMillis() + SystemClock.elapsedRealtime() - resumeTime;
            resumeTime = 0;
            SpUtils.put(McnApplication.getApplication(), KEY_USE_TIME_DAY, getToday());
            SpUtils.put(McnApplication.getApplication(), KEY_USE_TIME_MILLIS, millis);
        }
    }

    /**
     * 今日使用时长(分钟)
     */
    public synchronized int getTodayUseTime() {
        long millis = getSavedTodayMillis();
        if (resumeTime != 0) {
            millis += SystemClock.elapsedRealtime() - resumeTime;
        }
        // Integer division floors to whole minutes: 119999 ms gives 1.
        return (int) (millis / 60000);
    }

    private String getToday() {
        return DateUtils.formatNow("yyyyMMdd");
    }

    private long getSavedTodayMillis() {
        String day = (String) SpUtils.get(McnApplication.getApplication(), KEY_USE_TIME_DAY, "");
        // A total saved on another day reads as 0, so each day starts fresh without a reset step.
        if (!getToday().equals(day)) {
            return 0;
        }
        return (Long) SpUtils.get(McnApplication.getApplication(), KEY_USE_TIME_MILLIS, 0L);
    }

    /**
     * 获取宝箱配置并显示在boxView里; 开关关闭或配置不是4个宝箱时隐藏boxView
     */
    public void getUseTimeBoxConfig(MineActivity activity, View boxView) {
        this.activity = activity;
        // The view is cast, so it must be a ViewGroup; the view and the page are kept for later
        // redraws.
        this.boxRoot = (ViewGroup) boxView;
        OtherApiModel.getUseTimeBoxConfig(new Subscriber<UseTimeObj>() {
            @Override
            public void onError(Throwable e) {
                // A failed fetch clears the config, and showBoxes then hides the view.
                useTimeObj = null;
                showBoxes();
            }

            @Override
            public void onNext(UseTimeObj data) {
                useTimeObj = data;
                showBoxes();
            }
        });
    }

    private boolean isBoxConfigOn() {
        return useTimeObj != null && "on".equals(useTimeObj.getOnOff())
                && useTimeObj.getList() != null && useTimeObj.getList().size() == BOX_COUNT;
    }

    private void showBoxes() {
        // Does nothing until a page is bound, or once it is finishing or destroyed.
        if (activity == null || boxRoot == null || activity.isFinishing()) {
            return;
        }
        if (!isBoxConfigOn()) {
            boxRoot.setVisibility(View.GONE);
            return;
        }
        boxRoot.setVisibility(View.VISIBLE);
        // Rebuilt from scratch on each call, so a redraw always matches the current minutes and
        // statuses.
        boxRoot.removeAllViews();
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        boxRoot.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int useTime = getTodayUseTime();
        List<UseTimeBox> list = useTimeObj.getList();
        for (final UseTimeBox box : list) {
            View item = LayoutInflater.from(activity).inflate(R.layout.use_time_box, row, false);
            TextView tvTime = item.findViewById(R.id.tv_use_time_box_time);
            TextView tvStatus = item.findViewById(R.id.tv_use_time_box_status);
            tvTime.setText(box.getTime() + "分钟");
            if (box.getStatus() == 1) {
                tvStatus.setText("已领取");
                tvStatus.setEnabled(false);
            } else if (box.getTime() <= useTime) {
                tvStatus.setText("领取");
                tvStatus.setEnabled(true);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getBoxReward(box);
                    }
                });
            } else {
                // Shows the remaining minutes: a 30-minute box at 12 minutes of use shows 18.
                tvStatus.setText("还差" + (box.getTime() - useTime) + "分钟");
                tvStatus.setEnabled(false);
            }
            // Zero width with weight 1 gives the four boxes equal widths across the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            row.addView(item, params);
        }
    }

    private void getBoxReward(final UseTimeBox box) {
        OtherApiModel.getUseTimeBoxReward(new Subscriber<Integer>() {
            @Override
            public void onError(Throwable e) {
                // Only a McnException carries a message to show; other failures pass silently.
                if (e instanceof McnException && activity != null) {
                    ToastUtils.show(activity, ((McnException) e).msg);
                }
            }

            @Override
            public void onNext(Integer gold) {
                // Marks the box claimed locally and redraws without fetching the config again.
                box.setStatus(1);
                if (gold != null && gold > 0) {
                    ToastUtils.showCustomToast(McnApplication.getApplication(), "宝箱奖励", String.valueOf(gold));
                }
                showBoxes();
                // MainActivity recounts the boxes left to open for the Mine tab badge.
                EventBus.getDefault().post(new EventBusUnReadNumVo());
            }
        }, box.getId());
    }

    public void onResume() {
        // Removed before posting, so repeated onResume calls never start a second loop.
        handler.removeCallbacks(refreshRun);
        handler.post(refreshRun);
    }

    public void onPause() {
        handler.removeCallbacks(refreshRun);
    }

    public void onDestroy() {
        handler.removeCallbacks(refreshRun);
        // Dropping the page and view stops the singleton from holding them, and later redraws
        // return early.
        activity = null;
        boxRoot = null;
    }
}
