package com.elrivel.reward.util;

import android.content.Context;

import com.elrivel.reward.Vo.TaskRewardVo;
import com.elrivel.reward.network.ApiParamProvider;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;

import java.util.Map;

/**
 * One-call requests of the main client. Each result reaches the McnCallBack once: the response
 * object (the Vo named in ApiService, which may be null) on success, or the Throwable on failure.
 * Responses that HttpDataLoad drops silently (the kill-switch codes) give no callback.
 */
public class NetUtils {

    private static <T> void load(Map<String, Object> params, final McnCallBack callBack) {
        HttpDataLoad.loadApiData(new Subscriber<T>() {
            @Override
            public void onError(Throwable e) {
                if (callBack != null) {
                    callBack.callBack(e);
                }
            }

            @Override
            public void onNext(T data) {
                if (callBack != null) {
                    callBack.callBack(data);
                }
            }
        }, params);
    }

    /**
     * 双倍领取金币奖励, 成功时回调DoubleRewardVo
     */
    public static void doubleReward(int goldType, McnCallBack callBack) {
        load(ApiParamProvider.doubleReward(goldType), callBack);
    }

    /**
     * 飞马加速上报
     */
    public static void flySpeedUpNotify(McnCallBack callBack) {
        load(ApiParamProvider.flySpeedUpNotify(), callBack);
    }

    /**
     * 飞马下载任务配置, 成功时回调FeiMaVideoTaskConfig
     */
    public static void getFeiMaVideoAdDownloadTaskConfig(McnCallBack callBack) {
        load(ApiParamProvider.getFeiMaVideoAdDownloadTaskConfig(), callBack);
    }

    /**
     * 飞马下载任务奖励, 成功时回调FlyRewardVo
     */
    public static void getFeiMaVideoAdDownloadTaskReward(McnCallBack callBack) {
        load(ApiParamProvider.getFeiMaVideoAdDownloadTaskReward(), callBack);
    }

    /**
     * 首页头条广告配置, 成功时回调HomeTouTiaoAdConfigVo
     */
    public static void getHomeTouTiaoAdConfig(McnCallBack callBack) {
        load(ApiParamProvider.getHomeTouTiaoAdConfig(), callBack);
    }

    /**
     * 我的页面热门活动, 成功时回调List&lt;HotActionVo&gt;
     */
    public static void getHotActions(McnCallBack callBack) {
        load(ApiParamProvider.getHotActions(), callBack);
    }

    /**
     * 随机金币, 成功时回调Integer
     */
    public static void getRandomGold(McnCallBack callBack, int gold, int id) {
        load(ApiParamProvider.getRandomGold(gold, id), callBack);
    }

    /**
     * 注册奖励弹窗配置, 成功时回调RegisterDialogData
     */
    public static void getRegisterDialogConfig(McnCallBack callBack) {
        load(ApiParamProvider.getRegisterDialogConfig(), callBack);
    }

    /**
     * 注册后跳转配置, 成功时回调RegisterJumpConfigVo
     */
    public static void getRegisterJumpConfig(McnCallBack callBack) {
        load(ApiParamProvider.getRegisterJumpConfig(), callBack);
    }

    /**
     * 注册看视频奖励, 成功时回调RegisterLookVideoAdRewardVo
     */
    public static void getRegisterLookVideoAdReward(McnCallBack callBack) {
        load(ApiParamProvider.getRegisterLookVideoAdReward(), callBack);
    }

    /**
     * 常驻通知栏入口, 成功时回调服务器返回的原始列表
     */
    public static void getResidentNotifyInfo(McnCallBack callBack) {
        load(ApiParamProvider.getResidentNotifyInfo(), callBack);
    }

    /**
     * 回流奖励, type 1 查询, 2 领取; 成功时回调ComeBackRewardVo
     */
    public static void getRewardOfComeBack(int type, McnCallBack callBack) {
        load(ApiParamProvider.getRewardOfComeBack(type), callBack);
    }

    /**
     * 领取走路金币球, 成功时回调GetNormalBallRewardVo
     */
    public static void getRewardOfWalkWater(int ballId, McnCallBack callBack) {
        load(ApiParamProvider.getRewardOfWalkWater(ballId), callBack);
    }

    /**
     * 登录页提现记录, 成功时回调List&lt;RewardsInLoginHome&gt;
     */
    public static void getRewardsInLoginHome(McnCallBack callBack) {
        load(ApiParamProvider.getRewardsInLoginHome(), callBack);
    }

    /**
     * 签到宝箱奖励, 成功时回调金币数
     */
    public static void getSignInBottomBox(String type, McnCallBack callBack) {
        load(ApiParamProvider.getSignInBottomBox(type), callBack);
    }

    /**
     * 签到信息, 成功时回调SignInNewObj
     */
    public static void getSignInInfo(McnCallBack callBack) {
        load(ApiParamProvider.getSignInInfo(), callBack);
    }

    /**
     * 步数记录, 成功时回调StepRecordVo
     */
    public static void getStepRecord(McnCallBack callBack) {
        load(ApiParamProvider.getStepRecord(), callBack);
    }

    /**
     * 系统消息条数, 成功时回调Integer
     */
    public static void getSysNotifyNum(McnCallBack callBack) {
        load(ApiParamProvider.getSysNotifyNum(), callBack);
    }

    /**
     * 领取任务奖励, 成功时回调TaskRewardVo
     */
    public static void getTaskReward(String taskId, McnCallBack callBack) {
        load(ApiParamProvider.getTaskReward(taskId), callBack);
    }

    /**
     * 领取任务奖励并用toast提示得到的金币或现金; callBack可以为null
     */
    public static void getTaskReward(final Context context, String taskId, final McnCallBack callBack) {
        getTaskReward(taskId, new McnCallBack() {
            @Override
            public void callBack(Object object) {
                if (object instanceof TaskRewardVo) {
                    TaskRewardVo rewardVo = (TaskRewardVo) object;
                    if (rewardVo.getGold() > 0) {
                        ToastUtils.showCustomToast(context, rewardVo.getTitle(), String.valueOf(rewardVo.getGold()));
                    } else if (rewardVo.getRmb() > 0) {
                        ToastUtils.showCustomToastRmb(context, rewardVo.getTitle(), String.valueOf(rewardVo.getRmb()));
                    }
                }
                if (callBack != null) {
                    callBack.callBack(object);
                }
            }
        });
    }

    /**
     * 提现结果页卡片, 成功时回调List&lt;MineAdConfigVo&gt;
     */
    public static void getTiXianResultCards(Map<String, Object> params, McnCallBack callBack) {
        load(ApiParamProvider.getTiXianResultCards(params), callBack);
    }

    /**
     * 走路金币球, 成功时回调WalkWaterData
     */
    public static void getWalkWaters(int actionType, McnCallBack callBack) {
        load(ApiParamProvider.getWalkWaters(actionType), callBack);
    }

    /**
     * 广告展示/点击上报, 结果不关心
     */
    public static void reportAdOperational(int type) {
        load(ApiParamProvider.reportAdOperational(type), null);
    }

    /**
     * 剩余金币, 成功时回调SurplusGoldVo
     */
    public static void surplusGold(McnCallBack callBack) {
        load(ApiParamProvider.surplusGold(), callBack);
    }

    /**
     * 提现金币排行, 成功时回调TixianGoldRankVo
     */
    public static void tixianGoldRank(int page, McnCallBack callBack) {
        load(ApiParamProvider.tixianGoldRank(page), callBack);
    }

    /**
     * 上报剪贴板内容, 结果不关心
     */
    public static void updateClipContent(String utmClick) {
        load(ApiParamProvider.updateClipContent(utmClick), null);
    }
}
