/*
 * Abstract callback for reward-ad results: subclasses must implement getReward, while
 * videoAdStatus and videoAdPlatform default to empty bodies that can be overridden.
 */
package com.elrivel.reward.listener;

import com.elrivel.util.enums.VideoAdStatus;

public abstract class OnGetRewardListener {
    public abstract void getReward(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError);

    public void videoAdStatus(VideoAdStatus videoAdStatus) {

    }

    /**
     * 视频播放平台
     */
    public void videoAdPlatform(String platform) {

    }

}
