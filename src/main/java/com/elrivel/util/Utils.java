/*
 * Static helpers that query the package manager and activity manager about this app and the
 * device: channel meta-data, a process name by pid, the debuggable flag, running services, and
 * whether the WX package is installed. Every query turns a missing answer into a plain default
 * (empty string, null or false) instead of throwing.
 */
package com.elrivel.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.elrivel.base.BaseDataManager;

import java.util.List;

import standin.wechat.WeChatMiniProgram;

public class Utils {

    /**
     * Manifest meta-data key of the application that holds the channel name.
     */
    private static final String CHANNEL_META_KEY = "UMENG_CHANNEL";

    private static final String WX_PACKAGE_NAME = "com.tencent.mm";

    /**
     * 获取渠道号: the application meta-data value of UMENG_CHANNEL, "" when it is not set.
     */
    public static String getAppChannel() {
        // Reads from the application context held by BaseDataManager, not from a caller-supplied
        // context.
        Context context = BaseDataManager.getInstance().getApplicationContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest's application element declares no meta-data at
            // all, hence the check before get.
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(CHANNEL_META_KEY) != null) {
                // A numeric channel is stored by aapt as an Integer, so it is read as an Object.
                return String.valueOf(metaData.get(CHANNEL_META_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when the Bundle is null, when the key is absent, or when the lookup threw.
        return "";
    }

    /**
     * 根据进程id获取进程名, null when no running process has that id.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        // Linear scan over the running processes; the first entry whose pid matches supplies the
        // name.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }

    /**
     * 是否为debug包 (android:debuggable).
     */
    public static boolean isApkInDebug(Context context) {
        // Bit test on the application flags, true only when the FLAG_DEBUGGABLE bit is set,
        // whatever the other flags are.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Whether a service of this app with the given class name is running.
     */
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every entry instead of a capped list.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : services) {
            // The match is exact on the fully qualified class name, so a simple name such as
            // "MyService" never matches.
            if (service.service.getClassName().equals(serviceClassName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWxInstall(Context context) {
        try {
            // Flags 0 requests no extra package data; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(WX_PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开微信小程序, through the WeChat stand-in.
     */
    public static void wxMiniProgram(Context context, String wxId, String path) {
        WeChatMiniProgram.open(wxId, path);
    }
}
