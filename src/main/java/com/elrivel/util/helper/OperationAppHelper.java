/*
 * Static helpers for working with other apps: looking up an app label by package name, checking
 * whether a package is installed, launching an app, and handing an APK file to the system
 * installer. Installation uses a content URI from the androidx FileProvider on newer platforms, or
 * a file URI after a chmod attempt on older ones. Launching tries the package's launch intent
 * first. If that fails, it queries launcher activities, and that fallback's own catch tries the
 * launch intent again. Errors are mostly swallowed or logged rather than thrown.
 */
package com.elrivel.util.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.elrivel.base.BaseDataManager;
import com.elrivel.util.PLog;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class OperationAppHelper {
    //授权
    private static Uri getApkUri(File file) {
        try {
            // Runs chmod 644 so the installer process can read the file through a file URI. The
            // process is started but not waited on, and an IOException from starting it is
            // ignored, so the URI is returned either way.
            String[] str = new String[]{"chmod", "644", file.toString()};
            ProcessBuilder builder = new ProcessBuilder(str);
            builder.start();
        } catch (IOException e) {
        }
        return Uri.fromFile(file);
    }

    /**
     * Returns the label, or an empty string for an empty name or a null ApplicationInfo, but null
     * when the package is not installed, so callers must handle both empty and null.
     */
    public static String getAppNameByPackageName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        PackageManager packageManager = BaseDataManager.getInstance().getApplicationContext().getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                String applicationName = applicationInfo.loadLabel(packageManager).toString();
                return applicationName;
            } else {
                return "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Starts the system installer for the APK at apkPath; any failure, including a FileProvider
     * authority that cannot be resolved, is logged through PLog and not rethrown.
     */
    public static void installApkByPath(Context context, String apkPath) {
        try {
            File apkFile = new File(apkPath);
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri = null;
            // SDK_INT > M means API 24 (7.0) and higher, where file URIs shared with another app
            // are rejected, so a content URI is built from the "<own package>.fileprovider"
            // authority and read permission is granted on the intent.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {//判读版本是否在7.0以上
                apkUri = FileProvider.getUriForFile(
                        context, context.getPackageName() + ".fileprovider", apkFile);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Older versions accept a plain file URI, made readable first by getApkUri.
                apkUri = getApkUri(apkFile);
            }
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(installIntent);
        } catch (Throwable e) {
            PLog.pi((e.getMessage()));
        }
    }

    /**
     * Any failure from getPackageInfo, including NameNotFoundException, leaves packageInfo null
     * and is reported as not installed.
     */
    public static boolean isPkgInstalled(Context context, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            packageInfo = pm.getPackageInfo(pkgName, 0);
        } catch (Throwable e) {
            PLog.pi("IsPkgInstalled (Throwable): " + e.getMessage());
        }

        return packageInfo != null;
    }

    /**
     * 打开其他应用
     */
    public static void startOtherApp(Context context, String packageName) {
        // A null launch intent or any exception hands off to startOtherApp2.
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Clears the package restriction on the launch intent; the component it already
                // carries still names the target.
                intent.setPackage(null);
                context.startActivity(intent);
            } else {
                startOtherApp2(context, packageName);
            }
        } catch (Exception e) {
            startOtherApp2(context, packageName);
        }
    }


    /**
     * Fallback launch: takes the first launcher activity whose package equals packageName and
     * starts it from a context of the target package, adding the "openMoudle" extra.
     */
    private static void startOtherApp2(Context context, String packageName) {
        try {
            Context targetContext = null;
            if (context.getPackageName().equals(packageName)) {
                targetContext = context;
            } else {
                try {
                    // If the package context cannot be created, targetContext stays null and the
                    // launch below is skipped without any error.
                    targetContext = context.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            List<ResolveInfo> ris = context.getPackageManager().queryIntentActivities(intent, 1);
            String className = "";
            for (ResolveInfo ri : ris) {
                if (ri.activityInfo.packageName.equals(packageName)) {
                    className = ri.activityInfo.name;
                    break;
                }
            }
            // When no launcher activity matches, nothing is launched and nothing is reported.
            if (!TextUtils.isEmpty(className)) {

                ComponentName cn = new ComponentName(packageName, className);
                intent.setComponent(cn);
                if (targetContext != null) {
                    intent.putExtra("openMoudle", "serviceHall");
                    targetContext.startActivity(intent);
                }
            }
        } catch (Exception e) {
            // Any exception in the query path falls back to the plain launch intent, started as
            // returned without extra flags; a null intent starts nothing.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
            }
            return;
        }
    }
}
