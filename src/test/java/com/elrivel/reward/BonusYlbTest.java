/*
 * Drives MainActivity's YLB banner under Robolectric from download to reward. A downloaded package
 * sits in the external cache, and its copy is registered with the shadow package manager. The
 * banner's first tap must start an installer view intent. Once the package is installed and the
 * activity goes away and back, a second tap launches the package, and the account gains 50 gold.
 * Helpers shared with BonusTest download, install and cycle the activity, while AppHarness starts
 * the app, logs in and polls for conditions.
 */
package com.elrivel.reward;

import static com.elrivel.reward.BonusTest.awayAndBack;
import static com.elrivel.reward.BonusTest.downloaded;
import static com.elrivel.reward.BonusTest.install;
import static com.elrivel.reward.BonusTest.text;
import static com.elrivel.reward.BonusTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.elrivel.reward.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.server.Account;

/** The YLB banner of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class BonusYlbTest {

    @After
    public void tearDown() throws Exception {
        // Runs after each test, pass or fail, so the next test does not start with this one's
        // event bus state.
        AppHarness.releaseEventBus();
    }

    /** The YLB banner offers today's downloaded app, then, once installed, opening it pays. */
    @Test
    public void ylbBannerInstallsThenOpensForGold() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getExternalCacheDir();
        // The package is written under ad_cache; its name and label are what the later launch
        // assertion and the banner rely on.
        PackageInfo game = downloaded(new File(cache, "ad_cache/game.apk"), "com.example.ylb", "Ylb Game");
        // the host reads the same package from the copy YlbHelper keeps
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setPackageArchiveInfo(new File(cache, "ad_my_cache/game.apk.apk").getPath(), game);
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        Account account = AppHarness.account();
        // The balance is read before any tap, so the reward is checked as an increase of 50 over
        // it rather than as an absolute value.
        int gold = account.gold;

        View ylb = main.findViewById(R.id.ylb_view);
        AppHarness.waitFor("the YLB banner", ylb::isShown);
        // Before the package is installed, the button offers installation.
        assertEquals("立即安装", text(ylb.findViewById(R.id.btn_ylb)));
        AppHarness.click(ylb.findViewById(R.id.rl_anim));
        // getNextStartedActivity takes the next recorded intent, which must be the installer's
        // view intent with the package-archive MIME type.
        Intent installing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installing.getAction());
        assertEquals("application/vnd.android.package-archive", installing.getType());

        install(game);
        awayAndBack(main);
        // After the install and the return to the activity, the same button turns into the open
        // offer; the wait polls until the label changes.
        AppHarness.waitFor("the open offer", () -> "立即打开".equals(text(ylb.findViewById(R.id.btn_ylb))));
        AppHarness.click(ylb.findViewById(R.id.rl_anim));
        // The second tap launches the installed package by its package name.
        assertEquals("com.example.ylb", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        // Both must hold together: the account has exactly 50 more gold and the banner is hidden.
        AppHarness.waitFor("the YLB reward", () -> account.gold == gold + 50 && !ylb.isShown());

        // The reward toast is checked only after the activity has gone away and come back again.
        awayAndBack(main);
        assertTrue(toasted("任务奖励", "+50"));
    }
}
