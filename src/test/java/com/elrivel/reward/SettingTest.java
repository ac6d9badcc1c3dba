/*
 * Walks Settings from the Mine tab on a logged-in phone. It edits the profile and reads it back,
 * switches off the step notification, clears the cache and opens the web pages. It also checks for
 * an update, then logs out and logs in again through WeChat, which must find the same account. A
 * second test picks an album picture for the avatar through a faked activity result. Checks read
 * both the screens and the server's own records, such as requested paths and the account object.
 * Tests run by name, and settingsEdit… sorts before theAvatar… because s comes before t.
 */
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
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.activity.SettingActivity;
import com.elrivel.reward.activity.UserInfoEditActivity;
import com.elrivel.reward.adapter.CommonWebViewActivity;
import com.elrivel.reward.business.notice.NoticeSettingActivity;
import com.elrivel.reward.business.notification.NotificationUtil;
import com.elrivel.reward.login.LoginHomeActivity;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;

import javax.imageio.ImageIO;

import standin.server.Account;

/** Settings edits the profile, switches the step notice, clears the cache, opens the pages, checks for an update and logs out. */
@RunWith(RobolectricTestRunner.class)
// the log-out test first, by name: Glide, made once, keeps its image cache in the first test's directory
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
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
        // The web pages are hash routes on the API's base address: base, then "#/", then the page
        // name.
        String pages = AppHarness.server().baseUrl() + "#/";

        // the profile: an empty nickname is refused on the screen, then nickname, gender and birthday are saved
        AppHarness.click(setting.findViewById(R.id.setting_person_info));
        UserInfoEditActivity edit = AppHarness.next(UserInfoEditActivity.class);
        EditText nick = edit.findViewById(R.id.et_user_info_nick);
        // A single space counts as no nickname: the toast appears and no save request reaches the
        // server.
        nick.setText(" ");
        AppHarness.click(edit.findViewById(R.id.ll_view_base_mainTitleRight1Layout));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(AppHarness.server().requested.contains("/user/upUserInfo"));
        nick.setText("走路达人");
        AppHarness.click(edit.findViewById(R.id.rl_user_info_gender));
        // Choosing the woman option is saved as sex 2 on the account.
        AppHarness.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_woman));
        AppHarness.click(edit.findViewById(R.id.rl_user_info_birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MAY is the zero-based month 4, which the screen later shows as 05 in
        // 1995-05-20.
        picker.updateDate(1995, Calendar.MAY, 20);
        AppHarness.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        AppHarness.click(edit.findViewById(R.id.ll_view_base_mainTitleRight1Layout));
        // The edit screen closes once the save has gone through, so the account can be read right
        // after.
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
        // The step notification is up before the switch, so its removal below can be observed.
        assertNotNull(shadowOf(notifications).getNotification(NotificationUtil.NOTIFICATION_ID));
        AppHarness.click(notice.findViewById(R.id.switch_notice_setting_step));
        AppHarness.hostServices();
        assertNull(shadowOf(notifications).getNotification(NotificationUtil.NOTIFICATION_ID));

        // clear the cache: the image and http caches the app filled are gone
        assertTrue(setting.getCacheDir().listFiles().length > 0);
        AppHarness.click(setting.findViewById(R.id.setting_clear_cache_layout));
        AppHarness.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals("缓存清除成功!", ShadowToast.getTextOfLatestToast());
        // Zero entries, not just fewer: the directory had files before, and the confirm removed
        // every one.
        assertEquals(0, setting.getCacheDir().listFiles().length);

        // the agreement, privacy and about pages, on the server the settings chose
        assertEquals(pages + "Agreement", page(setting, R.id.setting_agreement_layout));
        assertEquals(pages + "Privacy", page(setting, R.id.setting_policy_layout));
        assertEquals(pages + "about", page(setting, R.id.setting_about_layout));

        // check for an update: this build is the stand-in's latest
        AppHarness.click(setting.findViewById(R.id.setting_current_version_layout));
        // The update answer arrives after the tap, so the toast is polled.
        AppHarness.waitFor("the update answer", () -> "已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));

        // log out: cancelled first, then confirmed
        AppHarness.click(setting.findViewById(R.id.setting_login_out));
        // Cancel keeps the session and sends no logout request.
        AppHarness.click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        assertTrue(McnApplication.getApplication().isLogin());
        assertFalse(AppHarness.server().requested.contains("/login/v1/logout"));
        AppHarness.click(setting.findViewById(R.id.setting_login_out));
        AppHarness.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        AppHarness.waitFor("the log-out", setting::isFinishing);
        assertFalse(McnApplication.getApplication().isLogin());
        // After logout the server marks the account with ifFirstTime -1 and no longer finds it by
        // the old token.
        assertEquals(-1, AppHarness.account().ifFirstTime);
        assertNull(AppHarness.server().account(account.token));
        AppHarness.click(main.findViewById(R.id.tv_act_main_mine));
        Activity mine = AppHarness.tab(main);
        assertEquals("点击登录", ((TextView) mine.findViewById(R.id.tv_mine_name)).getText().toString());
        // While logged out, the gold row on Mine opens the login screen.
        AppHarness.click(mine.findViewById(R.id.ll_cur_gold));
        LoginHomeActivity login = AppHarness.next(LoginHomeActivity.class);

        // log in again: the WeChat identity finds its account, which Mine shows with its own code and gold
        account.addGold(50, "走路奖励");
        // 50 gold was added on the server while logged out; the WeChat login must bring back that
        // same account, gold included.
        AppHarness.click(login.findViewById(R.id.ll_wx_login));
        AppHarness.waitFor("the login again", () -> McnApplication.getApplication().isLogin());
        // Switching to Home and back makes Mine load again with the new session.
        AppHarness.click(main.findViewById(R.id.tv_act_main_home));
        AppHarness.click(main.findViewById(R.id.tv_act_main_mine));
        Activity again = AppHarness.tab(main);
        AppHarness.waitFor("the account's gold on Mine", () ->
                String.valueOf(account.gold).equals(((TextView) again.findViewById(R.id.mine_gold)).getText().toString()));
        assertEquals("邀请码: " + account.invitationCode(), ((TextView) again.findViewById(R.id.mine_account_forbidden)).getText().toString());
        // The same object, so the login found the existing account instead of making a new one.
        assertSame(account, AppHarness.account());
    }

    @Test
    public void theAvatarRowShowsAPictureFromTheAlbum() throws Exception {
        // A fresh phone, so the avatar starts as the default picture.
        AppHarness.newPhone();
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        AppHarness.click(main.findViewById(R.id.tv_act_main_mine));
        AppHarness.click(AppHarness.tab(main).findViewById(R.id.mine_setting_layout));
        AppHarness.click(AppHarness.next(SettingActivity.class).findViewById(R.id.setting_person_info));
        UserInfoEditActivity edit = AppHarness.next(UserInfoEditActivity.class);
        ImageView head = edit.findViewById(R.id.iv_user_info_head);
        AppHarness.waitFor("the default avatar", () -> head.getDrawable() != null
                && shadowOf(head.getDrawable()).getCreatedFromResId() == R.mipmap.ic_default_user_headphoto);

        // the album, the host's picture app, answers with a picture, which the row shows in place of the default
        AppHarness.click(edit.findViewById(R.id.rl_user_info_head));
        AppHarness.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        // The album option starts a pick activity for a result, which Robolectric records instead
        // of launching it.
        Intent asked = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        File picture = new File(edit.getCacheDir(), "album.png");
        // A 60 by 40 black PNG written with the JVM's ImageIO is the picked file.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The result is delivered to the edit screen as if the album had returned the file's Uri.
        shadowOf(edit).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // A bitmap not made from any resource, id -1, means the decoded picture replaced the
        // default.
        AppHarness.waitFor("the picture on the row", () -> head.getDrawable() instanceof BitmapDrawable
                && shadowOf(head.getDrawable()).getCreatedFromResId() == -1);
    }

    /** Opens a page row of Settings and returns the address its web page loaded. */
    private static String page(SettingActivity setting, int row) throws Exception {
        AppHarness.click(setting.findViewById(row));
        CommonWebViewActivity page = AppHarness.next(CommonWebViewActivity.class);
        // The shadow WebView records the last URL it was asked to load.
        return shadowOf((WebView) page.findViewById(R.id.common_webview)).getLastLoadedUrl();
    }
}
