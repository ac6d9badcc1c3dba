/*
 * Gates the playing of rewarded video ads. The gate uses a cooldown measured from a stored
 * timestamp and a daily top-limit flag that the server reports back after each ad is closed. The
 * close report is guarded by an atomic flag, so only one report runs at a time. The flag is
 * re-armed three seconds after the reply arrives.
 */
package com.elrivel.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.elrivel.reward.invite.api.InviteApiModel;
import com.elrivel.reward.videoad.VideoAdTopLimitDialog;
import com.elrivel.util.BaseConstants;
import com.elrivel.util.SharedPreferencesUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 视频广告工具类
 *
 */

public class VideoAdUtils {
    /**
     * SharedPreferences key holding the time, in epoch milliseconds, of the last video play.
     * playVideoAdRemainSpace reads it.
     */
    public static String VIDEO_AD_PLAY_SPACE = "videoAdPlaySpace_reward";
    /**
     * True means a close report may start. It is cleared when a report starts and set again by
     * reverseReportMark.
     */
    private static final AtomicBoolean reportMark = new AtomicBoolean(true);

    /**
     * 静默上报视频关闭状态
     */
    public static void adCloseSilenceAction(String taskId) {
        // compareAndSet lets only one caller through. Closes that happen while a report is in
        // flight are dropped, not queued.
        if (reportMark.compareAndSet(true, false)) {
            InviteApiModel.reportVideoAdClose(new Subscriber<Boolean>() {
                @Override
                public void onNext(Boolean isTopLimit) {
                    // A null reply leaves the previous top-limit value in place.
                    if (null != isTopLimit) {
                        BaseConstants.isTopLimit = isTopLimit;
                    }
                    reverseReportMark();
                }
            }, taskId);
        }
    }

    /**
     * 检测是否命中视频广告拦截条件
     */
    public static boolean loadAdBeforeIntercept(Activity activity) {
        // The cooldown is checked first, so a user who is both cooling down and capped sees only
        // the countdown toast. The method returns true when the ad load must be blocked.
        int remainTime = VideoAdUtils.playVideoAdRemainSpace();
        if (remainTime > 0) {
            ToastUtils.showCenterToast(McnApplication.getApplication(), "不能频繁观看视频，请" + remainTime + "秒后继续");
            return true;
        } else if(BaseConstants.isTopLimit) {
            // A dialog needs a live activity window. Without one, a toast carries the same message
            // instead.
            if (activity != null && !activity.isFinishing()) {
                Dialog videoAdTopLimitDialog = new VideoAdTopLimitDialog(activity);
                videoAdTopLimitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
                videoAdTopLimitDialog.show();
            } else {
                ToastUtils.showCenterToast(McnApplication.getApplication(), "今日看视频次数已达到上限, 去做任务赚钱吧~");
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取观看视频剩余时间(s)
     */
    public static int playVideoAdRemainSpace() {
        long lastVideoTime = SharedPreferencesUtils.getLong(VIDEO_AD_PLAY_SPACE, 0L);
        // Example: a last play 100,000 ms ago gives curSpace 100. With a configured gap of 120,
        // the method returns 20 seconds. If the key was never written, lastVideoTime is 0, so the
        // result is strongly negative and nothing is blocked.
        int curSpace = (int) ((System.currentTimeMillis() - lastVideoTime)/1000L);
        int countTine = McnApplication.getApplication().getVideoAdPlaySpaceTime() - curSpace;
        return countTine;
    }

// *************************** 私有方法 ********************************** //

    private static void reverseReportMark() {
        // new Handler() binds to the Looper of the thread running onNext, so that thread must have
        // one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reportMark.set(true);
            }
        },3000L);
    }
}
