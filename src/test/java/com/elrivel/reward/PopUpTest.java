/*
 * Covers the pop-ups Home shows at start and on return: the guest pop-up that leads to login and a
 * task reward, the one-time notice, the notification task, the come-back reward after time in the
 * background, the forced update with its download, and the double-back exit dialog. The host side,
 * such as activity results, lifecycle calls and notification settings, is played through
 * Robolectric shadows and Instrumentation. Each test then checks the dialogs on screen and the
 * server's Account.
 */
package com.elrivel.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.elrivel.reward.activity.ActWebActivity;
import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.business.register.RegisterOkDialog;
import com.elrivel.reward.comeback.ComeBackDialog;
import com.elrivel.reward.login.LoginHomeActivity;
import com.elrivel.reward.template.DoubleCoinAfterDialog1;
import com.elrivel.reward.view.AppExitInterceptDialog;
import com.elrivel.reward.view.RemindDialog;
import com.elrivel.reward.view.UpdateConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import standin.server.Account;

/** The pop-ups of Home: come-back reward, notice and small tasks, update, exit intercept. */
@RunWith(RobolectricTestRunner.class)
public class PopUpTest {

    /**
     * Robolectric's application, whose shadow records started activities and pop-up windows and
     * exposes the package and notification managers.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void ownPhone() {
        // each test runs on a phone of its own, so the stand-in gives it a guest account of its own
        AppHarness.newPhone();
    }

    @After
    public void tearDown() throws Exception {
        AppHarness.releaseEventBus();
    }

    @Test
    public void newUserPopUpLogsInPaysTask303AndOpensTheNoticeOnce() throws Exception {
        MainActivity main = AppHarness.start();
        // The guest logs in through the pop-up rather than AppHarness.login, so the pop-up's login
        // path is the one exercised.
        loginFromPopUp(main);

        AppHarness.waitFor("the task 303 reward", () -> ShadowToast.getLatestToast() != null);
        // The task toast uses a custom view, and texts() lists its TextViews in order.
        assertEquals(List.of("新人登录", "+200"), AppHarness.texts(ShadowToast.getLatestToast().getView()));
        // Task 303 pays 200 gold, the only gold on the account.
        assertEquals(200, AppHarness.account().gold);
        assertEquals("新人登录", AppHarness.account().payroll.get(0).get("name"));

        // the pop-up gone, the notice of Home shows; its picture opens its page
        AppHarness.waitFor("the notice", () -> shown(RemindDialog.class) != null);
        // Tapping the notice picture opens its web page and closes the notice.
        AppHarness.click(shown(RemindDialog.class).findViewById(R.id.iv_action_img));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(ActWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(AppHarness.server().baseUrl() + "#/Notice", page.getStringExtra("webViewPageUrl"));
        assertNull(shown(RemindDialog.class));

        // shown once ever: the next start asks again and shows nothing
        AppHarness.server().requested.clear();
        // A second start on the same account must ask for the notice again.
        AppHarness.start();
        AppHarness.waitFor("the notice asked again", () -> AppHarness.server().requested.contains("/notice/get"));
        long asked = System.currentTimeMillis();
        // After the request goes out, more than a second of real time is allowed for the answer to
        // be handled before checking that nothing is shown.
        AppHarness.waitFor("its answer", () -> System.currentTimeMillis() - asked > 1000);
        assertNull(shown(RemindDialog.class));
    }

    @Test
    public void notificationsTurnedOnPayTask302Once() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        // Two identical rounds: the first turn-on pays task 302, and the second must not pay
        // again.
        for (int i = 0; i < 2; i++) {
            // the user turns notifications off, then on again in the settings, and comes back to Home
            notifications(false);
            // Each tab round trip makes Home show again with the new notification setting in
            // effect.
            AppHarness.click(main.findViewById(R.id.tv_act_main_mine));
            AppHarness.click(main.findViewById(R.id.tv_act_main_home));
            notifications(true);
            AppHarness.click(main.findViewById(R.id.tv_act_main_mine));
            AppHarness.click(main.findViewById(R.id.tv_act_main_home));
            // Each round waits for its claim request. Clearing the log makes the next round wait
            // for a fresh one.
            AppHarness.waitFor("the task 302 answer", () -> AppHarness.server().requested.contains("/v1/task/taskReceive"));
            AppHarness.server().requested.clear();
        }
        Account a = AppHarness.account();
        // 100 gold and a single 开启通知 entry show that only one of the two rounds paid.
        assertEquals(100, a.gold);
        assertEquals(1, a.payroll.stream().filter(e -> "开启通知".equals(e.get("name"))).count());
    }

    @Test
    public void comeBackAfterTheConfiguredSecondsPaysTheReward() throws Exception {
        MainActivity main = AppHarness.start();
        loginFromPopUp(main);
        AppHarness.waitFor("the notice", () -> shown(RemindDialog.class) != null);
        // Closes the notice first, so the come-back dialog is the one the rest of the test acts
        // on.
        AppHarness.click(shown(RemindDialog.class).findViewById(R.id.iv_action_close));

        // the host sends the app to the background, and back to the foreground the same day
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // The host's pause and stop put the activity in the background as a real app switch would.
        host.callActivityOnPause(main);
        host.callActivityOnStop(main);
        long away = System.currentTimeMillis();
        int second = AppHarness.server().config("welcomeBack").get("second").asInt();
        // For example, a configured "second" of 5 makes the wait run past 6000 ms of real time;
        // the extra second is a margin.
        AppHarness.waitFor("time in the background", () -> System.currentTimeMillis() - away > (second + 1) * 1000L);
        // Restart, start and resume follow the order the system uses when bringing an activity
        // back.
        host.callActivityOnRestart(main);
        host.callActivityOnStart(main);
        host.callActivityOnResume(main);

        AppHarness.waitFor("the come-back reward", () -> shown(ComeBackDialog.class) != null);
        assertTrue(AppHarness.texts(shown(ComeBackDialog.class).getWindow().getDecorView()).contains("金币 * 100"));
        // rl_btn claims the reward shown as "金币 * 100".
        AppHarness.click(shown(ComeBackDialog.class).findViewById(R.id.rl_btn));
        AppHarness.waitFor("the reward", () -> "奖励领取成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("回归奖励", AppHarness.account().payroll.get(0).get("name"));
        // The payroll entry records the 100 gold paid.
        assertEquals(100, AppHarness.account().payroll.get(0).get("gold"));
    }

    @Test
    public void forcedUpdateDownloadsAndHandsThePackageToTheInstaller() throws Exception {
        // an older build is installed
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Setting versionCode to 1 before start makes the server's version 1.1.0 the newer one
        // when the app checks at startup.
        installed.versionCode = 1;
        MainActivity main = AppHarness.start();
        AppHarness.waitFor("the update", () -> shown(UpdateConfirmDialog.class) != null);
        UpdateConfirmDialog update = shown(UpdateConfirmDialog.class);
        assertTrue(AppHarness.texts(update.getWindow().getDecorView()).contains("发现新版本V1.1.0"));

        // a forced update can't be dismissed
        AppHarness.click(update.findViewById(R.id.close_img));
        // The close button is refused with a toast, and the dialog stays up.
        assertTrue(update.isShowing());
        assertEquals("现有版本已不可用，请更新到最新版！", ShadowToast.getTextOfLatestToast());

        AppHarness.click(update.findViewById(R.id.rl_update_btn));
        Intent[] install = new Intent[1];
        // The intent is stored in an array because a lambda may only capture effectively final
        // locals. waitFor polls until the download finishes and the installer is started.
        AppHarness.waitFor("the installer", () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        Uri apk = install[0].getData();
        assertEquals("com.elrivel.reward.fileprovider", apk.getAuthority());
        // The read grant lets the installer open the content URI the app hands it.
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        // The URI must be the FileProvider URI for update.apk in the app's external Downloads
        // directory.
        assertEquals(FileProvider.getUriForFile(app, "com.elrivel.reward.fileprovider", file), apk);
        // The file holds exactly the bytes the server sent, so the download was written in full.
        assertEquals("stand-in package of version 1.1.0", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertTrue(update.isShowing());
        // The forced-update dialog stays up after handing off the package, showing the success
        // hint.
        assertEquals("升级成功", ((android.widget.TextView) update.findViewById(R.id.tv_update_hint)).getText().toString());
    }

    @Test
    public void noNewerVersionShowsNoUpdate() throws Exception {
        AppHarness.start();
        // popUp() is used here only as a wait, so the version request is checked once the guest
        // pop-up is up.
        popUp();
        assertTrue(AppHarness.server().requested.contains("/setting/version"));
        // The installed version is not older, so no update dialog appears.
        assertNull(shown(UpdateConfirmDialog.class));
    }

    @Test
    public void doubleBackOffersTheExitRewardThenExits() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        // The first back press only shows a toast.
        back(main);
        assertEquals("再点击一次退出", ShadowToast.getTextOfLatestToast());
        back(main);
        // The second back press brings up the exit dialog.
        AppExitInterceptDialog exit = shown(AppExitInterceptDialog.class);
        // Its reward button pays 30 gold, which the doubling dialog then shows.
        AppHarness.click(exit.findViewById(R.id.iv_get_reward_btn));
        AppHarness.waitFor("the exit reward", () -> shown(DoubleCoinAfterDialog1.class) != null);
        assertTrue(AppHarness.texts(shown(DoubleCoinAfterDialog1.class).getWindow().getDecorView()).contains("30金币"));
        assertEquals("退出奖励", AppHarness.account().payroll.get(0).get("name"));
        assertEquals(30, AppHarness.account().gold);

        back(main);
        // A single press here may only bring the toast again, so a second press is sent only when
        // the dialog did not appear.
        if (shown(AppExitInterceptDialog.class) == null) {
            back(main);
        }
        // The exit button finishes the Home tab's activity.
        AppHarness.click(shown(AppExitInterceptDialog.class).findViewById(R.id.tv_exit_app));
        AppHarness.waitFor("the app to exit", () -> AppHarness.tab(main).isFinishing());
    }

    private void back(MainActivity main) {
        // Key events go to the current tab's activity, the one that handles back on Home.
        Activity home = AppHarness.tab(main);
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // idle runs whatever the key events posted before the caller checks toasts or dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void notifications(boolean on) {
        // Sets the shadow NotificationManager's flag that the app reads as the notification
        // setting.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(on);
    }

    /** The new-user pop-up a guest sees on Home. */
    private PopupWindow popUp() throws Exception {
        // Waits until the latest pop-up window exists and is showing; earlier, closed windows are
        // ignored.
        AppHarness.waitFor("the new-user pop-up", () -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing());
        return shadowOf(app).getLatestPopupWindow();
    }

    /** Logs in from the new-user pop-up; the host then closes the login screen and hands its result to Home. */
    private void loginFromPopUp(MainActivity main) throws Exception {
        // Clicking the pop-up starts the login screen. Robolectric only records that intent, so it
        // is taken and built by hand.
        AppHarness.click(popUp().getContentView().findViewById(R.id.iv_view_incentivePop_content));
        Intent asked = shadowOf(app).getNextStartedActivity();
        // setup() drives the login activity through create, start and resume.
        ActivityController<LoginHomeActivity> login = Robolectric.buildActivity(LoginHomeActivity.class, asked).setup();
        AppHarness.click(login.get().findViewById(R.id.ll_wx_login));
        AppHarness.waitFor("the register reward dialog", () -> shown(RegisterOkDialog.class) != null);
        // Closing the register-reward dialog is what finishes the login screen.
        AppHarness.click(shown(RegisterOkDialog.class).findViewById(R.id.rl_close));
        assertTrue(login.get().isFinishing());
        // Takes the finished screen through the rest of its lifecycle, as the system would.
        login.pause().stop().destroy();
        // Delivers the login's result code to Home with the same intent, as onActivityResult would
        // receive it, and with no data.
        shadowOf(AppHarness.tab(main)).receiveResult(asked, shadowOf(login.get()).getResultCode(), null);
    }

    /** The dialog of this type on screen, if any. */
    private static <T extends Dialog> T shown(Class<T> type) {
        // Scans every shown dialog and keeps the last match, so the newest dialog of the type
        // wins. Returns null if none is showing.
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                found = type.cast(d);
            }
        }
        return found;
    }
}
