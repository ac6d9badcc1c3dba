/*
 * Resolves app-private file directories, preferring external storage and falling back to internal
 * storage when getExternalFilesDir returns null; it needs BaseDataManager to hold the application
 * context.
 */
package com.elrivel.util;

import android.content.Context;

import com.elrivel.base.BaseDataManager;

import java.io.File;

/**
 * Paths in the app's own external files directory (the internal files directory when no external
 * storage is mounted).
 */
public class SdcardUtil {

    /**
     * The app's files directory, ending in "/" so a file name can be appended.
     */
    public static String getAppExternalPath() {
        return getFilesDir(null).getAbsolutePath() + File.separator;
    }

    /**
     * The app's files directory of the given type (e.g. Environment.DIRECTORY_ALARMS), created if
     * needed.
     */
    public static String createAppFileSpecialPath(String type) {
        File dir = getFilesDir(type);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    private static File getFilesDir(String type) {
        Context context = BaseDataManager.getInstance().getApplicationContext();
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            // In the fallback a type becomes a subdirectory of the internal files dir, e.g. Alarms
            // gives files/Alarms; that path may not exist yet.
            dir = type == null ? context.getFilesDir() : new File(context.getFilesDir(), type);
        }
        return dir;
    }
}
