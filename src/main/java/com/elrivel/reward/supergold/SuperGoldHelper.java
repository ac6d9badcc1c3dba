/*
 * Runs one "super gold" reward task as a single shared instance. Loading the rewarded video ad
 * sets the button flag, and a later ad click records a start time. On each resume the helper then
 * looks for an installed package or a same-day downloaded APK, and shows a dialog that walks the
 * user through three steps: install, open, claim. The current step lives in the action counter,
 * which moves forward on dialog button presses and on install broadcasts, and superGoldTaskOver
 * returns all of this shared state to its starting values. The APK scan runs on a background
 * thread and posts its result back to the main looper, so the resume logic and the dialog run on
 * the main thread.
 */
package com.elrivel.reward.supergold;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elrivel.base.entity.LocalApkInfoVo;
import com.elrivel.reward.Vo.EventBusHomeVo;
import com.elrivel.reward.Vo.HomeTouTiaoAdConfigVo;
import com.elrivel.reward.business.health.data.OtherApiModel;
import com.elrivel.reward.data.AdIdHelper;
import com.elrivel.reward.listener.OnGetRewardListener;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.reward.supergold.vo.SuperGoldDialogConfigVo;
import com.elrivel.reward.util.CustomProgressDialog;
import com.elrivel.reward.util.ShowProgressDialog;
import com.elrivel.reward.util.SimpleRewardVideoAdUtils;
import com.elrivel.util.DateUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.enums.VideoAdStatus;
import com.elrivel.util.helper.OnDefinePlatformListener;
import com.elrivel.util.helper.OperationAppHelper;
import com.elrivel.util.helper.ScanLocalApkInfoHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class SuperGoldHelper {
    private static SuperGoldHelper helper;

    private SuperGoldHelper() {
    }

    /**
     * Creates the one instance on the first call and hands back that same object on every call
     * after that.
     */
    public static SuperGoldHelper getInstance() {
        if (helper == null) {
            synchronized (SuperGoldHelper.class) {
                if (helper == null) {
                    helper = new SuperGoldHelper();
                }
            }
        }
        return helper;
    }

    private boolean isClickSuperGoldBtn = false;//是否点击了超级金币按钮
    private boolean isClickSuperGoldAd = false;//是否去执行过了任务

    /**
     * Moves 1 to 2 to 3 as the task goes on; only superGoldTaskOver puts it back to 1.
     */
    private final AtomicInteger action = new AtomicInteger(1);//1.下载apk安装--2.安装完成后打开目标app--3.领取奖励
    /**
     * Zero means no ad click has been recorded; isHasSuperGoldTask and onResume both need a
     * positive value.
     */
    private long clickSuperGoldAdTime = 0;//点击超级金币的时间

    /**
     * The apkFile names are set when the scanned APK turns out to be installed and gets opened;
     * getTaskReward uses apkFileAppName only when no name came from an install broadcast.
     */
    private String apkFilePackageName;
    private String apkFileAppName;
    /**
     * Filled by installBroadcastReceiverNotify from the package the system reports as newly
     * installed.
     */
    private String installedPkgName;
    private String installedAppName;

    public boolean isClickSuperGoldBtn() {
        return isClickSuperGoldBtn;
    }

    public boolean isClickSuperGoldAd() {
        return isClickSuperGoldAd;
    }

    /**
     * True only after the video ad was loaded and an ad click was recorded; superGoldTaskOver
     * makes it false again.
     */
    public boolean isHasSuperGoldTask() {
        return isClickSuperGoldBtn && clickSuperGoldAdTime > 0;
    }

    private String videoAdPlatform;

    private SuperGoldDialogConfigVo configVo;
    private HomeTouTiaoAdConfigVo touTiaoAdConfigVo;
    private CustomProgressDialog customProgressDialog;
    private LocalApkInfoVo taskApk;

    /**
     * The timestamp is written even when the argument is false; it starts the ten-minute limit and
     * the same-day check used in onResume.
     */
    public void setClickSuperGoldAd(boolean clickSuperGoldAd) {
        isClickSuperGoldAd = clickSuperGoldAd;

        //记录点击超级金币广告的时间
        clickSuperGoldAdTime = System.currentTimeMillis();
    }

    public void setConfigVo(SuperGoldDialogConfigVo configVo) {
        this.configVo = configVo;
    }

    public void setTouTiaoAdConfigVo(HomeTouTiaoAdConfigVo touTiaoAdConfigVo) {
        this.touTiaoAdConfigVo = touTiaoAdConfigVo;
    }

    //加载超级金币的视频广告
    public void loadSuperGoldVideoAd(Activity activity) {
        // Clears any earlier ad-click flag, so onResume shows no task dialog until
        // setClickSuperGoldAd marks a click for this ad.
        isClickSuperGoldBtn = true;
        isClickSuperGoldAd = false;
        String adId = AdIdHelper.getInstance().getAdIdByKey("superGoldVideoAdNoCache");
        // Kept in a field so the status callback below can dismiss it later.
        customProgressDialog = ShowProgressDialog.showProgressDialog(activity, "正在加载", true);
        SimpleRewardVideoAdUtils.load(activity, adId, null, null, "", new OnGetRewardListener() {
            @Override
            public void videoAdPlatform(String name) {
                super.videoAdPlatform(name);
                // The platform name is sent with the reward request in getTaskReward.
                videoAdPlatform = name;
            }

            @Override
            public void videoAdStatus(VideoAdStatus videoAdStatus) {
                super.videoAdStatus(videoAdStatus);
                // Any of these three outcomes ends the loading phase, so the progress dialog is
                // dismissed whether the ad showed, was closed or failed.
                if (videoAdStatus == VideoAdStatus.AD_CLOSE || videoAdStatus == VideoAdStatus.AD_VIEW_SHOW || videoAdStatus == VideoAdStatus.AD_ERROR) {
                    ShowProgressDialog.dismissProgressDialog(customProgressDialog);
                }
            }

            // Nothing happens when the video finishes; the coins for this flow are requested only
            // in getTaskReward.
            @Override
            public void getReward(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError) {

            }
        });
    }

    public void onResume(Activity activity, boolean showSr) {
        // When showSr is true, no task check runs on this resume.
        if (showSr) return;
        //在这里显示任务弹窗
        if (isClickSuperGoldBtn && isClickSuperGoldAd && clickSuperGoldAdTime > 0) {
            // An install broadcast already recorded a package, and it is still installed, so the
            // dialog can be shown without scanning.
            if (!TextUtils.isEmpty(installedPkgName) && OperationAppHelper.isPkgInstalled(activity.getApplicationContext(), installedPkgName)) {
                showTaskDialog(activity);
            } else if (taskApk == null) {
                // No APK has been found yet, so one is searched for in the background; the
                // callback runs on the main thread.
                getSatisfyConditionApk(activity, new McnCallBack() {
                    @Override
                    public void callBack(Object object) {
                        if (object instanceof LocalApkInfoVo) {
                            taskApk = (LocalApkInfoVo) object;
                            showTaskDialog(activity);
                        } else if (!TextUtils.isEmpty(installedPkgName) && OperationAppHelper.isPkgInstalled(activity.getApplicationContext(), installedPkgName)) {
                            showTaskDialog(activity);
                        } else if (System.currentTimeMillis() - clickSuperGoldAdTime >= 600000) {
                            //点击后十分钟仍未下载完成则放弃任务
                            ToastUtils.showLongToast2(activity.getApplicationContext(), "十分钟还没有下载完就放弃这个超级金币任务");
                            // The limit is 600000 ms, which is ten minutes from
                            // clickSuperGoldAdTime. Before that the task is kept, so a resume 4
                            // minutes after the click with nothing found does nothing and the next
                            // resume scans again.
                            superGoldTaskOver();
                        }
                    }
                });
            } else if (OperationAppHelper.isPkgInstalled(activity.getApplicationContext(), taskApk.getApkFilePackageName())) {
                showTaskDialog(activity);
            } else {
                // An APK was found earlier but is still not installed when the user comes back, so
                // the whole task is reset.
                superGoldTaskOver();
            }
        }
    }

    /**
     * Passes the callback the newest APK that is not installed, from the two download folders, but
     * only if its file date is the same calendar day as the ad click; in every other case it
     * passes null.
     */
    private void getSatisfyConditionApk(Context context, McnCallBack mcnCallBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                List<File> dirs = new ArrayList<>();
                // The public download folder is added only while external storage is mounted; the
                // app's cache folder is always added.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File dir = new File(Environment.getExternalStorageDirectory(), "ByteDownload");
                    dirs.add(dir);
                }
                File cacheDir = new File(context.getExternalCacheDir(), "ad_my_cache");
                dirs.add(cacheDir);

                List<LocalApkInfoVo> localApkInfoList = ScanLocalApkInfoHelper.getApkInfoListFromPathList(context, dirs, new OnDefinePlatformListener() {
                    @Override
                    public int definePlatform(LocalApkInfoVo localApkInfoVo) {
                        if (localApkInfoVo == null || TextUtils.isEmpty(localApkInfoVo.getLocalApkFilePath())) {
                            return 0;
                        } else if (localApkInfoVo.getLocalApkFilePath().contains("com_qq_e_download") || localApkInfoVo.getLocalApkFilePath().contains("BoxDown")) {
                            return 1;
                        } else if (localApkInfoVo.getLocalApkFilePath().contains("mobad")) {
                            return 2;
                        } else if (localApkInfoVo.getLocalApkFilePath().contains("SelfDown")) {
                            return 3;
                        }
                        return 0;
                    }
                });

                if (localApkInfoList != null && localApkInfoList.size() > 0) {
                    //找到未安装的最新的apk
                    LocalApkInfoVo fitLocalApkInfo = null;
                    // Only a strictly greater last-modified time replaces the current pick, so
                    // when two files share a time, the first one in the list wins.
                    for (LocalApkInfoVo localApkInfoVo : localApkInfoList) {
                        if (!localApkInfoVo.isInstalled()) {
                            if (fitLocalApkInfo == null) {
                                fitLocalApkInfo = localApkInfoVo;
                            } else {
                                if (localApkInfoVo.getApkFileLastModified() > fitLocalApkInfo.getApkFileLastModified()) {
                                    fitLocalApkInfo = localApkInfoVo;
                                }
                            }
                        }
                    }
                    if (fitLocalApkInfo != null) {
                        //下载日期需与点击日期为同一天
                        String startDate = DateUtils.formartDate(clickSuperGoldAdTime, "yyyyMMdd");//点击时间
                        String downloadDate = DateUtils.formartDate(fitLocalApkInfo.getApkFileLastModified(), "yyyyMMdd");//下载时间
                        if (!TextUtils.isEmpty(downloadDate) && downloadDate.equals(startDate)) {
                            LocalApkInfoVo finalFitLocalApkInfo = fitLocalApkInfo;
                            // Posted to the main looper because the callback in onResume shows a
                            // dialog.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mcnCallBack != null) {
                                        mcnCallBack.callBack(finalFitLocalApkInfo);
                                    }
                                }
                            });
                            // Returning here stops the null result below from also being posted.
                            return;
                        }
                    }
                }

                // Reached when no file qualifies; the null result sends onResume on to its
                // installed-package check and its timeout check.
                if (mcnCallBack != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mcnCallBack.callBack(null);
                        }
                    });
                }
            }
        }).start();
    }

    private SuperGoldTaskDialog superGoldTaskDialog;

    private void showTaskDialog(Activity activity) {
        // Prevents a second dialog from stacking on top of one that is already showing, and skips
        // an activity that is closing.
        if (superGoldTaskDialog != null && superGoldTaskDialog.isShowing()) return;
        if (activity.isFinishing()) return;

        superGoldTaskDialog = new SuperGoldTaskDialog(activity, configVo);
        superGoldTaskDialog.setOnCallBack(new SuperGoldTaskDialog.OnCallBack() {
            @Override
            public void btnClick() {
                // Step 1 starts the install and moves to step 2 straight away, without waiting for
                // the install to finish; an install broadcast also sets step 2.
                if (action.get() == 1) {
                    //安装找到的apk
                    if (taskApk != null) {
                        OperationAppHelper.installApkByPath(activity.getApplicationContext(), taskApk.getLocalApkFilePath());
                        action.set(2);
                    } else {
                        superGoldTaskOver();
                    }
                } else if (action.get() == 2) {
                    //判断下载的apk是否已安装
                    if (!TextUtils.isEmpty(installedPkgName)) {
                        OperationAppHelper.startOtherApp(activity.getApplicationContext(), installedPkgName);
                        action.set(3);
                    } else if (taskApk != null) {
                        if (OperationAppHelper.isPkgInstalled(activity.getApplicationContext(), taskApk.getApkFilePackageName())) {
                            apkFilePackageName = taskApk.getApkFilePackageName();
                            // A missing title becomes an empty string, so the app name sent with
                            // the reward request is never null.
                            apkFileAppName = TextUtils.isEmpty(taskApk.getTitle()) ? "" : taskApk.getTitle().toString();
                            OperationAppHelper.startOtherApp(activity.getApplicationContext(), taskApk.getApkFilePackageName());
                            action.set(3);
                        } else {
                            superGoldTaskOver();
                        }
                    } else {
                        superGoldTaskOver();
                    }
                } else if (action.get() == 3) {
                    // Step 3 asks for the reward, and getTaskReward resets the task.
                    getTaskReward(activity.getApplicationContext());
                }
            }

            @Override
            public void closeClick() {
                superGoldTaskOver();
            }
        });
        if (activity.isFinishing()) return;
        superGoldTaskDialog.show();
    }

    private void getTaskReward(Context context) {
        // Copied into locals because superGoldTaskOver clears the fields right after the request
        // starts; the request text is "platform,appName".
        String platform = videoAdPlatform;
        String appName = TextUtils.isEmpty(installedAppName) ? apkFileAppName : installedAppName;
        OtherApiModel.getHomeSuperGoldDialogReward(new Subscriber<Integer>() {
            @Override
            public void onNext(Integer integer) {
                // Only a positive amount shows the toast and posts the home event with code 4;
                // zero or less is ignored.
                if (integer > 0) {
                    ToastUtils.showCustomToast(context, "", String.valueOf(integer));
                    EventBus.getDefault().post(new EventBusHomeVo(4));
                }
            }
        }, platform + "," + appName);
        // The reset happens as soon as the request is sent, not when the response arrives.
        superGoldTaskOver();
    }

    /**
     * Clears every flag, name and found APK and sets the step back to 1; an open dialog stays
     * open, which dismissDialogIfShowing handles.
     */
    public void superGoldTaskOver() {
        isClickSuperGoldAd = false;
        isClickSuperGoldBtn = false;
        clickSuperGoldAdTime = 0;
        action.set(1);

        apkFilePackageName = "";
        apkFileAppName = "";
        installedPkgName = "";
        installedAppName = "";
        videoAdPlatform = "";
        taskApk = null;
    }

    public void dismissDialogIfShowing() {
        if (superGoldTaskDialog != null && superGoldTaskDialog.isShowing()) {
            superGoldTaskDialog.dismiss();
        }
    }

    public int getTaskProgress() {
        return action.get();
    }


    /**
     * Handles package installs only while both the button flag and the ad-click flag are set.
     * Steps 1 and 2 move to step 2, and step 3 ignores the install, so a later install cannot move
     * the claim step backwards.
     */
    public void installBroadcastReceiverNotify(String pkgName) {
        if (getInstance().isClickSuperGoldBtn() && getInstance().isClickSuperGoldAd()) {//拦截非超级金币安装
            if (action.get() == 1 || action.get() == 2) {
                this.installedPkgName = pkgName;
                this.installedAppName = OperationAppHelper.getAppNameByPackageName(pkgName);
                action.set(2);
            }
        }
    }

    public String getTips() {
        // Returns an empty string until a config has been set.
        return configVo != null ? configVo.getTips() : "";
    }
}
