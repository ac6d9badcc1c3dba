/*
 * Declares a broadcast receiver that holds a Network instance and an AtomicBoolean starting true;
 * its onReceive body is empty.
 */
package com.elrivel.reward.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrivel.reward.network.Network;

import java.util.concurrent.atomic.AtomicBoolean;

public class McnNetWorkStateReceiver extends BroadcastReceiver {
    Network network = new Network();
    private AtomicBoolean isCanRequest = new AtomicBoolean(true);

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
