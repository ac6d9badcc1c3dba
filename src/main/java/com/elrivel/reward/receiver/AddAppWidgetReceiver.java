/*
 * Turns each broadcast it receives into one click report. It fills a click record with the home
 * page as referer and source and the widget-added button type, then sends it through
 * BuryingPointConstantUtils.buttonClick. Nothing in the intent is read beyond its action for the
 * log, so every delivery is reported the same way.
 */
package com.elrivel.reward.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrivel.buryingpoint.BuryingPointConstant;
import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.util.LogUtils;

/**
 * Receives the result broadcast of a request to pin the step widget on the home screen
 * (ACTION_ADD_APP_WIDGET, registered by HomeActivity) and reports the widget as added.
 */
public class AddAppWidgetReceiver extends BroadcastReceiver {
    private static final String TAG = "AddAppWidgetReceiver";
    public static final String ACTION_ADD_APP_WIDGET = "com.elrivel.reward.ADD_APP_WIDGET";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is only logged; a null intent logs null instead of throwing.
        LogUtils.d(TAG, "step widget added, action=" + (intent != null ? intent.getAction() : null));
        BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
        busyPointForClickVo.setReferer("page_home");
        busyPointForClickVo.setSource("page_home");
        busyPointForClickVo.setButtonType(BuryingPointConstant.AppWidget.BUTTON_WALK_WIDGET_ADD_OK);
        BuryingPointConstantUtils.buttonClick(context, busyPointForClickVo);
    }
}
