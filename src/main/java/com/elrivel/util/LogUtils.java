/*
 * Passes tag and message straight to android.util.Log at the matching level; the constructors do
 * nothing and keep no state.
 */
package com.elrivel.util;

import android.content.Context;
import android.util.Log;

public class LogUtils {

    public LogUtils() {
    }

    public LogUtils(Context context) {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
