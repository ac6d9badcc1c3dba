package com.elrivel.reward.interfaces;

import com.elrivel.reward.Vo.HttpResult;
import com.elrivel.reward.business.wallet.vo.UserWithdrawShareInfoVo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * @Description 用户钱包相关接口
 */
public interface WalletApiService {
    /**
     * 获取用户是否可以提现
     */
    @FormUrlEncoded
    @POST("/home/data/v1/withdrawStatus")
    Call<HttpResult<Boolean>> getUserWithdrawFlowStatusApi(@FieldMap Map<String, Object> params);

    /**
     * 增加用户提现分享金币
     */
    @FormUrlEncoded
    @POST("/user/addUserWithdrawShareGold")
    Call<HttpResult<Object>> getUserWithdrawShareGoldApi(@FieldMap Map<String, Object> params);

    /**
     * 获取用户提现分享信息
     */
    @GET("/user/getUserWithdrawInfo")
    Call<HttpResult<UserWithdrawShareInfoVo>> getUserWithdrawShareInfoApi(@QueryMap Map<String, Object> params);
}
