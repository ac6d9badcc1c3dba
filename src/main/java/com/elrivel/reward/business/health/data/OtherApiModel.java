/*
 * Runs the endpoints whose parameters OtherParamProvider builds, one static method per endpoint.
 * Each method passes three things to HttpDataLoad.loadApiData: the caller's subscriber, the
 * matching parameter map and OtherApiService.class. The subscriber's type parameter states the
 * result type expected from that endpoint. For example, the coral config expects Boolean, the
 * super gold and box rewards expect Integer, and the HaoLi reward expects String. No state is kept
 * here, so calls are independent of each other.
 */
package com.elrivel.reward.business.health.data;

import com.elrivel.reward.business.drink.vo.WaterRecordData;
import com.elrivel.reward.business.health.api.OtherParamProvider;
import com.elrivel.reward.haoli.HaoLiConfigObj;
import com.elrivel.reward.interfaces.OtherApiService;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.reward.supergold.vo.SuperGoldDialogConfigVo;
import com.elrivel.reward.usetime.UseTimeObj;
import com.elrivel.reward.widget.clearner.vo.ClearMemoryUserInfo;
import com.elrivel.util.Subscriber;

public class OtherApiModel {

    public static void getClearMemoryConfig(Subscriber<ClearMemoryUserInfo> subscriber) {
        HttpDataLoad.loadApiData(subscriber, OtherParamProvider.getClearMemoryConfig(), OtherApiService.class);
    }

    public static void getClearMemoryReward(Subscriber<ClearMemoryUserInfo> subscriber) {
        HttpDataLoad.loadApiData(subscriber, OtherParamProvider.getClearMemoryReward(), OtherApiService.class);
    }

    /**
     * The subscriber comes first and the type second. The type is passed on unchanged and sent
     * under "type".
     */
    public static void getCoralDialogConfig(Subscriber<Boolean> subscriber, int type) {
        HttpDataLoad.loadApiData(subscriber, OtherParamProvider.getCoralDialogConfig(type), OtherApiService.class);
    }

    public static void getHaoLiConfig(Subscriber<HaoLiConfigObj> subscriber) {
        HttpDataLoad.loadApiData(subscriber, OtherParamProvider.getHaoLiConfig(), OtherApiService.class);
    }

    public static void getHaoLiReward(Subscriber<String> subscriber, int id) {
        HttpDataLoad.loadApiData(subscriber, OtherParamProvider.getHaoLiReward(id), OtherApiService.class);
    }

    public static void getHomeSuperGoldDialogConfig(Subscriber<SuperGoldDialogConfigVo> subscriber) {
        HttpDataLoad.loadApiData(subscriber, OtherParamProvider.getHomeSuperGoldDialogConfig(), OtherApiService.class);
    }

    /**
     * The advertiser string goes to the provider as is, with no empty or null check at this level.
     */
    public static void getHomeSuperGoldDialogReward(Subscriber<Integer> subscriber, String advertiser) {
        HttpDataLoad.loadApiData(subscriber, OtherParamProvider.getHomeSuperGoldDialogReward(advertiser), OtherApiService.class);
    }

    public static void getUseTimeBoxConfig(Subscriber<UseTimeObj> subscriber) {
        HttpDataLoad.loadApiData(subscriber, OtherParamProvider.getUseTimeBoxConfig(), OtherApiService.class);
    }

    /**
     * This id becomes the "id" entry of the box reward request.
     */
    public static void getUseTimeBoxReward(Subscriber<Integer> subscriber, int id) {
        HttpDataLoad.loadApiData(subscriber, OtherParamProvider.getUseTimeBoxReward(id), OtherApiService.class);
    }

    public static void getWaterCurveAbout(Subscriber<WaterRecordData> subscriber){
        HttpDataLoad.loadApiData(subscriber, OtherParamProvider.getWaterCurveAbout(), OtherApiService.class);
    }
 }
