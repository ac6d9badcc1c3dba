/*
 * Runs as a started, sticky foreground service that turns step sensor events into stored counts
 * and pushes them out. Each sensor event goes to StepSPHelper. Then updateStep reads the shown
 * total from StepUtil and refreshes the step notification, the resident notification, the widget
 * and every callback registered through the binder. The same refresh runs when another component
 * sends ACTION_NOTIFY_UI. Clients bind to get IStepManager, receive the current count at once, and
 * then get each later change.
 */
package com.elrivel.reward.step;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.elrivel.reward.Vo.ResidentNotifyVo;
import com.elrivel.reward.aidl.IStepCallBack;
import com.elrivel.reward.aidl.IStepManager;
import com.elrivel.reward.business.notification.NotificationUtil;
import com.elrivel.reward.business.widget.step.StepWidgetProvider;
import com.elrivel.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 计步服务: 监听计步传感器(没有时用单步检测传感器), 把今日步数写入StepSPHelper, 在前台通知栏
 * 显示步数, 刷新步数小组件, 并通过IStepManager把每次步数变化回调给绑定方(首页、步数上报服务).
 */
public class StepService extends Service implements SensorEventListener {
    private static final String TAG = "StepService";

    /**
     * Set by the application when it starts this service, so the service is started only once.
     */
    public static AtomicBoolean isInitService = new AtomicBoolean(false);

    /**
     * Sent by StepUtil.notifyUI; onStartCommand answers it with a refresh and no sensor update.
     */
    static final String ACTION_NOTIFY_UI = "com.elrivel.reward.step.NOTIFY_UI";

    private SensorManager sensorManager;
    private NotificationUtil notificationUtil;
    private String residentNotifyInfo;
    /**
     * RemoteCallbackList drops callbacks whose process has died, so a client that crashes never
     * has to unregister.
     */
    private final RemoteCallbackList<IStepCallBack> callBacks = new RemoteCallbackList<>();

    private final IStepManager.Stub stepManager = new IStepManager.Stub() {
        @Override
        public void setStepCallBack(IStepCallBack iStepCallBack) throws RemoteException {
            if (iStepCallBack != null) {
                callBacks.register(iStepCallBack);
                // Sends the current total right away, so a new client need not wait for the next
                // step to show a value.
                iStepCallBack.stepChanged(StepUtil.getTodayStep(StepService.this));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        notificationUtil = new NotificationUtil(this);
        Notification notification = showStepNotification(StepUtil.getTodayStep(this));
        // showStepNotification returns null when posting failed; the service then keeps running
        // without being made foreground.
        if (notification != null) {
            startForeground(NotificationUtil.NOTIFICATION_ID, notification);
        }
        registerStepSensor();
        // The step report service binds this service and posts today's steps every ten steps.
        try {
            // A failure is only logged; counting goes on without the report service.
            startService(new Intent(this, ReportStepInfoService.class));
        } catch (IllegalStateException e) {
            LogUtils.e(TAG, "startReportStepInfoService,e=" + e.toString());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A START_STICKY restart may deliver a null intent, hence the null check; other starts do
        // nothing beyond keeping the service alive.
        if (intent != null && ACTION_NOTIFY_UI.equals(intent.getAction())) {
            updateStep();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return stepManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // kill unregisters every callback and refuses later registrations.
        callBacks.kill();
        stopForeground(true);
    }

    private void registerStepSensor() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // The counter sensor is preferred. The detector gives one event per step and no total,
        // which onStepDetected handles.
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            LogUtils.e(TAG, "no step sensor on this device");
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // The counter's float value is steps since boot, truncated to int for StepSPHelper's
            // offset arithmetic.
            StepSPHelper.onStepCounter(this, (int) event.values[0]);
        } else if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            // A detector event value of 1.0 means one step; any other value is ignored.
            if (event.values[0] == 1.0f) {
                StepSPHelper.onStepDetected(this);
            }
        }
        // Runs after every event, even one that changed nothing, so all outputs stay in line with
        // the stored count.
        updateStep();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Refreshes the notifications and tells every bound client the current step count.
     */
    private void updateStep() {
        int step = StepUtil.getTodayStep(this);
        showStepNotification(step);
        showResidentNotification();
        StepWidgetProvider.update(this);
        // beginBroadcast and finishBroadcast must stay paired. A client that fails with
        // RemoteException is logged, and the rest still get the value.
        int count = callBacks.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                callBacks.getBroadcastItem(i).stepChanged(step);
            } catch (RemoteException e) {
                LogUtils.e(TAG, "stepChanged,e=" + e.toString());
            }
        }
        callBacks.finishBroadcast();
    }

    /**
     * The step notification is posted only while the user keeps it switched on ("notify_open_key");
     * the reward button is hidden in review mode ("app_is_check").
     */
    private Notification showStepNotification(int step) {
        boolean isOpen = (Boolean) StepSharedPreferencesUtil.getParam(this, "notify_open_key", true);
        boolean isCheck = (Boolean) StepSharedPreferencesUtil.getParam(this, "app_is_check", false);
        // The switch is applied to notificationUtil before each show, so turning it off takes
        // effect on the next step.
        notificationUtil.setIsNotify(isOpen);
        try {
            return notificationUtil.showNotification(String.valueOf(step), isCheck);
        } catch (Exception e) {
            LogUtils.e(TAG, "showNotification,e=" + e.toString());
            return null;
        }
    }

    /**
     * Shows the quick-entry notification saved by the main page ("NotifyInfo"), again only when
     * its content has changed.
     */
    private void showResidentNotification() {
        String notifyInfo = (String) StepSharedPreferencesUtil.getParam(this, "NotifyInfo", "");
        // residentNotifyInfo holds the last JSON handled in this process, so unchanged content is
        // skipped on every step.
        if (TextUtils.isEmpty(notifyInfo) || notifyInfo.equals(residentNotifyInfo)) {
            return;
        }
        // Saved before parsing, so bad JSON is logged once and not parsed again until the content
        // changes.
        residentNotifyInfo = notifyInfo;
        try {
            // The anonymous TypeToken subclass keeps the generic List<ResidentNotifyVo> type for
            // Gson.
            List<ResidentNotifyVo> list = new Gson().fromJson(notifyInfo, new TypeToken<List<ResidentNotifyVo>>() {
            }.getType());
            if (list != null && !list.isEmpty()) {
                notificationUtil.showResidentNotification(list);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "showResidentNotification,e=" + e.toString());
        }
    }
}
