/*
 * Tracks apks downloaded into the "ad_cache" folder of the external cache dir and copies today's
 * newest uninstalled one into MY_YLB_PATH. recordApkPkgName stores a chosen package under a key
 * for the current local day, and isShowNowOpen checks whether that package is now installed.
 * getRewardOfYlb then launches the package and asks the server for a reward. On success, or on one
 * specific error code, it clears the day's record, appends the package to that day's history
 * string and deletes its copied apk. A reward above zero is saved for showRewardOfYlb to show once
 * as a toast. Every day-scoped key ends with yyyyMMdd in the default locale, so the record and the
 * history start empty on each new local day.
 */
package com.elrivel.reward.assdk.ylb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elrivel.base.entity.LocalApkInfoVo;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.business.highreward.api.HighRewardApiModel;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.util.FileUtils;
import com.elrivel.util.PLog;
import com.elrivel.util.SharedPreferencesUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.exception.McnException;
import com.elrivel.util.helper.OnDefinePlatformListener;
import com.elrivel.util.helper.OperationAppHelper;
import com.elrivel.util.helper.ScanLocalApkInfoHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class YlbHelper {

    /**
     * Folder name under the external cache dir that holds copied apks;
     * getTodayDownNoInstallApkFromYlbDir and removeApkFromDirByPkgName scan it.
     */
    public static final String MY_YLB_PATH = "ad_my_cache";

    /**
     * Guards against showing the stored reward toast more than once at the same time.
     */
    private static final AtomicBoolean showRewardOfYlbMark = new AtomicBoolean(true);

    /**
     * Picks at most one apk from "ad_cache" and copies it into MY_YLB_PATH. An apk qualifies if it
     * has a package name, a positive modified time on today's local date, is not installed, and is
     * not in today's history. Because the list is sorted newest first, the first match is the
     * newest.
     */
    private static void fromYlbDirCopyTodayNewestApk2MyYlbDir(Context context) {
        try {
            File ylbFile = new File(context.getExternalCacheDir(), "ad_cache");
            File myYlbFile = new File(context.getExternalCacheDir(), MY_YLB_PATH);
            // Without the source folder there is nothing to copy, and the target folder is not
            // created either.
            if (!ylbFile.exists()) {
                return;
            }
            if (!myYlbFile.exists()) {
                myYlbFile.mkdirs();
            }
            // The listener tags each apk with a number from its file path; checks run in order and
            // the first hit wins, so a path containing both "BoxDown" and "mobad" gets 1; anything
            // else, including an empty path, gets 0.
            List<LocalApkInfoVo> apks = ScanLocalApkInfoHelper.getApkInfoListByPath(context, ylbFile,
                    new OnDefinePlatformListener() {
                        @Override
                        public int definePlatform(LocalApkInfoVo localApkInfoVo) {
                            if (localApkInfoVo != null && !TextUtils.isEmpty(localApkInfoVo.getLocalApkFilePath())) {
                                if (localApkInfoVo.getLocalApkFilePath().contains("com_qq_e_download") || localApkInfoVo.getLocalApkFilePath().contains("BoxDown")) {
                                    return 1;
                                } else if (localApkInfoVo.getLocalApkFilePath().contains("mobad")) {
                                    return 2;
                                } else if (localApkInfoVo.getLocalApkFilePath().contains("SelfDown")) {
                                    return 3;
                                }
                            }
                            return 0;
                        }
                    });
            if (apks != null) {
                sortByTimeDesc(apks);
                LocalApkInfoVo apkNewest = null;
                // Both today and each file time are formatted as yyyyMMdd, so the date test
                // compares local calendar days rather than a 24-hour window.
                SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                String nowDate = sf.format(new Date(System.currentTimeMillis()));
                for (LocalApkInfoVo vo : apks) {
                    if (vo.getApkFileLastModified() > 0 && !TextUtils.isEmpty(vo.getApkFilePackageName())
                            && !vo.isInstalled() && nowDate.equals(sf.format(new Date(vo.getApkFileLastModified())))) {
                        // The history is one comma-joined string, and contains is a substring test
                        // on it, so a package counts as recorded if its name appears anywhere
                        // inside that string.
                        String historyIds = SharedPreferencesUtils.getString("ylb_pkg_history" + nowDate, "");
                        if (TextUtils.isEmpty(historyIds) || !historyIds.contains(vo.getApkFilePackageName())) {
                            apkNewest = vo;
                            break;
                        }
                    }
                }
                if (apkNewest == null) {
                    return;
                }
                // The copy keeps the source file name and adds ".apk": a source named "x.tmp"
                // becomes "x.tmp.apk" and "y.apk" becomes "y.apk.apk".
                File dst = new File(myYlbFile.getAbsolutePath(), new File(apkNewest.getLocalApkFilePath()).getName() + ".apk");
                boolean generate = true;
                // An older copy with the same name is removed first; if that delete fails,
                // generate stays false and no copy is made, so the old file remains.
                if (dst.exists()) {
                    generate = dst.delete();
                }
                if (generate) {
                    PLog.pi("copy.........");
                    FileUtils.copyFile(apkNewest.getLocalApkFilePath(), dst.getAbsolutePath());
                }
            }
        } catch (Exception ex) {
            // Any failure, including a failed copy, is only printed; callers get no result either
            // way.
            ex.printStackTrace();
        }
    }

    /**
     * Runs the copy on a new thread so file scanning and copying stay off the caller's thread;
     * nothing is reported back.
     */
    public static void fromYlbDirCopyTodayNewestApk2MyYlbDirByThread(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                fromYlbDirCopyTodayNewestApk2MyYlbDir(context);
            }
        }).start();
    }

    /**
     * Only acts when today's recorded package is set and installed. It opens that app first and
     * then requests the reward, so the request is made whether or not the user stays in the app.
     */
    public static void getRewardOfYlb() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        final String nowDate = sf.format(new Date(System.currentTimeMillis()));
        final String pkgName = SharedPreferencesUtils.getString("ylb_pkg" + nowDate, "");
        if (!TextUtils.isEmpty(pkgName) && OperationAppHelper.isPkgInstalled(McnApplication.getApplication(), pkgName)) {
            OperationAppHelper.startOtherApp(McnApplication.getApplication(), pkgName);
            //请求服务端
            HighRewardApiModel.getYlbRewardOfOpenApp(new Subscriber<Integer>() {

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Error code 910222 gets the same cleanup as success, so that package is not
                    // offered again today; any other error leaves the record in place for a later
                    // retry.
                    if (e instanceof McnException) {
                        McnException caEx = (McnException) e;
                        if (caEx.msgCode == 910222) {
                            SharedPreferencesUtils.putStringWithApply("ylb_pkg" + nowDate, "");
                            String history = SharedPreferencesUtils.getString("ylb_pkg_history" + nowDate, "");
                            if (TextUtils.isEmpty(history) || !history.contains(pkgName)) {
                                // Appending "," plus the name builds the history as ",a" and then
                                // ",a,b", with a leading comma; the contains check above prevents
                                // the same name from being added twice.
                                SharedPreferencesUtils.putStringWithApply("ylb_pkg_history" + nowDate, history + "," + pkgName);
                            }
                            removeApkFromDirByPkgName(pkgName);
                        }
                    }
                }

                @Override
                public void onNext(Integer value) {
                    // Clearing today's record makes isShowNowOpen false, so the tip switches back
                    // to install mode.
                    SharedPreferencesUtils.putStringWithApply("ylb_pkg" + nowDate, "");
                    String history = SharedPreferencesUtils.getString("ylb_pkg_history" + nowDate, "");
                    if (TextUtils.isEmpty(history) || !history.contains(pkgName)) {
                        SharedPreferencesUtils.putStringWithApply("ylb_pkg_history" + nowDate, history + "," + pkgName);
                    }
                    removeApkFromDirByPkgName(pkgName);
                    // Only a positive reward is stored; a zero or negative value leaves any
                    // earlier unshown reward in place.
                    if (value > 0) {
                        SharedPreferencesUtils.putIntWithApply("ylb_reward", value);
                    }
                }
            }, pkgName);
        }
    }


    /**
     * Refreshes the copy in MY_YLB_PATH first, so a file downloaded since the last check can be
     * found. It then lists every qualifying apk there, newest first, using the same filter as the
     * copy step.
     */
    public static void getTodayDownNoInstallApkFromYlbDir(Context context, McnCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                fromYlbDirCopyTodayNewestApk2MyYlbDir(context);
                List<LocalApkInfoVo> apks = ScanLocalApkInfoHelper.getApkInfoListByPath(context, new File(context.getExternalCacheDir(), MY_YLB_PATH),
                        new OnDefinePlatformListener() {
                            @Override
                            public int definePlatform(LocalApkInfoVo localApkInfoVo) {
                                if (localApkInfoVo != null && !TextUtils.isEmpty(localApkInfoVo.getLocalApkFilePath())) {
                                    if (localApkInfoVo.getLocalApkFilePath().contains("com_qq_e_download") || localApkInfoVo.getLocalApkFilePath().contains("BoxDown")) {
                                        return 1;
                                    } else if (localApkInfoVo.getLocalApkFilePath().contains("mobad")) {
                                        return 2;
                                    } else if (localApkInfoVo.getLocalApkFilePath().contains("SelfDown")) {
                                        return 3;
                                    }
                                }
                                return 0;
                            }
                        });
                // If the scan returns null, the callback is never called, and the caller gets no
                // answer at all.
                if (apks != null) {
                    sortByTimeDesc(apks);
                    SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    String nowDate = sf.format(new Date(System.currentTimeMillis()));
                    final List<LocalApkInfoVo> todayDownUnInstallApkInfoVoList = new ArrayList<>();
                    for (LocalApkInfoVo vo : apks) {
                        if (vo.getApkFileLastModified() > 0 && !TextUtils.isEmpty(vo.getApkFilePackageName())
                                && !vo.isInstalled() && nowDate.equals(sf.format(new Date(vo.getApkFileLastModified())))) {
                            String historyIds = SharedPreferencesUtils.getString("ylb_pkg_history" + nowDate, "");
                            if (TextUtils.isEmpty(historyIds) || !historyIds.contains(vo.getApkFilePackageName())) {
                                todayDownUnInstallApkInfoVoList.add(vo);
                            }
                        }
                    }

                    // The callback is posted to the main looper because the view callback changes
                    // visibility and text.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.callBack(todayDownUnInstallApkInfoVoList);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * True only when today's record names a package that is installed now; the tip view uses this
     * to pick open mode over install mode.
     */
    public static boolean isShowNowOpen(){
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String nowDate = sf.format(new Date(System.currentTimeMillis()));
        String pkgName = SharedPreferencesUtils.getString("ylb_pkg" + nowDate, "");
        return !TextUtils.isEmpty(pkgName) && OperationAppHelper.isPkgInstalled(McnApplication.getApplication(), pkgName);
    }

    /**
     * Overwrites any package recorded earlier today; an empty or null name is ignored, so the
     * previous record stays.
     */
    public static void recordApkPkgName(String pkgName) {
        if (!TextUtils.isEmpty(pkgName)) {
            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String nowDate = sf.format(new Date(System.currentTimeMillis()));
            SharedPreferencesUtils.putStringWithApply("ylb_pkg" + nowDate, pkgName);
        }
    }

    /**
     * Deletes the copied apk for the package on a background thread. Only the first file in the
     * scan whose package matches is deleted, so a second copy with the same package would remain.
     */
    private static void removeApkFromDirByPkgName(final String pkgName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File myYlbFile = new File(McnApplication.getApplication().getExternalCacheDir(), YlbHelper.MY_YLB_PATH);
                List<LocalApkInfoVo> apks = ScanLocalApkInfoHelper.getApkInfoListByPath(McnApplication.getApplication(), myYlbFile,
                        new OnDefinePlatformListener() {
                            @Override
                            public int definePlatform(LocalApkInfoVo localApkInfoVo) {
                                if (localApkInfoVo != null && !TextUtils.isEmpty(localApkInfoVo.getLocalApkFilePath())) {
                                    if (localApkInfoVo.getLocalApkFilePath().contains("com_qq_e_download") || localApkInfoVo.getLocalApkFilePath().contains("BoxDown")) {
                                        return 1;
                                    } else if (localApkInfoVo.getLocalApkFilePath().contains("mobad")) {
                                        return 2;
                                    } else if (localApkInfoVo.getLocalApkFilePath().contains("SelfDown")) {
                                        return 3;
                                    }
                                }
                                return 0;
                            }
                        });
                if (apks != null) {
                    LocalApkInfoVo apkNewest = null;
                    for (LocalApkInfoVo vo : apks) {
                        // Calling equals on pkgName means it must not be null; the only callers
                        // pass a name already checked as non-empty.
                        if (pkgName.equals(vo.getApkFilePackageName())) {
                            apkNewest = vo;
                            break;
                        }
                    }
                    if (apkNewest != null) {
                        try {
                            // The result of delete is ignored; a file that cannot be deleted
                            // simply stays until the next cleanup.
                            new File(apkNewest.getLocalApkFilePath()).delete();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Shows the stored reward once and then sets it back to 0, so a later call shows nothing until
     * getRewardOfYlb stores a new value.
     */
    public static void showRewardOfYlb() {
        // Lets only one caller through at a time; a concurrent call returns right away without
        // showing anything, and the flag is released at the end.
        if (showRewardOfYlbMark.compareAndSet(true, false)) {
            int reward = SharedPreferencesUtils.getInt("ylb_reward", 0);
            if (reward > 0) {
                ToastUtils.showCustomToast(McnApplication.getApplication(), "任务奖励", String.valueOf(reward));
                SharedPreferencesUtils.putIntWithApply("ylb_reward", 0);
            }
            showRewardOfYlbMark.set(true);
        }
    }

    /**
     * Sorts newest first by modified time; equal times give 0, and Collections.sort is stable, so
     * such files keep their scan order.
     */
    private static void sortByTimeDesc(List<LocalApkInfoVo> apks) {
        Collections.sort(apks, new Comparator<LocalApkInfoVo>() {

            @Override
            public int compare(LocalApkInfoVo lhs, LocalApkInfoVo rhs) {
                if (lhs.getApkFileLastModified() > rhs.getApkFileLastModified()) {
                    return -1;
                } else if (lhs.getApkFileLastModified() == rhs.getApkFileLastModified()) {
                    return 0;
                }
                return 1;
            }
        });
    }
}
