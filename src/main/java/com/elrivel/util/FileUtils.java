/*
 * Builds cache paths from the application context held by BaseDataManager, so that must be set up
 * before use, and copies files byte for byte.
 */
package com.elrivel.util;

import android.content.Context;

import com.elrivel.base.BaseDataManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Path of the directory dirName inside the app's external cache directory (the internal cache
     * when no external storage is mounted). The directory itself is not created.
     */
    public static String getCachePath(String dirName) {
        Context context = BaseDataManager.getInstance().getApplicationContext();
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        // Example: dirName img gives the external cache path plus /img; a null dirName is rejected
        // by this File constructor with an exception.
        return new File(cacheDir, dirName).getAbsolutePath();
    }

    /**
     * Copies the file srcPath to dstPath, replacing dstPath. A failure is only printed.
     */
    public static void copyFile(String srcPath, String dstPath) {
        try (InputStream in = new FileInputStream(srcPath);
             OutputStream out = new FileOutputStream(dstPath)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
