package com.elrivel.reward.interfaces;

import com.elrivel.reward.Vo.HttpResult;
import com.elrivel.reward.business.download.vo.DownloadVo;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 下载任务请求
 */
public interface DownloadApiService {

    /**
     * 获取下载列表任务
     */
    @GET("/v1/task/getDowLoadList")
    Call<HttpResult<List<DownloadVo>>> getDownloadList(@QueryMap Map<String, Object> params);




    /**
     * 下载领取奖励
     */
    @FormUrlEncoded
    @POST("/v1/task/dowloadFinish")
    Call<HttpResult<Integer>> getDownloadReward(@FieldMap Map<String, Object> params);
}
