/*
 * Turns each tracking event into an insertion-ordered parameter map and hands it to send. Click
 * and exposure maps come from the value objects' toParams; page, login, logout and close maps are
 * built here. send stamps every map with the current time, serializes it with the one shared Gson
 * instance as the event body, and pairs it with an event-type code. Because the maps are
 * LinkedHashMap, the JSON keys come out in the order they were put.
 */
package com.elrivel.buryingpoint;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.elrivel.reward.network.ApiParamProvider;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.util.Subscriber;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 埋点上报：点击、曝光、页面打开/关闭、登录/退出登录、退出应用。
 * 每个事件经应用自己的网络层（HttpDataLoad）发到 RequestUrl.oldBuryingPoint（POST /event/v1/el），
 * 参数 ac 为事件类型，q 为事件内容的 JSON。上报结果不回传给调用方，失败即丢弃。
 */
public class BuryingPointConstantUtils {

    private static final String AC_CLICK = "click";
    private static final String AC_VIEW_SHOW = "view_show";
    private static final String AC_PAGE_OPEN = "page_open";
    private static final String AC_PAGE_CLOSE = "page_close";
    private static final String AC_LOGIN = "login";
    private static final String AC_LOGOUT = "logout";
    private static final String AC_CLOSE_APP = "close_app";

    private static final Gson gson = new Gson();

    /**
     * 按钮点击；没有设置页面时取 context 所在的 Activity
     */
    public static void buttonClick(Context context, BusyPointForClickVo vo) {
        Map<String, Object> params = vo.toParams();
        // A page class set on the value object wins. Otherwise, when the context is an Activity,
        // its simple name overwrites the null that toParams put under page. Any other context
        // leaves page null.
        if (vo.getPageClazz() == null && context instanceof Activity) {
            params.put("page", context.getClass().getSimpleName());
        }
        send(AC_CLICK, params);
    }

    /**
     * 控件或弹窗曝光
     */
    public static void viewShow(Context context, BusyPointForViewShow vo) {
        send(AC_VIEW_SHOW, vo.toParams());
    }

    /**
     * 页面打开；fragment 不为 null 时表示由该 Fragment 统计的页面
     */
    public static void pageOpen(Activity activity, Fragment fragment, String actionType, String pageName) {
        send(AC_PAGE_OPEN, pageParams(activity, fragment, actionType, pageName));
    }

    public static void pageClose(Activity activity, Fragment fragment, String actionType, String pageName) {
        send(AC_PAGE_CLOSE, pageParams(activity, fragment, actionType, pageName));
    }

    // onPageStart/onPageEnd/onPageResume/onPagePause fed the third-party page-statistics SDK, which is
    // not part of this build; page open and close reach the server through pageOpen/pageClose.
    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onPageResume(Context context) {
    }

    public static void onPagePause(Context context) {
    }

    /**
     * 用户登录，provider 为登录方式（如 "WX"）
     */
    public static void userLoginEvent(String provider, String userId) {
        // provider and userId are put as given, null included.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("provider", provider);
        params.put("userId", userId);
        send(AC_LOGIN, params);
    }

    public static void userLogoutEvent() {
        // Starts from an empty map, so after send adds time, the logout body holds only the
        // timestamp.
        send(AC_LOGOUT, new LinkedHashMap<String, Object>());
    }

    /**
     * 用户主动退出应用
     */
    public static void close_app(Context context) {
        Map<String, Object> params = new LinkedHashMap<>();
        // context must not be null; page is its class's simple name, whatever kind of context it
        // is.
        params.put("page", context.getClass().getSimpleName());
        send(AC_CLOSE_APP, params);
    }

    /**
     * Shared by pageOpen and pageClose so both events carry the same four keys. fragment is put as
     * null when the page is counted by the Activity itself.
     */
    private static Map<String, Object> pageParams(Activity activity, Fragment fragment, String actionType, String pageName) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("page", pageName);
        // activity must not be null, since its class is read unconditionally.
        params.put("activity", activity.getClass().getSimpleName());
        params.put("fragment", fragment == null ? null : fragment.getClass().getSimpleName());
        params.put("actionType", actionType);
        return params;
    }

    private static void send(String ac, Map<String, Object> params) {
        // Mutates the caller's map by adding time in epoch milliseconds. That is why every event
        // map here is freshly built.
        params.put("time", System.currentTimeMillis());
        // The Subscriber's onNext does nothing with the reply, and no error handler is overridden
        // here.
        HttpDataLoad.loadApiData(new Subscriber<String>() {
            @Override
            public void onNext(String data) {
            }
        }, ApiParamProvider.getBuryingPoint(gson.toJson(params), ac));
    }
}
