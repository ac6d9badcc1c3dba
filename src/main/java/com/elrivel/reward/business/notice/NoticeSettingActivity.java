/*
 * Shows whether the system allows the app's notifications, and keeps the user's own switch for the
 * step notification in the step preferences. The switch's listener stores each change, removes the
 * posted step notification when turned off, and asks the step side to refresh. The system row only
 * leaves for the settings screen. onResume reads the system state every time the page shows.
 */
package com.elrivel.reward.business.notice;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.elrivel.reward.R;
import com.elrivel.reward.activity.BaseBusinessActivity;
import com.elrivel.reward.business.notification.NotificationUtil;
import com.elrivel.reward.step.StepSharedPreferencesUtil;
import com.elrivel.reward.step.StepUtil;
import com.elrivel.util.NotificationUtils;

/**
 * Notice settings: whether the system lets the app post notifications (the row opens the system
 * page to change it), and the user's own switch for the step notification ("notify_open_key",
 * read by StepService).
 */
public class NoticeSettingActivity extends BaseBusinessActivity {
    /**
     * Shared with StepService; the value is a Boolean, read as true when never set.
     */
    private static final String KEY_NOTIFY_OPEN = "notify_open_key";

    private TextView tv_notice_setting_system_state;
    private Switch switch_notice_setting_step;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_setting);
        setPageTitle(getString(R.string.notice_setting_title));
        initViewState();
        initListener();
        loadData();
    }

    @Override
    protected void initViewState() {
        tv_notice_setting_system_state = findViewById(R.id.tv_notice_setting_system_state);
        switch_notice_setting_step = findViewById(R.id.switch_notice_setting_step);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.rl_notice_setting_system).setOnClickListener(this);
        switch_notice_setting_step.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                StepSharedPreferencesUtil.setParam(NoticeSettingActivity.this, KEY_NOTIFY_OPEN, isChecked);
                if (!isChecked) {
                    // Turning the switch off removes the notification already on screen at once,
                    // not only future ones.
                    NotificationManagerCompat.from(NoticeSettingActivity.this).cancel(NotificationUtil.NOTIFICATION_ID);
                }
                // StepService reads the switch again and posts or skips the step notification.
                StepUtil.notifyUI(NoticeSettingActivity.this);
            }
        });
    }

    @Override
    protected void loadData() {
        // The listener is already attached here, so if the stored value differs from the switch's
        // layout state, this call runs it once. It then stores the same value again and calls
        // StepUtil.notifyUI.
        switch_notice_setting_step.setChecked((Boolean) StepSharedPreferencesUtil.getParam(this, KEY_NOTIFY_OPEN, true));
    }

    /**
     * The system state can change on the settings page, so it is read on every return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (NotificationUtils.isNotificationEnabled(this)) {
            tv_notice_setting_system_state.setText(R.string.notice_setting_system_on);
        } else {
            tv_notice_setting_system_state.setText(R.string.notice_setting_system_off);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_notice_setting_system) {
            openNotificationSettings();
        } else {
            super.onClick(v);
        }
    }

    private void openNotificationSettings() {
        Intent intent;
        // From Android 8.0 the app has its own notification settings page. Before that, the app's
        // details page is the nearest, opened through a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        // If no activity handles the intent, the exception is printed and the page simply stays
        // open.
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
