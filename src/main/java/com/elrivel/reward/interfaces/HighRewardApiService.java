/*
 * Declares Retrofit endpoints for the reward, task, configuration, floating ball and video task
 * features. Each method returns an unsent Call typed with HttpResult, so nothing reaches the
 * network until the caller runs execute or enqueue. Form-encoded POST methods send their map as
 * the request body through @FieldMap. GET methods append their map to the URL through @QueryMap.
 * Several methods share the /sysEnt/getVal path, so only the caller's query map tells those
 * requests apart, and each one decodes the response into its own type.
 */
package com.elrivel.reward.interfaces;

import com.elrivel.reward.Vo.HomeJumpDataVo;
import com.elrivel.reward.Vo.HttpResult;
import com.elrivel.reward.Vo.ShowHighRewardEnterVo;
import com.elrivel.reward.assdk.ylb.YlbConfig;
import com.elrivel.reward.business.config.JumpListVo;
import com.elrivel.reward.business.config.WalkingCodeVo;
import com.elrivel.reward.business.fuli.FuLiTaskRewardVo;
import com.elrivel.reward.business.fuli.vo.FuliTaskVo;
import com.elrivel.reward.business.highreward.vo.HighRewardDataVo;
import com.elrivel.reward.business.stay.StayConfigVo;
import com.elrivel.reward.business.stay.StayRewardVo;
import com.elrivel.reward.videoad.VideoAdTaskVo;
import com.elrivel.view.ball.walk.entity.BallActionVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit.create builds the implementation at runtime. A Call it returns can be executed only
 * once, so a retry needs clone().
 */
public interface HighRewardApiService {
    @FormUrlEncoded
    @POST("/home/data/v1/binding/idCardOrOpenIdByWithDrawTask")
    Call<HttpResult<String>> bindRealNameInfo(@FieldMap Map<String, Object> params);

    /**
     * 是否显示高额奖励入口
     * */
    @GET("/sysEnt/getVal")
    Call<HttpResult<ShowHighRewardEnterVo>> isShowHighRewardEnter(@QueryMap Map<String, Object> params);
    /**
     * 上报广告点击信息及手机信息
     * */
    @FormUrlEncoded
    @POST("/withDrawTask/saveClickAdInfo")
    Call<HttpResult<Object>> reportAdInfoAndPhoneInfo(@FieldMap Map<String, Object> parmas);

    @FormUrlEncoded
    @POST("/welfare/withdraw/upTaskStatus")
    Call<HttpResult<Integer>> reportTaskStatusNew(@FieldMap Map<String, Object> params);

    @GET("/welfare/withdraw/list")
    Call<HttpResult<FuliTaskVo>> getTaskListNew(@QueryMap Map<String, Object> params);

    @GET("/welfare/withdraw/getTaskReward")
    Call<HttpResult<FuLiTaskRewardVo>> getTaskRewardNew(@QueryMap Map<String, Object> params);

    /**
     * Map values are converted to strings, using toString by default. A null key or value makes
     * Retrofit throw IllegalArgumentException before any request is built.
     */
    @FormUrlEncoded
    @POST("/withDrawTask/getTask")
    Call<HttpResult<HighRewardDataVo>> getHighRewardTasks(@FieldMap Map<String, Object> parmas);

    @GET("/sysEnt/getVal")
    Call<HttpResult<StayConfigVo>> getCoralStayConfig(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/v1/task/dowloadAward")
    Call<HttpResult<StayRewardVo>> getCoralStayReward(@FieldMap Map<String, Object> params);

    @GET("/advertising/closeButton/Show")
    Call<HttpResult<Boolean>> getCloseConfig(@QueryMap Map<String, Object> params);

    /**
     * This uses the same path and result type as isShowHighRewardEnter, so the two differ only in
     * the params the caller passes.
     */
    @GET("/sysEnt/getVal")
    Call<HttpResult<ShowHighRewardEnterVo>> getCoralMainHintConfig(@QueryMap Map<String, Object> params);

    /**
     * 获取浮球配置
     */
    @FormUrlEncoded
    @POST("/step/indexPageEntrance")
    Call<HttpResult<List<BallActionVo>>> getFloatingActionConfig(@FieldMap Map<String, Object> params);

    /**
     * 外跳列表配置
     */
    @GET("/sysEnt/getVal")
    Call<HttpResult<JumpListVo>> getJumpList(@QueryMap Map<String, Object> params);

    /**
     * This also uses the shared getVal path, but the payload must decode to an Integer. A
     * non-numeric entry fails conversion.
     */
    @GET("/sysEnt/getVal")
    Call<HttpResult<Integer>> getCountOfCoralOpen(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/read/task/zhuifengReward")
    Call<HttpResult<Object>> getRewardOfZFBY(@FieldMap Map<String, Object> params);

    @GET("/read/task/youliangbaoConfing")
    Call<HttpResult<YlbConfig>> getYlbOpenAppConfig(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("/read/task/youliangbaoReward")
    Call<HttpResult<Integer>> getYlbRewardOfOpenApp(@FieldMap Map<String, Object> params);

    /**
     * 获取走路码配置
     */
    @GET("/sysEnt/getVal")
    Call<HttpResult<WalkingCodeVo>> getWalkingCode(@QueryMap Map<String, Object> params);

    /**
     * 获取淘宝外跳金币值
     * **/
    @GET("/v1/advertising/getGoldOfJumpTaoBao")
    Call<HttpResult> getGoldOfJumpTaoBao(@QueryMap Map<String, Object> params);

    /**
     * 获取外跳配置表
     * **/
    @FormUrlEncoded
    @POST("/step/floatBallConfig")
    Call<HttpResult<HomeJumpDataVo>> getHomeJumpConfig(@FieldMap Map<String,Object> params);

    /**获取视频任务列表
     * */
    @GET("/video/task/list")
    Call<HttpResult<ArrayList<VideoAdTaskVo>>> getVideoAdTaskList(@QueryMap Map<String, Object> params);

    /**获取视频任务奖励
     * */
    @GET("/video/task/getTaskReward")
    Call<HttpResult<Integer>> getVideoAdTaskReward(@QueryMap Map<String, Object> params);
}
