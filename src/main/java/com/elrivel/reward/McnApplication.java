/*
 * Process-wide application object that sets up shared services at start and holds app state for
 * the other screens. On creation it stores a static instance, gives the WebView a per-process data
 * directory, installs the default EventBus with its generated index and initialises the data
 * manager. Only in the main process does it go on to user setup on a background executor, activity
 * tracking, the crash handler and other SDK setup. It keeps the current user, the remote config,
 * update info and the channel id, and other code reads them through its getters. Lifecycle
 * callbacks, screen-off and memory-trim events mark when the app goes to the background. Returning
 * after a configured delay opens the splash ad screen.
 */
package com.elrivel.reward;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import base.app.BaseApplication;

import com.elrivel.base.BaseDataManager;
import com.elrivel.buryingpoint.AppExecutors;
import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForViewShow;
import com.elrivel.reward.Vo.AdConfigBean;
import com.elrivel.reward.Vo.RemoteAppConfigVo;
import com.elrivel.reward.Vo.StepTipWord;
import com.elrivel.reward.Vo.UpdateVo;
import com.elrivel.reward.Vo.UserVo;
import com.elrivel.reward.activity.SplashActivity;
import com.elrivel.reward.activity.SplashAdActivity;
import com.elrivel.reward.business.drink.activity.DrinkTipActivity;
import com.elrivel.reward.model.AdModel;
import com.elrivel.reward.step.StepService;
import com.elrivel.reward.step.StepSharedPreferencesUtil;
import com.elrivel.reward.usetime.UseTimeHelper;
import com.elrivel.reward.util.McnNetWorkStateReceiver;
import com.elrivel.reward.util.PermissionUtils;
import com.elrivel.reward.util.UnCeHandler;
import com.elrivel.util.BaseConstants;
import com.elrivel.util.CanClearSpUtils;
import com.elrivel.util.DateUtils;
import com.elrivel.util.DeviceUtils;
import com.elrivel.util.JsonUtils;
import com.elrivel.util.JuLiYmUtils;
import com.elrivel.util.LogUtils;
import com.elrivel.util.PLog;
import com.elrivel.util.SdcardUtil;
import com.elrivel.util.ShareUtils;
import com.elrivel.util.SharedPreferencesUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;

public class McnApplication extends BaseApplication {
    /**
     * Assigned first thing in onCreate, so getApplication returns null before the application
     * object is created.
     */
    private static McnApplication application;
    /**
     * Reset to false whenever an activity is created, so exitApp shows its toast at most once per
     * exit until a new activity appears.
     */
    private final AtomicBoolean isExit = new AtomicBoolean(false);
    private static final String TAG = "McnApplication";
    /**
     * Set true by onTrimMemory, screen-off and the last activity stopping. It is cleared by
     * compareAndSet on resume, so notifyForeground runs once for each return from the background.
     */
    private final AtomicBoolean isBackground = new AtomicBoolean(false);
    private MutableLiveData<UserVo> userVoLiveData;
    /**
     * Guards initDelay so its receivers are registered only once.
     */
    private final AtomicBoolean isDelayInit = new AtomicBoolean(false);
    /**
     * Guards initDelayUI the same way.
     */
    private final AtomicBoolean isDelayInitUi = new AtomicBoolean(false);
    private String channelId;
    /**
     * Handed to SplashAdActivity as the "bodyJson" extra and then emptied. It is also emptied when
     * a resumed activity's class name appears in it.
     */
    private String bodyJsonStr;
    /**
     * Stamped by notifyBackground. The value 0 means the app has not been backgrounded yet, and
     * notifyForeground does nothing while it stays 0.
     */
    private long backgroundTime = 0;
    private RemoteAppConfigVo remoteAppConfigVo;
    private UpdateVo updateVo;
    /**
     * Last resumed DrinkTipActivity. While it is alive and not finishing, other resumes skip the
     * foreground handling.
     */
    private Activity notifyActivity;
    /**
     * Cached step coefficients parsed from the remote config. Once filled, the array holds three
     * values.
     */
    private double[] stepFormulas;
    /**
     * Number of started activities that have not yet stopped. A change from 0 to 1 means the app
     * came to the foreground, and a change from 1 to 0 means it left.
     */
    private int activityAount;
    /**
     * Reset to false each time network config arrives through setRemoteAppConfigVoNet.
     */
    private boolean cheatExitApp = false;
    private String magicTime = "";
    private UserVo currentUser;
    private Handler handler;

    public static boolean isNewsShowLogin = true;
    public static boolean isVideoShowLogin = true;

    public static McnApplication getApplication() {
        return application;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }



    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN is delivered when all of the app's UI has been hidden, so it is
        // handled as going to the background.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            isBackground.set(true);
            notifyBackground();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PLog.pi("application初始化开始");
        application = this;

        // Read here because it is passed to initShuMei, which runs later on the executor.
        String processName = Utils.getProcessName(this, android.os.Process.myPid());
        // Must run before any WebView is created in this process, because the data directory
        // suffix cannot be set after the WebView is first used.
        webViewSetPath();
        final EventBusBuilder eventBusBuilder = EventBus.builder();
        eventBusBuilder.addIndex(new com.elrivel.reward.MyEventBusIndex());
        // installDefaultEventBus fails if the default bus already exists, so this must come before
        // any EventBus.getDefault() call.
        eventBusBuilder.installDefaultEventBus();

        // Runs in every process, unlike the setup below.
        BaseDataManager.getInstance().init(BaseDataProvider.getInstance());

        // isMainProgress treats an unknown process name as the main process.
        if (isMainProgress()) {

            initX5();

            channelId = Utils.getAppChannel();

            // initUser and initShuMei run off the main thread, so they may finish after onCreate
            // has returned.
            AppExecutors.getInstance().executeShortWork(()->{
                initUser();
                initShuMei(processName);
            });


            // Registered before any activity is created, so activityAount starts counting from
            // zero.
            registerActivityLifecycleCallbacks(activityLifecycleCallbacks);


            // Reads channelId, which was set just above.
            initMsspSdk();
            initDelayUI();

            UnCeHandler.getInstance(application).init();

            JuLiYmUtils.getInstance().init(this);
        }
    }

    public void initX5() {

    }
    private void initCoral() {
    }

    private void initShuMei(String processName) {
    }

    private void initUser() {
    }

    /**
     * Replaces the built-in base URLs with values cached in ShareUtils. Missing or empty keys keep
     * the defaults.
     */
    public void initServer() {
        String cacheServerUrl;
        ShareUtils shareUtils = new ShareUtils();
        cacheServerUrl = shareUtils.getStringValue("BaseUrlKey");
        if (!TextUtils.isEmpty(cacheServerUrl)) {
            BaseConstants.BaseUrl = cacheServerUrl;
        }

        cacheServerUrl = shareUtils.getStringValue("tasekUrlBaseKey");
        // Page URLs are only rebuilt when a task base is cached. For a cached base B, ABOUT_US
        // becomes B + "/#/about", and each other page gets its own hash route the same way.
        if (!TextUtils.isEmpty(cacheServerUrl)) {
            BaseConstants.TASK_URL_BASE = cacheServerUrl;
            BaseConstants.ABOUT_US = cacheServerUrl + "/#/about";
            BaseConstants.USER_AGREEMENT = cacheServerUrl + "/#/Agreement";
            BaseConstants.USER_PRIVACY = cacheServerUrl + "/#/Privacy";
            BaseConstants.SHARE = cacheServerUrl + "/#/IncomeShare?";
            BaseConstants.INVITE_RULER = cacheServerUrl + "/#/InviteRuler";
            BaseConstants.PLAY_RULER = cacheServerUrl + "/#/PlayRuler";
            BaseConstants.CLOUD_AGREEMENT = cacheServerUrl + "/#/CostAgreement";
        }
    }

    private final McnNetWorkStateReceiver networkConnectChangedReceiver = new McnNetWorkStateReceiver();

    public void initDelay() {
        // compareAndSet lets only the first caller run the body. Later calls return without doing
        // anything.
        if (isDelayInit.compareAndSet(false, true)) {
            initServer();


            IntentFilter intent = new IntentFilter();
            intent.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            intent.addAction("android.net.wifi.WIFI_STATE_CHANGE");
            intent.addAction("android.net.conn.STATE_CHANGE");


            // Registered on the application context, so the receiver lives as long as the process.
            registerReceiver(networkConnectChangedReceiver, intent);
            listenForScreenTurningOff();
            // notify_open_key defaults to true when absent. The view event is logged only when
            // this setting and the system notification permission are both on.
            boolean isOpen = (boolean) StepSharedPreferencesUtil.getParam(this, "notify_open_key", true);
            boolean open = PermissionUtils.isNotificationEnabled(this);
            if (isOpen && open) {
                BusyPointForViewShow busyPointForViewShow = BusyPointForViewShow.createBusyPointForClickVo();
                busyPointForViewShow.setViewName("view_step_notify");
                BuryingPointConstantUtils.viewShow(this, busyPointForViewShow);
            }

        }
    }

    private void listenForScreenTurningOff() {
        // ACTION_SCREEN_OFF is only delivered to receivers registered at runtime. Here it marks
        // the app as backgrounded even when an activity stays started, so unlocking after the
        // delay can bring up the splash ad.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                isBackground.set(true);
                notifyBackground();
            }
        };
        registerReceiver(broadcastReceiver, intentFilter);

    }

    public void initDelayUI() {
        // Same once-only guard as initDelay, with its own flag.
        if (isDelayInitUi.compareAndSet(false, true)) {
            initCoral();
        }
    }

    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            // AppManager keeps the activity list, and getTopActivity reads its current activity.
            AppManager.getInstance().addActivity(activity);
            isExit.set(false);
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            // The first start while the count is zero means the app has just come to the
            // foreground.
            if (activityAount == 0) {
                UseTimeHelper.getInstance().appResume();
                SharedPreferencesUtils.putBooleanWithApply("isForeground", true);
            }
            activityAount++;

        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            LogUtils.d(TAG, "onActivityResumed  ==============activity===========" + activity + "   isBackground=" + isBackground.get());
            // Drops the pending body once the activity it names has resumed, so the splash ad does
            // not receive it again.
            if (!TextUtils.isEmpty(bodyJsonStr) && bodyJsonStr.contains(activity.getClass().getName())) {
                bodyJsonStr = "";
            }
            if (activity instanceof DrinkTipActivity) {
                notifyActivity = activity;
            }

            // A resumed DrinkTipActivity is stored and then returns early. Other activities also
            // return early while that one is alive, leaving isBackground set. Once it is
            // finishing, the reference is cleared and the foreground check goes ahead.
            if (activity instanceof DrinkTipActivity) {
                return;
            } else {
                if (notifyActivity != null && notifyActivity.isFinishing()) {
                    notifyActivity = null;
                } else if (notifyActivity != null) return;
            }
            // compareAndSet makes sure only the first resume after a background period triggers
            // notifyForeground.
            if (isBackground.compareAndSet(true, false)) {
                notifyForeground();
            }

        }


        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            activityAount--;
            // The last stop records usage time and writes a per-day timestamp and flag, keyed by
            // today's "yyyyMMdd" string. backgroundTime is not stamped here; only onTrimMemory and
            // screen-off stamp it.
            if (activityAount == 0) {
                UseTimeHelper.getInstance().appStop();
                SharedPreferencesUtils.putBooleanWithApply("isForeground", false);
                String today = DateUtils.formatNow("yyyyMMdd");
                CanClearSpUtils spUtils = CanClearSpUtils.getInstance(getApplicationContext(), "ComeBackDialogTimeRecordSpName");
                spUtils.putLongWithApply("ComeBackDialogTimeRecordKeyName" + today, System.currentTimeMillis());
                spUtils.putBooleanWithApply("ComeBackDialogCompareKeyName" + today, true);
                isBackground.set(true);
            }
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            // Removes the activity from AppManager so that currentActivity does not return a
            // destroyed screen.
            AppManager.getInstance().finishActivity(activity);
        }
    };

    private void notifyBackground() {
        backgroundTime = System.currentTimeMillis();
    }

    private void notifyForeground() {
        long tmpTime = new ShareUtils().getLongValue("splash_background_time");
        // The threshold is in seconds. Stored values below 10, including a missing value read as
        // 0, become 60.
        if (tmpTime < 10) {
            tmpTime = 60L;
        }
        // Example: with 180 stored and the app backgrounded 200 s ago, 200000 ms is more than
        // 180000 ms, so the splash ad opens. A backgroundTime of 0 always blocks it.
        if (System.currentTimeMillis() - backgroundTime > tmpTime * 1000 && backgroundTime != 0) {
            if (getTopActivity() != null) {
                // Skipped when the splash screen is already on top, so a second splash is not
                // stacked on it.
                if (!(getTopActivity() instanceof SplashActivity)) {
                    Intent intent = new Intent(getTopActivity(), SplashAdActivity.class);
                    // NEW_TASK is needed because startActivity is called on the application
                    // context, not on an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("bodyJson", bodyJsonStr);
                    startActivity(intent);
                    bodyJsonStr = "";
                }
            }
        }
    }

    private void loadAdConfig() {
        HashMap<String, String> mHashMap = new HashMap<>();
        // The request is sent with an empty parameter map. Whatever the outcome, the result lands
        // in splash_background_time, which notifyForeground reads.
        AdModel.loadAdConfig(mHashMap, new Subscriber<AdConfigBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "loadAdConfig() onError:" + e.toString());
                ShareUtils shareUtils = new ShareUtils();
                // A failed request stores 180 seconds as the background threshold.
                shareUtils.setLongValue("splash_background_time", 180L);
            }

            @Override
            public void onNext(AdConfigBean model) {
                try {
                    ShareUtils shareUtils = new ShareUtils();
                    // A null or non-numeric value such as "abc" throws, and the catch stores 180
                    // instead.
                    long m = Long.parseLong(model.getSplashBgTime());
                    shareUtils.setLongValue("splash_background_time", m);
                } catch (Exception e) {
                    ShareUtils shareUtils = new ShareUtils();
                    shareUtils.setLongValue("splash_background_time", 180L);
                }

            }
        });
    }

    /**
     * 判断是不是UI主进程
     */


    public boolean isMainProgress() {
        // Secondary processes carry a different name from the package, so only the process named
        // exactly after the package counts as main. An empty process name is treated as main.
        String packageName = getPackageName();

        String processName = Utils.getProcessName(this, android.os.Process.myPid());
        if (!TextUtils.isEmpty(processName)) {
            return packageName.equals(processName);
        } else {
            return true;
        }
    }


    public void exitApp(String content) {
        // AppExit always runs. The toast shows only on the first exit since an activity was
        // created, and only when content is non-empty.
        AppManager.getInstance().AppExit(this, false);
        if (isExit.compareAndSet(false, true) && !TextUtils.isEmpty(content)) {
            ToastUtils.showToastLong(getApplication(), content);
        }
    }

    public void setCurrentUser(UserVo currentUser) {
        // A null user keeps the previous one, but it still triggers the first-time ad config load
        // below.
        if (currentUser != null) {
            this.currentUser = currentUser;
        }
        // The newUserFunction flag makes loadAdConfig run once per process, on the first
        // setCurrentUser call.
        if (newUserFunction.compareAndSet(false, true)) {
            loadAdConfig();
        }
    }

    private final AtomicBoolean newUserFunction = new AtomicBoolean(false);

    public String token() {
        // Returns an empty string when no user is set.
        if (currentUser != null) {
            return currentUser.token;
        }
        return "";
    }

    public int getCurrentUserId() {
        // Returns 0 when no user is set.
        if (currentUser != null) {
            return currentUser.userId;
        }
        return 0;
    }


    public String getForegroundActivity() {
        String currentComponentName = null;
        // Gives the package name of the top activity in the top task, not its class name. On
        // current Android versions getRunningTasks only reports the caller's own tasks.
        ActivityManager mActivityManager = (ActivityManager) this.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);

        if (mActivityManager != null) {
            if (mActivityManager.getRunningTasks(1) == null) {
                Log.e(TAG, "running task is null, ams is abnormal!!!");
                return null;
            }
            ActivityManager.RunningTaskInfo mRunningProcess = mActivityManager.getRunningTasks(1).get(0);

            if (mRunningProcess == null) {
                Log.e(TAG, "failed to get RunningTaskInfo");
                return null;
            }

            currentComponentName = mRunningProcess.topActivity.getPackageName();
        }

        return currentComponentName;
    }


    public boolean isCheatExitApp() {
        return cheatExitApp;
    }

    public Activity getTopActivity() {
        return AppManager.getInstance().currentActivity();
    }

    public double[] getStepFormula() {


        // A filled cache is returned at once, so later remote config changes do not change the
        // formula.
        if (stepFormulas != null && stepFormulas.length > 2) {
            return stepFormulas;
        }
        if (remoteAppConfigVo == null) {
            getRemoteAppConfigVo();
        }

        if (remoteAppConfigVo != null && remoteAppConfigVo.getStepFormula() != null) {

            try {
                // The array is created before parsing. Fewer than three values leave the rest at
                // 0.0. For example, "0.001,0.02" gives {0.001, 0.02, 0.0}.
                this.stepFormulas = new double[3];
                String[] config = remoteAppConfigVo.getStepFormula().split(",");
                double a;
                for (int i = 0; i < config.length; i++) {
                    a = Double.parseDouble(config[i]);
                    this.stepFormulas[i] = a;
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.stepFormulas = new double[]{0.0005, 0.01, 0.003};
            }

        } else {
            this.stepFormulas = new double[]{0.0005, 0.01, 0.003};
        }
        return stepFormulas;
    }

    /**
     * 根据步数输出图片(返回的是第几个，不是直接id)
     */
    public int getStepGifIndex(int cur_stepCount) {
        // The config is a comma-separated list of ascending step thresholds. The result is the
        // index of the first threshold the count has not reached, or the list length when it has
        // passed all of them. With "1000,5000,10000", 500 gives 0, 3000 gives 1 and 12000 gives 3.
        if (remoteAppConfigVo == null) {
            getRemoteAppConfigVo();
        }
        // A count of zero or less always maps to index 0.
        if (cur_stepCount <= 0) {
            return 0;
        }
        if (remoteAppConfigVo != null) {
            String config = remoteAppConfigVo.getStepEffectImgConfig();

            if (!TextUtils.isEmpty(config)) {
                String[] s1 = config.split(",");

                int index = -1;
                for (int i = 0; i < s1.length; i++) {
                    try {
                        if (cur_stepCount >= Integer.parseInt(s1[i])) {
                            continue;
                        } else {
                            index = i;
                            break;
                        }
                    } catch (Exception e) {
                        index = 0;
                        break;
                    }
                }
                if (index < 0) {
                    index = s1.length;
                }
                return index;

            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public List<StepTipWord> getStepTips() {
        if (remoteAppConfigVo == null) {
            getRemoteAppConfigVo();
        }
        // With no config loaded, the call throws and the catch returns null, so callers must
        // handle null.
        try {
            return remoteAppConfigVo.getStepTipWords();
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }

    }

    public int getVideoAdPlaySpaceTime() {
        if (remoteAppConfigVo == null) {
            getRemoteAppConfigVo();
        }
        // Returns 0 when no config is available.
        if (remoteAppConfigVo != null) {
            return remoteAppConfigVo.getVideoIntervalTimeConfig();
        }
        return 0;
    }

    public boolean isSignIn() {
        if (currentUser != null) {
            // Only a signIn value of 1 counts as signed in.
            return currentUser.signIn == 1;
        }
        return false;
    }

    public boolean isLogin() {
        if (currentUser != null) {
            // A negative ifFirstTime counts as not logged in, and so does having no user.
            return currentUser.ifFirstTime >= 0;
        }
        return false;
    }

    public String getChannelId() {
        return channelId;
    }

    public UserVo getCurrentUser() {
        return currentUser;
    }

    public MutableLiveData<UserVo> getUserVoLiveData() {
        return userVoLiveData;
    }

    public void setRemoteAppConfigVo(RemoteAppConfigVo appConfigVo) {
        LogUtils.d(TAG, "===================setRemoteAppConfigVo()方法调用==============");
        this.remoteAppConfigVo = appConfigVo;

        // StepService.isInitService is shared with setRemoteAppConfigVoNet. Whichever method runs
        // first starts the service, and the other then skips it.
        if (remoteAppConfigVo != null && StepService.isInitService.compareAndSet(false, true)) {
            try {

                //声明意图
                Intent intent = new Intent(getApplicationContext(), StepService.class);
                // Called for its side effect of storing app_is_check before the service starts.
                isCheck();
                // From Android O onward a background app must use startForegroundService. The
                // service then has to call startForeground soon after it starts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    public void setRemoteAppConfigVoNet(RemoteAppConfigVo remoteAppConfigVo) {
        LogUtils.d(TAG, "========获取到远程配置 setRemoteAppConfigVoNet()===========");
        this.remoteAppConfigVo = remoteAppConfigVo;


        // The lock screen default is seeded from remote config only once. After the key exists,
        // the stored user choice is kept. A null config leaves the key unset.
        if (this.remoteAppConfigVo != null && !StepSharedPreferencesUtil.contains(this, "lock_screen_open_key")) {
            StepSharedPreferencesUtil.setParam(this, "lock_screen_open_key", this.remoteAppConfigVo.getLockScreenSwitchConfig() > 0);
        }

        if (this.remoteAppConfigVo != null) {
            // Refreshes the stored app_is_check flag from the new config before the service may
            // start.
            isCheck();
            if (StepService.isInitService.compareAndSet(false, true)) {
                Intent intent = new Intent(getApplicationContext(), StepService.class);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        // Cleared each time network config arrives.
        cheatExitApp = false;


    }

    public boolean isCheck() {
        String aChannel = Utils.getAppChannel();
        // For channel "4" the method returns false at once and leaves the stored app_is_check
        // value unchanged.
        if ("4".equals(aChannel)) {
            return false;
        }
        if (remoteAppConfigVo == null) {
            getRemoteAppConfigVo();
        }
        boolean isCheckValue;
        if (remoteAppConfigVo != null) {
            /*globalSwitch，0表示关闭限制，1表示启用限制*/
            isCheckValue = remoteAppConfigVo.getGlobalOnOff() == 1;
            try {
                StepSharedPreferencesUtil.setParam(this, "app_is_check", isCheckValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isCheckValue;
        }
        // Without any config, false is both stored and returned.
        try {
            StepSharedPreferencesUtil.setParam(this, "app_is_check", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isVivoCheck() {
        // Same as isCheck, except there is no channel exception, so it always updates
        // app_is_check.
        if (remoteAppConfigVo == null) {
            getRemoteAppConfigVo();
        }
        boolean isCheckValue;
        if (remoteAppConfigVo != null) {
            /*globalSwitch，0表示关闭限制，1表示启用限制*/
            isCheckValue = remoteAppConfigVo.getGlobalOnOff() == 1;
            try {
                StepSharedPreferencesUtil.setParam(this, "app_is_check", isCheckValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isCheckValue;
        }
        try {
            StepSharedPreferencesUtil.setParam(this, "app_is_check", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public RemoteAppConfigVo getRemoteAppConfigVo() {
        if (remoteAppConfigVo == null) {
            // When nothing is loaded, the cached appConfig.json is read synchronously from the
            // app's external path. A missing or unreadable file leaves the field null.
            String filePath = SdcardUtil.getAppExternalPath() + "appConfig.json";
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    remoteAppConfigVo = JsonUtils.getJsonBeanFromPath(filePath, RemoteAppConfigVo.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When config is already loaded, the current object is returned at once and the file
            // is re-read on the executor. That later read replaces the field, which may overwrite
            // config set from the network.
            AppExecutors.getInstance().executeShortWork(() -> {
                String filePath = SdcardUtil.getAppExternalPath() + "appConfig.json";
                try {
                    File file = new File(filePath);
                    if (file.exists()) {
                        remoteAppConfigVo = JsonUtils.getJsonBeanFromPath(filePath, RemoteAppConfigVo.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
        return remoteAppConfigVo;
    }

    public void setUpdateVo(UpdateVo updateVo) {
        this.updateVo = updateVo;
    }

    public UpdateVo getUpdateVo() {
        return updateVo;
    }


    public void setMagicTime(String magicTime) {
        this.magicTime = magicTime;
    }

    public String getMagicTime() {
        return magicTime;
    }

    public String getAdViewShowToastContent() {
        if (remoteAppConfigVo == null) {
            getRemoteAppConfigVo();
        }
        // Returns an empty string when neither memory nor the cached file provides config.
        if (remoteAppConfigVo == null) {

            return "";

        } else {
            return remoteAppConfigVo.getAdViewShowToastContent();

        }


    }


    public void setUser(MutableLiveData<UserVo> liveDataUser) {
        if (liveDataUser == null) {
            return;
        }
        // Only the first non-null LiveData is kept, and later ones are ignored. observeForever has
        // to be called on the main thread.
        if (userVoLiveData == null) {
            userVoLiveData = liveDataUser;
            liveDataUser.observeForever(new Observer<UserVo>() {
                @Override
                public void onChanged(@Nullable UserVo userVo) {
                    // Null emissions keep the previous user, so currentUser never goes back to
                    // null through this observer.
                    if (userVo != null) {
                        currentUser = userVo;
                    }
                }
            });
        }
    }

    /**
     * 保存asid（设备IMEI+时间戳），并在渠道号为空时补取渠道号
     */
    private void initMsspSdk() {
        // The timestamp suffix gives the asid a new value on every start of the main process.
        String asid = DeviceUtils.getDeviceIMEI(this) + System.currentTimeMillis();
        SharedPreferencesUtils.putStringWithApply("asid", asid);

        // onCreate sets channelId just before this call, so it is fetched again only if that
        // returned empty.
        if (TextUtils.isEmpty(channelId)) {
            channelId = Utils.getAppChannel();
        }
    }


    public void webViewSetPath(){
        // setDataDirectorySuffix exists from Android P onward. Android does not let processes
        // share one WebView data directory, so each secondary process gets its own name as the
        // suffix. The main process keeps the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String packageName = getPackageName();
            String processName = Utils.getProcessName(this, android.os.Process.myPid());
            if (!TextUtils.isEmpty(processName) && !packageName.equals(processName)) {
                try {
                    WebView.setDataDirectorySuffix(processName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    WebView.setDataDirectorySuffix(processName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
