/*
 * Bridge object whose @JavascriptInterface methods a WebView page can call from JavaScript. It
 * keeps the BaseActivity it was created with and uses it to close the page, to tag analytics
 * events with the page class, and as the context passed to BuryingPointConstantUtils. The token,
 * device details and stored UMDeviceToken are read from McnApplication, DeviceUtils and
 * SharedPreferencesUtils on every call rather than cached. Only methods that carry the annotation
 * can be reached from script.
 */
package com.elrivel.reward.invite.web;

import android.webkit.JavascriptInterface;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.buryingpoint.BusyPointForViewShow;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.activity.BaseActivity;
import com.elrivel.util.Des;
import com.elrivel.util.DeviceUtils;
import com.elrivel.util.SharedPreferencesUtils;
import com.elrivel.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalJsTaskInterface {
    /**
     * Set once by the constructor. onfinish, buttonEventAllParams and viewShowEventAllParams all
     * depend on it.
     */
    private BaseActivity activity;

    public NormalJsTaskInterface(BaseActivity activity) {
        this.activity = activity;
    }


    @JavascriptInterface
    public String getToken() {
        return McnApplication.getApplication().token();
    }

    @JavascriptInterface
    public String getEncryValue() {
        return Des.getEncryValue();
    }

    @JavascriptInterface
    public void onfinish() {
        // JavaScript bridge calls arrive on a WebView background thread, so any code added here
        // that touches views must post to the main thread.
        activity.finish();
    }


    /**
     * 页面点击事件
     */
    @JavascriptInterface
    public void buttonEventAllParams(String referer,
                                     String referPage,
                                     String buttonType,
                                     String response,
                                     String itemId,
                                     String itemName,
                                     String fromObj,
                                     String fromObjId,
                                     String fromObjName,
                                     String code,
                                     String taskId,
                                     String taskName,
                                     String taskType) {
        BusyPointForClickVo vo = BusyPointForClickVo.createBusyPointForClickVo();
        vo.setButtonType(buttonType);
        vo.setReferer(referer);
        // referer fills both the referer field and the source field of the click record.
        vo.setSource(referer);
        vo.setItemId(itemId);
        vo.setItemName(itemName);
        // taskId, taskName and taskType are joined into one description string. For example,
        // taskId 5, taskName sign and taskType 2 give
        // awardTypeId:5,awardTypeName:sign,awardNumber:2. A null argument appears as the text
        // null.
        String des = "awardTypeId:" + taskId + ",awardTypeName:" + taskName + ",awardNumber:" + taskType;
        vo.setDes(des);
        vo.setPageClazz(activity.getClass());
        BuryingPointConstantUtils.buttonClick(activity, vo);
    }


    /**
     * 页面曝光事件
     */
    @JavascriptInterface
    public void viewShowEventAllParams(String referPage,
                                       String source,
                                       String itemId,
                                       String itemName) {
        // The event is silently dropped when no activity is held.
        if (activity != null) {
            BusyPointForViewShow vo = BusyPointForViewShow.createBusyPointForClickVo();
            vo.setViewName(referPage);
            vo.setPageName(activity.getClass().getName());
            vo.setItemId(itemId);
            vo.setItemName(itemName);
            vo.setParentPageClazz(activity.getClass());
            BuryingPointConstantUtils.viewShow(activity, vo);
        }
    }


    /**
     * 获取app信息
     *
     * @return json
     */
    @JavascriptInterface
    public String getDeviceInfo() {
        // Any error from a put is caught and printed, so the method still returns a JSON string
        // holding the keys added before the failure.
        JSONObject json = new JSONObject();
        try {
            json.put("appChannel", Utils.getAppChannel());
            json.put("appVersion", DeviceUtils.getCurrentVersionCode(McnApplication.getApplication()));
            json.put("appVersionName", DeviceUtils.getCurrentVersionName(McnApplication.getApplication()));
            // appPlatform is always the integer 1 in this payload.
            json.put("appPlatform", 1);
            json.put("phoneImei", DeviceUtils.getDeviceIMEI(McnApplication.getApplication()));
            json.put("phoneId", "");
            json.put("phoneMac", DeviceUtils.getMacCommon(McnApplication.getApplication()));
            json.put("appCheatId", "");
            // This is the same stored value that getDeviceToken returns, read with an empty-string
            // default.
            json.put("UMDeviceToken", SharedPreferencesUtils.getString("UMDeviceToken", ""));
            json.put("appPackage", DeviceUtils.getPackageName(McnApplication.getApplication()));

            json.put("designVersion", "1.1.2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @JavascriptInterface
    public String getDeviceShuMeiId() {
        return "";
    }

    @JavascriptInterface
    public String getDeviceToken() {
        String s = SharedPreferencesUtils.getString("UMDeviceToken", "");
        return s;
    }

}
