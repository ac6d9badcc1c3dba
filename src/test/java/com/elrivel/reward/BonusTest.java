/*
 * Tests the fly banner. A tap on Home without an ad toasts "稍后再试!". After a reward recorded a
 * moment ago, the welfare page's dialog counts down, and "金币加速" resets flyPaidAt without paying
 * gold. Also holds the static helpers the other bonus test classes import: openFromPush hands a
 * push link to MainActivity, downloaded and install act as the package manager, and toasted and
 * text read what the app shows.
 */
package com.elrivel.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.business.fly.FlyAdHintDialog;
import com.elrivel.reward.business.fuli.FuLiTaskListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import standin.server.Account;

/**
 * The fly banner. The other bonus tests have a class each, BonusFlyCapTest,
 * BonusStayTest, BonusYlbTest and BonusClearTest, since the app keeps its state in statics; the host's
 * part they share is here.
 */
@RunWith(RobolectricTestRunner.class)
public class BonusTest {

    @After
    public void tearDown() throws Exception {
        AppHarness.releaseEventBus();
    }

    /** The banner's video ends as the "no ad" answer leads; in the cooldown, "金币加速" ends it. */
    @Test
    public void flyBannerVideoAndSpeedUp() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        Account account = AppHarness.account();
        int gold = account.gold;

        View homeBanner = AppHarness.tab(main).findViewById(R.id.iv_start_look_videoImg);
        AppHarness.waitFor("the fly banner on Home", homeBanner::isShown);
        AppHarness.click(homeBanner);
        // Read right after the click, since click idles the looper.
        assertEquals("稍后再试!", ShadowToast.getTextOfLatestToast());

        // a fly video paid a moment ago: the banner of the welfare page counts down to the next one
        account.countToday("fly");
        // A payment time of now makes the dialog count down instead of playing a video.
        account.flyPaidAt = System.currentTimeMillis();
        FuLiTaskListActivity welfare = openFromPush(main, "reward://coral_list?Login=1", FuLiTaskListActivity.class);
        View banner = welfare.findViewById(R.id.iv_start_look_videoImg);
        AppHarness.waitFor("the fly banner on the welfare page", banner::isShown);
        AppHarness.click(banner);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FlyAdHintDialog && dialog.isShowing());
        // Accepts 04 or 05 minutes, so the check holds whichever second the text first renders;
        // for example "金币还有04:59刷新, 请耐心等待".
        AppHarness.waitFor("the countdown", () -> text(dialog.findViewById(R.id.tv_desc)).matches("金币还有0[45]:\\d\\d刷新, 请耐心等待"));
        assertEquals("金币加速", text(dialog.findViewById(R.id.tv_btn)));

        AppHarness.click(dialog.findViewById(R.id.rl_btn));
        AppHarness.waitFor("the speed-up", () -> "加速成功".equals(ShadowToast.getTextOfLatestToast()));
        // The speed-up clears the payment time on the server without adding gold.
        assertEquals(0, account.flyPaidAt);
        assertEquals(gold, account.gold);
    }

    /** A tap on a push notification that links to a page: the host hands it to the running MainActivity (singleTask). */
    static <T extends Activity> T openFromPush(MainActivity main, String link, Class<T> page) throws Exception {
        // The link goes unescaped into the JSON, so it must not contain a double quote.
        Intent push = MainActivity.createIntent(main, "{\"extra\":{\"umJumpMark\":\"" + link + "\"}}");
        // Delivered as onNewIntent to the running MainActivity instead of starting a new one.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, push);
        // Waits for the page intent that MainActivity fires for the link.
        return AppHarness.next(page);
    }

    /** The user goes to another app and comes back. */
    static void awayAndBack(Activity activity) {
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Only pause and resume; no stop is delivered.
        host.callActivityOnPause(activity);
        host.callActivityOnResume(activity);
    }

    /** An APK an ad SDK downloaded: the host reads its package from the file. */
    static PackageInfo downloaded(File apk, String packageName, String label) throws Exception {
        // Only the file's existence matters, since the shadow maps this path to info without
        // reading the content.
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[] {'P', 'K'});
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // Makes a package archive lookup on this path return info.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
        return info;
    }

    /** The host installs the app, with a launcher activity, and tells the apps that listen. */
    static void install(PackageInfo info) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(info.packageName, info.packageName + ".MainActivity");
        // A launcher component named after the package, with a MAIN/LAUNCHER filter, so a
        // launch-intent lookup for the package resolves to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // Broadcast with a "package:" URI, as the system announces an installed package.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + info.packageName)));
    }

    /** Whether a toast of the app's own layout showed these texts. */
    static boolean toasted(String... texts) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Toasts without a custom view are skipped; all given texts must appear in one toast,
            // in any order.
            if (toast.getView() != null && AppHarness.texts(toast.getView()).containsAll(Arrays.asList(texts))) {
                return true;
            }
        }
        return false;
    }

    static String text(View view) {
        // A view that is not a TextView throws ClassCastException.
        return ((TextView) view).getText().toString();
    }
}
