/*
 * Opens the memory-clearing page twice from a push link in one login and checks the server's
 * account. The first run pays 20 gold and adds a "清理加速" payroll entry; the second pays nothing and
 * hides the reward line.
 */
package com.elrivel.reward;

import static com.elrivel.reward.BonusTest.openFromPush;
import static com.elrivel.reward.BonusTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.widget.clearner.ClearSpeedActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.Account;

/** Clearing memory for gold (ClearSpeedActivity). */
@RunWith(RobolectricTestRunner.class)
public class BonusClearTest {

    @After
    public void tearDown() throws Exception {
        // Clears the static app state so the next test class starts fresh.
        AppHarness.releaseEventBus();
    }

    /** Clearing memory pays once a day; a second clearing the same day pays nothing. */
    @Test
    public void clearMemoryPaysOnceADay() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        Account account = AppHarness.account();
        // The baseline is taken after login, so the registration reward is already in it.
        int gold = account.gold;

        ClearSpeedActivity clear = openFromPush(main, "reward://clear", ClearSpeedActivity.class);
        // The hint and the result show on the same view, so the hint must be caught before it is
        // replaced.
        AppHarness.waitFor("the reward hint", () -> "加速可得20金币，今日还剩1次".equals(text(clear.findViewById(R.id.tv_clear_speed_reward))));
        AppHarness.waitFor("the clearing reward", () -> "恭喜获得20金币".equals(text(clear.findViewById(R.id.tv_clear_speed_reward))));
        assertEquals(gold + 20, account.gold);
        assertEquals("清理加速", account.payroll.get(0).get("name"));
        // The button ends the page, which the isFinishing check confirms.
        AppHarness.click(clear.findViewById(R.id.tv_clear_speed_btn));
        assertTrue(clear.isFinishing());

        ClearSpeedActivity again = openFromPush(main, "reward://clear", ClearSpeedActivity.class);
        // The second run shows "完成" on the button without any reward.
        AppHarness.waitFor("the second clearing", () -> "完成".equals(text(again.findViewById(R.id.tv_clear_speed_btn))));
        assertFalse(again.findViewById(R.id.tv_clear_speed_reward).isShown());
        assertEquals(gold + 20, account.gold);
    }
}
