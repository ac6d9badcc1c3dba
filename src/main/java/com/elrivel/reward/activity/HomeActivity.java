/*
 * Runs the home screen: it hosts a HomeFragment, binds a step-counting service through AIDL and
 * forwards each step count to the fragment and to EventBus, shows a floating entry icon, tracks
 * drink progress and intercepts the back key with an exit dialog that can offer a video ad. After
 * loadData asks the server about updates, a chain of popups runs one after another: the update
 * dialog, or no update at all, leads to the incentive popup; dismissing or skipping that popup
 * fetches the action-enter config; dismissing or skipping the action-enter dialog sets
 * isCanShowResumeRedPacketDialog and tries the come-back reward dialog. Per-day state is kept in
 * preference stores under keys that end in dayStr, and the isCheck and isLogin flags of
 * McnApplication choose the branch at each step. onCreate registers the receivers, EventBus and
 * the service binding that onDestroy later releases, so both must run in pairs.
 */
package com.elrivel.reward.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.buryingpoint.BusyPointForViewShow;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.ActionEnterVo;
import com.elrivel.reward.Vo.ActiveEventVo;
import com.elrivel.reward.Vo.ActiveListVo;
import com.elrivel.reward.Vo.DrinkVo;
import com.elrivel.reward.Vo.EventBusHomeVo;
import com.elrivel.reward.Vo.EventBusLogoutVo;
import com.elrivel.reward.Vo.EventBusMsgVo;
import com.elrivel.reward.Vo.EventBusStepVo;
import com.elrivel.reward.Vo.EventBusUIVo;
import com.elrivel.reward.Vo.UpdateVo;
import com.elrivel.reward.Vo.UserVo;
import com.elrivel.reward.aidl.IStepManager;
import com.elrivel.reward.assdk.yjf.YjfHelper;
import com.elrivel.reward.comeback.ComeBackDialog;
import com.elrivel.reward.comeback.ComeBackRewardVo;
import com.elrivel.reward.data.AdIdHelper;
import com.elrivel.reward.fragment.LazyLoadBaseFragment;
import com.elrivel.reward.fragment.main.HomeFragment;
import com.elrivel.reward.listener.OnGetRewardListener;
import com.elrivel.reward.login.LoginHomeActivity;
import com.elrivel.reward.model.CheckUpdateModel;
import com.elrivel.reward.model.DrinkControlModel;
import com.elrivel.reward.model.GetHomeActionDialogConfigModel;
import com.elrivel.reward.model.UserModel;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.reward.receiver.AddAppWidgetReceiver;
import com.elrivel.reward.service.UserOptionService;
import com.elrivel.reward.step.StepService;
import com.elrivel.reward.step.StepUtil;
import com.elrivel.reward.template.VideoAdDialogUseManager1;
import com.elrivel.reward.util.NetUtils;
import com.elrivel.reward.util.SimpleRewardVideoAdUtils;
import com.elrivel.reward.view.AppExitInterceptDialog;
import com.elrivel.reward.view.RemindDialog;
import com.elrivel.reward.view.UpdateConfirmDialog;
import com.elrivel.update.ApkUtils;
import com.elrivel.update.DownloadService;
import com.elrivel.util.CanClearSpUtils;
import com.elrivel.util.DateUtils;
import com.elrivel.util.DeviceUtils;
import com.elrivel.util.NotificationUtils;
import com.elrivel.util.ScreenUtils;
import com.elrivel.util.SharedPreferencesUtils;
import com.elrivel.util.SpUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.exception.McnException;
import com.elrivel.util.glide.GlideLoadUtils;
import com.elrivel.view.buryingpoint.TouchImageView;
import com.elrivel.view.energyball.WaterModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends BaseBusinessActivity implements UpdateConfirmDialog.OnUpdateClickListener {
    /**
     * Static and shared by every instance; IStepCallBack creates it lazily on the first step
     * change and then reuses the same object, changing only its step, for every EventBus post.
     */
    static EventBusStepVo eventBusStepVo;
    /**
     * Written by IStepCallBack on a binder thread and read by stepRun on the UI thread, so stepRun
     * always pushes whatever value was written last.
     */
    public int stepCount;
    /**
     * Formatted once in onCreate as an eight-digit year-month-day string and appended to the
     * per-day preference keys, so those counters and flags belong to the day the activity was
     * created.
     */
    private String dayStr;
    @BindView(R.id.iv_view_gif)
    ImageView iv_view_gif;
    @BindView(R.id.fl_home_icon)
    ViewGroup fl_home_icon;
    /**
     * The update dialog; broadcastReceiver forwards download progress only while this dialog
     * exists and is showing.
     */
    private UpdateConfirmDialog dialog;
    private RemindDialog actionEnterDialog;
    /**
     * Holds the timestamp read in showComeBackDialog so the asynchronous come-back callback can
     * compute how many seconds have passed since then.
     */
    private long lastTime;
    private CanClearSpUtils canClearSpUtilsComeBack;
    /**
     * Time of the last back press that only showed the hint; a second press less than 3000 ms
     * later goes on to the exit logic.
     */
    private long backTime;
    private boolean isOnCreate;
    /**
     * Stays true while no load is in progress; compareAndSet lets only one caller at a time start
     * a come-back video ad load.
     */
    private AtomicBoolean loadMark = new AtomicBoolean(true);
    private AppExitInterceptDialog appExitInterceptDialog;
    /**
     * Stays false until the popup chain has reached its end; from then on every onResume also
     * calls showComeBackDialog.
     */
    private final AtomicBoolean isCanShowResumeRedPacketDialog = new AtomicBoolean(false);
    /**
     * Used by the come-back dialog to request a video ad. A logged-out user is sent to login with
     * request code 9000, and onActivityResult reopens the come-back dialog once login succeeds.
     */
    private ComeBackDialog.OnCallBack onCallBackComeBack = new ComeBackDialog.OnCallBack() {
        @Override
        public void requestVideoAd(String adId) {
            if (McnApplication.getApplication().isLogin()) {
                if (getParent() != null && !getParent().isFinishing()) {
                    if (loadMark.compareAndSet(true, false)) {
                        SimpleRewardVideoAdUtils.load(getParent(), adId, onGetRewardListenerComeBack);
                        loadMark.set(true);
                    }
                }
            } else {
                toLoginActivity(9000);
            }
        }
    };
    /**
     * Claims the type 2 come-back reward when the ad was closed after the reward was verified, or
     * when the ad failed; closing the ad without verification claims nothing.
     */
    private OnGetRewardListener onGetRewardListenerComeBack = new OnGetRewardListener() {
        @Override
        public void getReward(String adId, boolean isAdClose, boolean isAdRewardVerify, boolean isAdError) {
            if ((isAdClose && isAdRewardVerify) || isAdError) {
                NetUtils.getRewardOfComeBack(2, mcnCallBackComeBackGetReward);
            }
        }
    };
    /**
     * Handles only type 2 replies: a positive gold amount shows the success toast, zero or less
     * shows the error toast, and any other reply type or object is ignored.
     */
    private McnCallBack mcnCallBackComeBackGetReward = new McnCallBack() {
        @Override
        public void callBack(Object data) {
            if (data instanceof ComeBackRewardVo) {
                ComeBackRewardVo comeBackRewardVo = (ComeBackRewardVo) data;
                if (comeBackRewardVo.getType() == 2) {
                    if (comeBackRewardVo.getGold() > 0) {
                        ToastUtils.showToast(HomeActivity.this, "奖励领取成功!");
                    } else {
                        ToastUtils.showToast(HomeActivity.this, "程序开小差了, 请稍后再试!");
                    }
                }
            }
        }
    };
    private ComeBackDialog comeBackDialog;
    private HomeFragment homeChildFragment;
    private AddAppWidgetReceiver addAppWidgetReceiver;
    /**
     * When set and the user is logged in, onResume opens its activity page with the current userId
     * appended as a query parameter and then clears it, so the page opens once.
     */
    private ActiveListVo unLoginActiveVo;
    /**
     * Latest action-enter config; getHomeActionDialogConfig sets it to null on error, which makes
     * showActionEnterDialog skip straight to the come-back step.
     */
    private ActionEnterVo actionEnterVo;
    private ActiveEventVo subEventVo;
    /**
     * Click debounce for the floating icon: cleared on a click and set again 1500 ms later, so
     * taps within that window do nothing.
     */
    private final AtomicBoolean iconClickMark = new AtomicBoolean(true);
    private PopupWindow incentivePop;
    /**
     * True only when the logged-in branch of popIncentiveWindow saw a stored date other than today
     * and wrote the current time.
     */
    boolean isPop;
    /**
     * One-shot per activity instance: the first onResume with a logged-in user refreshes the
     * YjfHelper user, later resumes do not.
     */
    private final AtomicBoolean yjfRefreshUser = new AtomicBoolean(true);
    /**
     * Touch data captured by TouchImageView in the action-enter dialog, then sent with the click
     * analytics when the image is clicked.
     */
    private float mClickx, mClicky, mPressure, mClickSize;
    private String uuid;
    /**
     * Listens for download progress broadcasts; a progress of -1 marks the download as finished,
     * after which the apkFile extra is handed to the installer. Broadcasts that arrive while the
     * update dialog is not showing are dropped, including the finished one.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.elrivel.reward.DOWNLOAD_APK".equals(intent.getAction())) {
                int curProgress = intent.getIntExtra("curProgress", 0);
                if (dialog != null && dialog.isShowing()) {
                    if (curProgress == -1) {
                        dialog.updateComplete();
                        installAPk(intent.getStringExtra("apkFile"));
                    } else {
                        dialog.updateProgress(curProgress);
                    }
                }
            }
        }
    };
    /**
     * Created once and reused on every reconnection, so the service always holds the same callback
     * object.
     */
    private IStepCallBack iStepCallBack;
    /**
     * Result of bindService; onDestroy unbinds only when it is true, and onServiceDisconnected
     * clears it.
     */
    private boolean isBinder;
    private ServiceConnection aidlServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the raw binder in the IStepManager proxy; the field keeps it for
            // later calls.
            iStepManager = IStepManager.Stub.asInterface(service);
            try {
                if (iStepCallBack == null) {
                    iStepCallBack = new IStepCallBack(HomeActivity.this);
                }
                // Registers the callback with the service; any failure, including a
                // RemoteException, is only printed and leaves step updates unregistered.
                iStepManager.setStepCallBack(iStepCallBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBinder = false;
        }
    };
    private IStepManager iStepManager;
    /**
     * Posted to the UI thread by upStepUI; it does nothing until loadData has created
     * homeChildFragment.
     */
    private final Runnable stepRun = new Runnable() {
        @Override
        public void run() {
            if (homeChildFragment != null) {
                homeChildFragment.stepWalk(stepCount);
                homeChildFragment.updateStepRank(stepCount);
            }
        }
    };
    private VideoAdDialogUseManager1 videoAdDialogUseManager1;
    /**
     * Runs after the update dialog closes and continues the popup chain with the incentive popup,
     * except when isCheck is set.
     */
    private DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (!McnApplication.getApplication().isCheck()) {
                showIncentivePop();
            }
        }
    };

    // [0] 已完成的喝水次数, [1] 总次数
    private int[] drinkProgress = new int[2];

    @Override
    protected void initListener() {
    }

    /**
     * Binds through the application context and BIND_AUTO_CREATE, so the service is started if
     * needed; onDestroy must unbind through the same context with the same connection.
     */
    private void bindStepService() {
        Intent stepIntent = new Intent(HomeActivity.this, StepService.class);
        isBinder = getApplicationContext().bindService(stepIntent, aidlServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Replaces the container with a new HomeFragment on every call, then picks the sub-event,
     * refreshes the icon and starts the update check that begins the popup chain. onResume calls
     * it when no fragment exists yet, and onRefresh calls it again.
     */
    @Override
    protected void loadData() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        homeChildFragment = LazyLoadBaseFragment.newInstance(HomeFragment.class, "5", "推荐");
        homeChildFragment.setFragmentName("home_fragment_推荐");
        fragmentTransaction.replace(R.id.vp_home_container, homeChildFragment);
        fragmentTransaction.commit();
        subEventVo = getSubEventVo();
        showIcon();
        getNewVersion();
    }

    /**
     * Sends the device id to the update check. onNext stores the UpdateVo on the application and
     * hands it to showUpdateTips; onError shows the McnException message and goes straight to the
     * incentive popup so the chain still continues.
     */
    private void getNewVersion() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", DeviceUtils.getDeviceIMEI(HomeActivity.this));
        ViewModelProviders.of(this).get(CheckUpdateModel.class).checkUpdate(new Subscriber<UpdateVo>() {
            @Override
            public void onError(Throwable throwable) {
                showToast(((McnException) throwable).msg);

                showIncentivePop();
            }

            @Override
            public void onNext(UpdateVo o) {
                McnApplication.getApplication().setUpdateVo(o);
                showUpdateTips(o);
            }
        }, params);

    }

    /**
     * 从远程配置的活动列表中取第一个可用的子菜单元素
     */
    private ActiveEventVo getSubEventVo() {
        // Returns the first entry that is non-null, has an activeType other than "1" and has both
        // a non-empty URL and icon. For example, in a list of a type "1" entry, a type "2" entry
        // with no icon and a type "2" entry with URL and icon, the third one is returned; no
        // config, an empty list or no match gives null.
        if (McnApplication.getApplication().getRemoteAppConfigVo() == null) {
            return null;
        }
        List<ActiveEventVo> activeEventVoList = McnApplication.getApplication()
                .getRemoteAppConfigVo().getActiveSettingList();
        if (activeEventVoList == null || activeEventVoList.size() <= 0) {
            return null;
        }
        for (ActiveEventVo vo : activeEventVoList) {
            if (vo == null) {
                continue;
            }
            if ("1".equals(vo.getActiveType())) {
                continue;
            }
            if (TextUtils.isEmpty(vo.getActiveUrl())) {
                continue;
            }
            if (TextUtils.isEmpty(vo.getActiveIcon())) {
                continue;
            }
            return vo;
        }
        return null;
    }

    /**
     * Dismisses any earlier update dialog first, so at most one exists. A remote versionCode above
     * the installed one sets the red-dot flag, posts event 8 and shows the dialog, whose dismissal
     * continues the chain; for example remote 120 against installed 118 shows it. Otherwise the
     * flag is cleared, event 9 is posted and the chain continues at once.
     */
    private void showUpdateTips(UpdateVo vo) {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            if (vo != null) {
                if (vo.getVersionCode() > DeviceUtils.getCurrentVersionCode(context)) {
                    //显示红点,提示有可以更新版本
                    MainActivity.isHasNewsVersion=true;
                    EventBus.getDefault().post(new EventBusMsgVo("HomeActivity_show_update_point", 8));
                    dialog = new UpdateConfirmDialog(context, vo);
                    dialog.setOnUpdateClickListener(this);
                    dialog.setOnDismissListener(onDismissListener);
                    // Skips showing on a finishing activity, where attaching a dialog window would
                    // fail.
                    if (!isFinishing())
                        dialog.show();
                } else {
                    MainActivity.isHasNewsVersion=false;
                    EventBus.getDefault().post(new EventBusMsgVo("HomeActivity_hide_update_point", 9));
                    showIncentivePop();
                }
            } else {
                // A null UpdateVo means there is nothing to compare, so the chain moves on to the
                // incentive popup.
                showIncentivePop();
            }
        } catch (Exception e) {
            // Any exception here is only printed, and the unread-notice check below still runs.
            e.printStackTrace();
        }
        /**
         * 获取未读信息条目,并设置消息点
         */
        getSysNotifyNum();
    }

    /**
     * Starts DownloadService with the URL and force flag; progress then comes back through
     * broadcastReceiver. If starting the service throws, the URL is opened with an ACTION_VIEW
     * intent instead. A forceUpdate of 0 closes the dialog, while any other value keeps it open to
     * show progress and only adds a toast.
     */
    @Override
    public void doUpdate(UpdateVo vo) {
        try {
            Intent intent = new Intent(context.getApplicationContext(), DownloadService.class);
            intent.putExtra("downloadUrl", vo.getDownloadUrl());
            intent.putExtra("forceUpdate", vo.getForceUpdate());
            context.startService(intent);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(vo.getDownloadUrl());
            intent.setData(content_url);
            startActivity(intent);
        }
        if (vo.getForceUpdate() == 0) {
            dialog.dismiss();
        } else {
            showLongToast("新版本下载中...");
        }
    }

    /**
     * Only shows the toast; whether the dialog closes is left to UpdateConfirmDialog.
     */
    @Override
    public void doCancel(int forceUpdate) {
        showLongToast("现有版本已不可用，请更新到最新版！");
    }

    /**
     * A null or empty path is ignored; otherwise the file is handed to ApkUtils for installation.
     */
    private void installAPk(String files) {
        if (!TextUtils.isEmpty(files)) {
            ApkUtils.installAPk(HomeActivity.this, new File(files));
        }
    }

    @Override
    protected void initViewState() {
    }

    /**
     * Runs setContentView before setIconClick because setIconClick does nothing while iv_view_gif
     * is still null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        // Resets the flag so the come-back dialog waits until this instance's popup chain has
        // finished.
        isCanShowResumeRedPacketDialog.set(false);
        dayStr = DateUtils.formatNow("yyyyMMdd");
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_home, ContentLayoutType.LAYOUT_TYPE_PROGRESS);
        /***添加下载进度广播**/
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.elrivel.reward.DOWNLOAD_APK");
        // From API 33 on, receivers registered at runtime must state whether they are exported;
        // RECEIVER_NOT_EXPORTED keeps both of them app-internal. On older versions the download
        // receiver instead requires senders to hold the package-specific permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        addAppWidgetReceiver = new AddAppWidgetReceiver();
        IntentFilter widgetFilter = new IntentFilter(AddAppWidgetReceiver.ACTION_ADD_APP_WIDGET);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(addAppWidgetReceiver, widgetFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(addAppWidgetReceiver, widgetFilter);
        }
        setIconClick();
        initViewState();
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        videoAdDialogUseManager1 = new VideoAdDialogUseManager1(HomeActivity.this, 3, "HomeAppExitDialog");
        //绑定远程服务
        bindStepService();
    }

    /**
     * Undoes onCreate: both receivers, the ad manager, any open dialogs whose windows would
     * otherwise leak, the EventBus registration and, only when bindService succeeded, the service
     * binding.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        if (addAppWidgetReceiver != null) {
            unregisterReceiver(addAppWidgetReceiver);
        }
        if (videoAdDialogUseManager1 != null) {
            videoAdDialogUseManager1.destroy();
        }
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            if (actionEnterDialog != null) {
                actionEnterDialog.dismiss();
                actionEnterDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        //解绑远程服务
        if (isBinder) {
            getApplicationContext().unbindService(aidlServiceConnection);
        }
    }

    /**
     * Only RESULT_OK results are handled. Code 8004 comes from the login started by the incentive
     * popup and claims task reward "303" after 2000 ms; code 9000 comes from the come-back ad
     * request and reopens the come-back dialog when login really succeeded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 999:
                        Log.i(TAG, "...");
                        break;
                    case 8004:
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                NetUtils.getTaskReward(getApplicationContext(), "303", null);
                            }
                        }, 2000);
                        break;
                    case 9000:
                        if (McnApplication.getApplication().isLogin()) {
                            showComeBackDialog();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * The first back press, or one more than 3000 ms after the previous hint, only shows the hint;
     * for example presses at 0 ms and 2000 ms lead to the exit logic, but a press at 4000 ms
     * starts over. Under isCheck, or without an ad id, the app exits directly; otherwise today's
     * exit count decides between exiting and the intercept dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - backTime > 3000) {
                backTime = System.currentTimeMillis();
                toast("再点击一次退出");
                return true;
            } else {
                if (McnApplication.getApplication().isCheck()) {
                    BuryingPointConstantUtils.close_app(this);
                    exitApp();
                } else {
                    String adId = AdIdHelper.getInstance().getAdIdByKey("rewardVideoAdNoCache");
                    if (TextUtils.isEmpty(adId)) {
                        BuryingPointConstantUtils.close_app(this);
                        exitApp();
                    } else {
                        // The key ends in dayStr; when today's count is still 0, clearAll removes
                        // the whole store so keys from earlier days do not pile up.
                        int appExitCount = CanClearSpUtils.getInstance(getApplicationContext(), "appExitCountSpName").getInt("appExitCount" + dayStr, 0);
                        if (appExitCount == 0) {
                            CanClearSpUtils.getInstance(getApplicationContext(), "appExitCountSpName").clearAll();
                        }
                        // From 10 onward the app exits without the intercept dialog; below that
                        // the count is passed to the dialog.
                        if (appExitCount >= 10) {
                            BuryingPointConstantUtils.close_app(this);
                            exitApp();
                        } else {
                            // Built once and reused while it exists; its dismiss listener clears
                            // it so the next back press builds a new one with the current count.
                            if (appExitInterceptDialog == null) {
                                appExitInterceptDialog = new AppExitInterceptDialog(this, appExitCount);
                                appExitInterceptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        appExitInterceptDialog = null;
                                    }
                                });
                                appExitInterceptDialog.setCallBack(new AppExitInterceptDialog.CallBack() {
                                    @Override
                                    public void callBack(int choice) {
                                        // Choice 1 exits with the close analytics event; choice 2
                                        // plays the video ad through videoAdDialogUseManager1
                                        // using the ad id read above; any other choice does
                                        // nothing.
                                        if (choice == 1) {
                                            BuryingPointConstantUtils.close_app(HomeActivity.this);
                                            exitApp();
                                        } else if (choice == 2) {
                                            WaterModel waterModel = new WaterModel("appExitDialog");
                                            waterModel.setAdId(adId);
                                            videoAdDialogUseManager1.showVideoAd(waterModel, 1);
                                        }
                                    }
                                });
                            }
                            // The press is consumed only when the dialog is actually shown here;
                            // when it is already showing or the activity is finishing, default
                            // back handling runs.
                            if (!isFinishing() && !appExitInterceptDialog.isShowing()) {
                                appExitInterceptDialog.show();
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Compares the server's notice count with the count stored locally under the user id plus
     * "SysNotifyNum". For example 5 on the server against 3 stored sets the unread flag and posts
     * event 8; equal or lower clears it and posts event 9. Replies that are not an Integer change
     * nothing.
     */
    private void getSysNotifyNum() {
        NetUtils.getSysNotifyNum(new McnCallBack() {
            @Override
            public void callBack(Object data) {
                if (data instanceof Integer) {
                    int sysNotifyNum = (int) data;
                    int localsysNotifyNum = SharedPreferencesUtils.getInt(McnApplication.getApplication().getCurrentUserId() + "SysNotifyNum", 0);
                    if (sysNotifyNum > localsysNotifyNum) {
                        //显示红点
                        MainActivity.isHasSysNotifyUnRead=true;
                        EventBus.getDefault().post(new EventBusMsgVo("HomeActivity_show_point", 8));
                    } else {
                        MainActivity.isHasSysNotifyUnRead=false;
                        EventBus.getDefault().post(new EventBusMsgVo("HomeActivity_show_point", 9));
                    }
                }
            }
        });
    }


    /**
     * Every resume refreshes the user and the icon, records the notification permission state, may
     * show the come-back dialog, handles pending logged-in work and reloads drink progress.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (homeChildFragment == null) {
            loadData();
        }
        new ViewModelProvider(this).get(UserModel.class).refreshUser();
        showIcon();
        //通知权限状态: 1 已开启, 2 未开启
        int wxNotifyStatus = SharedPreferencesUtils.getInt("notificationStatus", 0);
        // A stored 2 followed by an enabled permission for a logged-in user claims task reward
        // "302"; storing 1 afterwards means the next resume does not claim it again.
        int status;
        if (NotificationUtils.isNotificationEnabled(context)) {
            status = 1;
            if (wxNotifyStatus == 2 && McnApplication.getApplication().isLogin()) {
                //通知由关闭变为开启后领取任务奖励
                NetUtils.getTaskReward(getApplicationContext(), "302", null);
            }
        } else {
            status = 2;
        }
        SharedPreferencesUtils.putIntWithApply("notificationStatus", status);
        if (SharedPreferencesUtils.getBoolean("isForeground", true)) {
            SharedPreferencesUtils.putBooleanWithApply("isForeground", false);
        }
        // Only true once the popup chain has finished, so the come-back dialog never competes with
        // the earlier popups.
        if (isCanShowResumeRedPacketDialog.get()) {
            //询问是否回流
            showComeBackDialog();
        }


        // Opening the pending activity page needs the current userId, which is why it waits until
        // the user is logged in.
        if (McnApplication.getApplication().isLogin()) {
            if (unLoginActiveVo != null) {
                startActivity(ActWebActivity
                        .creatIntent(HomeActivity.this,
                                unLoginActiveVo.getActiveSetting().getActiveUrl() + "?userId=" + McnApplication.getApplication().getCurrentUserId(),
                                String.valueOf(unLoginActiveVo.getActivyId())));
                unLoginActiveVo = null;
            }

            if (yjfRefreshUser.compareAndSet(true, false)) {
                YjfHelper.getInstance().refreshUser(String.valueOf(McnApplication.getApplication().getCurrentUserId()));
            }
        }


        /***获取喝水信息****/
        getDrinkInfo();

        isOnCreate = false;
    }

    /**
     * Turns the drink reply into done/total. A null list gives 0/8; status 2 means all done, so a
     * list of 8 gives 8/8; any other status uses id - 1, so id 3 in a list of 8 gives 2/8. The
     * event is posted and the text saved only on success; an error just sets 0/0.
     */
    private void getDrinkInfo() {
        DrinkControlModel.getDrinkInfo(new Subscriber<DrinkVo>() {
            @Override
            public void onError(Throwable throwable) {
                drinkProgress[0] = 0;
                drinkProgress[1] = 0;
            }

            @Override
            public void onNext(DrinkVo drinkVo) {

                if (drinkVo.getList() == null) {
                    drinkProgress[0] = 0;
                    drinkProgress[1] = 8;
                } else {
                    drinkProgress[1] = drinkVo.getList().size();
                    if (drinkVo.getStatus() == 2) {
                        drinkProgress[0] = drinkVo.getList().size();
                    } else {
                        drinkProgress[0] = drinkVo.getId() - 1;
                    }
                }
                EventBus.getDefault().post(new EventBusHomeVo(3));
                String drinkProgressContent = drinkProgress[0] + "/" + drinkProgress[1];
                StepUtil.saveDrinkProgressContent(HomeActivity.this, drinkProgressContent);
            }
        });

    }

    /**
     * The request code selects the branch that onActivityResult runs when login returns.
     */
    private void toLoginActivity(int requestCode) {
        startActivityForResult(LoginHomeActivity.createIntent(context,
                "home_channel", 0), requestCode);
    }


    /**
     * 回流奖励弹窗
     */
    private void showComeBackDialog() {
        // Under isCheck the come-back dialog is never shown.
        if (McnApplication.getApplication().isCheck()) {
            return;
        }
        if (canClearSpUtilsComeBack == null) {
            canClearSpUtilsComeBack = CanClearSpUtils.getInstance(getApplicationContext(), "ComeBackDialogTimeRecordSpName");
        }
        // A missing timestamp for today means there is nothing to compare, so clearAll drops
        // earlier days' keys and the method stops.
        lastTime = canClearSpUtilsComeBack.getLong("ComeBackDialogTimeRecordKeyName" + dayStr, 0);
        if (lastTime <= 0) {
            canClearSpUtilsComeBack.clearAll();
            return;
        }
        // Today's compare flag must be true; a logged-in user clears it below, so one set flag
        // produces at most one attempt, while a logged-out user keeps it for later tries.
        if (!canClearSpUtilsComeBack.getBoolean("ComeBackDialogCompareKeyName" + dayStr, false)) {
            return;
        }
        if (McnApplication.getApplication().isLogin()) {
            canClearSpUtilsComeBack.putBooleanWithApply("ComeBackDialogCompareKeyName" + dayStr, false);
        }
        if (comeBackDialog != null && comeBackDialog.isShowing()) {
            //说明显示
            return;
        }
        // Asks the server for the type 1 threshold in seconds. If the time since lastTime exceeds
        // it the dialog opens; for example 600 s elapsed against a 300 s threshold shows it,
        // against 900 s it does not.
        NetUtils.getRewardOfComeBack(1, new McnCallBack() {
            @Override
            public void callBack(Object data) {
                if (data instanceof ComeBackRewardVo) {
                    ComeBackRewardVo comeBackRewardVo = (ComeBackRewardVo) data;
                    long currentTime = System.currentTimeMillis();
                    int pastSecond = (int) ((currentTime - lastTime) / 1000);
                    ToastUtils.debugShow(getApplicationContext(), "距离上次应用进入后台的时间: " + pastSecond + "秒");
                    if (pastSecond > comeBackRewardVo.getSecond()) {
                        //超过间隔时间, 需要弹窗
                        if (comeBackDialog != null && comeBackDialog.isShowing()) {
                            //说明显示
                            return;
                        }
                        if (isFinishing()) {
                            return;
                        }
                        comeBackDialog = new ComeBackDialog(HomeActivity.this, comeBackRewardVo);
                        comeBackDialog.setOnCallBack(onCallBackComeBack);
                        comeBackDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dgnm) {

                            }
                        });
                        if (!isFinishing()) {
                            comeBackDialog.show();
                        }
                    }
                }
            }
        });


    }


    /**
     * Called from the binder thread; runOnUiThread posts stepRun, or runs it at once when already
     * on the UI thread.
     */
    public void upStepUI() {
        runOnUiThread(stepRun);
    }

    /**
     * A logged-in click opens the YjfHelper icon ad; a logged-out click shows the incentive popup
     * and hides the icon until the popup's dismissal calls showIcon again. Each accepted click is
     * recorded with the login state.
     */
    private void setIconClick() {
        if (iv_view_gif != null) {
            iv_view_gif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iconClickMark.compareAndSet(true, false)) {
                        if (McnApplication.getApplication().isLogin()) {
                            YjfHelper.getInstance().clickYjfNoEntranceIconAd(HomeActivity.this, String.valueOf(McnApplication.getApplication().getCurrentUserId()));
                        } else {
                            //弹出新人奖励弹窗
                            popIncentiveWindow(true);
                            //弹出窗的时候,隐藏底部的图标
                            hideIcon();
                        }


                        BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                        busyPointForClickVo.setReferer("home_recommend");
                        busyPointForClickVo.setSource(McnApplication.getApplication().isLogin()
                                ? "page_yjf_icon_action" : "login_page");
                        busyPointForClickVo.setPageClazz(getClass());
                        busyPointForClickVo.setItemId("userId: " + McnApplication.getApplication().getCurrentUserId());
                        busyPointForClickVo.setItemName(McnApplication.getApplication().isLogin() ? "已登录" : "未登录");
                        busyPointForClickVo.setButtonType("button_home_icon");
                        BuryingPointConstantUtils.buttonClick(context, busyPointForClickVo);
                        //1.5秒后解锁
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconClickMark.set(true);
                            }
                        }, 1500);
                    }
                }
            });
        }
    }

    /**
     * Logged-out users always see the bundled gif. Logged-in users see the YjfHelper image only
     * when it is allowed and non-empty, loaded as gif when the URL ends in ".gif"; otherwise the
     * icon is hidden. Nothing happens while the views are unbound.
     */
    private void showIcon() {
        if (fl_home_icon != null && iv_view_gif != null) {
            if (!McnApplication.getApplication().isLogin()) {
                fl_home_icon.setVisibility(View.VISIBLE);
                GlideLoadUtils.getInstance().glideLoadGif(HomeActivity.this, R.mipmap.icon_home_incentive, iv_view_gif);
            } else {
                if (YjfHelper.getInstance().isCanShowIconAd()) {
                    final String iconImg = YjfHelper.getInstance().getIconImg();
                    if (!TextUtils.isEmpty(iconImg)) {
                        fl_home_icon.setVisibility(View.VISIBLE);
                        if (iconImg.endsWith(".gif")) {
                            GlideLoadUtils.getInstance().glideLoadGif(HomeActivity.this, iconImg, iv_view_gif);
                        } else {
                            GlideLoadUtils.getInstance().glideLoadImg(HomeActivity.this, iconImg, iv_view_gif);
                        }
                    } else {
                        hideIcon();
                    }
                } else {
                    hideIcon();
                }
            }

        }
    }

    private void hideIcon() {
        if (fl_home_icon != null) {
            fl_home_icon.setVisibility(View.GONE);
        }
    }

    /**
     * Passes true for logged-out users, which selects the branch that can show the popup.
     */
    private void showIncentivePop() {
        popIncentiveWindow(!McnApplication.getApplication().isLogin() ? true : false);
    }


    /**
     * Fetches the user again and reloads, which replaces the fragment and restarts the update
     * check and popup chain.
     */
    @Override
    protected void onRefresh(View view) {
        super.onRefresh(view);
        ViewModelProviders.of(this).get(UserModel.class).getUser();
        loadData();
    }

    /**
     * Only action type 1 refreshes the fragment; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refurbish(EventBusUIVo msgVo) {
        if (msgVo == null) {
            return;
        }
        switch (msgVo.getActionType()) {
            case 1:          //需要刷新
                if (homeChildFragment != null) {
                    homeChildFragment.refreshData();
                }
                break;
        }
    }

    /**
     * Only action type 1 starts the logout request; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(EventBusLogoutVo vo) {
        if (vo == null) {
            return;
        }
        switch (vo.getActionType()) {
            case 1:                //退出登录
                logout();
                break;
        }
    }

    /**
     * On success the activity result is set, MainActivity is notified through EventBus and the
     * logout is recorded; failures are handled by Subscriber.
     */
    private void logout() {
        UserOptionService.logout(this, new Subscriber<Object>() {
            @Override
            public void onNext(Object o) {
                HomeActivity.this.setResult(Activity.RESULT_OK);
                EventBus.getDefault().post(new EventBusMsgVo("MainActivity", 1));
                BuryingPointConstantUtils.userLogoutEvent();
            }
        });
    }

    /**
     * 显示新人奖励弹窗
     */
    private void popIncentiveWindow(boolean isNewed) {

        // Inflates a new view on every call but returns early while a popup is showing. The popup
        // covers the real screen size without clipping, and its dismissal refreshes the icon and
        // fetches the action-enter config, which moves the chain forward.
        try {

            View view_incentive = LayoutInflater.from(context).inflate(R.layout.view_incentive_pop, null);
            ImageView iv_view_incentivePop_content = view_incentive.findViewById(R.id.iv_view_incentivePop_content);
            TextView tv_view_incentivePop_look = (TextView) view_incentive.findViewById(R.id.tv_view_incentivePop_look);
            if (incentivePop == null || !incentivePop.isShowing()) {
                if (!isFinishing()) {
                    incentivePop = new PopupWindow(view_incentive);
                    incentivePop.setWidth(ScreenUtils.getScreenRealWidth(getApplicationContext()));
                    incentivePop.setHeight(ScreenUtils.getScreenRealHeight(getApplicationContext()));
                    incentivePop.setFocusable(true);
                    incentivePop.setClippingEnabled(false);
                    incentivePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    incentivePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            showIcon();
                            getHomeActionDialogConfig();
                        }
                    });
                }
            } else {
                //当前pop 显示,直接返回
                return;
            }
            //未登录用户
            if (isNewed) {
                // Under isCheck the popup is not shown and the chain moves straight to the config
                // request.
                if (McnApplication.getApplication().isCheck()) {
                    getHomeActionDialogConfig();
                } else {
                    UserVo loginUser = McnApplication.getApplication().getCurrentUser();
                    GlideLoadUtils.getInstance().glideLoadImg(this, loginUser != null ? loginUser.defaultImage : "", iv_view_incentivePop_content);
                    tv_view_incentivePop_look.setVisibility(View.VISIBLE);
                    tv_view_incentivePop_look.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (incentivePop != null) {
                                incentivePop.dismiss();
                            }

                            BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                            busyPointForClickVo.setReferer("page_home");
                            busyPointForClickVo.setSource("page_home");
                            busyPointForClickVo.setButtonType("button_pop_new_user_award_no_login_look");
                            busyPointForClickVo.setPageClazz(this.getClass());
                            BuryingPointConstantUtils.buttonClick(context, busyPointForClickVo);
                        }
                    });

                    iv_view_incentivePop_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!McnApplication.getApplication().isLogin()) {
                                startActivityForResult(LoginHomeActivity.createIntent(context, "home_channel", 0), 8004);
                            }
                            if (incentivePop != null) {
                                incentivePop.dismiss();
                            }

                            BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo();
                            busyPointForClickVo.setReferer("page_home");
                            busyPointForClickVo.setSource("page_home");
                            busyPointForClickVo.setButtonType("button_pop_new_user_award_no_login_make_money");
                            busyPointForClickVo.setPageClazz(this.getClass());
                            BuryingPointConstantUtils.buttonClick(context, busyPointForClickVo);
                        }
                    });
                    // The popup opens 100 ms later only while the activity is in front; otherwise
                    // the chain skips to the config request.
                    if (isFront()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing() && incentivePop != null) {
                                    incentivePop.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                                }

                                BusyPointForViewShow busyPointForViewShow = BusyPointForViewShow.createBusyPointForClickVo();
                                busyPointForViewShow.setViewName("view_pop_new_user_award_no_login");
                                busyPointForViewShow.setPageName("page_home");
                                busyPointForViewShow.setParentPageClazz(HomeActivity.this.getClass());
                                //设置弹窗的id 和 名字
                                if (actionEnterVo != null) {
                                    busyPointForViewShow.setItemName(actionEnterVo.getName());
                                    busyPointForViewShow.setItemId(actionEnterVo.getActionId());
                                }
                                BuryingPointConstantUtils.viewShow(context, busyPointForViewShow);
                            }
                        }, 100);
                    } else {
                        getHomeActionDialogConfig();
                    }
                }
            } else {
                //已登录用户
                long user_local_config = SharedPreferencesUtils.getLong("user_local_config" + McnApplication.getApplication().getCurrentUserId(), 0);
                // Logged-in users reach this branch instead, where the popup is never shown. The
                // stored time is compared with now by year, month and day: the first run stores
                // now and still fetches the config, a later run on the same day fetches it, and
                // the first run on a new day stores now and fetches nothing.
                Calendar otherTime = Calendar.getInstance();
                otherTime.setTimeInMillis(user_local_config);
                Calendar localTime = Calendar.getInstance();
                if (localTime.get(Calendar.YEAR) == otherTime.get(Calendar.YEAR) && localTime.get(Calendar.MONTH) == otherTime.get(Calendar.MONTH) && localTime.get(Calendar.DATE) == otherTime.get(Calendar.DATE)) {
                    isPop = false;
                } else {
                    //保存现在时间, 进行更新
                    isPop = true;
                    SharedPreferencesUtils.putLongWithApply("user_local_config" + McnApplication.getApplication().getCurrentUserId(), System.currentTimeMillis());
                }


                if (user_local_config == 0 || !isPop) {
                    getHomeActionDialogConfig();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both outcomes lead to showActionEnterDialog, so the chain continues even when the request
     * fails.
     */
    private void getHomeActionDialogConfig() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pageType", 1);
        new ViewModelProvider(this)
                .get(GetHomeActionDialogConfigModel.class)
                .getHomeActionDialogConfig(params, new Subscriber<ActionEnterVo>() {

                    @Override
                    public void onError(Throwable t) {
                        actionEnterVo = null;
                        showActionEnterDialog();
                    }

                    @Override
                    public void onNext(ActionEnterVo t) {
                        actionEnterVo = t;
                        showActionEnterDialog();
                    }
                });
    }

    /****
     * 活动页面弹出关联需求
     ****/
    private void showActionEnterDialog() {
        // A null config ends the chain: the flag is set and the come-back step is tried.
        if (actionEnterVo == null) {
            isCanShowResumeRedPacketDialog.set(true);
            isShowCoralDialog();
            return;
        }
        boolean show;
        // Show method 1 shows the dialog once ever, since the flag defaults to true and is set to
        // false after the first read. Method 2 shows it once per day: a stored date equal to
        // dayStr hides it, otherwise today is stored and it shows. Any other method always shows
        // it.
        switch (actionEnterVo.getShowMethod()) {
            case 1:
                show = (boolean) SpUtils.get(getApplicationContext(), "action_enter_dialog_show_status1", true);
                SpUtils.put(getApplicationContext(), "action_enter_dialog_show_status1", false);
                break;
            case 2:
                String antion_date2 = (String) SpUtils.get(getApplicationContext(), "action_enter_dialog_show_status2", "");
                if (!dayStr.equals(antion_date2)) {

                    SpUtils.put(getApplicationContext(), "action_enter_dialog_show_status2", dayStr);
                }
                show = (!dayStr.equals(antion_date2));
                break;
            default:
                show = true;
                break;
        }

        if (!show) {
            /////显示珊瑚
            isCanShowResumeRedPacketDialog.set(true);
            isShowCoralDialog();
            return;
        }

        // The dialog is inflated and shown through the parent activity, so without a running
        // parent nothing is shown and the chain stops here.
        if (getParent() == null || getParent().isFinishing()) {
            return;
        }


        View enterview = LayoutInflater.from(getParent()).inflate(R.layout.dialog_action_enter, null);

        TouchImageView imageView = (TouchImageView) enterview.findViewById(R.id.iv_action_img);
        if (!TextUtils.isEmpty(actionEnterVo.getImgUrl()) && actionEnterVo.getImgUrl().endsWith(".gif")) {
            GlideLoadUtils.getInstance().glideLoadGif(getParent(), actionEnterVo.getImgUrl(), imageView);
        } else {
            GlideLoadUtils.getInstance().glideLoadImg(getParent(), actionEnterVo.getImgUrl(), imageView, new RequestOptions());
        }

        // Generated once and kept for the rest of this activity's life.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
        }

        actionEnterDialog = new RemindDialog(getParent(), enterview);
        actionEnterDialog.setCanceledOnTouchOutside(false);
        actionEnterDialog.setDialogWidth(ScreenUtils.getScreenRealWidth(getApplicationContext()));
        // Closing the dialog by any path ends the chain and tries the come-back step.
        actionEnterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isCanShowResumeRedPacketDialog.set(true);
                isShowCoralDialog();
            }
        });
        actionEnterDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                //浏览量
                BusyPointForViewShow busyPointForViewShow = BusyPointForViewShow.createBusyPointForClickVo();
                busyPointForViewShow.setViewName("home_action_enter_dialog");
                busyPointForViewShow.setPageName("page_home");
                busyPointForViewShow.setParentPageClazz(HomeActivity.this.getClass());
                //设置弹窗的id 和 名字
                if (actionEnterVo != null) {
                    busyPointForViewShow.setItemName(actionEnterVo.getName());
                    busyPointForViewShow.setItemId(actionEnterVo.getActionId());
                }
                BuryingPointConstantUtils.viewShow(getApplicationContext(), busyPointForViewShow);
            }
        });


        // Touch events arrive before the click, so these fields already hold this tap's data when
        // the click listener reads them.
        imageView.setOnTouchDataListener(new TouchImageView.onTouchDataListener() {
            @Override
            public void touchData(View view, MotionEvent event, float clickx, float clicky, float pressure, float size) {
                mClickx = clickx;
                mClicky = clicky;
                mPressure = pressure;
                mClickSize = size;
            }
        });


        // Opens the action page only when the config has a non-empty URL; the dialog closes on
        // every click either way.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (actionEnterVo != null &&
                            !TextUtils.isEmpty(actionEnterVo.getActionUrl())) {

                        startActivity(ActWebActivity.creatIntent(HomeActivity.this, actionEnterVo.getActionUrl(), actionEnterVo.getActionId()));

                        BusyPointForClickVo busyPointForClickVo = BusyPointForClickVo.createBusyPointForClickVo(
                                "home_action_enter_dialog",
                                "page_act_web",
                                String.valueOf(mClickx),
                                String.valueOf(mClicky),
                                String.valueOf(mPressure),
                                String.valueOf(mClickSize),
                                "home_action_enter_dialog_guide");
                        busyPointForClickVo.setItemId(actionEnterVo.getActionId());
                        busyPointForClickVo.setItemName(actionEnterVo.getName());
                        busyPointForClickVo.setPageClazz(this.getClass());
                        BuryingPointConstantUtils.buttonClick(getApplicationContext(), busyPointForClickVo);

                    }
                    if (actionEnterDialog != null) {
                        actionEnterDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        enterview.findViewById(R.id.iv_action_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (actionEnterDialog != null) {
                        actionEnterDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (!isFinishing()) {
            actionEnterDialog.show();
        }
    }


    /**
     * A null view or empty URL leaves the view unchanged.
     */
    private void setSubActionIcon(ImageView view, String imgUrl) {
        if (view == null || TextUtils.isEmpty(imgUrl)) {
            return;
        }

        GlideLoadUtils.getInstance().glideLoadImg(this, imgUrl, view);
    }

    /**
     * 显示珊瑚
     */
    private void isShowCoralDialog() {
        // Only logged-out users try the come-back dialog here; logged-in users reach it through
        // onResume once the flag is set.
        if (!McnApplication.getApplication().isLogin()) {
            //未登录
            showComeBackDialog();
        }
    }

    /**
     * 计步服务回调, 只弱引用页面
     */
    static class IStepCallBack extends com.elrivel.reward.aidl.IStepCallBack.Stub {
        /**
         * A weak reference lets a finished activity be collected while the service still holds
         * this callback.
         */
        private WeakReference<HomeActivity> weakReference;

        public IStepCallBack(HomeActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        /**
         * Runs on a binder thread. The activity is updated only while it is alive and not
         * finishing, but the step event is posted to EventBus every time.
         */
        @Override
        public void stepChanged(int stepCount) throws RemoteException {
            HomeActivity activity = weakReference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.stepCount = stepCount;
                activity.upStepUI();
            }
            if (HomeActivity.eventBusStepVo == null) {
                HomeActivity.eventBusStepVo = new EventBusStepVo();
            }
            HomeActivity.eventBusStepVo.setStep(stepCount);
            EventBus.getDefault().post(HomeActivity.eventBusStepVo);
        }

        /**
         * Notification requests from the service are ignored.
         */
        @Override
        public void showNotify(boolean show) throws RemoteException {
        }
    }

}
