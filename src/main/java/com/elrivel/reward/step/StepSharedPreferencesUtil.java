/*
 * Wraps one preferences file with untyped setParam and getParam calls that pick the typed accessor
 * from the runtime class of the value or default, plus contains for presence checks.
 */
package com.elrivel.reward.step;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences shared by the step service and the UI. The type of a value is taken from the
 * runtime type of the value or default passed in (String, Integer, Boolean, Float, Long).
 * The file is opened in multi-process mode so a step service running in its own process and the
 * UI process see each other's writes.
 */
public class StepSharedPreferencesUtil {

    private static final String FILE_NAME = "step_data";

    @SuppressWarnings("deprecation")
    private static SharedPreferences getSp(Context context) {
        // MODE_MULTI_PROCESS is deprecated; the annotation hides that warning.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_MULTI_PROCESS);
    }

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, null included, is stored as its String.valueOf text, so it must be
            // read back with a String default.
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk asynchronously, while the in-memory value is visible to this
        // process at once.
        editor.apply();
    }

    /**
     * A null or unsupported default gives null.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        // The default's type picks the getter. SharedPreferences throws ClassCastException when
        // the stored value has another type, so a key must always be read with the type it was
        // written with, and callers cast the result to that same type.
        SharedPreferences sp = getSp(context);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    public static boolean contains(Context context, String key) {
        return getSp(context).contains(key);
    }
}
