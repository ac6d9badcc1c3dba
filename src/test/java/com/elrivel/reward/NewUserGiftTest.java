/*
 * Checks the new-user gift bags on Home after a same-day registration: only the first bag can be
 * claimed, it pays once, and locked or claimed bags send no claim request. Taps go through tap as
 * real touch events, so a view that is not clickable ignores them. assertIgnored checks the
 * server's request log after more than a second of real time.
 */
package com.elrivel.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elrivel.reward.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.server.Account;

/**
 * The new-user gift on Home. A class of its own: HaoLiHelper, a singleton, keeps the views of
 * the first Home it fills for the life of the process.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserGiftTest {

    @After
    public void tearDown() throws Exception {
        AppHarness.releaseEventBus();
    }

    @Test
    public void theOpenBagPaysOnceAndTheOthersWait() throws Exception {
        MainActivity main = AppHarness.start();
        // Logging in registers the account today, which is what leaves the first bag open.
        AppHarness.login(main);
        // a while later the user looks at Home again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppHarness.click(main.findViewById(R.id.tv_act_main_mine));
        // Switching to Mine and back brings Home to the front again, and it then shows the gift
        // block.
        AppHarness.click(main.findViewById(R.id.tv_act_main_home));
        Activity home = AppHarness.tab(main);
        View gifts = home.findViewById(R.id.ll_haoli_root);
        TextView timer = home.findViewById(R.id.tv_haoli_timer);
        // The block counts as ready once it is visible and its countdown text ends with "后消失)".
        AppHarness.waitFor("the gifts and their countdown", () -> gifts.isShown() && timer.getText().toString().endsWith("后消失)"));
        // registered today: the first bag is open, the others locked
        assertEquals("待领取", ((TextView) home.findViewById(R.id.tv_haoli_status1)).getText().toString());
        assertFalse(home.findViewById(R.id.tv_haoli_status2).isShown());
        // The second bag is locked: tapping it sends no claim.
        assertIgnored(home.findViewById(R.id.rl_haoli2));
        // the user looks at the gifts a while before tapping the open one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // tap rather than a click, so the bag's clickable state decides whether anything happens.
        tap(home.findViewById(R.id.rl_haoli1));
        AppHarness.waitFor("the gift dialog", () -> ShadowDialog.getLatestDialog().isShowing()
                && "新人豪礼".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString()));
        // The gift dialog shows the 0.5 paid.
        assertEquals("0.5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward)).getText().toString());
        Account a = AppHarness.account();
        // 0.8 = 0.3 register reward + 0.5 gift.
        assertEquals(0.8, a.rmb, 1e-9);
        assertEquals("新人豪礼", a.payroll.get(0).get("name"));

        // a claimed bag can't be claimed again
        TextView status = home.findViewById(R.id.tv_haoli_status1);
        // The first bag's status changes once it has been claimed.
        AppHarness.waitFor("the bag taken", () -> "已领取".equals(status.getText().toString()));
        AppHarness.click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_close));
        // The claimed bag is checked after the dialog closes, and must not ask for the reward
        // again.
        assertIgnored(home.findViewById(R.id.rl_haoli1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The balance is unchanged by the ignored tap.
        assertEquals(0.8, a.rmb, 1e-9);
    }

    /** A finger's tap: a view that is not clickable ignores it. */
    private static void tap(View view) {
        // Down and up share one timestamp, at (1,1) inside the view's bounds, so the view sees a
        // complete tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // A View posts its click on ACTION_UP, so idle runs that click along with any other posted
        // work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a bag that asks the stand-in for nothing. */
    private static void assertIgnored(View bag) throws Exception {
        // Cleared so that only requests caused by this tap are checked.
        AppHarness.server().requested.clear();
        tap(bag);
        long tapped = System.currentTimeMillis();
        // waitFor serves as a wall-clock delay of more than a second, long enough for any request
        // to arrive.
        AppHarness.waitFor("a while", () -> System.currentTimeMillis() - tapped > 1000);
        // Only the luxury-gift award endpoint is checked.
        assertFalse(AppHarness.server().requested.contains("/treasure/box/luxuryGiftsAward"));
    }
}
