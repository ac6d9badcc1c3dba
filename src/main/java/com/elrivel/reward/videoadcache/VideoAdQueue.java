/*
 * Keeps a process-wide singleton holding the ad place ids, the activity context and a
 * delayed-consume listener for rewarded video loading. addAdPlace appends ids and getAdPlace reads
 * from the head. startLoadAd stores or checks the context before calling pullAdFromServer. destroy
 * drops the context and the singleton, so the next getInstance builds a fresh queue with an empty
 * list.
 */
package com.elrivel.reward.videoadcache;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoAdQueue {
    private static final String TAG = "EmarAdLogRewardVideoAdListManager";
    private static final int AD_MAX = 1;

    private static VideoAdQueue instance;

    private AtomicBoolean isRequestAd;

    private List<String> adPlaceList;
    private Context context;
    private int lastLoadPosition = 0;

    private DelayConsumeAdListener delayConsumeAd;

    private VideoAdQueue() {
        isRequestAd = new AtomicBoolean(false);
    }

    /**
     * Synchronized so two threads arriving first cannot create two instances.
     */
    public static synchronized VideoAdQueue getInstance() {
        if (instance == null) {
            instance = new VideoAdQueue();
        }
        return instance;
    }

    private synchronized void pullAdFromServer() {
    }

    public boolean isSuperGoldAd() {
        return false;
    }

    public boolean isTouTiao() {
        return false;
    }

    public void pullAdOnly() {
    }

    /**
     * 添加广告位ID
     */
    public void addAdPlace(String adPlace) {
        // The list is created lazily, and duplicate ids are appended as they come.
        if (adPlaceList == null) {
            adPlaceList = new ArrayList<>();
        }
        adPlaceList.add(adPlace);
    }

    public void destroy() {
        context = null;
        instance = null;
    }

    /**
     * Returns the first id added, or an empty string when none is present.
     */
    public String getAdPlace() {
        if (adPlaceList != null && adPlaceList.size() > 0) {
            return adPlaceList.get(0);
        }
        return "";
    }

    //广告位列表是否为空
    public boolean isAdPlaceEmpty() {
        return adPlaceList == null || adPlaceList.isEmpty();
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public void setDelayConsumeAd(DelayConsumeAdListener delayConsumeAd) {
        this.delayConsumeAd = delayConsumeAd;
    }

    /**
     * Without a stored context this does nothing; the Activity overload sets one and always pulls.
     */
    public void startLoadAd() {
        if (context != null) {
            pullAdFromServer();
        }
    }

    public void startLoadAd(Activity context) {
        this.context = context;
        pullAdFromServer();
    }

    public interface DelayConsumeAdListener {
        void onDelayConsumeAd();
    }
}
