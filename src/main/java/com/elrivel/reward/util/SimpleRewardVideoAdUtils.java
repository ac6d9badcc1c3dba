/*
 * Reward-video entry point that never shows a video. After the intercept check, every call is
 * reported to the listener as an ad error with no reward verified. The longer load overload stores
 * both config objects in static fields, and the flags are static too, so all callers share them.
 */
package com.elrivel.reward.util;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivel.reward.VideoAdUtils;
import com.elrivel.reward.Vo.HomeTouTiaoAdConfigVo;
import com.elrivel.reward.listener.OnGetRewardListener;
import com.elrivel.reward.supergold.vo.SuperGoldDialogConfigVo;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.enums.VideoAdStatus;

public class SimpleRewardVideoAdUtils {

    private static boolean isAdRewardVerify, isAdClose, isAdError;
    private static SuperGoldDialogConfigVo superGoldConfigVo;
    private static HomeTouTiaoAdConfigVo touTiaoConfigVo;

    public static void load(Activity context, String appSource, HomeTouTiaoAdConfigVo touTiaoConfigVo, SuperGoldDialogConfigVo superGoldConfigVo, String loadingMessage, OnGetRewardListener onGetRewardListener) {
        SimpleRewardVideoAdUtils.superGoldConfigVo = superGoldConfigVo;
        SimpleRewardVideoAdUtils.touTiaoConfigVo = touTiaoConfigVo;
        // A null or empty loadingMessage is replaced with the default "正在加载" before it is passed
        // on.
        loadWithLoadingHint(context, appSource, TextUtils.isEmpty(loadingMessage) ? "正在加载" : loadingMessage, onGetRewardListener);
    }

    public static void loadWithLoadingHint(final Activity context,String appSource, String loadingMessage, OnGetRewardListener onGetRewardListener) {
        // When the intercept check returns true, the listener only gets getReward with all three
        // flags false. No videoAdStatus call follows.
        if (VideoAdUtils.loadAdBeforeIntercept(context)) {
            if (onGetRewardListener != null) {
                onGetRewardListener.getReward(appSource, false, false, false);
            }
            return;
        }

        // The flags are reset on every call and then isAdError is set. The listener therefore sees
        // close=false, verify=false, error=true, followed by VideoAdStatus.AD_ERROR, in that
        // order.
        isAdRewardVerify = false;
        isAdClose = false;
        isAdError = false;
        ToastUtils.debugShow(context, "onAdError");
        isAdError = true;
        if (onGetRewardListener != null) {
            onGetRewardListener.getReward(appSource, isAdClose, isAdRewardVerify, true);
        }

        if (onGetRewardListener != null) {
            onGetRewardListener.videoAdStatus(VideoAdStatus.AD_ERROR);
        }

    }


    /**
     * This overload does not touch the stored config fields, so they keep whatever the last long
     * load call put there.
     */
    public static void load(Activity context, String appSource, OnGetRewardListener onGetRewardListener) {
        loadWithLoadingHint(context, appSource, "正在加载", onGetRewardListener);
    }

}
