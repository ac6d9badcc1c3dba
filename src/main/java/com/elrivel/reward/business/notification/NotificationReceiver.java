/*
 * Turns a broadcast from the notification into an activity start. It uses the launcher intent of
 * its own package and falls back to SplashActivity when the package manager returns none. Either
 * way the added flags let the start happen from a receiver context.
 */
package com.elrivel.reward.business.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrivel.reward.activity.SplashActivity;
import com.elrivel.util.LogUtils;

/**
 * Receives a tap on the body of the step or resident notification and brings the app forward.
 * The launcher intent does both jobs: it returns to the running task as it was left, or starts
 * the app when it is not running.
 */
public class NotificationReceiver extends BroadcastReceiver {
    private static final String TAG = "NotificationReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d(TAG, "notification clicked");
        Intent goIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (goIntent == null) {
            goIntent = new Intent(context, SplashActivity.class);
        }
        // A receiver has no task of its own to start the screen in.
        goIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(goIntent);
    }
}
