// Stand-in: the Moku task-wall SDK is not part of this build, so init and jump do nothing.
package com.elrivel.reward.business.moku;

import android.content.Context;

import com.elrivel.reward.activity.MainActivity;

/**
 * Both methods have empty bodies, so calling them changes no state and needs no setup or order.
 */
public class MokuManager {

    public static void initMoku(MainActivity activity) {
    }

    public static void jumpMoku(Context context) {
    }
}
