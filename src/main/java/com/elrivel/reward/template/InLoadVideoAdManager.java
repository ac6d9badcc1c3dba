/*
 * Gates rewarded-video requests so only one runs at a time and passes the reward to a registered
 * listener. showVideoAd returns early for a missing or finishing activity, for a request already
 * in progress, or when VideoAdUtils.loadAdBeforeIntercept says so. Otherwise it resets the close
 * and verify flags, sets both true and calls getReward with result 1 at once. getReward forwards
 * only when both flags are set and then reopens the gate.
 */
package com.elrivel.reward.template;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivel.reward.VideoAdUtils;
import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.videoadcache.VideoAdQueue;
import com.elrivel.view.energyball.WaterModel;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 观看激励视频回调的管理类, 用于处理一些核心的逻辑
 */
public class InLoadVideoAdManager {

    private OnVideoAdCallBack onVideoAdCallBack;
    /**
     * Both this flag and onRewardVerifyBoolean must be true before getReward forwards anything;
     * showVideoAd clears both at the start of each request.
     */
    private boolean onAdCloseBoolean;
    private boolean onRewardVerifyBoolean;
    /**
     * showVideoAd closes this gate with compareAndSet, and every path after that reopens it.
     */
    private AtomicBoolean isCanInLoad = new AtomicBoolean(true);//激励视频广告只有回调回来才允许加载下一个
    /**
     * Cleared at the start of each accepted showVideoAd call; protected so subclasses can read or
     * set it.
     */
    protected AtomicBoolean isReportClickMark = new AtomicBoolean(false);

    /**
     * Any exception from the cleanup is printed and swallowed, so getReward still goes on to the
     * listener.
     */
    public void destroyJLAD() {
        try {

            destroyProgressDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void destroyProgressDialog() {
    }

    /**
     * Without both flags this does nothing, leaving the gate as it was; with both it forwards the
     * model and result to the listener, if one is set, and reopens the gate.
     */
    private void getReward(WaterModel waterModel, int result) {
        if (onAdCloseBoolean && onRewardVerifyBoolean) {
            destroyJLAD();
            if (onVideoAdCallBack != null) {
                onVideoAdCallBack.getReward(waterModel, result);
            }
            isCanInLoad.set(true);
        }
    }


    public void setOnVideoAdCallBack(OnVideoAdCallBack onVideoAdCallBack) {
        this.onVideoAdCallBack = onVideoAdCallBack;
    }

    /**
     * 激励视频回调接口
     */
    public interface OnVideoAdCallBack {
        void getReward(WaterModel waterModel, int result);

        void onRewardVerify(String adId);

        void onAdClose(String mode);

        void onAdError(String adId);

        void onAdLoad(String adId);

        void noAfterDialog(String mode);
    }


    /**
     * 激励视频展示的核心逻辑处理
     */
    public void showVideoAd(Activity activity, WaterModel waterModel) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The atomic swap lets only one caller through; a second call while the gate is closed
        // returns with no effect.
        if (!isCanInLoad.compareAndSet(true, false)) {
            return;
        }
        // When loading is intercepted the gate is reopened before returning, so a later call can
        // try again.
        if (VideoAdUtils.loadAdBeforeIntercept(activity)) { //视频加载前增加判断
            isCanInLoad.set(true);
            return;
        }
        String adId = waterModel.getAdId();
        onAdCloseBoolean = false;
        onRewardVerifyBoolean = false;
        isReportClickMark.set(false);
        // 是否是缓存视频
        if ((activity instanceof MainActivity) && waterModel.isVideoAdIsCache()) {
            //如果分发队列为空, 则向其中添加该广告id
            if (VideoAdQueue.getInstance().isAdPlaceEmpty() && !TextUtils.isEmpty(adId)) {
                // Only for a MainActivity with a cached-video model: an empty placement queue is
                // seeded with this ad id, while an empty id leaves it as it is.
                VideoAdQueue.getInstance().addAdPlace(adId);
            }
            destroyProgressDialog();
            // Setting both flags lets getReward pass at once with result 1; apart from the queue
            // seeding, the two branches do the same work.
            onAdCloseBoolean = true;
            onRewardVerifyBoolean = true;
            getReward(waterModel, 1);
            isCanInLoad.set(true);
        } else {
            destroyProgressDialog();
            onAdCloseBoolean = true;
            onRewardVerifyBoolean = true;
            getReward(waterModel, 1);
            isCanInLoad.set(true);
        }
    }
}
