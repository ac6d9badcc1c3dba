/*
 * Answers whether the user currently allows this app's notifications, using
 * NotificationManagerCompat's per-app setting.
 */
package com.elrivel.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtils {

    /**
     * 通知权限是否打开
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
