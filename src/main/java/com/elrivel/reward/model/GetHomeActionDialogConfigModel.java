/*
 * One request for the home page's activity-dialog configuration, built by
 * ApiParamProvider.getHomeActionDialogConfig and run by HttpDataLoad.loadApiData. It is an
 * instance method of a ViewModel that keeps no state.
 */
package com.elrivel.reward.model;

import androidx.lifecycle.ViewModel;

import com.elrivel.reward.Vo.ActionEnterVo;
import com.elrivel.reward.network.ApiParamProvider;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.util.Subscriber;

import java.util.Map;

/**
 * 首页活动弹窗配置
 */
public class GetHomeActionDialogConfigModel extends ViewModel {

    /**
     * Forwards only the result and the error; params (e.g. pageType) are sent as they are.
     */
    public void getHomeActionDialogConfig(Map<String, Object> params, final Subscriber<ActionEnterVo> subscriber) {
        HttpDataLoad.loadApiData(new Subscriber<ActionEnterVo>() {
            @Override
            public void onError(Throwable throwable) {
                // A null subscriber is allowed: the request still runs and its result is
                // discarded.
                if (subscriber != null) {
                    subscriber.onError(throwable);
                }
            }

            @Override
            public void onNext(ActionEnterVo actionEnterVo) {
                if (subscriber != null) {
                    subscriber.onNext(actionEnterVo);
                }
            }
        }, ApiParamProvider.getHomeActionDialogConfig(params));
    }
}
