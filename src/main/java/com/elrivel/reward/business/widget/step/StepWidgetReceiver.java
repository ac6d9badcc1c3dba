/*
 * Reacts to a click broadcast by choosing an activity and starting it. An intent carrying an extra
 * keyed by TAG opens DrinkActivity. Otherwise the result of AppOperationUtils.isAppAlive decides:
 * 0 brings up the package launch intent, any other value reopens the current top activity or falls
 * back to SplashActivity. On every path the widget-clicked flag is stored before the activity
 * starts.
 */
package com.elrivel.reward.business.widget.step;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.elrivel.reward.McnApplication;
import com.elrivel.reward.activity.SplashActivity;
import com.elrivel.reward.business.drink.DrinkActivity;
import com.elrivel.reward.step.StepUtil;
import com.elrivel.util.AppOperationUtils;
import com.elrivel.util.LogUtils;

public class StepWidgetReceiver extends BroadcastReceiver {

    private static final String TAG = "StepWidgetReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent goIntent = null;

        // Only the presence of the extra is checked, not its value.
        if (intent != null && intent.hasExtra(TAG)) {
            goIntent = new Intent(context, DrinkActivity.class);
            goIntent.putExtra("from", 1);
            // A receiver's context is not an Activity, so starting an activity from it requires
            // FLAG_ACTIVITY_NEW_TASK.
            goIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            LogUtils.d(TAG, "进入到通知的receiver----");
            int isAppAlive = AppOperationUtils.isAppAlive(context, McnApplication.getApplication().getPackageName());
            if (isAppAlive == 0) {
                LogUtils.d(TAG, "isAppAlive----");
                PackageManager packageManager = context.getPackageManager();
                goIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
                goIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                String topActivity = AppOperationUtils.getTopActivity(context);
                if (topActivity != null) {
                    goIntent = new Intent();
                    goIntent.setClassName(context, topActivity);
                } else {
                    goIntent = new Intent(context, SplashActivity.class);
                }

                // setFlags replaces any existing flags, and this covers both the top-activity and
                // the Splash intent.
                goIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
        }
        // Stored before startActivity, so the flag is already set when the opened activity runs.
        StepUtil.setStepWidgetClicked(context, true);
        context.startActivity(goIntent);

    }

}
