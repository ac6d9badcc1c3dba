/*
 * Empties the app's cache directories by recursive deletion while keeping the two top cache
 * directories themselves.
 */
package com.elrivel.util;

import android.content.Context;

import java.io.File;

public class DataCleanManager {

    /**
     * 清除缓存: deletes everything in the app's internal and external cache directories.
     */
    public static void clearAllCache(Context context) {
        deleteDirContent(context.getCacheDir());
        deleteDirContent(context.getExternalCacheDir());
    }

    private static void deleteDirContent(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children go first because File.delete fails on a directory that still has entries;
            // failed deletes are ignored.
            if (child.isDirectory()) {
                deleteDirContent(child);
            }
            child.delete();
        }
    }
}
