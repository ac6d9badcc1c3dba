/*
 * Covers the Home tab under Robolectric. It checks steps from a shadow step counter, the step-gold
 * exchange, timed gold balls, action balls, the red bag and the daily red packets. Each outcome is
 * asserted both on screen and in the harness server's Account and request log. Each test gets a
 * fresh phone with a step counter. Teardown clears the step service's init flag and the sensor
 * manager shadow, so the next test's service registers its listener again. Balls are found by a
 * number tag on the ball area, and dialogs as Robolectric's latest shown dialog.
 */
package com.elrivel.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrivel.reward.business.drink.DrinkActivity;
import com.elrivel.reward.business.rank.GoldRankActivity;
import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.activity.MineActivity;
import com.elrivel.reward.business.fuli.FuLiTaskListActivity;
import com.elrivel.reward.template.DoubleCoinAfterDialog1;
import com.elrivel.reward.template.DoubleCoinBeforeDialog1;
import com.elrivel.reward.videoad.VideoAdTaskListActivity;
import com.elrivel.reward.view.StepAlertDialog;
import com.elrivel.reward.walkball.WalkBallHintDialog;
import com.elrivel.reward.step.StepService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Collections;

import standin.server.Account;

/** Home's steps, step gold, gold balls, action balls and red packets. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The step counter the tests feed readings into with AppHarness.walk; a new one for each test.
     */
    private Sensor stepCounter;

    @Before
    public void setUp() {
        // a phone of its own for each test, with a step counter
        AppHarness.newPhone();
        stepCounter = AppHarness.stepCounter();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after each test, even a failed one.
        AppHarness.releaseEventBus();
        // the next test is a new process: its step service starts again and listens afresh
        StepService.isInitService.set(false);
        // Clears the sensors and listeners Robolectric's sensor manager holds, so the next test's
        // step counter starts empty.
        ShadowSensorManager.reset();
    }

    private static String text(Activity home, int id) {
        // Every id passed here must name a TextView on Home.
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void stepsAreCountedAndComparedWithYesterday() throws Exception {
        // the phone as the step service left it yesterday: 400 steps, the counter at 5400
        String yesterday = LocalDate.now().minusDays(1).toString();
        // commit writes synchronously, so the step data is stored before the app starts. The
        // offset 5000 plus the 400 steps equals the last reading of 5400.
        RuntimeEnvironment.getApplication().getSharedPreferences("step_data", Context.MODE_PRIVATE).edit()
                .putString("step_first_day", yesterday).putString("step_day", yesterday)
                .putInt("step_current", 400).putInt("step_offset", 5000).putInt("step_last_sensor", 5400).commit();
        MainActivity main = AppHarness.start();
        Activity home = AppHarness.tab(main);
        // The stored day is yesterday's, so today starts at 0 steps.
        assertEquals("0", text(home, R.id.walk_count));
        // Yesterday's 400 steps at 0.5 m each are 0.20 km, so today's 0 is 0.20 behind.
        assertEquals("昨日-0.20", text(home, R.id.step_mileage_yes));

        // The reading 5700 is 300 beyond the stored 5400.
        AppHarness.walk(stepCounter, 5700);
        AppHarness.waitFor("300 steps today", () -> text(home, R.id.walk_count).equals("300"));
        // 300 steps give 0.15 km, 3 minutes and 0.90 against yesterday's 0.20 km, 4 minutes and
        // 1.20. The differences are -0.05, -1 and -0.30.
        assertEquals("0.15", text(home, R.id.step_mileage));
        assertEquals("昨日-0.05", text(home, R.id.step_mileage_yes));
        assertEquals("昨日-1分", text(home, R.id.step_time_yes));
        assertEquals("昨日-0.30", text(home, R.id.step_calorie_yes));

        AppHarness.walk(stepCounter, 6500);
        // 6500 - 5400 = 1100 steps.
        AppHarness.waitFor("1100 steps today", () -> text(home, R.id.walk_count).equals("1100"));
        assertEquals("0.55", text(home, R.id.step_mileage));
        assertEquals("11", text(home, R.id.step_time_min));
        assertEquals("3.30", text(home, R.id.step_calorie));
        // 0.55 - 0.20 = +0.35, 11 - 4 = +7 minutes and 3.30 - 1.20 = +2.10; all signs turn
        // positive once today passes yesterday.
        assertEquals("昨日+0.35", text(home, R.id.step_mileage_yes));
        assertEquals("昨日+7分", text(home, R.id.step_time_yes));
        assertEquals("昨日+2.10", text(home, R.id.step_calorie_yes));
    }

    /** The ball of this number on Home's ball area (4 is the step-gold ball). */
    static View ball(Activity home, int number) {
        // Balls are children of the view_walk_water area.
        ViewGroup balls = home.findViewById(R.id.view_walk_water);
        for (int i = 0; i < balls.getChildCount(); i++) {
            // Comparing through Integer.equals lets untagged children, whose tag is null, fail the
            // match; the first matching child wins.
            if (Integer.valueOf(number).equals(balls.getChildAt(i).getTag(R.string.ball_index_walk))) {
                return balls.getChildAt(i);
            }
        }
        // Null means no ball with that number is on the area now, which the refused-claim test
        // waits for.
        return null;
    }

    static String ballText(Activity home, int number) {
        View ball = ball(home, number);
        // Null-safe, so waits can compare a label against a ball that has not appeared yet.
        return ball == null ? null : ((TextView) ball.findViewById(R.id.tv_time)).getText().toString();
    }

    private static Dialog dialogShowing(Class<? extends Dialog> type) throws Exception {
        // Only the latest dialog counts, and it must be showing.
        AppHarness.waitFor("a " + type.getSimpleName(), () ->
                type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void todaysStepsAreExchangedForGoldOnce() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        Activity home = AppHarness.tab(main);
        // 2500 steps walked, with the new user's 1000
        AppHarness.walk(stepCounter, 10000);
        AppHarness.walk(stepCounter, 12500);
        // 3500 steps at one gold per ten steps make 350.
        AppHarness.waitFor("the step gold ball", () -> "350金币".equals(ballText(home, 4)));

        AppHarness.click(home.findViewById(R.id.walk_coin_btn));
        // The step alert's video button leads to the paid dialog showing the amount.
        AppHarness.click(dialogShowing(StepAlertDialog.class).findViewById(R.id.tv_btn_watch_video));
        Dialog gold = dialogShowing(DoubleCoinAfterDialog1.class);
        assertEquals("350金币", ((TextView) gold.findViewById(R.id.tv_hint)).getText().toString());
        Account account = AppHarness.account();
        assertEquals(350, account.gold);
        assertEquals(3500, account.steps);
        assertEquals("步数兑换", account.payroll.get(0).get("name"));
        // The gold shown on Home follows the account once the app hears of it.
        AppHarness.waitFor("the gold pill", () -> text(home, R.id.tv_homepage_sum_gold).equals("350"));

        // the steps are spent: ball 4 turns to the video tasks, and the button asks for more walking
        AppHarness.waitFor("the video-task ball", () -> "金币多多".equals(ballText(home, 4)));
        AppHarness.click(home.findViewById(R.id.walk_coin_btn));
        assertEquals("继续走路可获得奖励", ShadowToast.getTextOfLatestToast());
        // The second tap only shows the toast; the balance is unchanged.
        assertEquals(350, AppHarness.account().gold);
    }

    @Test
    public void goldBallsArePaidDoubledAndSpedUp() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        Activity home = AppHarness.tab(main);
        // Ball 1 offers 18 gold and ball 2 offers 28.
        AppHarness.waitFor("the gold balls", () -> "18金币".equals(ballText(home, 1)) && "28金币".equals(ballText(home, 2)));

        AppHarness.click(ball(home, 1));
        Dialog offer = dialogShowing(DoubleCoinBeforeDialog1.class);
        // The tap pays the 18 before the doubling offer is taken.
        assertEquals(18, AppHarness.account().gold);
        // Taking the offer pays another 18: 18 + 18 = 36.
        AppHarness.click(offer.findViewById(R.id.ll_btn));
        Dialog doubled = dialogShowing(DoubleCoinAfterDialog1.class);
        assertEquals("18金币", ((TextView) doubled.findViewById(R.id.tv_hint)).getText().toString());
        assertEquals(36, AppHarness.account().gold);

        // the other ball ripens later; the hint's speed-up makes it ready
        AppHarness.waitFor("the countdown", () -> "?".equals(ballText(home, 2)) || ballText(home, 2).contains(":"));
        AppHarness.click(ball(home, 2));
        // The hint dialog's speed-up makes ball 2 ready.
        AppHarness.click(dialogShowing(WalkBallHintDialog.class).findViewById(R.id.tv_walk_ball_hint_speed_up));
        AppHarness.waitFor("the ball ready", () -> "28金币".equals(ballText(home, 2)));
        AppHarness.click(ball(home, 2));
        // 36 + 28 = 64.
        AppHarness.waitFor("the second ball paid", () -> AppHarness.account().gold == 64);
        // Index 0 holds the latest payment, the gold ball's.
        assertEquals("金币球", AppHarness.account().payroll.get(0).get("name"));
    }

    @Test
    public void aSecondClaimOfTheSameBallIsRefused() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        Activity home = AppHarness.tab(main);
        AppHarness.waitFor("the gold balls", () -> "18金币".equals(ballText(home, 1)));

        View first = ball(home, 1);
        AppHarness.click(first);
        // Thread.sleep does not run the main looper, so the server's reply waits unprocessed while
        // the account already shows 18.
        while (AppHarness.account().gold != 18) {
            Thread.sleep(5); // the stand-in pays; the app has not heard it yet
        }
        // Claims made so far, so the check below sees exactly one more.
        int claims = Collections.frequency(AppHarness.server().requested, "/step/clickRandomGold");
        // a second tap before the balls are drawn again: the stand-in answers nothing meanwhile
        synchronized (AppHarness.server()) {
            dialogShowing(DoubleCoinBeforeDialog1.class);
            AppHarness.click(first);
        }
        AppHarness.waitFor("the second claim", () ->
                Collections.frequency(AppHarness.server().requested, "/step/clickRandomGold") == claims + 1);
        AppHarness.waitFor("ball 1 gone", () -> ball(home, 1) == null);
        // The balance stays at 18: the second claim paid nothing.
        assertEquals(18, AppHarness.account().gold);
    }

    @Test
    public void actionBallsRedBagTopIconAndVideoTaskBallOpenTheirLinks() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        Activity home = AppHarness.tab(main);
        // Ball 3 starts on its first action's label.
        AppHarness.waitFor("the action ball", () -> "喝水打卡".equals(ballText(home, 3)));

        // the action ball takes its links in turn
        AppHarness.click(ball(home, 3));
        AppHarness.started(DrinkActivity.class);
        AppHarness.click(ball(home, 3));
        // The second tap on the same ball opens the next link, the gold rank.
        AppHarness.started(GoldRankActivity.class);

        // the top activity icon
        AppHarness.waitFor("the top icon", () -> home.findViewById(R.id.iv_jump_act).getVisibility() == View.VISIBLE);
        AppHarness.click(home.findViewById(R.id.iv_jump_act));
        AppHarness.started(FuLiTaskListActivity.class);

        // ball 4 pays the new user's steps; then it leads to the video tasks
        AppHarness.waitFor("the step gold ball", () -> "100金币".equals(ballText(home, 4)));
        AppHarness.click(ball(home, 4));
        AppHarness.waitFor("the video-task ball", () -> "金币多多".equals(ballText(home, 4)));
        // The new user's 1000 steps at one gold per ten steps give 100.
        assertEquals(100, AppHarness.account().gold);
        AppHarness.click(ball(home, 4));
        Intent tasks = AppHarness.started(VideoAdTaskListActivity.class);
        // The video-task page receives one task in its extra.
        assertEquals(1, tasks.getParcelableArrayListExtra("VideoAdTaskList").size());

        // the red bag sends a user who has not signed in today to the Mine tab
        ViewGroup balls = home.findViewById(R.id.view_walk_water);
        View redBag = null;
        // Without a break the last child tagged 1 wins; with none, redBag stays null.
        for (int i = 0; i < balls.getChildCount(); i++) {
            if (Integer.valueOf(1).equals(balls.getChildAt(i).getTag(R.string.rad_bag_index))) {
                redBag = balls.getChildAt(i);
            }
        }
        AppHarness.click(redBag);
        // The current tab becomes the Mine tab.
        assertTrue(AppHarness.tab(main) instanceof MineActivity);
    }

    @Test
    public void dailyRedPacketsOpenOnceAndAddUp() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        Activity home = AppHarness.tab(main);
        ViewGroup packets = home.findViewById(R.id.container_one);
        // Six red packets are shown before anything is checked.
        AppHarness.waitFor("the red packets", () -> packets.getChildCount() == 6);
        AppHarness.waitFor("the line", () -> text(home, R.id.text_coin_today).endsWith("昨日拆得0金币)"));
        // Packet 1 shows a timer, so it is still locked.
        assertEquals(View.VISIBLE, packets.getChildAt(1).findViewById(R.id.red_packet_time).getVisibility());

        AppHarness.click(packets.getChildAt(0));
        Dialog gold = dialogShowing(DoubleCoinAfterDialog1.class);
        assertEquals("30金币", ((TextView) gold.findViewById(R.id.tv_hint)).getText().toString());
        assertEquals(30, AppHarness.account().gold);
        assertEquals("拆福袋", AppHarness.account().payroll.get(0).get("name"));
        // Today's total now reads 30 gold, with a leading space.
        AppHarness.waitFor("the line adds up", () -> text(home, R.id.text_coin_today).equals(" (今天拆得30金币)"));

        // an opened packet and one still locked do not open
        int asked = Collections.frequency(AppHarness.server().requested, "/openRedPacket/handle/info");
        AppHarness.click(packets.getChildAt(0));
        AppHarness.click(packets.getChildAt(1));
        // A condition that holds at once; it serves only as a pause before counting again.
        AppHarness.waitFor("a moment", () -> true);
        // Neither the opened packet nor the locked one sent a request.
        assertEquals(asked, Collections.frequency(AppHarness.server().requested, "/openRedPacket/handle/info"));
        assertEquals(30, AppHarness.account().gold);
    }
}
