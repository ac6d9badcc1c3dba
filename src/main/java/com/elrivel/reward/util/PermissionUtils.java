/*
 * Answers whether the app may currently post notifications, asking NotificationManagerCompat
 * through the given context; it keeps no state.
 */
package com.elrivel.reward.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class PermissionUtils {

    /**
     * 通知权限是否开启
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
