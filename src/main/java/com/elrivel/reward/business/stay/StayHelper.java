/*
 * Tracks which apps the user installed from APK files left in a fixed set of download directories.
 * Installed package names are stored per source and per day in shared preferences as comma-joined
 * lists, then reported back for display. A list of Helper entries ties each scan directory to a
 * platform number, to a key prefix that gets a yyyyMMdd date appended, and to a remove-list key.
 * saveGDTAndFlyDownPkgNameToSpToday scans the directories on a worker thread and writes today's
 * keys. getApkInfoList, getApkInfoListLimit and getSpContentByKey read today's and yesterday's
 * keys, plus any uninstalled APK files, and post results to the main thread through McnCallBack.
 * removePkgNameFromSpByPlatform takes a package out of the daily keys and adds it to the remove
 * list, which later scans check so the package is not recorded again.
 */
package com.elrivel.reward.business.stay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elrivel.base.entity.LocalApkInfoVo;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.reward.step.StepSharedPreferencesUtil;
import com.elrivel.util.DateUtils;
import com.elrivel.util.FileUtils;
import com.elrivel.util.PLog;
import com.elrivel.util.helper.OnDefinePlatformListener;
import com.elrivel.util.helper.ScanLocalApkInfoHelper;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 驻留功能帮助类
 */
public class StayHelper {
    /**
     * True while no scan from saveGDTAndFlyDownPkgNameToSpToday is running. That method flips it
     * to false with compareAndSet before starting its thread and sets it back at the end, so
     * overlapping calls are dropped rather than queued.
     */
    private AtomicBoolean mark = new AtomicBoolean(true);
    /**
     * Reset to false at the start of each scan and set to true by
     * scanDownDirGetInstalledApkPkgNamesWithTodayDown once the just-installed package has been
     * appended to some helper's result. The scan reads it afterwards to decide whether the
     * SelfDown fallback save is needed.
     */
    private AtomicBoolean scanMark = new AtomicBoolean(false);
    /**
     * Filled by the constructor. Order matters because queryPlatformForHelpers and
     * getHelperFormHelpersByPlatform return the first match, and saveGDTAndFlyDownPkgNameToSpToday
     * takes index 3 directly.
     */
    private List<Helper> helpers = new ArrayList<>();
    /**
     * Every public method that works on a worker thread delivers its result through this handler,
     * so McnCallBack.callBack runs on the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Keys come in pairs per source. The first is a prefix that gets a yyyyMMdd date appended,
     * giving one key per day that holds a comma-joined package list. The second is used unchanged
     * as that source's remove list. Both Coral helpers share one pair.
     */
    private static final String DOWN_APK_PACKAGE_NAME_CORAL = "Down_Apk_Package_Name_Coral";//按日期保存的apk包名, com_qq_e_download/BoxDown
    private static final String DOWN_APK_PACKAGE_NAME_CORAL_GET_REWARD = "Down_Apk_Package_Name_Coral_get_reward";//领取过的apk包名, com_qq_e_download/BoxDown

    private static final String DOWN_APK_PACKAGE_NAME_FLY = "Down_Apk_Package_Name_Fly";//按日期保存的apk包名, mobad
    private static final String DOWN_APK_PACKAGE_NAME_FLY_GET_REWARD = "Down_Apk_Package_Name_Fly_get_reward";//领取过的apk包名, mobad

    private static final String DOWN_APK_PACKAGE_NAME_ONEWAY = "Down_Apk_Package_Name_oneway";//按日期保存的apk包名, Download
    private static final String DOWN_APK_PACKAGE_NAME_ONEWAY_GET_REWARD = "Down_Apk_Package_Name_oneway_get_reward";//领取过的apk包名, Download

    private static final String DOWN_APK_PACKAGE_NAME_DSP = "Down_Apk_Package_Name_DSP";//按日期保存的apk包名, EmarDownload
    private static final String DOWN_APK_PACKAGE_NAME_DSP_GET_REWARD = "Down_Apk_Package_Name_DSP_get_reward";//领取过的apk包名, EmarDownload

    private static final String DOWN_APK_PACKAGE_NAME_SELF_DOWN = "Down_Apk_Package_Name_self_down";//按日期保存的apk包名, SelfDown
    private static final String DOWN_APK_PACKAGE_NAME_SELF_DOWN_GET_REWARD = "Down_Apk_Package_Name_self_down_get_reward";//领取过的apk包名, SelfDown

    private static final String DOWN_APK_PACKAGE_NAME_TOUTIAO_ONEWAY = "Down_Apk_Package_Name_toutiao_oneway";//按日期保存的apk包名, 缓存目录Download
    private static final String DOWN_APK_PACKAGE_NAME_TOUTIAO_ONEWAY_GET_REWARD = "Down_Apk_Package_Name_toutiao_oneway_get_reward";//领取过的apk包名, 缓存目录Download

    private static final String DOWN_APK_PACKAGE_NAME_TOUTIAO = "Down_Apk_Package_Name_toutiao";//按日期保存的apk包名, ByteDownload
    private static final String DOWN_APK_PACKAGE_NAME_TOUTIAO_GET_REWARD = "Down_Apk_Package_Name_toutiao_get_reward";//领取过的apk包名, ByteDownload



    /**
     * Written by scanCoralDirGetInstalledAndNewestApkPkgNames with a value of the form
     * "packageName,currentTimeMillis".
     */
    public static final String SP_KEY_CORAL_WILL_AROUSED_FROM_SCAN = "CoralWillArousedFromScan";
    public static final String SP_KEY_CORAL_WILL_AROUSED_FROM_CORAL = "CoralWillArousedFromCoral";

    /**
     * Builds eight helpers with seven distinct key prefixes, since the two Coral directories share
     * one prefix and one remove key. The resulting platform order is 1, 1, 2, 3, 4, 7, 5, 6, and
     * index 3 is the SelfDown helper used as the fallback target. Inserting or reordering entries
     * therefore changes that fallback and which helper wins a path or platform lookup.
     */
    public StayHelper() {
        mark.set(true);
        helpers.clear();
        // Both Coral helpers pass false for the today flag, so reads and deletions use only
        // yesterday's key for them; the other six use both days. Every helper has the local-file
        // flag on, so all eight directories are scanned for uninstalled APKs.
        helpers.add(new Helper(new File(McnApplication.getApplication().getExternalCacheDir(), "com_qq_e_download" + File.separator + "apk").getAbsolutePath(), 1, DOWN_APK_PACKAGE_NAME_CORAL, DOWN_APK_PACKAGE_NAME_CORAL_GET_REWARD, false, true, true));
        helpers.add(new Helper(new File(FileUtils.getCachePath("BoxDown")).getAbsolutePath(), 1, DOWN_APK_PACKAGE_NAME_CORAL, DOWN_APK_PACKAGE_NAME_CORAL_GET_REWARD, false, true, true));
        helpers.add(new Helper(new File(Environment.getExternalStorageDirectory(), "mobad").getAbsolutePath(), 2, DOWN_APK_PACKAGE_NAME_FLY, DOWN_APK_PACKAGE_NAME_FLY_GET_REWARD, true, true, true));
        helpers.add(new Helper(new File(FileUtils.getCachePath("SelfDown")).getAbsolutePath(), 3, DOWN_APK_PACKAGE_NAME_SELF_DOWN, DOWN_APK_PACKAGE_NAME_SELF_DOWN_GET_REWARD, true, true, true));
        // This getCachePath Download helper (platform 4) comes before the external-storage
        // Download helper (platform 5), and queryPlatformForHelpers takes the first helper whose
        // scan path is contained in a file path.
        helpers.add(new Helper(FileUtils.getCachePath("Download"), 4, DOWN_APK_PACKAGE_NAME_TOUTIAO_ONEWAY, DOWN_APK_PACKAGE_NAME_TOUTIAO_ONEWAY_GET_REWARD, true, true, true));
        helpers.add(new Helper(new File(Environment.getExternalStorageDirectory(), "ByteDownload").getAbsolutePath(), 7, DOWN_APK_PACKAGE_NAME_TOUTIAO, DOWN_APK_PACKAGE_NAME_TOUTIAO_GET_REWARD, true, true, true));
        helpers.add(new Helper(new File(Environment.getExternalStorageDirectory(), "Download").getAbsolutePath(), 5, DOWN_APK_PACKAGE_NAME_ONEWAY, DOWN_APK_PACKAGE_NAME_ONEWAY_GET_REWARD, true, true, true));
        helpers.add(new Helper(FileUtils.getCachePath("EmarDownload"), 6, DOWN_APK_PACKAGE_NAME_DSP, DOWN_APK_PACKAGE_NAME_DSP_GET_REWARD, true, true, true));
    }

    /**
     * 从list中删除pkgName, 并且保存到sp中(key)
     */
    private void delPkgNameFromListIfHasAndSave2Sp(List<String> pgkList, String pkgName, String key) {
        // Rewrites key with pgkList minus every occurrence of pkgName, and writes nothing when
        // pkgName or the list is empty. Example: list [a, b, c] with pkgName c builds "a,b,"
        // because b is not at the last index, then the trailing comma is cut to give "a,b".
        // Removing the only entry writes an empty string, which readers treat as no list.
        if (!TextUtils.isEmpty(pkgName)) {
            if (pgkList.size() > 0) {
                String destPkgStr = "";
                StringBuilder sb = new StringBuilder();
                for (int i=0;i<pgkList.size();i++) {
                    String p = pgkList.get(i);
                    if (!TextUtils.isEmpty(p)) {
                        if (!p.equals(pkgName)) {
                            if (i == pgkList.size() - 1) {
                                sb.append(p);
                            } else {
                                sb.append(p).append(",");
                            }
                        }
                    }
                }
                destPkgStr = sb.toString().trim();
                if (!TextUtils.isEmpty(destPkgStr)) {
                    if (destPkgStr.startsWith(",")) {
                        destPkgStr = destPkgStr.substring(1);
                    }
                    if (destPkgStr.endsWith(",")) {
                        destPkgStr = destPkgStr.substring(0, destPkgStr.length() - 1);
                    }
                }
                StepSharedPreferencesUtil.setParam(McnApplication.getApplication(), key, destPkgStr);
            }
        }
    }

    /**
     * Keeps the first ApkInfoVo for each packageName in input order and drops later ones, so the
     * caller's ordering decides which copy survives. An empty input gives a new empty list.
     */
    private List<ApkInfoVo> delRepeat(List<ApkInfoVo> list) {
        List<ApkInfoVo> l = new ArrayList<>();
        if (list.size() > 0) {
            for (ApkInfoVo a : list) {
                if (l.size() == 0) {
                    l.add(a);
                } else {
                    boolean m = false;
                    for (ApkInfoVo b : l) {
                        if (b.packageName.equals(a.packageName)) {
                            m = true;
                            break;
                        }
                    }
                    if (!m) {
                        l.add(a);
                    }
                }
            }
        }
        return l;
    }

    /**
     * 根据包名获取app信息
     */
    private ApkInfoVo getApkInfoByPackageName(String pkgName, int platform) {
        // Resolves an installed package through PackageManager and builds a view object with its
        // label, icon and description, returning null when the package is not found.
        // COMPONENT_ENABLED_STATE_DEFAULT is 0, so no extra flags are requested.
        ApkInfoVo vo = null;
        PackageManager packageManager = McnApplication.getApplication().getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(pkgName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT);
            if (applicationInfo != null) {
                CharSequence title = applicationInfo.loadLabel(packageManager);
                Drawable icon = applicationInfo.loadIcon(packageManager);
                CharSequence desc = applicationInfo.loadDescription(packageManager);
                vo = new ApkInfoVo(pkgName, title, desc, icon , platform);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return vo;
    }

    /**
     * 根据包名list获取app下载列表信息
     */
    private List<ApkInfoVo> getApkInfoListByPkgNameList(List<String> list, int platform) {
        // Maps each non-empty name to an ApkInfoVo tagged with the given platform and skips names
        // PackageManager cannot find, so the result may be shorter than the input but is never
        // null.
        List<ApkInfoVo> l = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (String item : list) {
                if (!TextUtils.isEmpty(item)) {
                    ApkInfoVo vo = getApkInfoByPackageName(item, platform);
                    if (vo != null) {
                        l.add(vo);
                    }
                }
            }
        }
        return l;
    }

    /**
     * 获取一个平台的今日 + 昨日 的已安装应用信息list
     */
    private List<ApkInfoVo> getApkInfoListTodayAndYesterday(Helper helper) {
        // Reads the helper's stored names for its enabled days and resolves them. The loop below
        // then drops any entry whose package fails isPkgInstalled, so only apps present right now
        // reach the display lists.
        List<ApkInfoVo> l = getApkInfoListByPkgNameList(getPkgNameListFromSpTodayAndYesterday(helper), helper.getPlatform());
        if (l.size() == 0) {
            return l;
        }
        // Removal goes through the iterator because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException.
        Iterator<ApkInfoVo> iterator = l.iterator();
        while(iterator.hasNext()){
            ApkInfoVo x = iterator.next();
            if (x == null || TextUtils.isEmpty(x.packageName) || !isPkgInstalled(McnApplication.getApplication(), x.packageName)) {
                iterator.remove();
            }
        }
        return l;
    }

    /**
     * 获取所有扫描器的扫描目录
     */
    private List<File> getDownloadDirList() {
        // Collects the scan directory of each helper whose local-file flag is on; with the current
        // constructor that is all eight, including the two that share a prefix.
        List<File> l = new ArrayList<>();
        for (Helper h : helpers) {
            if (h.isShowUninstallApkIfHasLocalFile()) {
                l.add(new File(h.getScanPath()));
            }
        }
        return l;
    }

    /**
     * Returns the first helper with this platform, or null. For platform 1 that is the
     * com_qq_e_download helper, which shares keys with the BoxDown one, so the choice does not
     * change which keys are touched.
     */
    private Helper getHelperFormHelpersByPlatform(int platform) {
        Helper helper = null;
        for (Helper h : helpers) {
            if (h.getPlatform() == platform) {
                helper = h;
                break;
            }
        }
        return helper;
    }

    /**
     * Parses the APK file itself without installing it and returns null when the archive cannot be
     * parsed; callers treat null like an empty name.
     */
    private String getPackageNameByFile(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            return info.applicationInfo.packageName;
        }
        return null;
    }

    /**
     * Returns the raw comma-joined string stored under key, or an empty string when the key is
     * absent.
     */
    private String getPkgNameByKeyFromSp(String key) {
        return (String) StepSharedPreferencesUtil.getParam(McnApplication.getApplication(), key, "");
    }

    /**
     * Splits the stored string on commas; String.split drops trailing empty pieces but keeps inner
     * ones, so "a,,b" gives [a, "", b]. removeRepeat and the callers' emptiness checks filter
     * those out. The result is a fresh ArrayList, so callers may add to it.
     */
    private List<String> getPkgNameListByKeyFromSp(String key) {
        List<String> pkgNameList = new ArrayList<>();
        String pkgContent = (String) StepSharedPreferencesUtil.getParam(McnApplication.getApplication(), key, "");
        if (!TextUtils.isEmpty(pkgContent)) {
            if (pkgContent.contains(",")) {
                pkgNameList.addAll(Arrays.asList(pkgContent.split(",")));
            } else {
                pkgNameList.add(pkgContent);
            }
        }
        PLog.pi("getPkgNameListByKeyFromSp: " + pkgNameList.toString() + ", spKey: " + key);
        return pkgNameList;
    }

    /**
     * Same split, then blanks and repeats are removed, keeping the first occurrence of each name.
     */
    private List<String> getPkgNameListByKeyFromSpAndDelRepeat(String key) {
        return removeRepeat(getPkgNameListByKeyFromSp(key));
    }

    /**
     * 获取一个平台的今日 + 昨日 的所有包名list
     */
    private List<String> getPkgNameListFromSpTodayAndYesterday(Helper helper) {
        // Yesterday's names are added before today's, so after removeRepeat a package stored on
        // both days keeps its yesterday position. Each key is the prefix followed directly by the
        // eight-digit date that DateUtils.formatDateStrByNum gives for offset -1 or 0.
        List<String> allPkgNameList = new ArrayList<>();
        //获取昨天的
        if (helper.isGetYesterdayPkgListFromSp()) {
            String yesterdayKey = helper.getSaveKeyPrefix() + DateUtils.formatDateStrByNum(-1, "yyyyMMdd");
            List<String> yesterdayPkgNameList = getPkgNameListByKeyFromSp(yesterdayKey);
            if (yesterdayPkgNameList.size() > 0) {//昨天有
                allPkgNameList.addAll(yesterdayPkgNameList);
            }
        }
        //获取今天的
        if (helper.isGetTodayPkgListFromSp()) {
            String todayKey = helper.getSaveKeyPrefix() + DateUtils.formatDateStrByNum(0, "yyyyMMdd");
            List<String> todayPkgNameList = getPkgNameListByKeyFromSp(todayKey);
            if (todayPkgNameList.size() > 0) {//今天有
                allPkgNameList.addAll(todayPkgNameList);
            }
        }
        return removeRepeat(allPkgNameList);
    }

    /**
     * 判断包名之前有没有被删除过
     */
    private boolean isNoRemoveBefore(String pkgName, Helper helper) {
        // Tells whether pkgName is absent from the helper's remove list. An empty remove key or an
        // empty list counts as absent, and matching is by whole name after splitting, not by
        // substring.
        String key = helper.getPlatformRemoveKey();
        if (TextUtils.isEmpty(key)) {//如果key为空, 不需要判断是否删除过, 所以也往下走
            return true;
        }
        List<String> destList = getPkgNameListByKeyFromSpAndDelRepeat(key);
        if (destList.size() == 0) {//如果没删除过, 直接返回true
            return true;
        }
        boolean hasRemove = false;
        for (String item: destList) {
            if (item.equals(pkgName)) {
                hasRemove = true;
                break;
            }
        }
        return !hasRemove;
    }

    /**
     * 判断app是否安装
     */
    public static boolean isPkgInstalled(Context context, String packageName) {
        // Catches Throwable, so NameNotFoundException or any other failure yields false after a
        // log line.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT);
        } catch (Throwable e) {
            PLog.pi("IsPkgInstalled (Throwable): " + e.getMessage());
        }
        return packageInfo != null;
    }

    /**
     * 找路径对应的平台类型
     */
    private int queryPlatformForHelpers(String localPath) {
        // Returns the platform of the first helper whose scan path occurs anywhere in localPath,
        // or 0 when none does. List order therefore settles overlaps between similar paths, and
        // both Coral directories map to 1.
        for (Helper h : helpers) {
            if (localPath.contains(h.getScanPath())) {
                return h.getPlatform();
            }
        }
        return 0;
    }

    /**
     * 记录被删除(领取过)的包名
     */
    private void recordRemovePkgNameByPlatform(String pkgName, Helper helper) {
        // Appends pkgName to the helper's remove list and rewrites the list. Nothing is written if
        // the name is empty, the helper is null, the remove key is empty, or the name is already
        // listed. Example: stored "a,b" plus c is saved as "a,b,c".
        if (!TextUtils.isEmpty(pkgName) && helper != null) {
            String removeKey = helper.getPlatformRemoveKey();
            if (TextUtils.isEmpty(removeKey)) {
                return;
            }
            List<String> destList = getPkgNameListByKeyFromSpAndDelRepeat(removeKey);
            boolean alReady = false;
            if (destList == null || destList.size() == 0) {
                destList = new ArrayList<>();
                destList.add(pkgName);
            } else {
                for (String item: destList) {
                    if (item.equals(pkgName)) {
                        alReady = true;
                        break;
                    }
                }
                if (!alReady) {
                    destList.add(pkgName);
                }
            }
            if (!alReady) {
                StringBuilder sb = new StringBuilder();
                for (int i=0;i<destList.size();i++) {
                    String s = destList.get(i);
                    if (!TextUtils.isEmpty(s)) {
                        if (i == destList.size() - 1) {
                            sb.append(s);
                        } else {
                            sb.append(s).append(",");
                        }
                    }
                }
                String destPkgStr = sb.toString().trim();
                if (!TextUtils.isEmpty(destPkgStr)) {
                    if (destPkgStr.startsWith(",")) {
                        destPkgStr = destPkgStr.substring(1);
                    }
                    if (destPkgStr.endsWith(",")) {
                        destPkgStr = destPkgStr.substring(0, destPkgStr.length() - 1);
                    }
                }
                StepSharedPreferencesUtil.setParam(McnApplication.getApplication(), removeKey, destPkgStr);
            }
        }
    }

    /**
     * 根据不同平台删除SP中的记录
     */
    private void removePkgNameFromSpByHelper(String pkgName, Helper helper) {
        // For each day whose delete flag is on, reloads that day's list without blanks or repeats
        // and writes it back without pkgName; for the Coral helpers only yesterday's key is
        // touched. A non-empty list is rewritten even when pkgName was not in it, which also
        // compacts blanks and repeats.
        if (!TextUtils.isEmpty(pkgName) && helper != null) {
            if (helper.isDelPkgFromSpWithYesterday()) {
                String saveKey = helper.getSaveKeyPrefix() + DateUtils.formatDateStrByNum(-1, "yyyyMMdd");
                List<String> l = getPkgNameListByKeyFromSpAndDelRepeat(saveKey);
                delPkgNameFromListIfHasAndSave2Sp(l, pkgName, saveKey);
            }
            if (helper.isDelPkgFromSpWithToday()) {
                String saveKey = helper.getSaveKeyPrefix() + DateUtils.formatDateStrByNum(0, "yyyyMMdd");
                List<String> l = getPkgNameListByKeyFromSpAndDelRepeat(saveKey);
                delPkgNameFromListIfHasAndSave2Sp(l, pkgName, saveKey);
            }
        }
    }

    /**
     * Returns the input itself when it is null or empty. Otherwise returns a new list without
     * empty strings that keeps the first occurrence of each name in order.
     */
    private List<String> removeRepeat(List<String> list) {
        if (list == null || list.size() == 0) {
            return list;
        }
        List<String> l = new ArrayList<>();
        for (String item: list) {
            if (!TextUtils.isEmpty(item)) {
                if(!l.contains(item)){
                    l.add(item);
                }
            }
        }
        return l;
    }

    /**
     * 扫描结果处理
     */
    private void saveScanDownDirResult2SpByPlatformAndKey(String pkgNameStr, Helper helper) {
        // Writes to today's key only, and skips empty input or a lone comma. Example: stored "a"
        // with pkgNameStr "b,a" splits into [b, a]; b is appended and a is skipped, leaving "a,b".
        // The presence test is a substring search on the stored string, not a comparison of split
        // names.
        String key = helper.getSaveKeyPrefix() + DateUtils.formatDateStrByNum(0, "yyyyMMdd");
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(pkgNameStr) && !",".equals(pkgNameStr)) {
            String pkgNameContent = (String) StepSharedPreferencesUtil.getParam(McnApplication.getApplication(), key, "");
            if (TextUtils.isEmpty(pkgNameContent)) {//今天没有包名被记录过
                PLog.pi("保存包名list到sp, 包名字符串: " + pkgNameStr + ", spKey: " + key + ", platform: " + helper.getPlatform());
                StepSharedPreferencesUtil.setParam(McnApplication.getApplication(), key, pkgNameStr);
            } else {//今天有包名被记录过
                List<String> l = new ArrayList<>();
                if (pkgNameStr.contains(",")) {//一个平台有多个包名安装
                    l.addAll(Arrays.asList(pkgNameStr.split(",")));
                } else {//一个平台有一个包名安装
                    l.add(pkgNameStr);
                }
                for (String item: l) {
                    if (!TextUtils.isEmpty(item)) {
                        if (!pkgNameContent.contains(item)) {
                            pkgNameContent += "," + item;
                        }
                    }
                }
                PLog.pi("保存包名list到sp, 包名字符串: " + pkgNameContent + ", spKey: " + key + ", platform: " + helper.getPlatform());
                StepSharedPreferencesUtil.setParam(McnApplication.getApplication(), key, pkgNameContent);
            }
        }
    }

    /**
     * 扫描珊瑚目录的结果, 获取installed应用 & 当前安装的应用包名
     */
    private void scanCoralDirGetInstalledAndNewestApkPkgNames(boolean isToday) {
        // Scans only the two Coral directories. Among installed APKs with a package name and a
        // positive modification time, it keeps the one with the greatest lastModified, and on
        // equal times the earlier entry stays. With isToday true the pick is dropped unless its
        // date is today. When nothing qualifies, SP_KEY_CORAL_WILL_AROUSED_FROM_SCAN is left
        // unchanged.
        LocalApkInfoVo newestInstallLocalApkInfoVo = null;
        List<File> ll = new ArrayList<>();
        ll.add(new File(McnApplication.getApplication().getExternalCacheDir(), "com_qq_e_download" + File.separator + "apk"));
        ll.add(new File(FileUtils.getCachePath("BoxDown")));
        List<LocalApkInfoVo> l =  ScanLocalApkInfoHelper.getApkInfoListFromPathList(McnApplication.getApplication(), ll, new OnDefinePlatformListener() {
            @Override
            public int definePlatform(LocalApkInfoVo vo) {
                if (vo != null && !TextUtils.isEmpty(vo.getLocalApkFilePath())) {
                    if (vo.getLocalApkFilePath().contains("com_qq_e_download") || vo.getLocalApkFilePath().contains("BoxDown")) {
                        return 1;
                    }
                    if (vo.getLocalApkFilePath().contains("mobad")) {
                        return 2;
                    }
                    if (vo.getLocalApkFilePath().contains("SelfDown")) {
                        return 3;
                    }
                }
                return 0;
            }
        });
        for (LocalApkInfoVo it: l) {
            if (it != null && it.isInstalled()) {
                if (newestInstallLocalApkInfoVo == null) {
                    if (it != null && !TextUtils.isEmpty(it.getApkFilePackageName()) && it.getApkFileLastModified() > 0) {
                        newestInstallLocalApkInfoVo = it;
                    }
                } else {
                    if (it != null && !TextUtils.isEmpty(it.getApkFilePackageName()) && it.getApkFileLastModified() > 0) {
                        long currentModify = it.getApkFileLastModified();
                        long lastModify = newestInstallLocalApkInfoVo.getApkFileLastModified();
                        if (currentModify > lastModify) {
                            newestInstallLocalApkInfoVo = it;
                        }
                    }
                }
            }
        }
        if (newestInstallLocalApkInfoVo != null && newestInstallLocalApkInfoVo.getApkFileLastModified() > 0) {
            if (isToday) {
                String today = DateUtils.formatDateStrByNum(0, "yyyyMMdd");
                String lastModified = DateUtils.formartDate(newestInstallLocalApkInfoVo.getApkFileLastModified(), "yyyyMMdd");
                // Both dates are formatted as yyyyMMdd strings, so the test is by calendar day,
                // not by a 24-hour window.
                if (!today.equals(lastModified)) {//isToday == true 最新安装应用的修改时间 不是今天, 不保存到sp
                    newestInstallLocalApkInfoVo = null;
                }
            }
        }
        if (newestInstallLocalApkInfoVo != null) {
            StepSharedPreferencesUtil.setParam(McnApplication.getApplication(), SP_KEY_CORAL_WILL_AROUSED_FROM_SCAN, newestInstallLocalApkInfoVo.getApkFilePackageName() + "," + System.currentTimeMillis());
        }
    }

    /**
     * 扫描下载目录中今天的安装包获取包名, 并且查询相对应的应用是否已安装
     * 当前安装的apk--->直接拼接包名并删除本地文件
     */
    private String scanDownDirGetInstalledApkPkgNamesWithTodayDown(Helper helper, String pkgName) {
        // Returns a comma-joined list of packages from this helper's directory whose APK files
        // were modified today, are installed and are not on the remove list. Separately, if
        // pkgName is installed and an APK there carries it, that file is deleted whatever its
        // date, and pkgName is appended if not yet present, setting scanMark. Exceptions are
        // printed and the text built so far is returned.
        if (helper == null || TextUtils.isEmpty(helper.getScanPath())) {
            return "";
        }
        File scanDir = new File(helper.getScanPath());
        StringBuilder sb = new StringBuilder();
        try {
            if (scanDir.exists() && scanDir.isDirectory()) {
                PLog.pi("下载缓存文件夹存在: " + scanDir.getAbsolutePath() + ", platform: " + helper.getPlatform());
                File[] files = scanDir.listFiles();
                if (files != null && files.length > 0) {
                    File needInstallPkg = null;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    String today = DateUtils.formatDateStrByNum(0, "yyyyMMdd");
                    String fileLastModified = "";
                    String tempLocalApkPackageName = "";
                    // i counts every entry of files, including directories and non-APK files, so
                    // the no-comma branch fires only for the array's last entry; other trailing
                    // commas are stripped at the end. Example: two qualifying files with packages
                    // a and b give "a," and then "a,b".
                    int i = 0;
                    for (File file : files) {
                        if (file.exists() && file.isFile() && file.getName().endsWith(".apk")) {
                            tempLocalApkPackageName = getPackageNameByFile(McnApplication.getApplication(), file.getAbsolutePath());
                            if (!TextUtils.isEmpty(tempLocalApkPackageName)) {
                                // This test does not depend on the current file; when several
                                // files carry pkgName, the last one in listing order is the one
                                // deleted.
                                if (isPkgInstalled(McnApplication.getApplication(), pkgName)) {
                                    if (tempLocalApkPackageName.equals(pkgName)) {
                                        needInstallPkg = file;
                                    }
                                }
                            }
                            // The file date uses the default locale with the same yyyyMMdd pattern
                            // as today's string, so equality means the same calendar day.
                            fileLastModified = sdf.format(new Date(file.lastModified()));
                            PLog.pi("获取文件最后修改时间..lastModified: " + fileLastModified + ", 今天是: " + today + ", 文件包名: " + tempLocalApkPackageName + ", installedPkgName: " + pkgName);
                            if (today.equals(fileLastModified)) {//是今天
                                if (!TextUtils.isEmpty(tempLocalApkPackageName) && isPkgInstalled(McnApplication.getApplication(), tempLocalApkPackageName) && isNoRemoveBefore(tempLocalApkPackageName, helper)) {
                                    String destPkgsStr = sb.toString();
                                    if (!TextUtils.isEmpty(destPkgsStr)) {
                                        if (!destPkgsStr.contains(tempLocalApkPackageName)) {
                                            if (i == files.length - 1) {
                                                sb.append(tempLocalApkPackageName);
                                            } else {
                                                sb.append(tempLocalApkPackageName).append(",");
                                            }
                                        }
                                    } else {
                                        if (i == files.length - 1) {
                                            sb.append(tempLocalApkPackageName);
                                        } else {
                                            sb.append(tempLocalApkPackageName).append(",");
                                        }
                                    }
                                }
                            }
                        }
                        i++;
                    }
                    PLog.pi("拼接installedPkgName到StringBuilder之前: " + sb.toString().trim());
                    // Runs after the loop so today's list is complete before pkgName is merged in.
                    // The endsWith check avoids a double comma when the last appended name left a
                    // separator.
                    if (needInstallPkg != null) {//今天的, 安装应用
                        PLog.pi("当前安装的apk本地路径是: " + needInstallPkg.getAbsolutePath() + ", installedPkgName: " + pkgName);
                        if (!TextUtils.isEmpty(pkgName) && isPkgInstalled(McnApplication.getApplication(), pkgName) && isNoRemoveBefore(pkgName, helper)) {
                            String destPkgs = sb.toString().trim();
                            if (TextUtils.isEmpty(destPkgs)) {//不含有, 并且空的, 可以囊括进去
                                sb.append(pkgName);
                                scanMark.set(true);
                            } else {
                                if (!destPkgs.contains(pkgName)) {
                                    if (destPkgs.endsWith(",")) {
                                        sb.append(pkgName);
                                    } else {
                                        sb.append(",").append(pkgName);
                                    }
                                    scanMark.set(true);
                                }
                            }
                            PLog.pi("拼接installedPkgName到StringBuilder之后: " + sb.toString().trim());
                        }
                        // The file is deleted even when pkgName was not appended, for example
                        // because it is already on the remove list or already in the text; the
                        // result of delete is only logged.
                        boolean isDeleteSuccess = needInstallPkg.delete();
                        PLog.pi("删除当前安装的apk本地文件是否成功: " + isDeleteSuccess);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes a leftover trailing comma, so "a," becomes "a".
        String d = sb.toString().trim();
        if (!TextUtils.isEmpty(d)) {
            if (d.startsWith(",")) {
                d = d.substring(1);
            }
            if (d.endsWith(",")) {
                d = d.substring(0, d.length() - 1);
            }
        }
        return d;
    }


    /**
     * 获取需要展示的信息
     * sp中今日 + 昨日记录的已安装应用, 加上下载目录中未安装的安装包, 按包名去重
     */
    public void getApkInfoList(McnCallBack mcnCallBack) {
        // Touches PackageManager, shared preferences and the file system, so the work runs on a
        // new thread, one per call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //将list去重
                List<Helper> idL = new ArrayList<>();
                // Keeps one helper per key prefix by comparing whole prefixes, so the two Coral
                // keys are read once and the first Coral helper's flags apply.
                for (Helper d : helpers) {
                    if (idL.size() == 0) {
                        idL.add(d);
                    } else {
                        boolean m = false;
                        for (Helper u : idL) {
                            if ((u.getSaveKeyPrefix()).equals((d.getSaveKeyPrefix()))) {
                                m = true;
                                break;
                            }
                        }
                        if (!m) {
                            idL.add(d);
                        }
                    }
                }
                // Entries from stored lists are added first, so when a package appears both there
                // and as a local file, the final pass keeps the stored-list entry.
                List<ApkInfoVo> spList = new ArrayList<>();
                if (idL.size() > 0) {
                    List<ApkInfoVo> l;
                    for (Helper item : idL) {
                        l = getApkInfoListTodayAndYesterday(item);
                        if (l.size() > 0) {
                            spList.addAll(l);
                        }
                    }
                }
                List<ApkInfoVo> destSpList = spList;
                List<File> downloadDirList = getDownloadDirList();
                if (downloadDirList.size() > 0) {
                    // The listener's number goes to ScanLocalApkInfoHelper, while the ApkInfoVo
                    // built below takes its platform from queryPlatformForHelpers. The two can
                    // differ for directories the listener does not name, such as ByteDownload,
                    // where the listener gives 0.
                    List<LocalApkInfoVo> lit = ScanLocalApkInfoHelper.getApkInfoListFromPathList(McnApplication.getApplication(), downloadDirList, new OnDefinePlatformListener() {
                        @Override
                        public int definePlatform(LocalApkInfoVo vo) {
                            if (vo != null && !TextUtils.isEmpty(vo.getLocalApkFilePath())) {
                                if (vo.getLocalApkFilePath().contains("com_qq_e_download") || vo.getLocalApkFilePath().contains("BoxDown")) {
                                    return 1;
                                }
                                if (vo.getLocalApkFilePath().contains("mobad")) {
                                    return 2;
                                }
                                if (vo.getLocalApkFilePath().contains("SelfDown")) {
                                    return 3;
                                }
                            }
                            return 0;
                        }
                    });
                    if (lit != null && lit.size() > 0) {
                        List<ApkInfoVo> lidd = new ArrayList<>();
                        for (LocalApkInfoVo itv : lit) {
                            // Only files that ScanLocalApkInfoHelper reports as not installed and
                            // that carry a package name are shown from disk.
                            if (!TextUtils.isEmpty(itv.getApkFilePackageName()) && !itv.isInstalled()) {//未安装
                                // The window is the open interval between the timestamps
                                // DateUtils.formatDateTimeByNum returns for -1 and 1, and both
                                // bounds are recomputed for each file.
                                long startT = DateUtils.formatDateTimeByNum(-1);
                                long endT = DateUtils.formatDateTimeByNum(1);
                                long lastModify = itv.getApkFileLastModified();
                                if (lastModify > startT && lastModify < endT) {
                                    ApkInfoVo vo = new ApkInfoVo();
                                    vo.packageName = itv.getApkFilePackageName();
                                    vo.desc = itv.getDesc();
                                    vo.icon = itv.getIcon();
                                    vo.isInstalled = itv.isInstalled();
                                    vo.localApkFilePath = itv.getLocalApkFilePath();
                                    vo.title = itv.getTitle();
                                    vo.platform = queryPlatformForHelpers(itv.getLocalApkFilePath());
                                    lidd.add(vo);
                                }
                            }
                        }
                        if (lidd.size() > 0) {
                            destSpList.addAll(lidd);
                        }
                    }
                }
                // Keeps the first entry per packageName across both sources, the same rule
                // delRepeat applies.
                List<ApkInfoVo> destFlList = new ArrayList<>();
                if (destSpList.size() > 0) {
                    for (ApkInfoVo a: destSpList) {
                        if (destFlList.size() == 0) {
                            destFlList.add(a);
                        } else {
                            boolean m = false;
                            for (ApkInfoVo b: destFlList) {
                                if (b.packageName.equals(a.packageName)) {
                                    m = true;
                                    break;
                                }
                            }
                            if (!m) {
                                destFlList.add(a);
                            }
                        }
                    }
                }
                // The worker thread ends right after posting, so the list is only touched on the
                // main thread from here on.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mcnCallBack != null) {
                            mcnCallBack.callBack(destFlList);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 获取需要展示的信息(最多两条)
     */
    public void getApkInfoListLimit(McnCallBack mcnCallBack) {
        // Builds at most two entries. Uninstalled APK files inside the window come first, newest
        // first, and installed apps from the stored lists are added behind them only when fewer
        // than two remain.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ApkInfoVo> destFlListn = new ArrayList<>();
                List<File> downloadDirList = getDownloadDirList();
                if (downloadDirList.size() > 0) {
                    List<LocalApkInfoVo> lit = ScanLocalApkInfoHelper.getApkInfoListFromPathList(McnApplication.getApplication(), downloadDirList, new OnDefinePlatformListener() {
                        @Override
                        public int definePlatform(LocalApkInfoVo vo) {
                            if (vo != null && !TextUtils.isEmpty(vo.getLocalApkFilePath())) {
                                if (vo.getLocalApkFilePath().contains("com_qq_e_download") || vo.getLocalApkFilePath().contains("BoxDown")) {
                                    return 1;
                                }
                                if (vo.getLocalApkFilePath().contains("mobad")) {
                                    return 2;
                                }
                                if (vo.getLocalApkFilePath().contains("SelfDown")) {
                                    return 3;
                                }
                            }
                            return 0;
                        }
                    });
                    if (lit != null && lit.size() > 0) {
                        List<ApkInfoVo> lidd = new ArrayList<>();
                        for (LocalApkInfoVo itv : lit) {
                            if (!TextUtils.isEmpty(itv.getApkFilePackageName()) && !itv.isInstalled()) {//未安装
                                long startT = DateUtils.formatDateTimeByNum(-1);
                                long endT = DateUtils.formatDateTimeByNum(1);
                                long lastModify = itv.getApkFileLastModified();
                                if (lastModify > startT && lastModify < endT) {
                                    ApkInfoVo vo = new ApkInfoVo();
                                    vo.packageName = itv.getApkFilePackageName();
                                    vo.desc = itv.getDesc();
                                    vo.icon = itv.getIcon();
                                    vo.isInstalled = itv.isInstalled();
                                    vo.localApkFilePath = itv.getLocalApkFilePath();
                                    vo.title = itv.getTitle();
                                    vo.platform = queryPlatformForHelpers(itv.getLocalApkFilePath());
                                    vo.apkFileLastModified = itv.getApkFileLastModified();
                                    lidd.add(vo);
                                }
                            }
                        }
                        // Sorting newest first before delRepeat means each package keeps its most
                        // recent file. Example: files for p at times 30 and 10 and for q at 20
                        // sort to p30, q20, p10, dedupe to [p, q], and the stored lists are then
                        // not read.
                        Collections.sort(lidd, new Comparator<ApkInfoVo>() {
                            @Override
                            public int compare(ApkInfoVo lhs, ApkInfoVo rhs) {
                                if (lhs.apkFileLastModified == rhs.apkFileLastModified) {
                                    return 0;
                                } else if (lhs.apkFileLastModified > rhs.apkFileLastModified) {
                                    return -1;
                                } else {
                                    return 1;
                                }
                            }
                        });
                        List<ApkInfoVo> ld = delRepeat(lidd);
                        if (ld.size() > 2) {//三条以上
                            destFlListn.addAll(ld.subList(0, 2));
                        } else {
                            destFlListn.addAll(ld);
                        }
                    }
                }
                //不足两条时, 从sp记录中补充
                if (destFlListn.size() < 2) {
                    // Helpers are grouped by an endsWith test on prefixes. With the current
                    // prefixes none ends with another, so only the two Coral helpers collapse, as
                    // in getApkInfoList.
                    List<Helper> idLs = new ArrayList<>();
                    List<ApkInfoVo> spList = new ArrayList<>();
                    for (Helper d : helpers) {
                        if (idLs.size() == 0) {
                            idLs.add(d);
                        } else {
                            boolean m = false;
                            for (Helper u : idLs) {
                                if ((u.getSaveKeyPrefix()).endsWith((d.getSaveKeyPrefix()))) {
                                    m = true;
                                    break;
                                }
                            }
                            if (!m) {
                                idLs.add(d);
                            }
                        }
                    }
                    if (idLs.size() > 0) {
                        List<ApkInfoVo> l;
                        for (Helper item : idLs) {
                            l = getApkInfoListTodayAndYesterday(item);
                            if (l.size() > 0) {
                                spList.addAll(l);
                            }
                        }
                    }
                    List<ApkInfoVo> ldy = spList;
                    if (ldy.size() > 0) {
                        destFlListn.addAll(ldy);
                    }
                }
                // A final delRepeat drops stored-list entries already present from the file scan,
                // and the callback gets at most the first two, file entries first.
                List<ApkInfoVo> ldn = new ArrayList<>(delRepeat(destFlListn));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mcnCallBack != null) {
                            mcnCallBack.callBack(ldn.size() > 2 ? ldn.subList(0, 2) : ldn);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Reports the raw stored strings as Record objects, one for each helper and enabled day with
     * non-empty content, without resolving or checking packages. Because both Coral helpers share
     * a prefix, a non-empty Coral list for yesterday yields two identical records.
     */
    public void getSpContentByKey(McnCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Record> records = new ArrayList<>();
                for (Helper helper : helpers) {
                    if (helper.isGetYesterdayPkgListFromSp()) {
                        String date = DateUtils.formatDateStrByNum(-1, "yyyyMMdd");
                        String key = helper.getSaveKeyPrefix() + date;
                        String v = getPkgNameByKeyFromSp(key);
                        if (!TextUtils.isEmpty(v)) {
                            records.add(new Record(helper.getPlatform(), date, v));
                        }
                    }
                    if (helper.isGetTodayPkgListFromSp()) {
                        String date = DateUtils.formatDateStrByNum(0, "yyyyMMdd");
                        String key = helper.getSaveKeyPrefix() + date;
                        String v = getPkgNameByKeyFromSp(key);
                        if (!TextUtils.isEmpty(v)) {
                            records.add(new Record(helper.getPlatform(), date, v));
                        }
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.callBack(records);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 删除包名
     */
    public void removePkgNameFromSpByPlatform(String pkgName, int platform) {
        // Deletes the name from the first helper with this platform, then adds it to that helper's
        // remove list. isNoRemoveBefore then rejects it in later scans of every helper sharing
        // that remove key. An unknown platform changes nothing, since
        // recordRemovePkgNameByPlatform returns on a null helper.
        Helper helper = getHelperFormHelpersByPlatform(platform);
        if (helper != null) {
            removePkgNameFromSpByHelper(pkgName, helper);
        }
        recordRemovePkgNameByPlatform(pkgName, helper);
    }

    /**
     * 扫描各下载目录, 把今天下载并已安装的包名保存到sp(同一时间只执行一次)
     */
    public void saveGDTAndFlyDownPkgNameToSpToday(final String installedPkgName) {
        // Only one scan runs at a time. A call made while another is running returns at once, and
        // its installedPkgName is never processed.
        if (mark.compareAndSet(true, false)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    scanMark.set(false);
                    // The Coral pass only updates SP_KEY_CORAL_WILL_AROUSED_FROM_SCAN and does not
                    // change the daily lists written below.
                    scanCoralDirGetInstalledAndNewestApkPkgNames(true);
                    for (Helper helper : helpers) {
                        // Each result is saved under that helper's own prefix, so both Coral
                        // directories merge into one daily key. That key is today's, even though
                        // Coral reads only yesterday's, so the entries show up the next day.
                        String s = scanDownDirGetInstalledApkPkgNamesWithTodayDown(helper, installedPkgName);
                        if (!TextUtils.isEmpty(s)) {
                            saveScanDownDirResult2SpByPlatformAndKey(s, helper);
                        }
                    }
                    //扫描中没有记录到当前安装的包名, 且sp中也没有此包名时, 保存到SelfDown平台今天的sp中
                    if (scanMark.compareAndSet(false, true)) {
                        // Reached only when no helper appended installedPkgName, because scanMark
                        // was still false. The name must also equal stayCallInstallPkgName, which
                        // never holds while that static field is null.
                        if (!TextUtils.isEmpty(installedPkgName) && installedPkgName.equals(stayCallInstallPkgName)) {
                            // Stays true only if the name is not found, by substring search, in
                            // yesterday's or today's string of any helper whose matching read flag
                            // is on.
                            boolean hasStayNow = true;
                            for (Helper helper : helpers) {
                                if (helper.isGetYesterdayPkgListFromSp()) {
                                    String yesKey = helper.getSaveKeyPrefix() + DateUtils.formatDateStrByNum(-1, "yyyyMMdd");
                                    String yesterdayContent = (String) StepSharedPreferencesUtil.getParam(McnApplication.getApplication(), yesKey, "");
                                    if (!TextUtils.isEmpty(yesterdayContent)) {
                                        if (yesterdayContent.contains(installedPkgName)) {
                                            hasStayNow = false;
                                            break;
                                        }
                                    }
                                }
                                if (helper.isGetTodayPkgListFromSp()) {
                                    String todKey = helper.getSaveKeyPrefix() + DateUtils.formatDateStrByNum(0, "yyyyMMdd");
                                    String todayContent = (String) StepSharedPreferencesUtil.getParam(McnApplication.getApplication(), todKey, "");
                                    if (!TextUtils.isEmpty(todayContent)) {
                                        if (todayContent.contains(installedPkgName)) {
                                            hasStayNow = false;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (hasStayNow) {
                                // Index 3 is the SelfDown helper built fourth in the constructor,
                                // so the name lands in SelfDown's list for today.
                                Helper h = helpers.get(3);
                                saveScanDownDirResult2SpByPlatformAndKey(installedPkgName, h);
                            }
                        }
                    }
                    // Set back only at the very end of run, so the next scan can start only after
                    // this one has finished.
                    mark.set(true);
                }
            }).start();
        }
    }

    /**
     * 保存数据到sp
     */
    public void savePkgNameToSpByPlatform(String installedPkgName, int platform) {
        // Appends installedPkgName to today's key of the first helper with this platform, and
        // writes nothing for an empty name or an unknown platform. The key is written even for the
        // Coral helpers, whose today flag is off, so those entries become visible through the
        // yesterday key on the following day.
        if (TextUtils.isEmpty(installedPkgName)) {
            return;
        }
        String today = "";
        for (Helper h : helpers) {
            if (h.getPlatform() == platform) {
                today = h.getSaveKeyPrefix() + DateUtils.formatDateStrByNum(0, "yyyyMMdd");
                break;
            }
        }
        if (TextUtils.isEmpty(today)) {
            return;
        }
        String pkgNameContent = (String) StepSharedPreferencesUtil.getParam(McnApplication.getApplication(), today, "");
        if (TextUtils.isEmpty(pkgNameContent)) {
            StepSharedPreferencesUtil.setParam(McnApplication.getApplication(), today, installedPkgName);
        } else {
            // Presence is tested by substring search on the stored string, as in
            // saveScanDownDirResult2SpByPlatformAndKey.
            if (!pkgNameContent.contains(installedPkgName)) {
                pkgNameContent += "," + installedPkgName;
                StepSharedPreferencesUtil.setParam(McnApplication.getApplication(), today, pkgNameContent);
            }
        }
    }

    /**
     * One scan source: a directory to scan, the platform number it maps to, the daily key prefix
     * and the remove key, plus flags for which days to read and whether to list uninstalled files.
     */
    public static class Helper implements Serializable {
        private String scanPath;//扫描目录
        private int platform;//整理的平台
        private String saveKeyPrefix;//保存到sp中的日期拼接keySp, 日期拼接在此key后面
        private String platformRemoveKey;//保存被删除的包名的key
        private boolean isGetTodayPkgListFromSp;//是否获取从sp中获取今天保存的包名list
        private boolean isGetYesterdayPkgListFromSp;//是否获取从sp中获取昨天保存的包名list
        private boolean isShowUninstallApkIfHasLocalFile;//是否在扫描目录中查找未安装的apk
        private boolean delPkgFromSpWithToday;//是否从今天的数据中去删除此包
        private boolean delPkgFromSpWithYesterday;//是否从昨天的数据中去删除此包

        /**
         * The delete flags start equal to the read flags, so a helper deletes from exactly the
         * days it reads unless the setters later change one side.
         */
        public Helper(String scanPath, int platform, String saveKeyPrefix, String platformRemoveKey, boolean isGetTodayPkgListFromSp, boolean isGetYesterdayPkgListFromSp, boolean isShowUninstallApkIfHasLocalFile) {
            this.scanPath = scanPath;
            this.platform = platform;
            this.saveKeyPrefix = saveKeyPrefix;
            this.platformRemoveKey = platformRemoveKey;
            this.isGetTodayPkgListFromSp = isGetTodayPkgListFromSp;
            this.isGetYesterdayPkgListFromSp = isGetYesterdayPkgListFromSp;
            this.isShowUninstallApkIfHasLocalFile = isShowUninstallApkIfHasLocalFile;

            this.delPkgFromSpWithToday = isGetTodayPkgListFromSp;
            this.delPkgFromSpWithYesterday = isGetYesterdayPkgListFromSp;
        }

        public int getPlatform() {
            return platform;
        }

        public String getPlatformRemoveKey() {
            return platformRemoveKey;
        }

        public String getSaveKeyPrefix() {
            return saveKeyPrefix;
        }

        public String getScanPath() {
            return scanPath;
        }

        public boolean isDelPkgFromSpWithToday() {
            return delPkgFromSpWithToday;
        }

        public boolean isDelPkgFromSpWithYesterday() {
            return delPkgFromSpWithYesterday;
        }

        public boolean isGetTodayPkgListFromSp() {
            return isGetTodayPkgListFromSp;
        }

        public boolean isGetYesterdayPkgListFromSp() {
            return isGetYesterdayPkgListFromSp;
        }

        public boolean isShowUninstallApkIfHasLocalFile() {
            return isShowUninstallApkIfHasLocalFile;
        }

        public void setDelPkgFromSpWithToday(boolean delPkgFromSpWithToday) {
            this.delPkgFromSpWithToday = delPkgFromSpWithToday;
        }

        public void setDelPkgFromSpWithYesterday(boolean delPkgFromSpWithYesterday) {
            this.delPkgFromSpWithYesterday = delPkgFromSpWithYesterday;
        }

        public void setGetTodayPkgListFromSp(boolean getTodayPkgListFromSp) {
            isGetTodayPkgListFromSp = getTodayPkgListFromSp;
        }

        public void setGetYesterdayPkgListFromSp(boolean getYesterdayPkgListFromSp) {
            isGetYesterdayPkgListFromSp = getYesterdayPkgListFromSp;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public void setPlatformRemoveKey(String platformRemoveKey) {
            this.platformRemoveKey = platformRemoveKey;
        }

        public void setSaveKeyPrefix(String saveKeyPrefix) {
            this.saveKeyPrefix = saveKeyPrefix;
        }

        public void setScanPath(String scanPath) {
            this.scanPath = scanPath;
        }

        public void setShowUninstallApkIfHasLocalFile(boolean showUninstallApkIfHasLocalFile) {
            isShowUninstallApkIfHasLocalFile = showUninstallApkIfHasLocalFile;
        }
    }

    /**
     * One stored daily list as returned by getSpContentByKey: the helper's platform, the yyyyMMdd
     * string of the day, and the raw comma-joined package names.
     */
    public static class Record implements Serializable {
        public int platform;
        public String date;
        public String pkgContent;

        public Record(int platform, String date, String pkgContent) {
            this.platform = platform;
            this.date = date;
            this.pkgContent = pkgContent;
        }
    }

    /**
     * Read in this class only by saveGDTAndFlyDownPkgNameToSpToday, whose SelfDown fallback runs
     * only when installedPkgName equals this value. Being static, it is shared by every StayHelper
     * instance.
     */
    public static String stayCallInstallPkgName;
}
