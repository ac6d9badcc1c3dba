/*
 * Wallet requests are routed through one generic loader: each public method takes a parameter map
 * from the nested provider and passes it, with the caller's subscriber and WalletApiService.class,
 * to HttpDataLoad.loadApiData. The subscriber's type argument differs per call (Boolean, Object,
 * UserWithdrawShareInfoVo), and the results go back through it.
 */
package com.elrivel.reward.business.wallet.data;

import com.elrivel.reward.business.wallet.vo.UserWithdrawShareInfoVo;
import com.elrivel.reward.interfaces.WalletApiService;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.util.Subscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * 钱包数据模块层 ，M层
 */
public class WalletDataModel {


    public static void getUserWithdrawFlowStatusApi(Subscriber<Boolean> subscriber) {
        HttpDataLoad.loadApiData(subscriber, WalletDataModelParamProvider.getUserWithdrawFlowStatusApi(),
            WalletApiService.class);
    }

    /**
     * Typed as Object, so the subscriber gets no typed result and must cast for itself.
     */
    public static void getUserWithdrawShareGoldApi(Subscriber<Object> subscriber) {
        HttpDataLoad.loadApiData(subscriber, WalletDataModelParamProvider.getUserWithdrawShareGoldApi(),
            WalletApiService.class);
    }

    public static void getUserWithdrawShareInfoApi(Subscriber<UserWithdrawShareInfoVo> subscriber) {
        HttpDataLoad.loadApiData(subscriber, WalletDataModelParamProvider.getUserWithdrawShareInfoApi(),
            WalletApiService.class);
    }

    /**
     * 接口参数提供
     */
    public static class WalletDataModelParamProvider {

        /**
         * Each provider method builds a new HashMap on every call, so callers can add entries
         * without affecting other requests.
         */
        public static Map<String, Object> getUserWithdrawFlowStatusApi() {
            Map<String, Object> param = new HashMap<>();
            // The map's only entry is apiNameKey, and its value is exactly this method's name.
            param.put("apiNameKey", "getUserWithdrawFlowStatusApi");

            return param;
        }

        public static Map<String, Object> getUserWithdrawShareGoldApi() {
            Map<String, Object> param = new HashMap<>();
            param.put("apiNameKey", "getUserWithdrawShareGoldApi");

            return param;
        }

        public static Map<String, Object> getUserWithdrawShareInfoApi() {
            Map<String, Object> param = new HashMap<>();
            param.put("apiNameKey", "getUserWithdrawShareInfoApi");

            return param;
        }
    }
}
