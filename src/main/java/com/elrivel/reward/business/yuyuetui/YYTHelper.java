/*
 * Static helper that holds the credentials, the request codes 800 (permissions) and 900 (login),
 * and static hooks called with the current Activity or Context.
 */
package com.elrivel.reward.business.yuyuetui;

import android.app.Activity;
import android.content.Context;

public class YYTHelper {

    // 羽乐推 app id
    private static final String APP_ID = "YOUR_APP_ID";
    // 羽乐推 key
    private static final String KEY = "YOUR_KEY";

    // 权限请求码
    public static final int PERMISSION_REQUEST_CODE = 800;

    // 登录请求码
    public static final int LOGIN_REQUEST_CODE = 900;

    private static void init(Activity context, String appId) {
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode,
        String[] permissions, int[] grantResults) {
    }

    public static void jumpYYTCpaTaskPage(Activity activity) {
    }

    public static void onDestroyYYT(Context context) {
    }
}
