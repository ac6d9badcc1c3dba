/*
 * Declares form-encoded POST endpoints for uploading step counts and reading the step ranking. The
 * ranking comes either as the full StepRankVo list or as just the caller's own StepRankItemVo
 * entry.
 */
package com.elrivel.reward.interfaces;

import com.elrivel.reward.Vo.HttpResult;
import com.elrivel.reward.Vo.StepRankItemVo;
import com.elrivel.reward.Vo.StepRankVo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every method is a form POST, so the params map always goes into the request body.
 */
public interface StepApiService {
    /**
     * 运动步数上报服务器
     */
    @FormUrlEncoded
    @POST("/step/postStepNum")
    Call<HttpResult<Object>> updateUserStepDataApi(@FieldMap Map<String, Object> params);

    /**
     * 获取运动步数排行榜
     */
    @FormUrlEncoded
    @POST("/step/getStepRankList/v1")
    Call<HttpResult<StepRankVo>> getStepRankList(@FieldMap Map<String, Object> params);

    /**
     * 单独获取运动步数排行榜-我的排行
     */
    @FormUrlEncoded
    @POST("/step/getMyRank/v1")
    Call<HttpResult<StepRankItemVo>> getMyRank(@FieldMap Map<String, Object> params);
}
