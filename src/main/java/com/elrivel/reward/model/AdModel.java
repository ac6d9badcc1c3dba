/*
 * Two thin wrappers over HttpDataLoad.loadApiData for ad requests. Each wraps the caller's
 * subscriber in one that forwards only onError and onNext. A null subscriber turns the request
 * into fire-and-forget. loadAdConfig is static and needs no ViewModel instance, while loadNetData
 * does.
 */
package com.elrivel.reward.model;

import androidx.lifecycle.ViewModel;

import com.elrivel.reward.Vo.AdBean;
import com.elrivel.reward.Vo.AdConfigBean;
import com.elrivel.reward.network.ApiParamProvider;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.util.Subscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告相关请求
 */
public class AdModel extends ViewModel {

    /**
     * 冷启动开屏时长配置; 只把结果和错误转给subscriber
     */
    public static void loadAdConfig(Map<String, String> params, final Subscriber<AdConfigBean> subscriber) {
        // params is copied into a new Map of Object values because ApiParamProvider.getAdConfig
        // takes that type. The caller's map is left untouched, and a null params throws here
        // before any request starts.
        HttpDataLoad.loadApiData(new Subscriber<AdConfigBean>() {
            @Override
            public void onError(Throwable throwable) {
                if (subscriber != null) {
                    subscriber.onError(throwable);
                }
            }

            @Override
            public void onNext(AdConfigBean adConfigBean) {
                if (subscriber != null) {
                    subscriber.onNext(adConfigBean);
                }
            }
        }, ApiParamProvider.getAdConfig(new HashMap<String, Object>(params)));
    }

    /**
     * 广告列表(如我的页面的表格广告); 只把结果和错误转给subscriber
     */
    public void loadNetData(Map<String, Object> params, final Subscriber<List<AdBean>> subscriber) {
        // Unlike loadAdConfig, params is passed on as the same map, so getAdList sees the caller's
        // instance.
        HttpDataLoad.loadApiData(new Subscriber<List<AdBean>>() {
            @Override
            public void onError(Throwable throwable) {
                if (subscriber != null) {
                    subscriber.onError(throwable);
                }
            }

            @Override
            public void onNext(List<AdBean> adBeans) {
                if (subscriber != null) {
                    subscriber.onNext(adBeans);
                }
            }
        }, ApiParamProvider.getAdList(params));
    }
}
