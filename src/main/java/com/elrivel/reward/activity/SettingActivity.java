/*
 * Runs the settings screen: cache clearing, web pages for the agreement, privacy policy and about
 * page, notice settings, login or logout, and an update check that can download and install a
 * newer APK. onCreate registers a receiver for com.elrivel.reward.DOWNLOAD_APK broadcasts, and the
 * receiver drives the update dialog held in the dialog field. Clicks from every wired view arrive
 * in onClick, which dispatches on the view id. The update flow goes from getNewVersion to
 * showUpdateTips to doUpdate, which starts DownloadService. Progress broadcasts then move the
 * dialog until a value of -1 triggers installation.
 */
package com.elrivel.reward.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.elrivel.buryingpoint.BuryingPointConstantUtils;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.VideoAdUtils;
import com.elrivel.reward.Vo.EventBusMsgVo;
import com.elrivel.reward.Vo.UpdateVo;
import com.elrivel.reward.adapter.CommonWebViewActivity;
import com.elrivel.reward.business.notice.NoticeSettingActivity;
import com.elrivel.reward.login.LoginHomeActivity;
import com.elrivel.reward.model.CheckUpdateModel;
import com.elrivel.reward.service.UserOptionService;
import com.elrivel.reward.view.CustomConfirmDialog;
import com.elrivel.reward.view.UpdateConfirmDialog;
import com.elrivel.update.ApkUtils;
import com.elrivel.update.DownloadService;
import com.elrivel.util.BaseConstants;
import com.elrivel.util.DataCleanManager;
import com.elrivel.util.DeviceUtils;
import com.elrivel.util.Subscriber;
import com.elrivel.util.ToastUtils;
import com.elrivel.util.Utils;
import com.elrivel.util.exception.McnException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置 的主页面
 */
public class SettingActivity extends BaseBusinessActivity implements View.OnClickListener, UpdateConfirmDialog.OnUpdateClickListener {

    /**
     * Filled in by SettingActivity_ViewBinding and nulled by its unbind.
     */
    @BindView(R.id.setting_clear_cache_layout)
    RelativeLayout setting_clear_cache_layout;
    @BindView(R.id.setting_agreement_layout)
    RelativeLayout setting_agreement_layout;
    @BindView(R.id.setting_policy_layout)
    RelativeLayout setting_policy_layout;
    @BindView(R.id.setting_about_layout)
    RelativeLayout setting_about_layout;
    @BindView(R.id.setting_current_version_layout)
    ViewGroup setting_current_version_layout;
    @BindView(R.id.setting_current_version)
    TextView setting_current_version;
    @BindView(R.id.setting_login_out)
    TextView setting_login_out;
    @BindView(R.id.v_red_circular_point)
    View v_red_circular_point;
    @BindView(R.id.btn_act_splash_changeServer)
    Button btn_act_splash_changeServer;
    @BindView(R.id.tv_act_setting_version)
    TextView tv_act_setting_version;
    @BindView(R.id.setting_info_print)
    TextView setting_info_print;
    /**
     * Counts taps on the version label. Once it reaches 10, the next tap reveals
     * setting_info_print. It is reset to 0 on that reveal and in onPause.
     */
    private int hitCount = 0;

    /**
     * Created on first use by showLogoutDialog and reused afterwards, so its listener is attached
     * only once.
     */
    CustomConfirmDialog logoutDialog;

    /**
     * Does nothing when the dialog was never created. Any exception from dismiss is printed and
     * swallowed.
     */
    private void hideLogoutDialog() {
        try {
            if (logoutDialog != null) {
                logoutDialog.dismiss();
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * 退出登录 的dialog
     */
    private void showLogoutDialog() {
        try {
            // Built lazily, so repeated taps on logout reuse one dialog. Confirm starts the logout
            // request, and the dialog is dismissed only when that request answers.
            if (logoutDialog == null) {
                logoutDialog = new CustomConfirmDialog(this, "退出登录？", "确定", "取消");
                logoutDialog.setClicklistener(new CustomConfirmDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        logout();
                    }

                    @Override
                    public void doCancel() {
                        hideLogoutDialog();
                    }
                });
            }
            logoutDialog.show();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Registered here and removed in onDestroy, so download progress sent while this screen is
        // alive reaches the update dialog.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.elrivel.reward.DOWNLOAD_APK");
        // From API 33 a runtime receiver must state whether it is exported. Before that, requiring
        // this package-scoped permission limits which senders can deliver to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        setPageTitle("设置");
        // Wires listeners and the update dot first. loadData then sets the login or logout label
        // from the current login state.
        initViewState();
        loadData();
        testMethod();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. The update dialog is dismissed so it is not
        // left attached to a destroyed window.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void testMethod() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initViewState() {
        // Uses the UpdateVo cached by an earlier check. With none cached, the red dot keeps its
        // layout visibility. Example: cached versionCode 12 against installed 11 shows the dot,
        // and 11 against 11 hides it.
        if (McnApplication.getApplication().getUpdateVo() != null) {
            if (McnApplication.getApplication().getUpdateVo().getVersionCode() > DeviceUtils.getCurrentVersionCode(context)) {
                v_red_circular_point.setVisibility(View.VISIBLE);
            } else {
                v_red_circular_point.setVisibility(View.GONE);
            }
        }
        // Every view listed here sends its clicks to onClick below.
        findViewById(R.id.setting_person_info).setOnClickListener(this);

        // 清除缓存的时候
        setting_clear_cache_layout.setOnClickListener(this);
        setting_agreement_layout.setOnClickListener(this);
        findViewById(R.id.setting_notice_layout).setOnClickListener(this);
        setting_policy_layout.setOnClickListener(this);
        setting_about_layout.setOnClickListener(this);
        setting_current_version_layout.setOnClickListener(this);
        setting_login_out.setOnClickListener(this);

        // 设置 版本号的 信息
        tv_act_setting_version.setOnClickListener(this);
        setting_current_version.setText(DeviceUtils.getCurrentVersionName(getApplication()));
        // 是否为测试环境
        if (Utils.isApkInDebug(context)) {
            // The server switch button is visible only in debug builds, though it gets a listener
            // in both cases.
            btn_act_splash_changeServer.setVisibility(View.VISIBLE);
        } else {
            btn_act_splash_changeServer.setVisibility(View.GONE);
        }
        btn_act_splash_changeServer.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Also called from onActivityResult after a login, so the label always matches the current
        // login state.
        if (!McnApplication.getApplication().isLogin()) {
            setting_login_out.setText(getString(R.string.act_login_login));
        } else {
            setting_login_out.setText(getString(R.string.login_out));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one both login launches in onClick use. On success the label is
        // refreshed and RESULT_OK is passed on to whoever started this screen.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            loadData();
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first. The switch then handles the ids registered in
        // initViewState and ignores any others.
        super.onClick(v);

        switch ( v.getId() ) {
            // 个人信息 的click
            case R.id.setting_person_info:
                // 如果登录了
                if (McnApplication.getApplication().isLogin()) {
                    // 启动 个人信息的编辑页
                    startActivity(new Intent(this, UserInfoEditActivity.class));
                } else {
                    // Not logged in: login is opened for a result with request code 0, so
                    // onActivityResult can refresh the label afterwards.
                    SettingActivity.this.startActivityForResult(LoginHomeActivity.createIntent(this, "setting_page", 0), 0);
                }
                break;
            // 通知设置
            case R.id.setting_notice_layout:
                startActivity(new Intent(context, NoticeSettingActivity.class));
                break;
            // 清除缓存 的 图层
            case R.id.setting_clear_cache_layout:
                // Unlike the logout dialog, a new dialog is built on each tap, and it dismisses
                // itself on either button.
                final CustomConfirmDialog dialog  = new CustomConfirmDialog(context, "清除缓存？", "确定", "取消");
                dialog.setClicklistener(new CustomConfirmDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // 清除缓存
                        DataCleanManager.clearAllCache(SettingActivity.this.getApplication());
                        // 删除弹出
                        dialog.dismiss();
                        // 弹出成功 提示
                        ToastUtils.show(McnApplication.getApplication(), "缓存清除成功!");
                    }

                    @Override
                    public void doCancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            // 用户协议
            case R.id.setting_agreement_layout:
                Intent agreeIntent = new Intent(context, CommonWebViewActivity.class);
                // isCheck picks which of two agreement URL constants is loaded. The page title
                // comes from resources.
                if (McnApplication.getApplication().isCheck()) {
                    agreeIntent.putExtra("url", BaseConstants.USER_AGREEMENT_CHECK);
                } else {
                    agreeIntent.putExtra("url", BaseConstants.USER_AGREEMENT);
                }
                agreeIntent.putExtra("title", getResources().getString(R.string.agreement));
                startActivity(agreeIntent);
                break;
            // 隐私政策
            case R.id.setting_policy_layout:
                Intent policyIntent = new Intent(context, CommonWebViewActivity.class);
                if (McnApplication.getApplication().isCheck()) {
                    policyIntent.putExtra("url", BaseConstants.USER_PRIVACY_CHECK);
                } else {
                    policyIntent.putExtra("url", BaseConstants.USER_PRIVACY);
                }
                policyIntent.putExtra("title", getResources().getString(R.string.privacy));
                startActivity(policyIntent);
                break;
            // 关于我们
            case R.id.setting_about_layout:
                Intent aboutIntent = new Intent(context, CommonWebViewActivity.class);
                aboutIntent.putExtra("url", BaseConstants.ABOUT_US);
                aboutIntent.putExtra("title", getResources().getString(R.string.about_us));
                startActivity(aboutIntent);
                break;
            // 版本更新
            case R.id.setting_current_version_layout:
                // Asks the server for a newer version rather than relying on the cached UpdateVo.
                getNewVersion();
                break;
            //退出登录   如果未登录这里显示登录
            case R.id.setting_login_out:
                if (!McnApplication.getApplication().isLogin()) {
                    SettingActivity.this.startActivityForResult(LoginHomeActivity.createIntent(this, "setting_page", 0), 0);

                } else {
                    showLogoutDialog();
                }
                break;
            //切换环境
            case R.id.btn_act_splash_changeServer:
                startActivity(new Intent(SettingActivity.this, ServerActivity.class));
                break;
            // 连续点击版本号，显示或隐藏信息
            case R.id.tv_act_setting_version:
                // hitCount only grows in the else branch and is reset once it reaches 10. Tracing
                // from 0: taps 1 to 10 hide the text and raise hitCount to 10, tap 11 shows the
                // text and resets hitCount to 0, and tap 12 hides it again.
                if (hitCount >= 10 && hitCount < 15) {
                    setting_info_print.setVisibility(View.VISIBLE);
                    hitCount = 0;
                } else {
                    setting_info_print.setVisibility(View.GONE);
                    hitCount++;
                }
                break;
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        // The logout dialog stays open until the request answers. Success and failure both dismiss
        // it.
        UserOptionService.logout(this,new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showToast("退出失败，请重试！");
                hideLogoutDialog();
            }

            @Override
            public void onNext(Object o) {
                // On success the caller gets RESULT_OK and an EventBusMsgVo tagged MainActivity
                // with code 1 is posted. The screen then finishes, and the logout event is
                // recorded after finish has been requested.
                showToast("退出成功！");
                setResult(RESULT_OK);
                hideLogoutDialog();
                EventBus.getDefault().post(new EventBusMsgVo("MainActivity", 1));
                finish();
                // 用户退出登录的 点击事件的 埋点记录
                BuryingPointConstantUtils.userLogoutEvent();
            }
        });
    }

    private void getNewVersion() {
        // The device id is the only request parameter. The model comes from ViewModelProviders
        // scoped to this activity.
        Map<String, Object> param = new HashMap<>();
        param.put("deviceId", DeviceUtils.getDeviceIMEI(this));
        ViewModelProviders.of(this).get(CheckUpdateModel.class).checkUpdate(new Subscriber<UpdateVo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showToast(((McnException)e).msg);
            }

            @Override
            public void onNext(UpdateVo updateVo) {
                // Caching the result lets initViewState show the red dot the next time this screen
                // opens, without a new request.
                McnApplication.getApplication().setUpdateVo(updateVo);
                showUpdateTips(updateVo);
            }
        }, param);
    }

    private void showUpdateTips(UpdateVo updateVo) {
        try {
            // Any earlier update dialog is closed before a new one is made, so the dialog field
            // never points at a stale one.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            // Only a strictly higher versionCode counts. An equal or lower value, or a null
            // result, shows the up-to-date toast. Example: server 12 against installed 11 opens
            // the dialog.
            if (updateVo != null && updateVo.getVersionCode() > DeviceUtils.getCurrentVersionCode(SettingActivity.this)) {
                try {
                    if (updateVo.getVersionCode() > DeviceUtils.getCurrentVersionCode(context)) {
                        // Besides this screen's red dot, the new-version state is published in two
                        // ways: the static MainActivity flag and an EventBus message with code 8.
                        MainActivity.isHasNewsVersion = true;
                        EventBus.getDefault().post(new EventBusMsgVo("SettingActivity_show_update_point", 8)); // 去显示红点
                        if (v_red_circular_point != null)
                            v_red_circular_point.setVisibility(View.VISIBLE);
                    } else {
                        MainActivity.isHasNewsVersion = false;
                        EventBus.getDefault().post(new EventBusMsgVo("SettingActivity_hide_update_point", 9)); // 去隐藏红点
                        if (v_red_circular_point != null)
                            v_red_circular_point.setVisibility(View.GONE);
                    }
                    dialog = new UpdateConfirmDialog(context,updateVo);
                    // This activity receives the dialog's doUpdate and doCancel callbacks.
                    dialog.setOnUpdateClickListener(this);
                    dialog.show();
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            } else {
                showToast("已是最新版本！");
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen discards a partial tap count and hides the info text, so the 11 taps
        // must happen in one visit.
        hitCount = 0;
        setting_info_print.setVisibility(View.GONE);
    }

    @Override
    public void doCancel(int id) {
        // Cancel only shows a toast. The dialog itself is not dismissed here.
        ToastUtils.showToast(getApplicationContext(), "现有版本已不可用，请更新到最新版！");
    }

    @Override
    public void doUpdate(UpdateVo versionVo) {
        try{
            // The download runs in DownloadService with the URL and force flag as extras. If
            // starting the service throws, the URL is opened with a VIEW intent instead.
            Intent intent = new Intent(context.getApplicationContext(), DownloadService.class);
            intent.putExtra("downloadUrl",versionVo.getDownloadUrl());
            intent.putExtra("forceUpdate",versionVo.getForceUpdate());
            context.startService(intent);
        }catch ( Exception e ) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(versionVo.getDownloadUrl());
            intent.setData(content_url);
            startActivity(intent);
        }
        // For an optional update (force 0) the dialog closes. For a forced update it stays open,
        // so the receiver can show progress and install when done.
        if (versionVo.getForceUpdate() == 0) {
            dialog.dismiss();
        } else {
            showLongToast("新版本下载中...");
        }
    }
    /**
     * The current update dialog, shared by showUpdateTips, doUpdate, onDestroy and the receiver.
     */
    private UpdateConfirmDialog dialog;
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.elrivel.reward.DOWNLOAD_APK".equals(action)) {
                // A missing extra reads as 0. A value of -1 marks a finished download, and any
                // other value is passed to the dialog as progress.
                int curProgress = intent.getIntExtra("curProgress", 0);
                // Broadcasts are ignored when no update dialog is showing, including the
                // completion broadcast, so nothing is installed in that case.
                if (dialog!=null&&dialog.isShowing()){
                    if (curProgress==-1){
                        dialog.updateComplete();
                        installAPk(intent.getStringExtra("apkFile"));
                    }else{
                        dialog.updateProgress(curProgress);
                    }
                }
            }
        }
    };
    private void installAPk(String apkFile){
        // An empty or missing path skips installation.
        if (TextUtils.isEmpty(apkFile))return;
        ApkUtils.installAPk(this,new File(apkFile));
    }

    private void loadVideoAdWithInLoad() {
        if (VideoAdUtils.loadAdBeforeIntercept(this)) {

        }
    }
}
