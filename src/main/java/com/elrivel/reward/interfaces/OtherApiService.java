/*
 * Declares Retrofit endpoints for HaoLi gifts, the drinking-water report, the coral dialog, the
 * super gold dialog, clear-memory and the usage-time box. Most features pair a config call with a
 * reward call under the same path prefix. The /treasure and /super paths use form-encoded POST,
 * and the rest use GET with query parameters.
 */
package com.elrivel.reward.interfaces;

import com.elrivel.reward.Vo.HttpResult;
import com.elrivel.reward.business.drink.vo.WaterRecordData;
import com.elrivel.reward.haoli.HaoLiConfigObj;
import com.elrivel.reward.supergold.vo.SuperGoldDialogConfigVo;
import com.elrivel.reward.usetime.UseTimeObj;
import com.elrivel.reward.widget.clearner.vo.ClearMemoryUserInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface OtherApiService {
    /**获取好礼配置
     * */
    @FormUrlEncoded
    @POST("/treasure/box/luxuryGifts")
    Call<HttpResult<HaoLiConfigObj>> getHaoLiConfig(@FieldMap Map<String, Object> params);

    /**获取喝水报告曲线数据
     * */
    @GET("/drinkWater/select/report")
    Call<HttpResult<WaterRecordData>> getWaterCurveAbout(@QueryMap Map<String, Object> params);

    /**获取好礼奖励
     * */
    @FormUrlEncoded
    @POST("/treasure/box/luxuryGiftsAward")
    Call<HttpResult<String>> getHaoLiReward(@FieldMap Map<String, Object> params);

    /**获取珊瑚礁弹窗配置
     * */
    @GET("/shanHu/shanhuInfo/getWindowsConfig")
    Call<HttpResult<Boolean>> getCoralDialogConfig(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/super/gold/windowIsShow")
    Call<HttpResult<SuperGoldDialogConfigVo>> getHomeSuperGoldDialogConfig(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/super/gold/awardGoldPlus")
    Call<HttpResult<Integer>> getHomeSuperGoldDialogReward(@FieldMap Map<String, Object> params);

    /**
     * The config and reward GETs both decode into ClearMemoryUserInfo, so the reward call yields
     * that object rather than a bare number.
     */
    @GET("/weal/task/getClearMemoryConfig")
    Call<HttpResult<ClearMemoryUserInfo>> getClearMemoryConfig(@QueryMap Map<String, Object> params);

    @GET("/weal/task/getClearMemoryReward")
    Call<HttpResult<ClearMemoryUserInfo>> getClearMemoryReward(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/treasure/box/treasureBox")
    Call<HttpResult<UseTimeObj>> getUseTimeBoxConfig(@FieldMap Map<String, Object> params);

    /**
     * This pairs with getUseTimeBoxConfig on the /treasure/box path and decodes to Integer. A null
     * map value makes Retrofit throw before sending.
     */
    @FormUrlEncoded
    @POST("/treasure/box/award")
    Call<HttpResult<Integer>> getUseTimeBoxReward(@FieldMap Map<String, Object> params);
}
