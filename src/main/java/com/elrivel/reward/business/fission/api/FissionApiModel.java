/*
 * Static entry points for the two fission withdrawal requests. Each builds its parameter map with
 * FissionParamProvider and passes it, together with FissionApiService, to HttpDataLoad.loadApiData
 * for the given subscriber.
 */
package com.elrivel.reward.business.fission.api;

import com.elrivel.reward.Vo.SubmitForwardOkVo;
import com.elrivel.reward.Vo.WalletAccountVo;
import com.elrivel.reward.interfaces.FissionApiService;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.util.Subscriber;

public class FissionApiModel {
    public static void getFissionRealizationPageData(Subscriber<WalletAccountVo> subscriber) {
        HttpDataLoad.loadApiData(subscriber,FissionParamProvider.getFissionRealizationPageData(),FissionApiService.class);
    }

    /**
     * metaType and id are passed through unchanged. The mapping to request keys happens in
     * FissionParamProvider.
     */
    public static void getFissionRealizationReward(int metaType, int id,Subscriber<SubmitForwardOkVo> subscriber){
        HttpDataLoad.loadApiData(subscriber,FissionParamProvider.getFissionRealizationReward(metaType,id),FissionApiService.class);
    }
}
