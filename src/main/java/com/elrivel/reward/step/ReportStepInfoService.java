/*
 * Keeps a running step count in sync with the server. On creation it binds to StepService and
 * registers a callback over the step-manager binder interface. Each reported count is compared
 * with the last reported value stored in preferences. Once the count has grown by at least 10, the
 * new value is stored and uploaded, with at most one upload in flight at a time. The binding is
 * released on destroy only if bindService reported success.
 */
package com.elrivel.reward.step;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.elrivel.reward.aidl.IStepManager;
import com.elrivel.reward.interfaces.StepApiService;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.util.LogUtils;
import com.elrivel.util.Subscriber;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReportStepInfoService extends Service {
    private final String TAG = "ReportStepInfoService";
    private IStepManager iStepManager;
    private IStepCallBack iStepCallBack;
    private boolean isBinder;
    /**
     * Set while an upload is in flight and cleared in either subscriber callback, so new step
     * reports are dropped until the current request finishes.
     */
    private AtomicBoolean isRequest = new AtomicBoolean(false);

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Intent bindIntent = new Intent(this, StepService.class);
        // bindService's return value is kept so that onDestroy only unbinds a connection that was
        // actually requested.
        isBinder = bindService(bindIntent, aidlServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBinder) {
            unbindService(aidlServiceConnection);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private ServiceConnection aidlServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            iStepManager = IStepManager.Stub.asInterface(service);
            try {
                // The same callback instance is reused when the service reconnects, so the remote
                // side is handed one stable binder object.
                if (iStepCallBack == null) {
                    iStepCallBack = new IStepCallBack();
                }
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

    private class IStepCallBack extends com.elrivel.reward.aidl.IStepCallBack.Stub {


        @Override
        public void stepChanged(int step) throws RemoteException {
            LogUtils.d(TAG, "stepChanged    step=========" + step);
            // For example, with 100 stored, a report of 105 changes nothing, and 112 stores 112
            // and uploads it. A report of 100 or lower, such as a counter restarting from 0,
            // becomes the new baseline without an upload.
            int lastReport = (Integer) StepSharedPreferencesUtil.getParam(ReportStepInfoService.this, "step_last_report_key", 0);
            if (step > lastReport) {
                // 步数增加了间隔10步上保存一次，提交到服务器
                if (step - lastReport >= 10) {
                    LogUtils.d(TAG, "stepChanged   准备提交步数 step=========" + step);
                    // The baseline is stored before the upload starts. If the upload fails or is
                    // skipped because another is in flight, that value is not retried, and the
                    // next upload waits for another 10 steps.
                    StepSharedPreferencesUtil.setParam(ReportStepInfoService.this, "step_last_report_key", step);
                    reportCurrentStep(step);
                }
            }else {
                // 将新步数保存
                StepSharedPreferencesUtil.setParam(ReportStepInfoService.this, "step_last_report_key", step);
            }
        }

        @Override
        public void showNotify(boolean isNotify) throws RemoteException {

        }
    }


    private void reportCurrentStep(int step) {
        // compareAndSet lets only one caller start a request. A concurrent call returns without
        // doing anything.
        if (isRequest.compareAndSet(false, true)) {
            Map<String, Object> map = new HashMap<>();
            // The step count is sent as a string. apiNameKey selects the server endpoint that
            // HttpDataLoad calls through StepApiService.
            map.put("currentStep", "" + step);
            map.put("stepDay", StepSPHelper.getStepToday(this));
            map.put("apiNameKey", "updateUserStepDataApi");
            // 有待提交的 服务器更新用户数据
            HttpDataLoad.loadApiData(new Subscriber<Object>() {

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    isRequest.set(false);
                }

                @Override
                public void onNext(Object o) {
                    LogUtils.d(TAG,"==============result======" + o);
                    isRequest.set(false);
                }
            }, map, StepApiService.class);
        }

    }


}
