/*
 * Gathers device identity and app version details from Android system services, each method
 * catching its failures and falling back to an empty string or zero instead of throwing. The
 * identifier lookup tries the telephony IMEI first, then ANDROID_ID; the MAC lookup picks its
 * source by platform version.
 */
package com.elrivel.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class DeviceUtils {

    /**
     * 获取设备IMEI. Without READ_PHONE_STATE (or from Android 10 on, where apps may no longer read
     * it) the ANDROID_ID is used instead; "" when neither is available.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIMEI(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getImei exists only from API 26; older releases expose the same value through
                // getDeviceId.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = tm.getImei();
                } else {
                    imei = tm.getDeviceId();
                }
            }
        } catch (Exception e) {
            // SecurityException when the permission is missing or the platform denies it.
            imei = null;
        }
        // Covers a null or empty telephony answer as well as the exception path above.
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Settings.Secure.getString can itself return null, so the result is never null.
        return imei == null ? "" : imei;
    }

    /**
     * 获取当前版本号 (versionCode), 0 if the package cannot be read.
     */
    public static int getCurrentVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取当前版本名 (versionName), "" if the package cannot be read.
     */
    public static String getCurrentVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName may be absent from the manifest, so null is mapped to an empty string
            // too.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取MAC地址: the wlan0 hardware address as "aa:bb:cc:dd:ee:ff" (WifiManager before Android 6),
     * "" when the system does not give it out.
     */
    @SuppressLint("HardwareIds")
    public static String getMacCommon(Context context) {
        // From Android 6 WifiInfo no longer reports the real hardware address, so newer releases
        // read the network interface list instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info != null && info.getMacAddress() != null) {
                    return info.getMacAddress();
                }
            }
            return "";
        }
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // Only the first interface named wlan0 is used; an empty address there returns at
                // once without checking others.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null || address.length == 0) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : address) {
                    // %x on a byte prints its unsigned value, so byte -85 becomes ab; each byte
                    // gets a trailing colon.
                    sb.append(String.format("%02x:", b));
                }
                // Drops the last colon; the address is known to be non-empty here, so the builder
                // has at least three characters.
                sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
        } catch (Exception e) {
            // A null interface enumeration or a socket error lands here, and the method returns an
            // empty string.
            e.printStackTrace();
        }
        return "";
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
