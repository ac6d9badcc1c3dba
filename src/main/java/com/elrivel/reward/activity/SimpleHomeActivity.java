/*
 * Hosts a single home fragment, binds the step service and relays each step count to that fragment
 * on the UI thread. The service calls the nested stub on a binder thread; the stub stores the
 * count on the activity and posts stepRun, which feeds stepWalk and updateStepRank. EventBus
 * events refresh the fragment or log the user out. A second back press within three seconds exits
 * the app.
 */
package com.elrivel.reward.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.EventBusLogoutVo;
import com.elrivel.reward.Vo.EventBusMsgVo;
import com.elrivel.reward.Vo.EventBusUIVo;
import com.elrivel.reward.aidl.IStepManager;
import com.elrivel.reward.fragment.simple.SimpleHomeFragment;
import com.elrivel.reward.service.UserOptionService;
import com.elrivel.reward.step.StepService;
import com.elrivel.util.Subscriber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;

/**
 * 审核模式下的首页tab: 只承载SimpleHomeFragment, 并把计步服务的步数变化交给它.
 */
public class SimpleHomeActivity extends BaseBusinessActivity {
    /**
     * Written by the binder callback and read by stepRun after runOnUiThread hands work to the UI
     * thread.
     */
    public int stepCount;
    /**
     * Time in milliseconds of the last press that showed the exit hint. It starts at 0, so the
     * first press always shows the hint.
     */
    private long backTime;
    private SimpleHomeFragment homeChildFragment;
    /**
     * Created on the first connection and reused on reconnects, so this page gives the service the
     * same stub each time.
     */
    private IStepCallBack iStepCallBack;
    /**
     * True when bindService succeeded, and onDestroy unbinds only then. A disconnection also sets
     * it false, so a lost connection skips the unbind.
     */
    private boolean isBinder;

    private final ServiceConnection aidlServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface gives a proxy for a service in another process, or the local object when
            // it runs in this one.
            IStepManager iStepManager = IStepManager.Stub.asInterface(service);
            try {
                if (iStepCallBack == null) {
                    iStepCallBack = new IStepCallBack(SimpleHomeActivity.this);
                }
                // Any failure while registering the callback, RemoteException included, is printed
                // and otherwise ignored.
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

    private final Runnable stepRun = new Runnable() {
        @Override
        public void run() {
            // Guards against a null fragment reference before stepRun pushes the count.
            if (homeChildFragment != null) {
                homeChildFragment.stepWalk(stepCount);
                homeChildFragment.updateStepRank(stepCount);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_simple_home, ContentLayoutType.LAYOUT_TYPE_NORMAL);
        // Checked first because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadData();
        //绑定计步服务
        Intent stepIntent = new Intent(this, StepService.class);
        // Bound through the application context, and onDestroy unbinds through the same context.
        isBinder = getApplicationContext().bindService(stepIntent, aidlServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (isBinder) {
            getApplicationContext().unbindService(aidlServiceConnection);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initViewState() {
    }

    @Override
    protected void loadData() {
        // replace removes whatever fragment is in the container, so the container always holds the
        // newly created SimpleHomeFragment that homeChildFragment points to.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        homeChildFragment = new SimpleHomeFragment();
        fragmentTransaction.replace(R.id.fl_simple_home_container, homeChildFragment);
        fragmentTransaction.commit();
    }

    /**
     * 连按两次返回键退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With presses at 10,000 and 12,500 ms, the gap of 2,500 exits the app. A second press
            // at 13,500 instead (gap 3,500) only shows the hint again and resets the time.
            if (System.currentTimeMillis() - backTime > 3000) {
                backTime = System.currentTimeMillis();
                toast("再点击一次退出");
            } else {
                // Reports close_app with this activity's class name as page, then exits.
                BuryingPointConstantUtils.close_app(this);
                exitApp();
            }
            // Back is consumed in both branches, so the default back action never runs on this
            // page.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void upStepUI() {
        // stepRun reads stepCount when it runs, not when it is posted, so quick updates may all
        // show the latest value.
        runOnUiThread(stepRun);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refurbish(EventBusUIVo msgVo) {
        if (msgVo == null) {
            return;
        }
        // Only type 1 refreshes here; other types are ignored by this page.
        if (msgVo.getActionType() == 1 && homeChildFragment != null) {
            //需要刷新
            homeChildFragment.refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(EventBusLogoutVo vo) {
        if (vo == null) {
            return;
        }
        // Only type 1 logs out. The result, the MainActivity message and the logout event all
        // happen in onNext, so they follow only a logout that reports success.
        if (vo.getActionType() == 1) {
            //退出登录
            UserOptionService.logout(this, new Subscriber<Object>() {
                @Override
                public void onNext(Object o) {
                    SimpleHomeActivity.this.setResult(Activity.RESULT_OK);
                    EventBus.getDefault().post(new EventBusMsgVo("MainActivity", 1));
                    BuryingPointConstantUtils.userLogoutEvent();
                }
            });
        }
    }

    /**
     * 计步服务回调, 只弱引用页面
     */
    static class IStepCallBack extends com.elrivel.reward.aidl.IStepCallBack.Stub {
        /**
         * Weak so the service holding this stub does not keep a destroyed page alive.
         */
        private final WeakReference<SimpleHomeActivity> weakReference;

        IStepCallBack(SimpleHomeActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void stepChanged(int stepCount) throws RemoteException {
            SimpleHomeActivity activity = weakReference.get();
            // Updates are dropped once the page is finishing or has been collected.
            if (activity != null && !activity.isFinishing()) {
                activity.stepCount = stepCount;
                activity.upStepUI();
            }
        }

        /**
         * Notification requests are ignored on this page.
         */
        @Override
        public void showNotify(boolean show) throws RemoteException {
        }
    }
}
