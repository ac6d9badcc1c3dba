/*
 * Builds the parameter maps for the high-reward calls made by HighRewardApiModel. Every map holds
 * an apiNameKey entry naming the call, plus any arguments. Some maps also add a fixed config name
 * under "key", and getCloseConfig, getTaskListNew and getVideoAdTaskList add the device location
 * when it is known. Every method except bindRealNameInfo returns a new HashMap, so callers can
 * change the result without affecting other calls, and no state is kept between calls.
 */
package com.elrivel.reward.business.highreward.api;

import android.text.TextUtils;

import com.elrivel.util.LocationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 高激励参数管理
 */
public class HighRewardParamProvider {

    /**
     * 绑定实名信息
     */
    public static Map<String, Object> bindRealNameInfo(Map<String, Object> paramMap){

        // Changes the caller's map in place and returns that same map. An existing apiNameKey is
        // overwritten, and a null map throws NullPointerException here.
        paramMap.put("apiNameKey", "bindRealNameInfo");

        return paramMap;
    }


    /**
     * 获取高激励任务的关闭配置
     */
    public static Map<String, Object> getCloseConfig() {

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("apiNameKey", "getCloseConfig");

        // The location map may be null. Latitude and longitude are added only when both are
        // non-empty, so a partial fix sends neither; for example, latitude "30.1" with an empty
        // longitude adds nothing.
        Map<String, String> location = LocationUtil.getInstance().getLocation();

        if(location!=null) {
            String latitude = location.get("latitude");
            String longitude = location.get("longitude");
            if(!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                paramMap.put("latitude", latitude);
                paramMap.put("longitude", longitude);
            }
        }

        return paramMap;
    }


    /**
     * 高激励-botTab-用于提示的球（原先的珊瑚）
     * tab-用于提示的球（原先的珊瑚）
     * 是否显示和大小处理
     */
    public static Map<String, Object> getCoralMainHintConfig() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("apiNameKey", "getCoralMainHintConfig");
        // The "key" value names a server-side config entry and is fixed for this call.
        paramMap.put("key", "key_show_coral_main_hint_on_off_add_size");

        return paramMap;

    }


    /**
     * 获取-高激励-广告-停留奖励配置
     */
    public static Map<String, Object> getCoralStayConfig() {

        Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("apiNameKey", "getCoralStayConfig");
        paramMap.put("key", "key_award_download_config");

        return paramMap;
    }


    /**
     * 获取-高激励-广告-停留奖励
     */
    public static Map<String, Object> getCoralStayReward(String pkgName) {

        Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("apiNameKey", "getCoralStayReward");
        // pkgName is stored even when it is null, because HashMap accepts null values.
        paramMap.put("pkgName", pkgName);

        return paramMap;
    }

    /**
     * 获取落体奖励次数（珊瑚）
     */
    public static Map<String, Object> getCountOfCoralOpen() {
        Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("apiNameKey", "getCountOfCoralOpen");
        paramMap.put("key", "shanhu_limit_config");

        return paramMap;
    }

    /**
     * 获取-高激励-所有悬浮球显示配置
     */
    public static Map<String, Object> getFloatingActionConfig() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("apiNameKey", "getFloatingActionConfig");

        return paramMap;
    }

    /**
     * 根据网址回去对应的金币数用于淘宝跳转
     */
    public static Map<String, Object> getGoldOfJumpTaoBao(String url) {

        Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("apiNameKey", "getGoldOfJumpTaoBao");
        // The url is stored as given, without encoding.
        paramMap.put("url", url);

        return paramMap;
    }

    /**
     * 获取高激励任务列表
     */
    public static Map<String, Object> getHighRewardTasks(String imei) {

        Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("apiNameKey", "getHighRewardTasks");
        // The IMEI is stored unencrypted, exactly as the caller passed it.
        paramMap.put("imei", imei);

        return paramMap;
    }

    public static Map<String, Object> getHomeJumpConfig() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("apiNameKey", "getHomeJumpConfig");

        return paramMap;
    }

    /**
     * 获取广告插层跳转任务列表
     */
    public static Map<String, Object> getJumpList() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("apiNameKey", "getJumpList");
        // This fixed "key" selects which config entry the server returns for the jump list.
        paramMap.put("key", "video_limit_other_task_config");

        return paramMap;
    }

    /**
     * 领取任务奖励
     */
    public static Map<String, Object> getRewardOfZFBY(String gold, String requestId) {

        Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("apiNameKey", "getRewardOfZFBY");
        // Both values are strings and are stored as given; no number check is made on gold.
        paramMap.put("gold", gold);
        paramMap.put("requestId", requestId);

        return paramMap;
    }


    /**
     * 获取福利界面数据（获取任务列表）
     */
    public static Map<String, Object> getTaskListNew() {
        Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("apiNameKey", "getTaskListNew");

        // Follows the same location rule as getCloseConfig: both coordinates are sent, or neither.
        Map<String, String> location = LocationUtil.getInstance().getLocation();

        if(location!=null) {
            String latitude = location.get("latitude");
            String longitude = location.get("longitude");
            if(!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                paramMap.put("latitude", latitude);
                paramMap.put("longitude", longitude);
            }
        }

        return paramMap;
    }

    /**
     * 领取任务奖励
     */
    public static Map<String, Object> getTaskRewardNew(String taskId) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("apiNameKey", "getTaskRewardNew");
        paramMap.put("taskId", taskId);
        return paramMap;
    }

    /**
     * 获取视频广告任务列表
     */
    public static Map<String, Object> getVideoAdTaskList() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("apiNameKey", "getVideoAdTaskList");

        // The same both-or-neither location rule applies to the video task list.
        Map<String, String> location = LocationUtil.getInstance().getLocation();

        if(location!=null) {
            String latitude = location.get("latitude");
            String longitude = location.get("longitude");
            if(!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                paramMap.put("latitude", latitude);
                paramMap.put("longitude", longitude);
            }
        }


        return paramMap;
    }

    /**
     * 领取视频广告任务奖励
     */
    public static Map<String, Object> getVideoAdTaskReward(String taskId) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("apiNameKey", "getVideoAdTaskReward");
        // taskId is the only argument; no reward amount is sent from the client.
        paramMap.put("taskId", taskId);

        return paramMap;
    }

    /**
     * 获取-行走数字
     */
    public static Map<String, Object> getWalkingCode() {

        Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("apiNameKey", "getWalkingCode");
        paramMap.put("key", "tips_onoff_config");

        return paramMap;
    }

    /**
     * 根据广告id上报adId和imei
     */
    public static Map<String, Object> reportAdInfoAndPhoneInfo(String id, String imei) {

        Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("apiNameKey", "reportAdInfoAndPhoneInfo");
        paramMap.put("adId", id);
        paramMap.put("imei", imei);

        return paramMap;
    }

    /**
     * 上报任务完成情况到服务器
     */
    public static Map<String, Object> reportTaskStatusNew(String taskId, int taskStatus) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("apiNameKey", "reportTaskStatusNew");
        paramMap.put("taskId", taskId);
        // taskStatus is autoboxed to Integer. Apart from the caller's own map in bindRealNameInfo,
        // it is the only non-string value these maps hold.
        paramMap.put("taskStatus", taskStatus);
        return paramMap;
    }


    /**
     * 获取影流板激励视频配置
     */
    public static Map<String, Object> getYlbOpenAppConfig() {

        Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("apiNameKey", "getYlbOpenAppConfig");

        return paramMap;
    }


    //影流板激励视频奖励
    public static Map<String, Object> getYlbRewardOfOpenApp(String name) {
        Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("apiNameKey", "getYlbRewardOfOpenApp");
        // name is stored as given and identifies which app the reward is for.
        paramMap.put("name", name);

        return paramMap;
    }


    /**
     * 是否显示高激励入口
     */
    public static Map<String, Object> isShowHighRewardEnter() {
        Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("apiNameKey", "isShowHighRewardEnter");
        // This fixed "key" names the config entry that decides whether the entry is shown.
        paramMap.put("key", "key_show_withdrawal_new_onoff");

        return paramMap;
    }

}
