/*
 * Puts an APK file in the mobad folder on external storage and installs its package, then waits
 * until the app deletes the file. It then opens the welfare page and checks the one-row stay list,
 * the launch of the game on a tap and a 100 gold reward.
 */
package com.elrivel.reward;

import static com.elrivel.reward.BonusTest.downloaded;
import static com.elrivel.reward.BonusTest.install;
import static com.elrivel.reward.BonusTest.openFromPush;
import static com.elrivel.reward.BonusTest.text;
import static com.elrivel.reward.BonusTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.business.fuli.FuLiTaskListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import standin.server.Account;

/** The next-day stay reward of the welfare page. */
@RunWith(RobolectricTestRunner.class)
public class BonusStayTest {

    @After
    public void tearDown() throws Exception {
        AppHarness.releaseEventBus();
    }

    /** An app installed today from an ad download is listed on the welfare page; opening it pays once. */
    @Test
    public void stayRewardForAnInstalledApp() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        Account account = AppHarness.account();
        int gold = account.gold;

        File apk = new File(Environment.getExternalStorageDirectory(), "mobad/game.apk");
        // Only the file's path matters; the package info comes from the shadow PackageManager.
        PackageInfo game = downloaded(apk, "com.example.game", "Game");
        install(game);
        // The test waits for the file to disappear as its sign that the app recorded the install.
        AppHarness.waitFor("the install to be recorded", () -> !apk.exists());

        FuLiTaskListActivity welfare = openFromPush(main, "reward://coral_list?Login=1", FuLiTaskListActivity.class);
        RecyclerView list = welfare.findViewById(R.id.recycle_view_stay);
        AppHarness.waitFor("the stay list", () -> list.getChildCount() == 1);
        assertEquals("试玩领金币", text(welfare.findViewById(R.id.tv_title_stay)));
        // The row shows the app label and the reward amount.
        assertTrue(AppHarness.texts(list).containsAll(Arrays.asList("Game", "100")));

        AppHarness.click(list.getChildAt(0));
        // The launcher activity registered by install is what the tap opens.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.game", opened.getComponent().getPackageName());
        // The reward appears in the app's own toast layout, so toasted searches the toast's views.
        AppHarness.waitFor("the stay reward", () -> toasted("恭喜获得金币!", "+100"));
        assertEquals(gold + 100, account.gold);
        assertEquals("试玩奖励", account.payroll.get(0).get("name"));
    }
}
