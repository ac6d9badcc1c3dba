/*
 * Base screen that optionally wraps each subclass layout in a BaseLayout frame, which adds a title
 * bar and loading and retry states, and routes that frame's clicks to hooks that subclasses can
 * override. onCreate registers a receiver so that every live instance finishes when exitApp
 * broadcasts "exit_app". It also caches the decor view and the screen width. isFront is set in
 * onResume and cleared in onStop, and it gates every toast and the message dialogs. isRunProgress
 * is shared by the inline loader and the submit dialog, so onLoadStart and onPreSubmit do nothing
 * while either one is active. Subclasses must call setContentView before the title, back or
 * ButterKnife-bound views exist.
 */
package com.elrivel.reward.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.StringRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elrivel.reward.AppManager;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.EventBusMsgVo;
import com.elrivel.reward.activity.SwipeBack.SwipeBackActivity;
import com.elrivel.reward.util.CustomProgressDialog;
import com.elrivel.reward.util.ShowProgressDialog;
import com.elrivel.reward.util.jump.FunJumpUtils;
import com.elrivel.reward.view.baselayout.BaseLayout;
import com.elrivel.util.LogUtils;
import com.elrivel.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity基类
 *
 *
 */

public abstract class BaseActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Values 1 to 3 are passed to BaseLayout as its type. On a first call, 0 (LAYOUT_TYPE_NORMAL)
     * bypasses BaseLayout, which leaves baseLayout null so every title and loading helper does
     * nothing.
     */
    public enum ContentLayoutType {//标识类型:0:没有头部和进度条   1:有头部没有进度条   2:有头部有进度条没有加载失败     3：有头部进本条有加载失败
        LAYOUT_TYPE_NORMAL(0),
        LAYOUT_TYPE_HEADER(1),
        LAYOUT_TYPE_PROGRESS(2),
        LAYOUT_TYPE_HEADER_PROGRESS(3);
        private int value = 0;

        private ContentLayoutType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * super.getClass() still returns the runtime class, so TAG is the concrete subclass's simple
     * name.
     */
    protected String TAG = super.getClass().getSimpleName();
    protected volatile boolean isFront = false;//是否在前台
    protected boolean networkIsWork = true;//是否有网络
    protected BaseActivity context;
    protected LogUtils logger = new LogUtils(this);
    protected LayoutInflater mLayoutInflater;
    protected IntentFilter mIntentFilter;
    protected View decorView;
    private Unbinder defaultUnbinder;

    private CustomProgressDialog progressDialog;
    private boolean isRunProgress = false; //加载进度条是否在运行
    private BaseLayout baseLayout;
    protected int screenWidth; //屏幕宽度
    /**
     * Registered in onCreate for "exit_app" and connectivity changes, but only "exit_app" acts: it
     * finishes this screen, so one exitApp call closes every registered instance.
     */
    protected BroadcastReceiver mDynamicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            } else if ("exit_app".equals(action)) {
                finish();
            }
        }
    };

    private String getRunningActivityName() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getRunningTasks(1).get(0).topActivity.getClassName();
    }

    protected void initDataBefore() {

    }

    /**
     * Must run after the layout is set, because rl_back is looked up in the current content view.
     * With hideBack the header bar and the back view are hidden; otherwise a back click sets
     * RESULT_OK and closes through finishAnim.
     */
    private void initBackView() {
        View back = findViewById(R.id.rl_back);
        if (hideBack) {
            if (baseLayout != null) {
                baseLayout.inVisibilityBar();
            }
            if (back != null) {
                back.setVisibility(View.GONE);
            }
        } else {
            if (back != null) {
                back.setOnClickListener(view -> {
                    setResult(RESULT_OK);
                    finishAnim();
                });
            }
        }
    }

    /**
     * 关闭加载对话框
     */
    public void dismissLoadDialog() {
        // Dismisses the dialog and drops the reference but leaves isRunProgress as it was. After
        // this, onPreSubmit keeps skipping until onFinishSubmit, onErrorSubmit, onLoadSuccess or
        // onLoadError clears the flag.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception w) {
            w.printStackTrace();
        }
    }
    public void exitApp() {
        // Every BaseActivity receiver registered for this action finishes, including the sender's
        // own.
        Intent intent = new Intent("exit_app");
        sendBroadcast(intent);
    }

    public void finishAnim() {
        if (AppManager.getActivityStack().size() != 0 && !(AppManager.getActivityStack().get(0).get() instanceof MainActivity)) {
            FunJumpUtils.jumpActivity(this, "reward://home", null);
            finish();
        } else {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }

    protected View getTitleBar() {
        if (baseLayout != null) {
            return baseLayout.getTitleBar();
        }
        return null;
    }

    protected String getTitleRight1Text() {
        if (baseLayout != null) {
            return baseLayout.getRight1();
        }
        return "";
    }

    /**
     * 是否在前台
     *
     * @return
     */
    public boolean isFront() {
        return isFront;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then finishAnim, so leaving also applies the home route
        // or the slide chosen there.
        super.onBackPressed();
        finishAnim();
    }

    protected void onClickLeft() {
        finishAnim();
    }

    @Override
    public void onClick(View v) {
        // Receives the header left, right-1 and right-2 clicks and the retry text click, which
        // setContentView wires up. Any other id is ignored.
        int id = v.getId();
        switch (id) {
            case R.id.iv_view_base_mainTitleLeft:
                onClickLeft();
                break;
            case R.id.ll_view_base_mainTitleRight1Layout://右边1点击事件
                onRight1Click();
                break;
            case R.id.ll_view_base_mainTitleRight2Layout://右边2点击事件
                onRight2Click();
                break;
            case R.id.tv_baseLayout_clickRefresh:
                onRefresh(v);
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mLayoutInflater = LayoutInflater.from(this);
        mIntentFilter = new IntentFilter("exit_app");
        mIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Stays registered until onDestroy unregisters it.
        registerReceiver(mDynamicReceiver, mIntentFilter);
        // This hook runs before decorView and screenWidth are assigned, so an override still sees
        // null and 0 there.
        initDataBefore();
        decorView = getWindow().getDecorView();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Width of the default display in pixels at creation, for example 1080 on a 1080×2340
        // screen.
        screenWidth = metric.widthPixels;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three releases share one try block, so an exception from unregisterReceiver skips
        // the unbind and the dialog dismissal.
        try {
            if (mDynamicReceiver != null) {
                unregisterReceiver(mDynamicReceiver);
            }
            if (defaultUnbinder != null) {
                defaultUnbinder.unbind();
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 内存为了回收内存
        System.gc();
    }

    /**
     * Same body as onFinishSubmit: it closes the submit dialog and clears isRunProgress so the
     * next onPreSubmit or onLoadStart can start.
     */
    public void onErrorSubmit() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            isRunProgress = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onFinishSubmit() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            isRunProgress = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With hideBack the key never closes the page. Instead it posts the same
            // "MainActivity" event as BaseBusinessActivity.toHomeActivity and consumes the key.
            if (hideBack) {
                EventBus.getDefault().post(new EventBusMsgVo("MainActivity", 1));
                return true;
            } else {
                // Otherwise the key is consumed here and onBackPressed closes the page once, so a
                // page's own onBackPressed (ServerActivity) still runs.
                setResult(RESULT_OK);
                onBackPressed();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onLoadError() {
        if (baseLayout != null) {
            baseLayout.loadFinishError();
        }
        isRunProgress = false;
    }

    /**
     * 启动载入条
     */
    public void onLoadStart() {
        // A second call while the loader or submit dialog is active does nothing. The flag is set
        // even when baseLayout is null, and only onLoadSuccess, onLoadError or the submit
        // callbacks clear it.
        if (!isRunProgress) {
            if (baseLayout != null) {
                baseLayout.loading();
            }
            isRunProgress = true;
        }
    }

    public void onLoadSuccess() {
        if (baseLayout != null) {
            baseLayout.loadFinishSuccess();
        }
        isRunProgress = false;
    }

    public void onPreSubmit() {
        try {
            if (!isRunProgress) {
                // Shows a cancelable dialog with no message. The reference is kept so that
                // onFinishSubmit, onErrorSubmit or onStop can dismiss it.
                progressDialog = ShowProgressDialog.showProgressDialog(context, null, true);
                isRunProgress = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFront stays true from here until onStop, so toasts still show while the screen is
        // paused but visible.
        isFront = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isFront = false;
        // The dialog is closed on stop, so it is no longer shown when the user returns.
        dismissLoadDialog();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Plain calls default to type 3 (header, progress and load failure), so subclasses get the
        // BaseLayout frame unless they pass another type.
        setContentView(layoutResID, ContentLayoutType.LAYOUT_TYPE_HEADER_PROGRESS);
    }

    /**
     * 左按钮是否显示
     */
    protected void setLeftIconVisible(int visibleType) {
        if (baseLayout != null) {
            baseLayout.setLeftIconVisible(visibleType);
        }
    }

    protected void setNoBackArrow() {
        setLeftIconVisible(View.GONE);
    }

    protected void setPageRightTitle(String rightTitle) {
        setTitleRight1Text(rightTitle);
    }

    protected void setPageTitle(String title) {
        setTitleCenterText(title);
    }

    /**
     * 头部标题
     */
    protected void setTitleCenterText(String title) {
        if (baseLayout != null) {
            baseLayout.setHeaderTitle(title);
        }
    }

    /**
     * 1右按钮
     */
    protected void setTitleRight1(int imgResId, String view) {
        if (baseLayout != null) {
            baseLayout.setRight1(imgResId, view);
        }
    }

    /**
     * 1右按钮
     */
    protected void setTitleRight1Text(String view) {
        setTitleRight1(0, view);
    }

    public void showLoadDialog(final String message) {
        try {
            if (isFront) {
                // Unlike onPreSubmit, this ignores isRunProgress and overwrites progressDialog.
                // When the screen is not in front, nothing is shown and the old reference stays.
                progressDialog = ShowProgressDialog.showProgressDialog(context, message, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示长toast
     *
     * @param text
     */
    public void showLongToast(String text) {
        if (isFront) {
            ToastUtils.showLongToast(this, text);
        }
    }

    public void showToast(String text) {
        toast(text);
    }

    public void startActivityAnim(Class<?> cls) {
        startActivityAnim(new Intent(context, cls));
    }

    public void startActivityForResultAnim(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 短toast显示
     */
    public void toast(final String msg) {
        if (isFront) {
            ToastUtils.show(this, msg);
        }
    }

    /**
     * 设置布局
     *
     * @param layoutResID 用户布局
     * @param contentType 内容框格式类型 0:没有头部和进度条   1:有头部没有进度条   2:有头部有进度条没有加载失败     3：有头部进本条有加载失败
     */
    protected void setContentView(int layoutResID, ContentLayoutType contentType) {
        switch (contentType) {
            case LAYOUT_TYPE_NORMAL:
                super.setContentView(layoutResID);
                break;
            default:
                // The enum's int value tells BaseLayout which header, progress and failure parts
                // to build around the subclass layout.
                baseLayout = new BaseLayout(this, layoutResID, contentType.getValue());
                setContentView(baseLayout);
                break;
        }
        initBackView();
        // Binding after the content is set lets ButterKnife find views inside the subclass layout.
        // The Unbinder is released in onDestroy.
        defaultUnbinder = ButterKnife.bind(this);
        // Only the BaseLayout path wires clicks to onClick, so with LAYOUT_TYPE_NORMAL the left,
        // right and refresh hooks never fire.
        if (baseLayout != null) {
            baseLayout.setRight1onClickListener(this);
            baseLayout.setRight2onClickListener(this);
            baseLayout.setLeftOnclickListener(this);
            baseLayout.setRefreshListener(this);
        }
    }

    public void startActivityAnim(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 头部标题
     */
    protected void setTitleCenterText(int resId) {
        if (baseLayout != null) {
            baseLayout.setHeaderTitle(getString(resId));
        }
    }

    /**
     * 短toast显示
     */
    public void toast(@StringRes final int resId) {
        if (isFront) {
            ToastUtils.show(this, resId);
        }
    }

    public void showLoadDialog(final String message, boolean isCanceled) {
        try {
            if (isFront) {
                progressDialog = ShowProgressDialog.showProgressDialog(context, message, isCanceled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义显示时间
     */
    public void toast(final String msg, final int longOrShort) {
        if (isFront) {
            ToastUtils.show(this, msg, longOrShort);
        }
    }

    /**
     * 自定义显示时间
     */
    public void toast(@StringRes final int resId, final int longOrShort) {
        if (isFront) {
            ToastUtils.show(this, resId, longOrShort);
        }
    }

    protected abstract void initListener();

    protected abstract void initViewState();

    /**
     * 加载数据方法
     */
    protected abstract void loadData();

    /**
     * 单击刷新事件
     *
     * @param v
     */
    protected void onRefresh(View v) {
    }

    /**
     * 右1按钮
     */
    protected void onRight1Click() {
    }

    /**
     * 右2按钮
     */
    protected void onRight2Click() {
    }

    /**
     * 刷新页面方法
     */
    protected void refreshUi() {
    }
}
