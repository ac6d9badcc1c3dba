package com.elrivel.reward.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrivel.util.LogUtils;

/**
 * Receives the result broadcast of a request to pin the step widget on the home screen.
 */
public class AddAppWidgetReceiver extends BroadcastReceiver {
    private static final String TAG = "AddAppWidgetReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d(TAG, "step widget added, action=" + (intent != null ? intent.getAction() : null));
    }
}
