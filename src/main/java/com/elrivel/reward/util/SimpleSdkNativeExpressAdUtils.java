package com.elrivel.reward.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.elrivel.reward.network.McnCallBack;

public class SimpleSdkNativeExpressAdUtils {

    public static void loadAd(Activity context, String adCode, int adCount, McnCallBack mcnCallBack) {
    }

    public static void loadAd(final Activity context, final ViewGroup container, String adCode, int adCount, final ViewGroup group) {
        // Only a null container is checked. group must be non-null here, because setVisibility is
        // called on it before noImgAd's own null check.
        if (container == null) {
            return;
        }
        // The group is shown first and then set to GONE by the posted runnable. If this runs on
        // the UI thread, runOnUiThread executes it right away, so the group ends hidden.
        group.setVisibility(View.VISIBLE);

        noImgAd(context, group);

    }

    public interface AdCallBack {
        void noAd();
    }

    private static AdCallBack adCallBack;

    private static void clearImgAdAndDestroyAd(ViewGroup container) {
        if (container != null){
            container.removeAllViews();
        }
    }

    private static void noImgAd(Activity context, final ViewGroup group) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (group != null) {
                    group.setVisibility(View.GONE);
                }
                if (adCallBack != null) {
                    adCallBack.noAd();
                }
            }
        });
    }

    public static void setAdCallBack(AdCallBack adCallBack) {
        SimpleSdkNativeExpressAdUtils.adCallBack = adCallBack;
    }



}
