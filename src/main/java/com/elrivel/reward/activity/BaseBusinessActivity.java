/*
 * Adds analytics on top of BaseActivity. It records raw touch-down points with a swipe speed,
 * reports page open and close and on-screen time around onResume and onPause for a current user id
 * above 0, and logs a click event when the screen was opened with the NOTIFY extra. Static helpers
 * start a target activity with the slide animation when the caller is a BaseBusinessActivity and
 * with a plain start otherwise. onCreate also fills the shared status bar height once and obtains
 * a UserModel scoped to this activity.
 */
package com.elrivel.reward.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.buryingpoint.BusyPointForClickVo;
import com.elrivel.reward.AppManager;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.Vo.EventBusMsgVo;
import com.elrivel.reward.model.UserModel;
import com.elrivel.util.LogUtils;
import com.elrivel.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity基类
 *
 *
 */

public abstract class BaseBusinessActivity extends BaseActivity {

    /**
     * Static, so it is measured by the first activity created on KitKat or later and reused by
     * every later instance.
     */
    public static int statusHeight = 0;
    protected String sessionId;
    protected String showTime;
    protected UserModel mUserModel;

    protected AtomicBoolean isReportClickMark = new AtomicBoolean(false);
    private long showTimeStart;
    private String beforePageName;
    private long startTime;
    private double lastY;
    private List<String> trackList = new ArrayList<>();
    private boolean isFragmentContainer = false;//当前Activity是否使用了Fragmnet页面衔接（如果为true则不统计页面关闭和打开，由具体Fragment统计）
    /**
     * Guards the ACTION_UP update in dispatchTouchEvent: compareAndSet claims the update and
     * set(true) releases it afterwards.
     */
    private AtomicBoolean mark = new AtomicBoolean(true);

    /**
     * 跳转到指定的Activity （带有参数且需要跳转转场动画）
     */
    public static void startTargetActivity(Context context, Class targetActivity, Bundle bundle) {
        Intent intent = createIntent(context, targetActivity, bundle);
        // Only a BaseBusinessActivity caller gets startActivityAnim's left-slide transition.
        if (context instanceof BaseBusinessActivity) {
            ((BaseBusinessActivity) context).startActivityAnim(intent);
        } else {
            context.startActivity(intent);
        }
    }

    public static Intent createIntent(Context context, Class targetActivity, Bundle bundle) {
        Intent intent = new Intent(context, targetActivity);
        // The bundle's extras are copied into a new explicit intent for targetActivity.
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 跳转到指定的Activity （不带有参数且需要跳转转场动画）
     */
    public static void startTargetActivity(Context context, Class targetActivity) {
        Intent intent = new Intent(context, targetActivity);
        if (context instanceof BaseBusinessActivity) {
            ((BaseBusinessActivity) context).startActivityAnim(intent);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到指定的Activity （带有参数且需要跳转转场动画）
     *
     * @param activity
     * @param targetActivity
     * @param bundle
     * @param requestCode
     */
    public static void startTargetActivityForResult(Activity activity, Class targetActivity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, targetActivity);
        intent.putExtras(bundle);
        if (activity instanceof BaseBusinessActivity) {
            ((BaseBusinessActivity) activity).startActivityForResultAnim(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 跳转到指定的Activity （不带有参数且需要跳转转场动画）
     *
     * @param activity
     * @param targetActivity
     * @param requestCode
     */
    public static void startTargetActivityForResult(Activity activity, Class targetActivity, int requestCode) {
        Intent intent = new Intent(activity, targetActivity);
        if (activity instanceof BaseBusinessActivity) {
            ((BaseBusinessActivity) activity).startActivityForResultAnim(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Each down appends "x,y,pressure" in raw screen coordinates and remembers the down
            // time and y.
            startTime = System.currentTimeMillis();
            double x = ev.getRawX();
            double y = ev.getRawY();
            lastY = ev.getRawY();
            double pressure = ev.getPressure();
            trackList.add(x + "," + y + "," + pressure);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (mark.compareAndSet(true, false)) {
                if (trackList.size() > 0) {
                    String lastValue = trackList.get(trackList.size() - 1);
                    if (lastValue != null) {
                        // Appends a speed to the last entry: the vertical distance since the down
                        // divided by the elapsed milliseconds. For example, a down at y=800 and an
                        // up at y=500 after 150 ms gives 300/150 = 2.0, so the entry becomes
                        // "x,y,pressure,2.0". If no time has passed, the double division yields
                        // Infinity, or NaN with no movement, instead of throwing.
                        String value = lastValue + "," + Math.abs((lastY - ev.getRawY())) / (System.currentTimeMillis() - startTime);
                        trackList.set(trackList.size() - 1, value);
                    }
                }
                mark.set(true);
            }
        }
        // Recording never consumes the event; normal dispatch always follows.
        return super.dispatchTouchEvent(ev);
    }

    protected String getActionType() {
        // Empty by default. Subclasses override it to supply the action type that is passed to
        // pageOpen and pageClose.
        return "";
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        LogUtils.d(TAG, "=================activity:" + this.getClass().getSimpleName() + "被回收");
    }

    /**
     * 返回此activity的名称
     *
     * @return
     */
    protected String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Measured only while the shared value is still unset (0 or below).
            if (statusHeight <= 0) statusHeight = StatusBarUtils.getStarusBarHeight(this);
        }
        // ViewModelProvider(this) scopes the UserModel to this activity, so it lives as long as
        // this activity's ViewModel store.
        mUserModel = new ViewModelProvider(this).get(UserModel.class);
        if (McnApplication.getApplication().getTopActivity() != null) {
            // beforePageName is filled only when the application reports a top activity.
            beforePageName = AppManager.getInstance().getBeforeActivityName();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Sets only the light-status-bar flag, replacing any other system UI flags on the
            // decor view.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // When launched with NOTIFY=true (false if the extra is missing), the open is reported as
        // a notification button click with this page as its source.
        if (getIntent() != null && getIntent().getBooleanExtra("NOTIFY", false)) {
            // 构建根对象、设置通用对象
            BusyPointForClickVo jo = BusyPointForClickVo.createBusyPointForClickVo();
            jo.setReferer("page_notify_action");
            jo.setSource(getPageName());
            jo.setButtonType("button_notify_intent");
            jo.setPageClazz(this.getClass());
            BuryingPointConstantUtils.buttonClick(this, jo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Time in milliseconds since the latest onResume, stored as text. For example, resumed at
        // 10000 and paused at 13500 gives "3500".
        showTime = "" + (System.currentTimeMillis() - showTimeStart);
        // Reporting runs only for a current user id above 0. showTime above is updated either way.
        if (McnApplication.getApplication().getCurrentUserId() > 0) {
            if (!isFragmentContainer){
                BuryingPointConstantUtils.onPageEnd(getPageName());
            }
            BuryingPointConstantUtils.onPagePause(context);
            BuryingPointConstantUtils.pageClose(this, null, getActionType(), getClass().getSimpleName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (McnApplication.getApplication().getCurrentUserId() > 0) {
            if (!isFragmentContainer){
                BuryingPointConstantUtils.onPageStart(getPageName());
            }
            BuryingPointConstantUtils.onPageResume(context);
            // A new session id is made on each resume with a user id above 0; otherwise the
            // previous value, or null, remains.
            sessionId = UUID.randomUUID().toString();
            BuryingPointConstantUtils.pageOpen(this, null, getActionType(), getClass().getSimpleName());
        }
        // Set regardless of the user id, so onPause always measures from the latest resume.
        showTimeStart = System.currentTimeMillis();
    }

    /**
     * 跳转到首页
     */
    public void toHomeActivity() {
        // Posts the same "MainActivity" event with code 1 that BaseActivity sends for the back key
        // when hideBack is set.
        EventBus.getDefault().post(new EventBusMsgVo("MainActivity", 1));
    }
}
