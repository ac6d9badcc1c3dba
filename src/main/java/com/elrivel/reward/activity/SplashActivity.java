package com.elrivel.reward.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.RemoteAppConfigVo;
import com.elrivel.reward.data.AdIdHelper;
import com.elrivel.reward.model.UserModel;
import com.elrivel.reward.network.ApiParamProvider;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.reward.network.McnCallBack;
import com.elrivel.util.JsonUtils;
import com.elrivel.util.LogUtils;
import com.elrivel.util.SdcardUtil;
import com.elrivel.util.SpUtils;
import com.elrivel.util.Subscriber;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 启动页: 先取token(用户), 再取远程配置和广告位列表, 然后进入首页.
 * <p>
 * MainActivity needs the user (its tabs only switch with a current user), the remote config (it
 * picks the home tab from it) and the ad ids, so they are loaded here first. The config and ad
 * ids are requested after the token so they carry it. A failed request does not stop the start:
 * MainActivity opens once every step has ended or after SPLASH_MAX_WAIT at the latest, because
 * some answers (the 1880x codes) end a request without any callback.
 */
public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";
    private static final long SPLASH_MAX_WAIT = 6000;
    private static final long CHECK_INTERVAL = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean isConfigRequested = new AtomicBoolean(false);
    private final AtomicBoolean isJumped = new AtomicBoolean(false);
    private volatile boolean isConfigDone = false;
    private volatile boolean isAdIdDone = false;
    private long startTime;

    private final Runnable checkRun = new Runnable() {
        @Override
        public void run() {
            boolean isTokenDone = UserModel.getToken.get() == 3;
            if (isTokenDone && isConfigRequested.compareAndSet(false, true)) {
                getRemoteAppConfig();
                getAdIdList();
            }
            if ((isTokenDone && isConfigDone && isAdIdDone)
                    || SystemClock.elapsedRealtime() - startTime > SPLASH_MAX_WAIT) {
                goMain();
            } else {
                handler.postDelayed(this, CHECK_INTERVAL);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startTime = SystemClock.elapsedRealtime();
        // the server setting (ServerActivity) applies before the first request
        McnApplication.getApplication().initServer();
        new ViewModelProvider(this).get(UserModel.class).getToken();
        handler.post(checkRun);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(checkRun);
    }

    /**
     * 远程配置: 交给McnApplication(会启动计步服务)并缓存到appConfig.json
     */
    private void getRemoteAppConfig() {
        HttpDataLoad.loadApiData(new Subscriber<RemoteAppConfigVo>() {
            @Override
            public void onCompleted() {
                isConfigDone = true;
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "getRemoteAppConfig onError:" + e.toString());
                isConfigDone = true;
            }

            @Override
            public void onNext(RemoteAppConfigVo remoteAppConfigVo) {
                if (remoteAppConfigVo != null) {
                    McnApplication.getApplication().setRemoteAppConfigVoNet(remoteAppConfigVo);
                    try {
                        JsonUtils.saveJsonBeanToFile(remoteAppConfigVo, new File(SdcardUtil.getAppExternalPath() + "appConfig.json"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, ApiParamProvider.getRemoteAppConfig());
    }

    private void getAdIdList() {
        AdIdHelper.getInstance().requestAppAdIdListConfig(new McnCallBack() {
            @Override
            public void callBack(Object object) {
                isAdIdDone = true;
            }
        });
    }

    private void goMain() {
        if (isJumped.compareAndSet(false, true)) {
            // MainActivity sets "app_is_again_enter" on its first start, so it is absent only on
            // the very first open.
            boolean isFirstOpen = !(Boolean) SpUtils.get(this, SpUtils.APP_IS_AGAIN_ENTER, false);
            startActivity(MainActivity.createIntent(this, getIntent().getStringExtra("bodyJson"), isFirstOpen));
            finish();
        }
    }
}
