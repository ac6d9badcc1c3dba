/*
 * Decides how a rewarded video ad request starts on the home screen and reports the outcome to an
 * OnGetRewardListener. The seven-argument load tries the super-gold config first, then the TouTiao
 * hint config, and shows the matching dialog. That dialog's callbacks either continue into
 * loadWithLoadingHint or report a reset with no reward. Both configs sit in static fields shared
 * by every caller and are cleared once a dialog is shown. loadWithLoadingHint and
 * loadWithLoadingHintFly register the ad place on the shared VideoAdQueue when its list is empty,
 * let VideoAdUtils veto the load, and otherwise report an ad error through the listener.
 */
package com.elrivel.reward.videoadcache;

import android.app.Activity;
import android.text.TextUtils;

import com.elrivel.reward.VideoAdUtils;
import com.elrivel.reward.Vo.HomeTouTiaoAdConfigVo;
import com.elrivel.reward.listener.OnGetRewardListener;
import com.elrivel.reward.supergold.SuperGoldDialog;
import com.elrivel.reward.supergold.SuperGoldHelper;
import com.elrivel.reward.supergold.vo.SuperGoldDialogConfigVo;
import com.elrivel.reward.view.dialog.TouTiaoHintDialog;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.enums.VideoAdStatus;

public class HomeVideoAdCacheUtils {

    //广告是否加载出错
    private static boolean isAdError;
    //广告是否激励验证
    private static boolean isAdRewardVerify;
    //广告是否关闭
    private static boolean isAdClose;
    /**
     * Configs from the latest load call. They are nulled only after a dialog is shown, so they
     * stay set when the fallback path runs or when an early return for a finishing activity is
     * taken.
     */
    private static HomeTouTiaoAdConfigVo touTiaoConfigVo;
    private static SuperGoldDialogConfigVo superGoldConfigVo;

    /**
     * A null activity returns without calling the listener. The super-gold branch needs a non-null
     * config whose getOnoff() equals "on" and isSuperGoldAd() true. The TouTiao branch is tried
     * only if that fails, with the same test on its own config and isTouTiao(). Example:
     * super-gold "off" and TouTiao "on" with isTouTiao() true shows the hint dialog. An empty or
     * null hint is replaced by the default loading text.
     */
    public static void load(final Activity activity, final String adId, final boolean showLoading, HomeTouTiaoAdConfigVo touTiaoConfigVo, SuperGoldDialogConfigVo superGoldConfigVo, final String hint, final OnGetRewardListener onGetRewardListener) {
        if (activity == null) {
            return;
        }
        HomeVideoAdCacheUtils.superGoldConfigVo = superGoldConfigVo;
        HomeVideoAdCacheUtils.touTiaoConfigVo = touTiaoConfigVo;
        if (superGoldConfigVo != null
                && "on".equals(superGoldConfigVo.getOnoff())
                && VideoAdQueue.getInstance().isSuperGoldAd()) {
            // Checked before building the dialog and again before show(), because a dialog cannot
            // be shown on a finishing activity. Returning here reports nothing to the listener.
            if (activity.isFinishing()) {
                return;
            }
            final SuperGoldDialog superGoldDialog = new SuperGoldDialog(activity, superGoldConfigVo);
            superGoldDialog.setOnCallBack(new SuperGoldDialog.OnCallBack() {
                @Override
                public void requestVideoAd(Activity activity) {
                    // The super-gold task is ended before loading, and also on close, so it ends
                    // whichever button the user picks.
                    SuperGoldHelper.getInstance().superGoldTaskOver();
                    loadWithLoadingHint(activity, adId, showLoading, TextUtils.isEmpty(hint) ? "正在加载" : hint, onGetRewardListener);
                }

                @Override
                public void close(Activity activity) {
                    SuperGoldHelper.getInstance().superGoldTaskOver();
                    if (onGetRewardListener != null) {
                        // RESET comes before getReward(adId, false, false, false), so the listener
                        // sees a result that is not closed, not verified and not an error.
                        onGetRewardListener.videoAdStatus(VideoAdStatus.RESET);
                        onGetRewardListener.getReward(adId, false, false, false);
                    }
                }

                @Override
                public void requestSuperGoldVideoAd(Activity activity) {
                    // The super-gold ad is loaded through SuperGoldHelper instead of this class,
                    // yet the caller still gets RESET with no reward.
                    SuperGoldHelper.getInstance().loadSuperGoldVideoAd(activity);
                    if (onGetRewardListener != null) {
                        onGetRewardListener.videoAdStatus(VideoAdStatus.RESET);
                        onGetRewardListener.getReward(adId, false, false, false);
                    }
                }
            });
            if (activity.isFinishing()) {
                return;
            }
            superGoldDialog.show();
            // Cleared only after show(); the early returns above leave both fields holding this
            // call's configs.
            HomeVideoAdCacheUtils.superGoldConfigVo = null;
            HomeVideoAdCacheUtils.touTiaoConfigVo = null;
        } else if (touTiaoConfigVo != null && "on".equals(touTiaoConfigVo.getOnoff()) && VideoAdQueue.getInstance().isTouTiao()) {
            if (activity.isFinishing()) {
                return;
            }
            final TouTiaoHintDialog touTiaoHintDialog = new TouTiaoHintDialog(activity, touTiaoConfigVo);
            touTiaoHintDialog.setOnCallBack(new TouTiaoHintDialog.OnCallBack() {
                @Override
                public void requestVideoAd(Activity activity) {
                    loadWithLoadingHint(activity, adId, showLoading, TextUtils.isEmpty(hint) ? "正在加载" : hint, onGetRewardListener);
                }

                @Override
                public void close(Activity activity) {
                    if (onGetRewardListener != null) {
                        onGetRewardListener.videoAdStatus(VideoAdStatus.RESET);
                        onGetRewardListener.getReward(adId, false, false, false);
                    }
                }
            });
            if (activity.isFinishing()) {
                return;
            }
            touTiaoHintDialog.show();
            HomeVideoAdCacheUtils.superGoldConfigVo = null;
            HomeVideoAdCacheUtils.touTiaoConfigVo = null;
        } else {
            // Fallback when neither dialog applies; the static configs stay set.
            loadWithLoadingHint(activity, adId, showLoading, TextUtils.isEmpty(hint) ? "正在加载" : hint, onGetRewardListener);
        }
    }

    /**
     * This short form skips both dialogs and the stored configs and uses the default loading text.
     */
    public static void load(final Activity activity, final String adId, final boolean showLoading, OnGetRewardListener onGetRewardListener) {
        loadWithLoadingHint(activity, adId, showLoading, "正在加载", onGetRewardListener);
    }

    /**
     * The ad place is added only while the queue's list is empty and adId is non-empty, so the
     * first id wins. Example: a call with "a" and then one with "b" leaves "a" as
     * VideoAdQueue.getAdPlace().
     */
    private static void loadWithLoadingHint(final Activity activity, final String adId, final boolean showLoading, String loadingHint, final OnGetRewardListener onGetRewardListener) {
        if (VideoAdQueue.getInstance().isAdPlaceEmpty() && !TextUtils.isEmpty(adId)) {
            VideoAdQueue.getInstance().addAdPlace(adId);
        }

        // When loadAdBeforeIntercept returns true, the listener gets a result with no reward and
        // no error, and no status callback.
        if (VideoAdUtils.loadAdBeforeIntercept(activity)) {
            if (onGetRewardListener != null) {
                onGetRewardListener.getReward(adId, false, false, false);
            }
            return;
        }

        // All three flags are reset first so values from an earlier call never reach the listener.
        isAdRewardVerify = false;
        isAdClose = false;
        isAdError = false;
        ToastUtils.debugShow(activity, "onAdError");
        // This path always ends as an ad error. The listener gets isAdError=true with close and
        // verify false, then AD_ERROR.
        isAdError = true;
        if (onGetRewardListener != null) {
            onGetRewardListener.getReward(adId, isAdClose, isAdRewardVerify, true);
        }
        if (onGetRewardListener != null) {
            onGetRewardListener.videoAdStatus(VideoAdStatus.AD_ERROR);
        }
    }

    /**
     * 金币飞行
     */
    public static void loadWithLoadingHintFly(final Activity activity, final String adId, final boolean showLoading, String loadingHint, final OnGetRewardListener onGetRewardListener) {
        // Same steps as loadWithLoadingHint, but public, so callers can start the flow without
        // either dialog.
        if (VideoAdQueue.getInstance().isAdPlaceEmpty() && !TextUtils.isEmpty(adId)) {
            VideoAdQueue.getInstance().addAdPlace(adId);
        }

        if (VideoAdUtils.loadAdBeforeIntercept(activity)) {
            if (onGetRewardListener != null) {
                onGetRewardListener.getReward(adId, false, false, false);
            }
            return;
        }

        isAdRewardVerify = false;
        isAdClose = false;
        isAdError = false;
        ToastUtils.debugShow(activity, "onAdError");
        // As on the private path, the listener receives (adId, false, false, true) followed by
        // AD_ERROR.
        isAdError = true;
        if (onGetRewardListener != null) {
            onGetRewardListener.getReward(adId, isAdClose, isAdRewardVerify, true);
        }
        if (onGetRewardListener != null) {
            onGetRewardListener.videoAdStatus(VideoAdStatus.AD_ERROR);
        }
    }

}
