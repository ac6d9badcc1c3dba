/*
 * Static facade over one preference file; every call fetches the SharedPreferences again rather
 * than caching it, and reads take caller-given defaults.
 */
package com.elrivel.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrivel.base.BaseDataManager;

/**
 * App-wide key/value store in the "share_data" preference file. The two-argument forms use the
 * application context from BaseDataManager; the context forms write the same file.
 * Plain put methods commit at once, the *WithApply forms write in the background.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";

    /**
     * Android returns the same in-memory SharedPreferences for a given name within a process, so
     * both lookup paths see each other's writes at once.
     */
    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getSp() {
        // Needs BaseDataManager to hold the application context before the first call; the Context
        // overloads avoid that dependency.
        return getSp(BaseDataManager.getInstance().getApplicationContext());
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // commit() blocks the caller until the file is written, while apply() updates memory at
        // once and writes later, so a crash right after apply can lose the value.
        getSp().edit().putString(key, value).commit();
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).commit();
    }

    public static void putStringWithApply(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void putIntWithApply(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).commit();
    }

    public static void putBooleanWithApply(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        // Reading a key stored under another type throws ClassCastException, e.g. getLong on a key
        // written by putIntWithApply.
        return getSp().getLong(key, defValue);
    }

    public static void putLongWithApply(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }
}
