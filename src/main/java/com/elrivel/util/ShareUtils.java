package com.elrivel.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrivel.base.BaseDataManager;

/**
 * Settings kept in the "share_utils" preference file (server URLs chosen on the server screen,
 * the splash background time, ...). Every instance reads and writes the same file.
 */
public class ShareUtils {

    private static final String FILE_NAME = "share_utils";

    private final SharedPreferences sp;

    public ShareUtils() {
        sp = BaseDataManager.getInstance().getApplicationContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key was never saved.
     */
    public String getStringValue(String key) {
        return sp.getString(key, "");
    }

    public void saveStringValue(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public long getLongValue(String key) {
        return sp.getLong(key, 0L);
    }

    public void setLongValue(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }

    public boolean getBooleanValue(String key) {
        return sp.getBoolean(key, false);
    }

    public void saveBooleanValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }
}
