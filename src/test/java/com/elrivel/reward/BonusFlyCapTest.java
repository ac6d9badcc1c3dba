/*
 * Records five fly rewards on the server for today before logging in. It then checks that the Mine
 * tab's banner opens FlyAdHintDialog with the cap text, and that gold is unchanged.
 */
package com.elrivel.reward;

import static com.elrivel.reward.BonusTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.business.fly.FlyAdHintDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Account;

/** At the daily cap the fly banner says so and pays nothing. */
@RunWith(RobolectricTestRunner.class)
public class BonusFlyCapTest {

    @After
    public void tearDown() throws Exception {
        AppHarness.releaseEventBus();
    }

    /** At the daily cap the banner says so and pays nothing. */
    @Test
    public void flyBannerAtTheDailyCap() throws Exception {
        MainActivity main = AppHarness.start();
        Account account = AppHarness.account();
        // The test treats five counts in a day as the cap.
        for (int i = 0; i < 5; i++) {
            account.countToday("fly");
        }
        AppHarness.login(main);
        int gold = account.gold;

        AppHarness.click(main.findViewById(R.id.tv_act_main_mine));
        View banner = AppHarness.tab(main).findViewById(R.id.iv_start_look_videoImg);
        AppHarness.waitFor("the fly banner on Mine", banner::isShown);
        AppHarness.click(banner);
        // click idles the looper, so the dialog is already shown when it is read.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FlyAdHintDialog && dialog.isShowing());
        assertEquals("今日已到达任务上限, 请明天再来", text(dialog.findViewById(R.id.tv_desc)));
        assertEquals("我知道了", text(dialog.findViewById(R.id.tv_btn)));
        assertEquals(gold, account.gold);
    }
}
