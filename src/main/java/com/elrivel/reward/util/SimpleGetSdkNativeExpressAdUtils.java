/*
 * Never loads an ad: loadAd ignores the ad code and mode and always reports "no ad" to the
 * registered callback, posted to the activity's UI thread. The callback is read when the runnable
 * executes, so it must be set by then.
 */
package com.elrivel.reward.util;

import android.app.Activity;

public class SimpleGetSdkNativeExpressAdUtils {

    private AdCallBack adCallBack;

    public void loadAd(final Activity context, String adCodeId, final int certificateMode) {
        noImgAd(context);
    }

    private void noImgAd(Activity context) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adCallBack != null) {
                    adCallBack.noAd();
                }
            }
        });
    }


    public void setAdCallBack(AdCallBack adCallBack) {
        this.adCallBack = adCallBack;
    }

    public interface AdCallBack {
        void noAd();
    }

}
