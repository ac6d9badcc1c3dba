/*
 * ViewModel that sends a check-update request through HttpDataLoad and relays the outcome to the
 * caller's Subscriber. Only onNext and onError are forwarded, so the caller never sees the start
 * or completion events.
 */
package com.elrivel.reward.model;

import androidx.lifecycle.ViewModel;

import com.elrivel.reward.Vo.UpdateVo;
import com.elrivel.reward.network.ApiParamProvider;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.util.Subscriber;

import java.util.Map;

public class CheckUpdateModel extends ViewModel {

    /**
     * The subscriber is called without a null check, so it must be non-null when a result or error
     * arrives; being a raw type, it receives the UpdateVo unchecked.
     */
    public void checkUpdate(final Subscriber subscriber, Map<String, Object> params) {
        HttpDataLoad.loadApiData(new Subscriber<UpdateVo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable throwable) {
                subscriber.onError(throwable);
            }

            @Override
            public void onNext(UpdateVo updateVo) {
                subscriber.onNext(updateVo);
            }

        }, ApiParamProvider.checkUpdate(params));
    }
}
