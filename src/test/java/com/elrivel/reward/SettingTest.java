package com.elrivel.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.activity.SettingActivity;
import com.elrivel.reward.activity.UserInfoEditActivity;
import com.elrivel.reward.adapter.CommonWebViewActivity;
import com.elrivel.reward.business.notice.NoticeSettingActivity;
import com.elrivel.reward.business.notification.NotificationUtil;
import com.elrivel.reward.login.LoginHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import standin.server.Account;

/** J26: Settings edits the profile, switches the step notice, clears the cache, opens the pages, checks for an update and logs out. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @After
    public void tearDown() throws Exception {
        AppHarness.releaseEventBus();
    }

    @Test
    public void settingsEditTheProfileOpenThePagesAndLogOut() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        AppHarness.click(main.findViewById(R.id.tv_act_main_mine));
        AppHarness.click(AppHarness.tab(main).findViewById(R.id.mine_setting_layout));
        SettingActivity setting = AppHarness.next(SettingActivity.class);
        String pages = AppHarness.server().baseUrl() + "#/";

        // the profile: an empty nickname is refused on the screen, then nickname, gender and birthday are saved
        AppHarness.click(setting.findViewById(R.id.setting_person_info));
        UserInfoEditActivity edit = AppHarness.next(UserInfoEditActivity.class);
        EditText nick = edit.findViewById(R.id.et_user_info_nick);
        nick.setText(" ");
        AppHarness.click(edit.findViewById(R.id.ll_view_base_mainTitleRight1Layout));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(AppHarness.server().requested.contains("/user/upUserInfo"));
        nick.setText("走路达人");
        AppHarness.click(edit.findViewById(R.id.rl_user_info_gender));
        AppHarness.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_woman));
        AppHarness.click(edit.findViewById(R.id.rl_user_info_birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1995, Calendar.MAY, 20);
        AppHarness.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        AppHarness.click(edit.findViewById(R.id.ll_view_base_mainTitleRight1Layout));
        AppHarness.waitFor("the profile to be saved", edit::isFinishing);
        Account account = AppHarness.account();
        assertEquals("走路达人", account.nickname);
        assertEquals(2, account.sex);
        AppHarness.click(setting.findViewById(R.id.setting_person_info));
        edit = AppHarness.next(UserInfoEditActivity.class);
        assertEquals("走路达人", ((EditText) edit.findViewById(R.id.et_user_info_nick)).getText().toString());
        assertEquals("女", ((TextView) edit.findViewById(R.id.tv_user_info_gender)).getText().toString());
        assertEquals("1995-05-20", ((TextView) edit.findViewById(R.id.tv_user_info_birthday)).getText().toString());

        // notice settings: the step notification is switched off and taken down
        AppHarness.click(setting.findViewById(R.id.setting_notice_layout));
        NoticeSettingActivity notice = AppHarness.next(NoticeSettingActivity.class);
        NotificationManager notifications = (NotificationManager) notice.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(NotificationUtil.NOTIFICATION_ID));
        AppHarness.click(notice.findViewById(R.id.switch_notice_setting_step));
        AppHarness.hostServices();
        assertNull(shadowOf(notifications).getNotification(NotificationUtil.NOTIFICATION_ID));

        // clear the cache: the image and http caches the app filled are gone
        assertTrue(setting.getCacheDir().listFiles().length > 0);
        AppHarness.click(setting.findViewById(R.id.setting_clear_cache_layout));
        AppHarness.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals("缓存清除成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, setting.getCacheDir().listFiles().length);

        // the agreement, privacy and about pages, on the server the settings chose
        assertEquals(pages + "Agreement", page(setting, R.id.setting_agreement_layout));
        assertEquals(pages + "Privacy", page(setting, R.id.setting_policy_layout));
        assertEquals(pages + "about", page(setting, R.id.setting_about_layout));

        // check for an update: this build is the stand-in's latest
        AppHarness.click(setting.findViewById(R.id.setting_current_version_layout));
        AppHarness.waitFor("the update answer", () -> "已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));

        // log out: cancelled first, then confirmed
        AppHarness.click(setting.findViewById(R.id.setting_login_out));
        AppHarness.click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        assertTrue(McnApplication.getApplication().isLogin());
        assertFalse(AppHarness.server().requested.contains("/login/v1/logout"));
        AppHarness.click(setting.findViewById(R.id.setting_login_out));
        AppHarness.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        AppHarness.waitFor("the log-out", setting::isFinishing);
        assertFalse(McnApplication.getApplication().isLogin());
        assertEquals(-1, AppHarness.account().ifFirstTime);
        assertNull(AppHarness.server().account(account.token));
        AppHarness.click(main.findViewById(R.id.tv_act_main_mine));
        Activity mine = AppHarness.tab(main);
        assertEquals("点击登录", ((TextView) mine.findViewById(R.id.tv_mine_name)).getText().toString());
        AppHarness.click(mine.findViewById(R.id.ll_cur_gold));
        LoginHomeActivity login = AppHarness.next(LoginHomeActivity.class);

        // log in again: the WeChat identity finds its account, which Mine shows with its own code and gold
        account.addGold(50, "走路奖励");
        AppHarness.click(login.findViewById(R.id.ll_wx_login));
        AppHarness.waitFor("the login again", () -> McnApplication.getApplication().isLogin());
        AppHarness.click(main.findViewById(R.id.tv_act_main_home));
        AppHarness.click(main.findViewById(R.id.tv_act_main_mine));
        Activity again = AppHarness.tab(main);
        AppHarness.waitFor("the account's gold on Mine", () ->
                String.valueOf(account.gold).equals(((TextView) again.findViewById(R.id.mine_gold)).getText().toString()));
        assertEquals("邀请码: " + account.invitationCode(), ((TextView) again.findViewById(R.id.mine_account_forbidden)).getText().toString());
        assertSame(account, AppHarness.account());
    }

    /** Opens a page row of Settings and returns the address its web page loaded. */
    private static String page(SettingActivity setting, int row) throws Exception {
        AppHarness.click(setting.findViewById(row));
        CommonWebViewActivity page = AppHarness.next(CommonWebViewActivity.class);
        return shadowOf((WebView) page.findViewById(R.id.common_webview)).getLastLoadedUrl();
    }
}
