/*
 * Declares two GET endpoints that return Boolean flags deciding whether two third-party features
 * are shown, sending the query map as URL parameters.
 */
package com.elrivel.reward.interfaces;

import com.elrivel.reward.Vo.HttpResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ThirdSdkAboutApiService {

    /**获取是否显示多游
     * */
    @GET("/loveStep/yitao/gameIsShowByTime")
    Call<HttpResult<Boolean>> duoYouIsSHow(@QueryMap Map<String, Object> params);

    /**是否要展示头条
     * */
    @GET("/v1/advertising/ifShowTouTiao")
    Call<HttpResult<Boolean>> showTouTiao(@QueryMap Map<String, Object> params);

}
