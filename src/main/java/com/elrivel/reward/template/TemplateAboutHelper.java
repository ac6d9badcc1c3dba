/*
 * Holds, in one shared instance, whether an interstitial native ad may show on the middle page
 * after the general template closes. getInterstitialNativeAdConfig fetches the flag from the
 * server and stores it when the reply arrives, and isShowInterstitialNativeAd returns false until
 * then.
 */
package com.elrivel.reward.template;

import com.elrivel.util.PLog;
import com.elrivel.util.net.RetrofitRequest;
import com.elrivel.util.net.Subscriber;

import java.util.HashMap;

/**
 * 处理通用模板相关的配置信息
 */
public class TemplateAboutHelper {
    /**
     * Created on the first getInstance call, with a second null check inside the class lock so
     * that two threads racing there build only one instance.
     */
    private static TemplateAboutHelper instance;
    //弹窗中的插屏广告是否显示, 默认不显示
    private boolean isShowInterstitialNativeAd = false;


    private TemplateAboutHelper() {}


    public static TemplateAboutHelper getInstance() {
        if (instance == null) {
            synchronized (TemplateAboutHelper.class) {
                if (instance == null) {
                    instance = new TemplateAboutHelper();
                }
            }
        }
        return instance;
    }


    /**
     * 获取插屏广告的配置信息: 可以知道是否在是通用模板返回时, 中间页是否显示插屏广告
     */
    public void getInterstitialNativeAdConfig() {
        // Sends a GET with no parameters; the flag changes only when onResult runs, so reads made
        // before that still see the old value.
        RetrofitRequest.INSTANCE.sendGetRequest("/advertising/adDialogClickIsShow", new HashMap<>(), new Subscriber<Boolean>() {
            @Override
            public void onResult(Boolean show) {
                PLog.pi("通用模板关闭, 是否显示插屏: " + show);
                isShowInterstitialNativeAd = show;
            }
        });
    }

    /**
     * 是否在通用模板返回时, 中间页可以显示插屏广告
     * @return true: 可以, false: 不可以
     */
    public boolean isShowInterstitialNativeAd() {
        // Returns the last stored server value, or false if no reply has arrived.
        return isShowInterstitialNativeAd;
    }
}
