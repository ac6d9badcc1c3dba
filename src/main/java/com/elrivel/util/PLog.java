/*
 * Thin wrappers over android.util.Log at info level; pi and ci fix the tag so their lines can be
 * filtered apart, while i takes any tag.
 */
package com.elrivel.util;

import android.util.Log;

/**
 * Short log calls with a fixed tag: pi for program flow, ci for web page (client) events.
 */
public class PLog {

    private static final String TAG = "PLog";
    private static final String TAG_CLIENT = "PLog-client";

    public static void pi(String msg) {
        Log.i(TAG, msg);
    }

    public static void ci(String msg) {
        Log.i(TAG_CLIENT, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
