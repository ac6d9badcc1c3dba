/*
 * Retrofit interface with two form-encoded POST endpoints under /share/withDraw that reuse
 * ApiService's wallet-page and withdrawal-result types.
 */
package com.elrivel.reward.interfaces;

import com.elrivel.reward.Vo.HttpResult;
import com.elrivel.reward.Vo.SubmitForwardOkVo;
import com.elrivel.reward.Vo.WalletAccountVo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FissionApiService {

    @FormUrlEncoded
    @POST("/share/withDraw/user/withdraw/page/share")
    Call<HttpResult<WalletAccountVo>> getFissionRealizationPageData(@FieldMap Map<String, Object> params);

    /**
     * Shares SubmitForwardOkVo with ApiService.submitForwardInfo, so both responses parse into the
     * same fields.
     */
    @FormUrlEncoded
    @POST("/share/withDraw/add/withdraw/rmb/new/share")
    Call<HttpResult<SubmitForwardOkVo>> getFissionRealizationReward(@FieldMap Map<String, Object> params);

}
