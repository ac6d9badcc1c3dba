/*
 * Keeps one cached wrapper per preference-file name, created under a class lock so concurrent
 * callers of one name share one object. Reads pass the caller's default through; writes use
 * apply(), so they show in memory at once and reach disk later.
 */
package com.elrivel.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * One preference file per name, so a whole group of keys (for example one per day) can be wiped
 * with clearAll() without touching other settings. getInstance returns the same object for the
 * same name.
 */
public class CanClearSpUtils {

    /**
     * Keyed by file name; entries are never removed, so clearAll() empties a file but its wrapper
     * stays cached and reusable.
     */
    private static final Map<String, CanClearSpUtils> INSTANCES = new HashMap<>();

    private final SharedPreferences sp;

    private CanClearSpUtils(Context context, String spName) {
        // Using the application context means the cached instance holds no activity, whichever
        // context the first caller passed.
        sp = context.getApplicationContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static synchronized CanClearSpUtils getInstance(Context context, String spName) {
        CanClearSpUtils utils = INSTANCES.get(spName);
        if (utils == null) {
            utils = new CanClearSpUtils(context, spName);
            INSTANCES.put(spName, utils);
        }
        return utils;
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putIntWithApply(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putLongWithApply(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void putBooleanWithApply(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key of this file.
     */
    public void clearAll() {
        sp.edit().clear().apply();
    }
}
