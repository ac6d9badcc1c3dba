/*
 * Static entry points for the high-reward network calls. Each method gets a parameter map from
 * HighRewardParamProvider and passes it, with HighRewardApiService.class and the caller's
 * Subscriber, to HttpDataLoad.loadApiData, then returns at once; results and errors arrive through
 * the Subscriber. No state is kept, so the calls can be made in any order. The Context overload of
 * reportAdInfoAndPhoneInfo builds on the plain one: it appends an encrypted device IMEI to an ad
 * URL, reports the ad id, and opens that URL in AdWebviewActivity only after the report succeeds.
 */
package com.elrivel.reward.business.highreward.api;

import android.content.Context;
import android.content.Intent;

import com.elrivel.reward.McnApplication;
import com.elrivel.reward.Vo.HomeJumpDataVo;
import com.elrivel.reward.Vo.ShowHighRewardEnterVo;
import com.elrivel.reward.activity.AdWebviewActivity;
import com.elrivel.reward.assdk.ylb.YlbConfig;
import com.elrivel.reward.business.config.JumpListVo;
import com.elrivel.reward.business.config.WalkingCodeVo;
import com.elrivel.reward.business.fuli.FuLiTaskRewardVo;
import com.elrivel.reward.business.fuli.vo.FuliTaskVo;
import com.elrivel.reward.business.highreward.vo.HighRewardDataVo;
import com.elrivel.reward.business.stay.StayConfigVo;
import com.elrivel.reward.business.stay.StayRewardVo;
import com.elrivel.reward.interfaces.HighRewardApiService;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.reward.util.jump.FunJumpUtils;
import com.elrivel.reward.videoad.VideoAdTaskVo;
import com.elrivel.util.Des3Utils;
import com.elrivel.util.DeviceUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.exception.McnException;
import com.elrivel.view.ball.walk.entity.BallActionVo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HighRewardApiModel {

    /**
     * 获取高激励任务的关闭配置
     */
    public static void getCloseConfig(Subscriber<Boolean> subscriber) {
        // Nothing is returned here; the Boolean result reaches only the subscriber.
        HttpDataLoad.loadApiData(subscriber,
                HighRewardParamProvider.getCloseConfig(),
                HighRewardApiService.class);
    }


    /**
     *高激励-botTab-用于提示的球（原先的珊瑚）
     * tab-用于提示的球（原先的珊瑚）
     * 是否显示和大小处理
     */
    public static void getCoralMainHintConfig(Subscriber<ShowHighRewardEnterVo> subscriber) {
        HttpDataLoad.loadApiData(subscriber,
                HighRewardParamProvider.getCoralMainHintConfig(),
                HighRewardApiService.class);
    }


    /**
     * 获取-高激励-广告-停留奖励配置
     */
    public static void getCoralStayConfig(Subscriber<StayConfigVo> subscriber) {
        HttpDataLoad.loadApiData(subscriber,
                HighRewardParamProvider.getCoralStayConfig(),
                HighRewardApiService.class);

    }

    /**
     * 获取-高激励-广告-停留奖励
     */
    public static void getCoralStayReward(Subscriber<StayRewardVo> subscriber, String pkgName) {
        HttpDataLoad.loadApiData(subscriber,
                HighRewardParamProvider.getCoralStayReward(pkgName),
                HighRewardApiService.class);

    }

    /**
     * 获取落体奖励次数（珊瑚）
     */
    public static void getCountOfCoralOpen(Subscriber<Integer> subscriber) {
        // The subscriber receives whatever count the server returns; no limit is applied on this
        // side.
        HttpDataLoad.loadApiData(subscriber,
                HighRewardParamProvider.getCountOfCoralOpen(),
                HighRewardApiService.class);

    }


    /**
     * 获取-高激励-所有悬浮球显示配置
     */
    public static void getFloatingActionConfig(Subscriber<List<BallActionVo>> subscriber) {

        HttpDataLoad.loadApiData(subscriber,
                HighRewardParamProvider.getFloatingActionConfig(),
                HighRewardApiService.class);
    }

    /**
     * 根据网址回去对应的金币数用于淘宝跳转
     */
    public static void getGoldOfJumpTaoBao(String url, Subscriber subscriber) {

        // The subscriber is a raw type, so the result type is not checked at compile time, and
        // callers must cast what onNext receives.
        HttpDataLoad.loadApiData(subscriber,
                HighRewardParamProvider.getGoldOfJumpTaoBao(url),
                HighRewardApiService.class);
    }

    /**
     * 获取高激励任务列表
     */
    public static void getHighRewardTasks(Subscriber<HighRewardDataVo> subscriber, String imei) {
        // The caller supplies the IMEI and it is sent unchanged.
        HttpDataLoad.loadApiData(subscriber,
                HighRewardParamProvider.getHighRewardTasks(imei),
                HighRewardApiService.class);
    }


    public static void getHomeJumpConfig(Subscriber<HomeJumpDataVo> subscriber) {
        // Takes no arguments; the map carries only the api name.
        HttpDataLoad.loadApiData(subscriber,
                HighRewardParamProvider.getHomeJumpConfig(),
                HighRewardApiService.class);
    }

    /**
     * 获取广告插层跳转任务列表
     */
    public static void getJumpList(Subscriber<JumpListVo> subscriber) {
        HttpDataLoad.loadApiData(subscriber,
                HighRewardParamProvider.getJumpList(),
                HighRewardApiService.class);
    }




    //领取任务奖励
    public static void getRewardOfZFBY(Subscriber<Object> subscriber, String gold, String requestId) {

        // The gold amount is sent as the string passed in, together with requestId.
        HttpDataLoad.loadApiData(subscriber,
                HighRewardParamProvider.getRewardOfZFBY(gold,requestId),
                HighRewardApiService.class);
    }

    /**
     * 获取福利界面数据（获取任务列表）
     */
    public static void getTaskListNew(Subscriber<FuliTaskVo> subscriber) {
        HttpDataLoad.loadApiData(subscriber,
                HighRewardParamProvider.getTaskListNew(),
                HighRewardApiService.class);
    }

    /**
     * 领取任务奖励
     *
     * @param taskId 任务的唯一标识
     */
    public static void getTaskRewardNew(Subscriber<FuLiTaskRewardVo> subscriber, String taskId) {
        HttpDataLoad.loadApiData(subscriber,
                HighRewardParamProvider.getTaskRewardNew(taskId),
                HighRewardApiService.class);
    }


    /**
     * 获取视频广告任务列表
     */
    public static void getVideoAdTaskList(Subscriber<ArrayList<VideoAdTaskVo>> subscriber) {
        HttpDataLoad.loadApiData(subscriber,
                HighRewardParamProvider.getVideoAdTaskList(),
                HighRewardApiService.class);
    }

    /**
     * 领取视频广告任务奖励
     */
    public static void getVideoAdTaskReward(Subscriber<Integer> subscriber, String taskId) {
        HttpDataLoad.loadApiData(subscriber,
                HighRewardParamProvider.getVideoAdTaskReward(taskId),
                HighRewardApiService.class);
    }


    /**
     * 获取-行走数字
     */
    public static void getWalkingCode(Subscriber<WalkingCodeVo> subscriber) {
        HttpDataLoad.loadApiData(subscriber,
                HighRewardParamProvider.getWalkingCode(),
                HighRewardApiService.class);
    }

    /**
     * 根据广告id上报adId和imei
     */

    public static void reportAdInfoAndPhoneInfo(Subscriber<Object> subscriber, String id, String imei) {

        // Reports the ad id with the IMEI the caller gives; the Context overload below passes the
        // unencrypted IMEI here.
        HttpDataLoad.loadApiData(subscriber,
                HighRewardParamProvider.reportAdInfoAndPhoneInfo(id, imei),
                HighRewardApiService.class);
    }

    /**
     * 上报任务完成情况到服务器
     */

    public static void reportTaskStatusNew(Subscriber<Integer> subscriber, String taskId, int taskStatus) {

        // taskStatus goes into the map as an Integer, not as a string.
        HttpDataLoad.loadApiData(subscriber,
                HighRewardParamProvider.reportTaskStatusNew(taskId, taskStatus),
                HighRewardApiService.class);
    }


    /**
     * 获取影流板激励视频配置
     */
    public static void getYlbOpenAppConfig(Subscriber<YlbConfig> subscriber) {

        HttpDataLoad.loadApiData(subscriber,
                HighRewardParamProvider.getYlbOpenAppConfig(),
                HighRewardApiService.class);
    }


    //影流板激励视频奖励
    public static void getYlbRewardOfOpenApp(Subscriber<Integer> subscriber, String name) {
        HttpDataLoad.loadApiData(subscriber,
                HighRewardParamProvider.getYlbRewardOfOpenApp(name),
                HighRewardApiService.class);
    }



    public static void bindRealNameInfo(Subscriber<String> subscriber, Map<String, Object> paramMap) {
        // Unlike the other calls, this one sends the caller's own map, after
        // HighRewardParamProvider adds the api name to it.
        HttpDataLoad.loadApiData(subscriber,
                HighRewardParamProvider.bindRealNameInfo(paramMap),
                HighRewardApiService.class);
    }

    /**
     * 是否显示高激励入口
     */
    public static void isShowHighRewardEnter(Subscriber<ShowHighRewardEnterVo> subscriber) {
        HttpDataLoad.loadApiData(subscriber,
                HighRewardParamProvider.isShowHighRewardEnter(),
                HighRewardApiService.class);
    }



    //根据广告id上报adId和imei，成功后打开带加密imei的广告页
    public static void reportAdInfoAndPhoneInfo(final Context context, String id, String url) {

        // The ad URL's app_key query parameter is used as the key for encrypting the IMEI.
        String password = FunJumpUtils.getParamFromUrlIfHas(url, "app_key");
        // The IMEI is read through the application context, not the context passed in.
        String imei = DeviceUtils.getDeviceIMEI(McnApplication.getApplication());
        String encodeIMEI = Des3Utils.hudongEncryt(imei, password);//使用des加密

        try {
            // The encrypted value is URL-encoded as UTF-8 so that reserved characters survive in
            // the query. With the url "...?app_key=k", the result is "...?app_key=k&i_enc="
            // followed by the encoded value.
            String encodeUrl = "i_enc=" + URLEncoder.encode(encodeIMEI, "UTF-8");
            // The parameter is joined with "&", so the url must already hold a query string, as it
            // must in order to supply app_key.
            String newUrl = url + "&" + encodeUrl;

            // The Intent is built now but started only from onNext, so the page opens only once
            // the report call succeeds.
            Intent intent = new Intent(context, AdWebviewActivity.class);
            intent.putExtra("webViewPageUrl", newUrl);

            // The plain IMEI is reported with the ad id; only the URL carries the encrypted form.
            reportAdInfoAndPhoneInfo(new Subscriber<Object>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Only a McnException shows its msg as a toast; other failures go to the base
                    // onError and show nothing.
                    if (e instanceof McnException) {
                        McnException mcnException = (McnException) e;
                        ToastUtils.show(context, mcnException.msg);
                    }
                }

                @Override
                public void onNext(Object o) {
                    context.startActivity(intent);
                }
            }, id, imei);

        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run. If it
            // did, no report would be sent and no page would open.
            e.printStackTrace();
        }


    }





}
