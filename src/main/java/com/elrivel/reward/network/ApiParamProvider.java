/*
 * Builds the parameter maps for the app's remote API calls, one static factory per endpoint and
 * with no state of its own. Every method's result carries an "apiNameKey" entry whose value names
 * the endpoint; the other entries are that endpoint's own fields. Most methods fill a fresh
 * HashMap, but several stamp the key onto a map the caller passes in and return that same
 * instance. A few add an "apiTokenRequired" flag or the device IMEI, which is read from
 * DeviceUtils at call time. The maps are returned mutable, so callers may add entries before
 * sending.
 */
package com.elrivel.reward.network;

import android.text.TextUtils;

import com.elrivel.reward.McnApplication;
import com.elrivel.util.DeviceUtils;
import com.elrivel.util.enums.NewsCountType;

import java.util.HashMap;
import java.util.Map;

/**
 * Every method is static and no fields exist, so factories can be called in any order from any
 * thread without sharing data; each returned map belongs wholly to the caller.
 */
public class ApiParamProvider {
  /**
   * The location string is stored as given, and a null is accepted because HashMap permits null
   * values.
   */
  public static Map<String, Object> activeEnterByPos(String location) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("location", location);
    paramMap.put("apiNameKey", "activeLocations");
    return paramMap;
  }

  /**
   * Writes into the caller's map rather than a copy, so params itself gains or overwrites
   * "apiNameKey" and the returned reference is params; a null argument throws
   * NullPointerException.
   */
  public static Map<String, Object> bindForwardInfo(Map<String, Object> params) {
    params.put("apiNameKey", "bindForwardInfo");
    return params;
  }

  public static Map<String, Object> changeCupTheme(int cupId) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "changeCupTheme");
    paramMap.put("cupId", cupId);
    return paramMap;
  }

  /**
   * The key is written before putAll, so any entry in params wins on a clash: params
   * {apiNameKey:"x"} gives a result whose apiNameKey is "x". The caller's map is left unchanged
   * because entries are copied into a new map.
   */
  public static Map<String, Object> checkUpdate(Map<String, Object> params) {
    Map<String, Object> map = new HashMap<>();
    map.put("apiNameKey", "checkUpdate");
    map.putAll(params);
    return map;
  }

  /**
   * The int type goes out as "goldType"; getSignInBottomBox uses the same field name but sends a
   * String.
   */
  public static Map<String, Object> doubleReward(int type) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "doubleReward");
    paramMap.put("goldType", type);
    return paramMap;
  }

  public static Map<String, Object> drinkGold(int id) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "drinkGold");
    paramMap.put("id", id);
    return paramMap;
  }

  /**
   * The earn argument travels under "id", and "remark" is the constant 1 for every call.
   */
  public static Map<String, Object> drinkWater(int earn) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "drinkWater");
    paramMap.put("remark", 1);
    paramMap.put("id", earn);
    return paramMap;
  }


  public static Map<String, Object> flySpeedUpNotify() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "flySpeedUpNotify");
    return paramMap;
  }

  /**
   * Like bindForwardInfo, this mutates and returns the caller's map, here tagging it with the
   * "splashBgTime" endpoint key.
   */
  public static Map<String, Object> getAdConfig(Map<String, Object> params) {
    params.put("apiNameKey", "splashBgTime");
    return params;
  }

  /**
   * Mutates the caller's map and sets "apiTokenRequired" to false. Only this method sets the flag
   * to false; getToken and getUserInfo set it to true, and the other methods leave it absent.
   */
  public static Map<String, Object> getAdList(Map<String, Object> params) {
    params.put("apiNameKey", "adList");
    params.put("apiTokenRequired", false);
    return params;
  }

  public static Map<String, Object> getAppAdIDListConfig() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getAppAdIDListConfig");
    return paramMap;
  }

  public static Map<String, Object> getAwardDaynamicByGames() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getAwardDaynamicByGames");
    return paramMap;
  }

  public static Map<String, Object> getBarrageList() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getBarrageList");
    return paramMap;
  }

  /**
   * Both strings are forwarded unchanged under the keys "q" and "ac", nulls included.
   */
  public static Map<String, Object> getBuryingPoint(String q, String ac) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "buryingPoint");
    paramMap.put("q", q);
    paramMap.put("ac", ac);
    return paramMap;
  }

  /**
   * type and flag are sent as separate int fields with no range check.
   */
  public static Map<String, Object> getButtonState(int type, int flag) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getButtonState");
    paramMap.put("type", type);
    paramMap.put("flag", flag);
    return paramMap;
  }

  /**
   * Same in-place pattern as bindForwardInfo: the passed map is modified and returned.
   */
  public static Map<String, Object> getCmGameAdEnterConfig(Map<String, Object> params) {
    params.put("apiNameKey", "getCmGameAdEnterConfig");
    return params;
  }

  public static Map<String, Object> getCoralDialogTextInfo() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getCoralDialogTextInfo");
    return paramMap;
  }

  public static Map<String, Object> getDrinkInfo() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getDrinkInfo");
    return paramMap;
  }

  /**
   * All three arguments are sent as given, so a null source or dialogName becomes a null-valued
   * entry rather than an omitted one.
   */
  public static Map<String, Object> getEnergyBallSpace(int showType, String source,
      String dialogName) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getEnergyBallSpace");
    paramMap.put("showType", showType);
    paramMap.put("source", source);
    paramMap.put("dialogName", dialogName);
    return paramMap;
  }

  public static Map<String, Object> getFeiMaVideoAdDownloadTaskConfig() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getFeiMaVideoAdDownloadTaskConfig");
    return paramMap;
  }

  public static Map<String, Object> getFeiMaVideoAdDownloadTaskReward() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getFeiMaVideoAdDownloadTaskReward");
    return paramMap;
  }

  /**
   * The page argument is sent under "pageNum"; getStepRankList and tixianGoldRank use the same
   * field for paging.
   */
  public static Map<String, Object> getGoldRankList(int pageNo) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getGoldRankList");
    paramMap.put("pageNum", pageNo);
    return paramMap;
  }

  /**
   * Tags the caller's own map and returns it, so later changes to params also change the request.
   */
  public static Map<String, Object> getHomeActionDialogConfig(Map<String, Object> params) {
    params.put("apiNameKey", "getHomeActionDialogConfig");
    return params;
  }

  /**
   * The fixed "key" value selects which stored entry this endpoint returns; getHotActions and
   * getResidentNotifyInfo follow the same lookup pattern with their own keys.
   */
  public static Map<String, Object> getHomeTouTiaoAdConfig() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getHomeTouTiaoAdConfig");
    paramMap.put("key", "key_ad_csjad_showinfo");
    return paramMap;
  }

  public static Map<String, Object> getHotActions() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getHotActions");
    paramMap.put("key", "key_my_active_centre");
    return paramMap;
  }

  /**
   * taskId is stored as a String unchanged; notifyKKZSpeedByTaskId sends the same field name
   * alongside progress values.
   */
  public static Map<String, Object> getKKZSpeedByTaskId(String taskId) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getKKZSpeedByTaskId");
    paramMap.put("taskId", taskId);
    return paramMap;
  }

  public static Map<String, Object> getLogout() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "logout");
    return paramMap;
  }

  /**
   * In-place variant: params is modified and is the returned object.
   */
  public static Map<String, Object> getMineAdEnterConfig(Map<String, Object> params) {
    params.put("apiNameKey", "getMineAdEnterConfig");
    return params;
  }

  public static Map<String, Object> getMyGoldRank() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getMyGoldRank");
    return paramMap;
  }

  public static Map<String, Object> getMyRank() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getMyRank");
    return paramMap;
  }

  public static Map<String, Object> getOtherPlatformTaskList() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getOtherPlatformTaskList");
    return paramMap;
  }

  /**
   * The enum is converted through getValue() before storing, so a null type throws
   * NullPointerException before any map is returned.
   */
  public static Map<String, Object> getPostNewsCount(String id, NewsCountType type) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "postNewsCount");
    paramMap.put("type", type.getValue());
    paramMap.put("id", id);
    return paramMap;
  }

  /**
   * gold goes out as "gold" and earn under "id", matching the field name drinkWater uses for its
   * earn argument.
   */
  public static Map<String, Object> getRandomGold(int gold, int earn) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getRandomGold");
    paramMap.put("gold", gold);
    paramMap.put("id", earn);
    return paramMap;
  }

  public static Map<String, Object> getRegisterDialogConfig() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getRegisterDialogConfig");
    return paramMap;
  }

  public static Map<String, Object> getRegisterJumpConfig() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getRegisterJumpConfig");
    return paramMap;
  }

  public static Map<String, Object> getRegisterLookVideoAdReward() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getRegisterLookVideoAdReward");
    return paramMap;
  }

  public static Map<String, Object> getRemoteAppConfig() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getAppConfig");
    return paramMap;
  }

  /**
   * Uses the generic "sysEntGetVal" endpoint with a fixed lookup key rather than a dedicated
   * endpoint name.
   */
  public static Map<String, Object> getResidentNotifyInfo() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "sysEntGetVal");
    paramMap.put("key", "info_icon_context");
    return paramMap;
  }

  public static Map<String, Object> getRewardOfComeBack(int type) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getRewardOfComeBack");
    paramMap.put("type", type);
    return paramMap;
  }

  public static Map<String, Object> getRewardOfWalkWater(int ballId) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getRewardOfWalkWater");
    paramMap.put("ballId", ballId);
    return paramMap;
  }

  public static Map<String, Object> getRewardsInLoginHome() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getRewardsInLoginHome");
    return paramMap;
  }

  /**
   * Unlike doubleReward, the "goldType" value here is a String.
   */
  public static Map<String, Object> getSignInBottomBox(String type) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "signBoxAward");
    paramMap.put("goldType", type);
    return paramMap;
  }

  public static Map<String, Object> getSignInInfo() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getSignInInfo");
    return paramMap;
  }

  public static Map<String, Object> getStepRankList(int pageNo) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getStepRankList");
    paramMap.put("pageNum", pageNo);
    return paramMap;
  }

  public static Map<String, Object> getStepRecord() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getStepRecord");
    return paramMap;
  }

  public static Map<String, Object> getSysNotifyNum() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getSysNotifyNum");
    return paramMap;
  }

  /**
   * The id argument is sent under "taskId".
   */
  public static Map<String, Object> getTaskReward(String id) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getTaskReward");
    paramMap.put("taskId", id);
    return paramMap;
  }

  /**
   * Another in-place variant that mutates and returns the caller's map.
   */
  public static Map<String, Object> getTiXianResultCards(Map<String, Object> params) {
    params.put("apiNameKey", "getTiXianResultCards");
    return params;
  }

  /**
   * TextUtils.isEmpty is true for both null and "", so either input leaves out "token":
   * getToken("") yields only apiNameKey and apiTokenRequired=true.
   */
  public static Map<String, Object> getToken(String imei) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "generateToken");
    paramMap.put("apiTokenRequired", true);
    if (!TextUtils.isEmpty(imei)) {
      paramMap.put("token", imei);
    }
    return paramMap;
  }

  /**
   * Same token rule as getToken: the "token" entry is added only for a non-empty string, while
   * "apiTokenRequired" is true in every case.
   */
  public static Map<String, Object> getUserInfo(String imei) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getUserInfo");
    paramMap.put("apiTokenRequired", true);
    if (!TextUtils.isEmpty(imei)) {
      paramMap.put("token", imei);
    }
    return paramMap;
  }

  /**
   * actionType is sent as "type" without validation.
   */
  public static Map<String, Object> getWalkWaters(int actionType) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getWalkWaters");
    paramMap.put("type", actionType);
    return paramMap;
  }

  public static Map<String, Object> getWalletAccount() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "walletAccount");
    return paramMap;
  }

  public static Map<String, Object> getWalletForwardInfo() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "walletForwardInfo");
    return paramMap;
  }

  /**
   * Mutates and returns the caller's map, tagging it with "walletGoldList".
   */
  public static Map<String, Object> getWalletGoldList(Map<String, Object> params) {
    params.put("apiNameKey", "walletGoldList");
    return params;
  }

  /**
   * The IMEI is looked up on each call through the application instance, so the entry holds
   * whatever DeviceUtils returns at that moment.
   */
  public static Map<String, Object> getWalletQuickTask() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "getWalletQuickTask");
    paramMap.put("imei", DeviceUtils.getDeviceIMEI(McnApplication.getApplication()));
    return paramMap;
  }

  /**
   * The key is written into the caller's String map first, so params itself gains "apiNameKey";
   * all entries are then copied into a new Object map, which is what gets returned.
   */
  public static Map<String, Object> loginWithWx(Map<String, String> params) {
    Map<String, Object> map = new HashMap<>();
    params.put("apiNameKey", "loginWithWX");
    map.putAll(params);
    return map;
  }

  /**
   * taskProgress is sent as "progress" and taskCount as "secondProgress"; both are passed through
   * without checks.
   */
  public static Map<String, Object> notifyKKZSpeedByTaskId(String taskId, int taskProgress,
      int taskCount) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "notifyKKZSpeedByTaskId");
    paramMap.put("taskId", taskId);
    paramMap.put("progress", taskProgress);
    paramMap.put("secondProgress", taskCount);
    return paramMap;
  }

  /**
   * "sort" is added only when token is non-null and non-empty; otherwise the map holds just the
   * endpoint key and "userid".
   */
  public static Map<String, Object> openRedPacket(int gold, String token) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "openRedPacket");
    paramMap.put("userid", gold);
    if (!TextUtils.isEmpty(token)) {
      paramMap.put("sort", token);
    }
    return paramMap;
  }

  public static Map<String, Object> praiseBarrage(String danmuId, String has_praise) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "praiseBarrage");
    paramMap.put("bulletScreenId", has_praise);
    paramMap.put("userId", danmuId);
    return paramMap;
  }

  /**
   * The int type is forwarded unchanged.
   */
  public static Map<String, Object> reportAdOperational(int type) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "reportAdOperational");
    paramMap.put("type", type);
    return paramMap;
  }

  /**
   * Sends the device IMEI, read at call time, along with the token argument under "adId".
   */
  public static Map<String, Object> reportBeforeDoTask(String token) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "reportBeforeDoTask");
    paramMap.put("imei", DeviceUtils.getDeviceIMEI(McnApplication.getApplication()));
    paramMap.put("adId", token);
    return paramMap;
  }

  /**
   * msg is sent as "comment" with no length or empty check.
   */
  public static Map<String, Object> sendDrinkDanmu(String msg) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "sendDrinkDanmu");
    paramMap.put("comment", msg);
    return paramMap;
  }

  /**
   * type is the constant 1 for every call.
   */
  public static Map<String, Object> showActionRedPacketDialog() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "showActionRedPacketDialog");
    paramMap.put("type", 1);
    return paramMap;
  }

  public static Map<String, Object> signInApi() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "signInApi");
    return paramMap;
  }

  public static Map<String, Object> stepUp(int step) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "stepUp");
    paramMap.put("uid", step);
    return paramMap;
  }

  /**
   * Argument order matters: the first parameter goes out as "id" and the second as "withdraw_id".
   */
  public static Map<String, Object> submitForwardInfo(int forward, int id) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "submitForwardInfo");
    paramMap.put("id", forward);
    paramMap.put("withdraw_id", id);
    return paramMap;
  }

  public static Map<String, Object> surplusGold() {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "surplusGold");
    return paramMap;
  }

  public static Map<String, Object> tixianGoldRank(int page) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "tixianGoldRank");
    paramMap.put("pageNum", page);
    return paramMap;
  }

  /**
   * utmClick is forwarded under the same key name, nulls included.
   */
  public static Map<String, Object> updateClipContent(String utmClick) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "updateClipContent");
    paramMap.put("utmClick", utmClick);
    return paramMap;
  }

  /**
   * sentimentType is fixed at 2, so only uid varies between calls.
   */
  public static Map<String, Object> updateSentiment(String uid) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "updateSentiment");
    paramMap.put("uid", uid);
    paramMap.put("sentimentType", 2);
    return paramMap;
  }

  /**
   * headUrl, nickName and birthday are always present, even when null or 0; only "sex" is
   * conditional, so gender 0 produces a map with four entries and no "sex".
   */
  public static Map<String, Object> updateUserInfo(String headUrl, String nick, int gender,
      long birthday) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "updateUserInfo");
    paramMap.put("headUrl", headUrl);
    paramMap.put("nickName", nick);
    // only 1 and 2 are sent as a gender
    if (gender == 1 || gender == 2) {
      paramMap.put("sex", gender);
    }
    paramMap.put("birthday", birthday);
    return paramMap;
  }

  /**
   * Sends the step count as "stepNum"; walkInfo sends the same field, and the two differ only in
   * the endpoint key.
   */
  public static Map<String, Object> walkControl(int stepcount) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "walkControl");
    paramMap.put("stepNum", stepcount);
    return paramMap;
  }

  public static Map<String, Object> walkInfo(int step) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("apiNameKey", "walkInfo");
    paramMap.put("stepNum", step);
    return paramMap;
  }

  /**
   * rmb is sent as a String, so no numeric formatting happens here; entry insertion order has no
   * effect in a HashMap.
   */
  public static Map<String, Object> walletForwardCount(String rmb) {
    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("rmb", rmb);
    paramMap.put("apiNameKey", "walletForwardCount");
    return paramMap;
  }
}
