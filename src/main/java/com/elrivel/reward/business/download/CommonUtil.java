/*
 * Static Android helpers for app downloads: an MD5 hex digest of a string, launching the system
 * package installer for an APK on disk, and checking whether a package is installed.
 * installApkByPath picks the URI form by API level, using a FileProvider content URI on newer
 * systems and falling back to getApkUri's file URI on older ones.
 */
package com.elrivel.reward.business.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonUtil {

    private static final String TAG = "CommonUtil";

    private static Uri getApkUri(File apkFile) {
        try {
            String[] command = {"chmod", "644", apkFile.toString()};
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.start();
        } catch (IOException ignored) {
        }
        return Uri.fromFile(apkFile);
    }

    public static String getMD5(String key) {
        byte[] cipher = null;
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(key.getBytes());
            cipher = m.digest();
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "getMD5 (NoSuchAlgorithmException)", e);
        }
        // Signum 1 reads the digest as unsigned, and toString(16) drops leading zeros, so the loop
        // pads back to 32 hex characters; a digest starting with byte 0x0a gives 31 characters and
        // gets one '0' in front.
        StringBuilder hexString = new StringBuilder(new BigInteger(1, cipher).toString(16));
        while (hexString.length() < 32) {
            hexString.insert(0, "0");
        }
        return hexString.toString();
    }

    public static boolean installApkByPath(Context context, String apkFilePath) {
        //启动安装
        try {
            File file = new File(apkFilePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                Uri contentUri = FileProvider.getUriForFile(
                        context,
                        context.getPackageName() + ".fileprovider",
                        file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                Uri uri = getApkUri(file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            Log.e(TAG, "installApkByPath (Throwable)", e);
            return false;
        }
    }

    public static boolean isPkgInstalled(Context context,String packageName) {
        PackageInfo packageInfo = null;
        try {
            // An unknown package makes getPackageInfo throw; the catch leaves packageInfo null, so
            // the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }
}
