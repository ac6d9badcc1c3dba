/*
 * Gates reward delivery for a video ad request so that only one request runs at a time.
 * showVideoAd claims the isCanInLoad flag atomically and backs out if VideoAdUtils intercepts. It
 * then sets both the close and reward-verify flags and calls getReward. getReward reports to the
 * registered OnVideoAdCallBack with action 1 only when both flags are set, and then releases the
 * gate.
 */
package com.elrivel.reward.template.optimize;

import android.app.Activity;

import com.elrivel.reward.VideoAdUtils;
import com.elrivel.view.energyball.WaterModel;

import java.util.concurrent.atomic.AtomicBoolean;

public  class TemplateVideoAdLoadUtils {
    private OnVideoAdCallBack onVideoAdCallBack;
    private AtomicBoolean isCanInLoad = new AtomicBoolean(true);
    private boolean onAdCloseBoolean;
    private boolean onRewardVerifyBoolean;
    protected AtomicBoolean isReportClickMark = new AtomicBoolean(false);
    private void getReward(WaterModel waterModel,int action){
        if (onAdCloseBoolean && onRewardVerifyBoolean){
            destroyJLAD();
            if(onVideoAdCallBack!=null){
                onVideoAdCallBack.getReward(waterModel,action);
            }
            isCanInLoad.set(true);
        }
    }

    public void destroyJLAD() {
        try {
            destroyProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setOnVideoAdCallBack(OnVideoAdCallBack onVideoAdCallBack){
        this.onVideoAdCallBack = onVideoAdCallBack;
    }

    public void showVideoAd(Activity activity, final WaterModel waterModel){
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // compareAndSet makes the flag act as a lock: a second call while the first holds it
        // returns at once without effect.
        if(!isCanInLoad.compareAndSet(true,false)){
            return;
        }
        if (VideoAdUtils.loadAdBeforeIntercept(activity)) {
            // The gate must be reopened on this early exit, or every later call would be refused.
            isCanInLoad.set(true);
            return;
        }
        waterModel.getAdId();
        onAdCloseBoolean =false;
        onRewardVerifyBoolean =false;
        isReportClickMark.set(false);
        destroyProgressDialog();

        onAdCloseBoolean = true;
        onRewardVerifyBoolean = true;
        getReward(waterModel,1);
        isCanInLoad.set(true);
    }

    private void destroyProgressDialog() {
    }

    public interface  OnVideoAdCallBack{
        void getReward(WaterModel waterModel, int action);
        void onRewardVerify(String source);
        void onAdClose(String source);
        void noAfterDialog(String msg);
        void onAdError(String msg);
        void onAdLoad(String source);
    }


}
