/*
 * Starts the step-counting service when a broadcast arrives, unless it is already running. Any
 * intent with a non-null action triggers the start. API 26 and above use startForegroundService
 * because background starts are restricted there.
 */
package com.elrivel.reward.step;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.elrivel.util.LogUtils;
import com.elrivel.util.Utils;

public class StepBootCompleteReceiver extends BroadcastReceiver {

    private static final String TAG = "StepBootCompleteReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The running check matches on this literal class name, so it must stay equal to
        // StepService's fully qualified name.
        if (Utils.isServiceRunning(context, "com.elrivel.reward.step.StepService")) {
            LogUtils.d(TAG, "StepService is Alive");
        } else {
            LogUtils.d(TAG, "收到开机完成广播，准备启动stepservice");
            if (intent.getAction() != null) {
                // 启动步行监听服务
                try {
                    Intent stepService = new Intent(context, StepService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(stepService);
                    } else {
                        context.startService(stepService);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
