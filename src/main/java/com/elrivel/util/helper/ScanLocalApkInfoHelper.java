/*
 * Scans files and directories for .apk archives and turns each one into a LocalApkInfoVo.
 * getApkInfoListFromPathList walks a list of roots and getApkInfoListByPath recurses into each
 * directory. getApkInfoByFile parses a single archive with PackageManager.getPackageArchiveInfo.
 * Each result records whether its package is already installed and a platform code from the
 * optional OnDefinePlatformListener. Archives that cannot be parsed are dropped silently rather
 * than failing the scan.
 */
package com.elrivel.util.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.elrivel.base.BaseDataManager;
import com.elrivel.base.entity.LocalApkInfoVo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScanLocalApkInfoHelper {
    /**
     * Returns null for a null, missing, non-file or non-.apk path, for an archive the package
     * manager cannot parse, and when any exception occurs while building the result.
     */
    public static LocalApkInfoVo getApkInfoByFile(final Context mContext, File apkFile, OnDefinePlatformListener onDefinePlatformListener) {
        LocalApkInfoVo localApkInfoVo = null;
        try {
            if (apkFile == null || !apkFile.exists() || !apkFile.isFile() || !apkFile.getName().endsWith(".apk")) {
                return null;
            }
            final String absPath = apkFile.getAbsolutePath();

            // Use the package manager to get pkg info
            PackageManager pm = mContext.getPackageManager();
            PackageInfo mPackageInfo = pm.getPackageArchiveInfo(absPath, PackageManager.GET_ACTIVITIES);
            if (mPackageInfo != null) {
                ApplicationInfo applicationInfo = mPackageInfo.applicationInfo;

                // The source paths are pointed at the archive file so that loadLabel,
                // loadDescription and loadIcon can read resources from an uninstalled package.
                applicationInfo.sourceDir = absPath;
                applicationInfo.publicSourceDir = absPath;

                // The installed check goes through the application context from BaseDataManager,
                // not mContext.
                localApkInfoVo = new LocalApkInfoVo(absPath, applicationInfo.packageName, apkFile.lastModified(), OperationAppHelper.isPkgInstalled(BaseDataManager.getInstance().getApplicationContext(), applicationInfo.packageName),
                        applicationInfo.loadLabel(pm), applicationInfo.loadDescription(pm), applicationInfo.loadIcon(pm));

                // Without a listener the platform is -1; the listener receives the fully built
                // object before its platform is set.
                localApkInfoVo.setPlatform(null != onDefinePlatformListener ? onDefinePlatformListener.definePlatform(localApkInfoVo) : -1);

            }
        } catch (Exception e) {

        }
        return localApkInfoVo;
    }


    /**
     * Returns null if path does not exist. A single .apk file yields a list of at most one entry;
     * otherwise the directory is scanned recursively. Entries with an empty package name are
     * skipped.
     */
    public static List<LocalApkInfoVo> getApkInfoListByPath(final Context mContext, File path, OnDefinePlatformListener onDefinePlatformListener) {
        if (!path.exists()) {
            return null;
        }
        List<LocalApkInfoVo> list = new ArrayList<>();
        if (path.isFile() && path.getName().endsWith(".apk")) {
            LocalApkInfoVo obj = getApkInfoByFile(mContext, path, onDefinePlatformListener);
            if (null != obj && !TextUtils.isEmpty(obj.getApkFilePackageName())) {
                list.add(obj);
            }
            return list;
        }

        File[] files = path.listFiles();
        //跳过某些目录
        if (null == files) {
            return null;
        }

        for (File f : files) {
            if (!f.exists()) {
                continue;
            }
            if (f.isFile() && f.getName().endsWith(".apk")) {
                LocalApkInfoVo obj = getApkInfoByFile(mContext, f, onDefinePlatformListener);
                if (null != obj && !TextUtils.isEmpty(obj.getApkFilePackageName())) {
                    list.add(obj);
                }
            } else if (f.isDirectory()) {
                // Recursion depth follows the directory tree; a null or empty sub-result adds
                // nothing.
                List<LocalApkInfoVo> list2 = getApkInfoListByPath(mContext, f, onDefinePlatformListener);
                if (null != list2 && list2.size() > 0) {
                    list.addAll(list2);
                }
            }
        }
        return list;
    }

    /**
     * Returns null for a null context and also for a null or empty paths list. Otherwise it
     * returns a list, possibly empty, holding results from every existing root in order;
     * overlapping roots give duplicate entries because nothing is deduplicated.
     */
    public static List<LocalApkInfoVo> getApkInfoListFromPathList(Context mContext, List<File> paths, OnDefinePlatformListener onDefinePlatformListener) {
        if (null == mContext) {
            return null;
        }
        List<LocalApkInfoVo> list = null;
        if (null != paths && paths.size() > 0) {
            list = new ArrayList<>();
            for (File f : paths) {
                if (!f.exists()) {
                    continue;
                }
                List<LocalApkInfoVo> listApk = getApkInfoListByPath(mContext, f, onDefinePlatformListener);
                if (null != listApk && listApk.size() > 0) {
                    list.addAll(listApk);
                }
            }
        }
        return list;
    }
}
