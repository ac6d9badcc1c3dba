/*
 * Declares the app's HTTP endpoints for Retrofit; each method returns a Call whose body is an
 * HttpResult wrapping the typed data. GET methods send the map as query parameters through
 * @QueryMap, and @FormUrlEncoded POST methods send it as form fields through @FieldMap. Paths with
 * a leading slash resolve from the host root of the base URL, so only the two paths without one
 * keep a path segment carried by the base URL. A path such as /sysEnt/getVal is declared with
 * several result types, so choosing the method chooses how the response is parsed.
 */
package com.elrivel.reward.interfaces;

import com.elrivel.reward.Vo.ActionEnterVo;
import com.elrivel.reward.Vo.ActionRpShowControlVo;
import com.elrivel.reward.Vo.ActiveListVo;
import com.elrivel.reward.Vo.AdBean;
import com.elrivel.reward.Vo.AdConfig;
import com.elrivel.reward.Vo.AdConfigBean;
import com.elrivel.reward.Vo.DoubleRewardVo;
import com.elrivel.reward.Vo.DrinkBarrageVo;
import com.elrivel.reward.Vo.DrinkItemVo;
import com.elrivel.reward.Vo.DrinkVo;
import com.elrivel.reward.Vo.DynamicAwardVo;
import com.elrivel.reward.Vo.GetNormalBallRewardVo;
import com.elrivel.reward.Vo.GoldRankItemVo;
import com.elrivel.reward.Vo.HomeTouTiaoAdConfigVo;
import com.elrivel.reward.Vo.HotActionVo;
import com.elrivel.reward.Vo.HttpResult;
import com.elrivel.reward.Vo.KKZSpeedVo;
import com.elrivel.reward.Vo.MineAdConfigVo;
import com.elrivel.reward.Vo.MyPlayTaskVo;
import com.elrivel.reward.Vo.OpenRedPacketVo;
import com.elrivel.reward.Vo.RegisterJumpConfigVo;
import com.elrivel.reward.Vo.RemoteAppConfigVo;
import com.elrivel.reward.Vo.RewardsInLoginHome;
import com.elrivel.reward.Vo.SignInNewObj;
import com.elrivel.reward.Vo.SignInVo;
import com.elrivel.reward.Vo.StepRecordVo;
import com.elrivel.reward.Vo.SubmitForwardOkVo;
import com.elrivel.reward.Vo.SurplusGoldVo;
import com.elrivel.reward.Vo.TaskRewardVo;
import com.elrivel.reward.Vo.UpdateVo;
import com.elrivel.reward.Vo.UserVo;
import com.elrivel.reward.Vo.WalkControlVo;
import com.elrivel.reward.Vo.WalletAccountVo;
import com.elrivel.reward.Vo.WalletGoldItemVo;
import com.elrivel.reward.Vo.WalletQuickTaskVo;
import com.elrivel.reward.business.fly.FeiMaVideoTaskConfig;
import com.elrivel.reward.business.fly.FlyRewardVo;
import com.elrivel.reward.business.register.vo.RegisterDialogData;
import com.elrivel.reward.business.register.vo.RegisterLookVideoAdRewardVo;
import com.elrivel.reward.business.tixianrank.TixianGoldRankVo;
import com.elrivel.reward.comeback.ComeBackRewardVo;
import com.elrivel.view.ball.walk.entity.WalkWaterData;
import com.elrivel.view.energyball.WaterModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiService {

  /**
   * 获取登录操作需要参数
   *
   * @return
   */

  @FormUrlEncoded
  @POST("home/data/v1/get/user/token")
  Call<HttpResult<UserVo>> getUserInfo(@FieldMap Map<String, Object> params);

  /**
   * 退出登录
   *
   * @param params
   * @return
   */
  @FormUrlEncoded
  @POST("login/v1/logout")
  Call<HttpResult<UserVo>> logout(@FieldMap Map<String, Object> params);

  /**
   * 登陆
   *
   * @param params
   * @return
   */
  @FormUrlEncoded
  @POST("/login/v1/weixin")
  Call<HttpResult<UserVo>> loginWithWX(@FieldMap Map<String, Object> params);




  /**
   * 版本更新
   */

  @GET("/setting/version")
  Call<HttpResult<UpdateVo>> checkUpdate(@QueryMap Map<String, Object> params);

  /**
   * 签到接口
   *
   * @param params
   * @return
   */
  @FormUrlEncoded
  @POST("/home/data/v1/task/signV1")
  Call<HttpResult<SignInVo>> signInApi(@FieldMap Map<String, Object> params);

  /**
   * 新闻点击完成
   *
   * @param params
   * @return
   */
  @FormUrlEncoded
  @POST("/home/data/v1/news/read/do")
  Call<HttpResult<Object>> postNewsCount(@FieldMap Map<String, Object> params);

  /**
   * 绑定提现用的身份证或 openId
   *
   * @param params
   * @return
   */
  @FormUrlEncoded
  @POST("/home/data/v1/binding/idCardOrOpenId")
  Call<HttpResult<String>> bindForwardInfo(@FieldMap Map<String, Object> params);

  /**
   * Posts the withdrawal request as form fields. The answer parses into SubmitForwardOkVo, the
   * same type the share variant in FissionApiService returns, so a change to that class affects
   * both flows.
   */
  @FormUrlEncoded
  @POST("/home/data/v1/add/withdraw/rmb/new")
  Call<HttpResult<SubmitForwardOkVo>> submitForwardInfo(@FieldMap Map<String, Object> params);

  /**
   * 入账列表
   *
   * @param params
   * @return
   */
  @GET("/home/data/v1/get/user/payroll")
  Call<HttpResult<List<WalletGoldItemVo>>> walletGoldList(@QueryMap Map<String, Object> params);

  /**
   * 首页资金详情
   *
   * @param params
   * @return
   */
  @FormUrlEncoded
  @POST("/home/data/v1/get/user/account")
  Call<HttpResult<WalletAccountVo>> walletAccount(@FieldMap Map<String, Object> params);

  /**
   * 是否可以提现
   *
   * @param params
   * @return
   */
  @FormUrlEncoded
  @POST("/home/data/v1/user/withdraw/count")
  Call<HttpResult<Boolean>> walletForwardCount(@FieldMap Map<String, Object> params);

  /**
   * 钱包提现资金详情（及用户是否可以提现)
   *
   * @param params
   * @return
   */
  @FormUrlEncoded
  @POST("/home/data/v1/user/withdraw/page")
  Call<HttpResult<WalletAccountVo>> walletForwardInfo(@FieldMap Map<String, Object> params);


  /**
   * Ad list fetched by GET, so every map entry becomes a query parameter; the data parses into a
   * List of AdBean.
   */
  @GET("/home/data/v1/get/mcn/ad")
  Call<HttpResult<List<AdBean>>> adList(@QueryMap Map<String, Object> params);

  /**
   * update newtoken
   */

  @GET("/user/get/token/test")
  Call<HttpResult<UserVo>> generateToken(@QueryMap Map<String, Object> params);

  /**
   * Remote app settings fetched by GET and parsed into a single RemoteAppConfigVo rather than a
   * list.
   */
  @GET("/setting/appConfig")
  Call<HttpResult<RemoteAppConfigVo>> getAppConfig(@QueryMap Map<String, Object> params);


/**
 * Unlike the settings GET above, this is a form POST, so the same kind of map travels in the
 * request body; the data is a list of AdConfig.
 */
@FormUrlEncoded
  @POST("/setting/new/getAdDataList")
  Call<HttpResult<List<AdConfig>>> getAppAdIDListConfig( @FieldMap Map<String, Object> params );

  /**
   * Fetches the registration dialog config by GET; the result parses into RegisterDialogData from
   * the business.register vo package.
   */
  @GET("/v1/newRegister/getRegisterRewardConfig")
  Call<HttpResult<RegisterDialogData>> getRegisterDialogConfig(@QueryMap Map<String, Object> params);

  /**
   * GET whose data is a List of DynamicAwardVo. It shares the /v1/advertising prefix with the
   * task-list endpoints further down.
   */
  @GET("/v1/advertising/dynamicGold")
  Call<HttpResult<List<DynamicAwardVo>>> getAwardDaynamicByGames( @QueryMap Map<String, Object> params );


  /**
   * Form POST whose result type comes from the same register vo package as
   * getRegisterDialogConfig's.
   */
  @FormUrlEncoded
  @POST("/v1/newRegister/registerSecondReward")
  Call<HttpResult<RegisterLookVideoAdRewardVo>> getRegisterLookVideoAdReward(@FieldMap Map<String, Object> params);

  /**
   * 双倍领取金币奖励
   */
  @FormUrlEncoded
  @POST("/home/data/v1/task/doubleSignGold")
  Call<HttpResult<DoubleRewardVo>> doubleReward(@FieldMap Map<String, Object> params);



  /**
   * 配置签到信息以及倒计时开始接口
   */
  @FormUrlEncoded
  @POST("/step/exchangeInfo")
  Call<HttpResult<Integer>> walkInfo(@FieldMap Map<String, Object> params);

  /**
   * 执行计步
   */
  @FormUrlEncoded
  @POST("/step/up ")
  Call<HttpResult> stepUp(@FieldMap Map<String, Object> params);

  /**
   * 计步兑换接口
   */
  @FormUrlEncoded
  @POST("/step/exchange")
  Call<HttpResult<WalkControlVo>> walkControl(@FieldMap Map<String, Object> params);


  /**
   * 获取绿色能量球上方消息
   *
   * @param params
   * @return
   */
  @GET("/sysEnt/getVal")
  Call<HttpResult<List<HotActionVo>>> getHotActions(@QueryMap Map<String, Object> params);

  /**
   * One of three methods on /sysEnt/getVal. The raw HttpResult gives the data no type, so the
   * converter decides how it is parsed and callers must inspect or cast it themselves.
   */
  @GET("/sysEnt/getVal")
  Call<HttpResult> sysEntGetVal(@QueryMap Map<String, Object> params);

  /**
   * 获取剩余金币
   */
  @GET("/advertising/select/surplus/gold")
  Call<HttpResult<SurplusGoldVo>> surplusGold(@QueryMap Map<String, Object> param);

  /**
   * 获取空间上方自定义view list
   *
   * @return
   */
  @GET("/sysEnt/getVal")
  Call<HttpResult<HomeTouTiaoAdConfigVo>> getHomeTouTiaoAdConfig(@QueryMap Map<String, Object> params);

  /**
   * 获取需要被激活的应用
   *
   * @param params
   * @return
   */
  @FormUrlEncoded
  @POST("/activity/getActivityLocations")
  Call<HttpResult<ArrayList<ActiveListVo>>> activeLocations(@FieldMap Map<String, Object> params);


  /**
   * 获取sys推送的个数
   */
  @FormUrlEncoded
  @POST("/sysEnt/getMsgCount")
  Call<HttpResult<Integer>> getSysNotifyNum(@FieldMap Map<String, Object> params);

  /**
   * Sign-in state fetched by GET into SignInNewObj; signBoxAward below posts to the same
   * /mcn/signIn prefix.
   */
  @GET("/mcn/signIn/client/select/info")
  Call<HttpResult<SignInNewObj>> getSignInInfo(@QueryMap Map<String, Object> params);

  /**
   * Form POST whose data is typed Object, so callers get untyped data back.
   */
  @FormUrlEncoded
  @POST("/mcn/signIn/signBoxAward")
  Call<HttpResult<Object>> signBoxAward(@FieldMap Map<String, Object> params);


  /**
   * Describe 冷启动开屏时长配置项
   */
  @GET("/home/data/v2/get/splashBgTime")
  Call<HttpResult<AdConfigBean>> splashBgTime(@QueryMap Map<String, Object> params);

  /**
   * Notice config read by GET and parsed into a single ActionEnterVo.
   */
  @GET("/notice/get")
  Call<HttpResult<ActionEnterVo>> getHomeActionDialogConfig(@QueryMap Map<String, Object> params);

  /**
   * buryingPoint
   */
  @FormUrlEncoded
  @POST("/event/v1/el")
  Call<HttpResult<String>> buryingPoint(@FieldMap Map<String, Object> params);

  /**
   * Form POST returning WalkWaterData; getRewardOfWalkWater below posts to the matching
   * clickRandomGold path under the same /step prefix.
   */
  @FormUrlEncoded
  @POST("/step/stepRandomGold")
  Call<HttpResult<WalkWaterData>> getWalkWaters(@FieldMap Map<String, Object> params);

  /**
   * Form POST to the click counterpart of stepRandomGold; the result parses into
   * GetNormalBallRewardVo.
   */
  @FormUrlEncoded
  @POST("/step/clickRandomGold")
  Call<HttpResult<GetNormalBallRewardVo>> getRewardOfWalkWater(@FieldMap Map<String, Object> params);

  /**
   * Form POST returning a single StepRecordVo.
   */
  @FormUrlEncoded
  @POST("/step/initStepCompare")
  Call<HttpResult<StepRecordVo>> getStepRecord(@FieldMap Map<String, Object> params);

  /**
   * Form POST under /step whose result type, ComeBackRewardVo, comes from the comeback package
   * rather than Vo.
   */
  @FormUrlEncoded
  @POST("/step/welcomeBack/draw")
  Call<HttpResult<ComeBackRewardVo>> getRewardOfComeBack(@FieldMap Map<String, Object> params);

  /**
   * Form POST returning a list of WaterModel from the view.energyball package, so the response
   * maps straight into view-layer models.
   */
  @FormUrlEncoded
  @POST("/activity/book/showRandomGold")
  Call<HttpResult<List<WaterModel>>> getEnergyBallSpace(@FieldMap Map<String, Object> params);

  /**
   * Form POST whose data is a boxed Integer; unboxing a null data value would throw
   * NullPointerException.
   */
  @FormUrlEncoded
  @POST("/activity/book/getButtonState")
  Call<HttpResult<Integer>> getButtonState(@FieldMap Map<String, Object> params);

  /**
   * Same /activity/book prefix and boxed Integer data as getButtonState, with the same null
   * caution on unboxing.
   */
  @FormUrlEncoded
  @POST("/activity/book/getRandomGold")
  Call<HttpResult<Integer>> getRandomGold(@FieldMap Map<String, Object> params);

  /**
   * 获取钱包任务列表
   *
   * @param params
   * @return
   */
  @GET("/withdraw/adTaskList")
  Call<HttpResult<List<WalletQuickTaskVo>>> getWalletQuickTask(@QueryMap Map<String, Object> params);

  /**
   * 任务完成领取奖励
   *
   * @param
   * @return
   */
  @GET("/v1/task/taskReceive")
  Call<HttpResult<TaskRewardVo>> getTaskReward(@QueryMap Map<String, Object> params);

  /**
   * 获取任务列表
   *
   * @param
   * @return
   */

  @GET("/v1/advertising")
  Call<HttpResult<List<MineAdConfigVo>>> getMineAdEnterConfig(@QueryMap Map<String, Object> params);

  /**
   * GET whose data parses into a single RegisterJumpConfigVo.
   */
  @GET("/user/getUserCustomTab")
  Call<HttpResult<RegisterJumpConfigVo>> getRegisterJumpConfig(@QueryMap Map<String, Object> params);

  /**
   * GET on the fission index path; the result is one ActionRpShowControlVo.
   */
  @GET("/v1/user/fission/index")
  Call<HttpResult<ActionRpShowControlVo>> showActionRedPacketDialog(@QueryMap Map<String, Object> params);

  /**
   * 根据包名获取任务列表
   *
   * @param
   * @return
   */

  @GET("/v1/advertising/game")
  Call<HttpResult<List<MineAdConfigVo>>> getCmGameAdEnterConfig(@QueryMap Map<String, Object> params);

  /**
   * 提现结果页面广告配置
   *
   * @param
   * @return
   */

  @GET("/v1/advertising/withdraw/cardList")
  Call<HttpResult<List<MineAdConfigVo>>> getTiXianResultCards(@QueryMap Map<String, Object> params);

  /**
   * Form POST returning one TixianGoldRankVo from the business.tixianrank package.
   */
  @FormUrlEncoded
  @POST("/v1/withdrawal/rank")
  Call<HttpResult<TixianGoldRankVo>> tixianGoldRank(@FieldMap Map<String, Object> params);

  /**
   * Form POST whose data parses into a list of MyPlayTaskVo.
   */
  @FormUrlEncoded
  @POST("/game/getRecGameList")
  Call<HttpResult<List<MyPlayTaskVo>>> getOtherPlatformTaskList(@FieldMap Map<String, Object> params);

  /**
   * GET returning a list of RewardsInLoginHome items.
   */
  @GET("/login/v1/query/withdraw/record")
  Call<HttpResult<List<RewardsInLoginHome>>> getRewardsInLoginHome(@QueryMap Map<String, Object> params);


  /**
   * 飞马Download 配置信息
   */
  @GET("/shanHu/getFeiMaConfig")
  Call<HttpResult<FeiMaVideoTaskConfig>> getFeiMaVideoAdDownloadTaskConfig(@QueryMap Map<String, Object> param);


  /**
   * 飞马Download 领取奖励
   */
  @FormUrlEncoded
  @POST("/shanHu/addFeiMaGoldNew")
  Call<HttpResult<FlyRewardVo>> getFeiMaVideoAdDownloadTaskReward(@FieldMap Map<String, Object> param);


  /**
   * 飞马加速
   */
  @FormUrlEncoded
  @POST("/shanHu/feiMaQuicken")
  Call<HttpResult<Object>> flySpeedUpNotify(@FieldMap Map<String, Object> param);

  /**
   * 用户更新粘贴板
   *
   * @return
   */
  @FormUrlEncoded
  @POST("/hdt/info/reportHdtInfo")
  Call<HttpResult<Object>> updateClipContent(@FieldMap Map<String, Object> params);

  /**
   * 用户更新情绪
   *
   * @return
   */
  @GET("/mcn/active/updateSentiment")
  Call<HttpResult<Object>> updateSentiment(@QueryMap Map<String, Object> params);

  /**
   * Describe 问卷投放后跳转上报
   */
  @FormUrlEncoded
  @POST("/withdraw/reportBeforeDoTask")
  Call<HttpResult> reportBeforeDoTask(@FieldMap Map<String, Object> params);

  /**
   * Describe 广告发射请求
   */
  @FormUrlEncoded
  @POST("/ad/reportAdOperational")
  Call<HttpResult<Object>> reportAdOperational(@FieldMap Map<String, Object> params);

  /**
   * 喝水状态
   */
  @GET("/drinkWater/select/info")
  Call<HttpResult<DrinkVo>> getDrinkInfo(@QueryMap Map<String, Object> params);

  /**
   * 发送弹幕
   */
  @FormUrlEncoded
  @POST("/drinkWater/add/bulletScreen/info")
  Call<HttpResult> sendDrinkDanmu(@FieldMap Map<String, Object> param);


  /**
   * 队列形式获取弹幕
   */
  @GET("/drinkWater/select/bulletScreen")
  Call<HttpResult<DrinkBarrageVo>> getBarrageList(@QueryMap Map<String, Object> params);

  /**
   * 弹幕点赞
   */
  @FormUrlEncoded
  @POST("/drinkWater/praise/bulletScreen")
  Call<HttpResult> praiseBarrage(@FieldMap Map<String, Object> params);


  /**
   * 更换水杯主题
   */
  @FormUrlEncoded
  @POST("/drinkWater/change/cup/info")
  Call<HttpResult> changeCupTheme(@FieldMap Map<String, Object> param);

  /**
   * 更新用户信息
   */
  @FormUrlEncoded
  @POST("/user/upUserInfo")
  Call<HttpResult<Object>> updateUserInfo(@FieldMap Map<String, Object> param);

  /**
   * 喝水奖励接口
   */
  @FormUrlEncoded
  @POST("/drinkWater/add/info")
  Call<HttpResult<DrinkItemVo>> drinkWater(@FieldMap Map<String, Object> params);

  /**
   * 喝水获取金币
   */
  @FormUrlEncoded
  @POST("/drinkWater/add/gold")
  Call<HttpResult<DrinkItemVo>> drinkGold(@FieldMap Map<String, Object> param);

  /**
   * 获取任务当前进度
   */
  @FormUrlEncoded
  @POST("/lookMakeMoney/currentProgress")
  Call<HttpResult<KKZSpeedVo>> getKKZSpeedByTaskId(@FieldMap Map<String, Object> params);

  /**
   * 保存任务进度
   */
  @FormUrlEncoded
  @POST("/lookMakeMoney/saveProgress")
  Call<HttpResult<Integer>> notifyKKZSpeedByTaskId(@FieldMap Map<String, Object> params);

  /**
   * 金币排行榜
   */
  @FormUrlEncoded
  @POST("/lieBao/getGoldRank")
  Call<HttpResult<List<GoldRankItemVo>>> getGoldRankList(@FieldMap Map<String, Object> params);

  /**
   * 我的金币排行榜
   */
  @FormUrlEncoded
  @POST("/lieBao/getMyGoldRank")
  Call<HttpResult<GoldRankItemVo>> getMyGoldRank(@FieldMap Map<String, Object> params);


  /**
   * GET whose data parses into one OpenRedPacketVo.
   */
  @GET("/openRedPacket/handle/info")
  Call<HttpResult<OpenRedPacketVo>> openRedPacket(@QueryMap Map<String, Object> params);



}
