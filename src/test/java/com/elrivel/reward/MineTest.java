/*
 * Exercises the Mine tab on a logged-in app. It covers the daily sign-in dialog with its due boxes
 * and chained reward dialogs, the use-time boxes driven by Robolectric's main looper clock, and
 * the Mine and Home grids. signInDialogOnTheThirdDay seeds the server's Account before Mine opens,
 * so the sign-in dialog loads a two-day chain. Each step waits on the UI, then checks gold and the
 * newest-first payroll on the Account.
 */
package com.elrivel.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrivel.reward.activity.ActWebActivity;
import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.business.drink.DrinkActivity;
import com.elrivel.reward.template.optimize.TemplateAfterDialog;
import com.elrivel.reward.template.optimize.TemplateBeforeDialog;
import com.elrivel.reward.template.optimize.TemplateEarlyDialog;
import com.elrivel.reward.view.SignInBeforeDialog;
import com.elrivel.reward.view.SignInTipDialog;
import com.elrivel.util.BaseConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import standin.server.Account;

/** The Mine tab's daily sign-in, use-time boxes with the Mine badge, and its extras. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void ownPhone() {
        // each test runs on a phone of its own, so the stand-in keeps an account of its own for it
        AppHarness.newPhone();
    }

    @After
    public void tearDown() throws Exception {
        AppHarness.releaseEventBus();
    }

    /** Logged in, with two days signed in a row on the stand-in up to yesterday; then the Mine tab's sign-in dialog. */
    private static SignInBeforeDialog signInDialogOnTheThirdDay(MainActivity main) throws Exception {
        AppHarness.login(main);
        Account account = AppHarness.account();
        // Both fields are set before Mine is opened, so the dialog's first load already sees two
        // days signed up to yesterday.
        account.signDays = 2;
        account.claims.put("signIn", LocalDate.now().minusDays(1));
        AppHarness.click(main.findViewById(R.id.tv_act_main_mine));
        // The dialog counts only once its gift list has laid out all 5 items, so item() can reach
        // any of them.
        AppHarness.waitFor("the sign-in dialog", () -> latest(SignInBeforeDialog.class) != null
                && ((RecyclerView) latest(SignInBeforeDialog.class).findViewById(R.id.sign_gift_list)).getChildCount() == 5);
        return latest(SignInBeforeDialog.class);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T latest(Class<T> type) {
        // Looks only at the newest dialog. Returns null when the newest is of another type or is
        // no longer showing.
        Dialog d = ShadowDialog.getLatestDialog();
        return type.isInstance(d) && d.isShowing() ? (T) d : null;
    }

    private static View item(Dialog dialog, int list, int position) {
        // getChildAt counts laid-out children, so position indexes the items currently on screen.
        return ((RecyclerView) dialog.findViewById(list)).getChildAt(position);
    }

    /** A use-time box as UseTimeHelper last drew them (one row in rl_box). */
    private static View useTimeBox(ViewGroup boxes, int position) {
        // rl_box holds a single row view, and the boxes are that row's children.
        return ((ViewGroup) boxes.getChildAt(0)).getChildAt(position);
    }

    @Test
    public void signInPaysTheDayAndADueBoxAndTheChainDoublesTheAgainReward() throws Exception {
        MainActivity main = AppHarness.start();
        SignInBeforeDialog signIn = signInDialogOnTheThirdDay(main);
        Account account = AppHarness.account();
        TextView doTask = AppHarness.tab(main).findViewById(R.id.mine_do_task);
        // Before signing in, the Mine label offers today's sign-in reward of 30.
        AppHarness.waitFor("today's sign-in on the label", () -> "签到+30金币".contentEquals(doTask.getText()));
        assertTrue(AppHarness.texts(signIn.getWindow().getDecorView()).contains("+30"));

        // the two-day box is due
        AppHarness.click(item(signIn, R.id.sign_gift_list, 0));
        // Box 0 is the two-day box, due because signDays is 2. Its tip dialog shows the 50 paid.
        AppHarness.waitFor("the box reward", () -> latest(SignInTipDialog.class) != null);
        assertTrue(AppHarness.texts(latest(SignInTipDialog.class).getWindow().getDecorView()).contains("50金币"));
        // Dismissed so that latest() finds the next dialog rather than this one.
        latest(SignInTipDialog.class).dismiss();

        // Signing in pays 30 and moves signDays from 2 to 3.
        AppHarness.click(signIn.findViewById(R.id.iv_get_signIn));
        AppHarness.waitFor("the sign-in reward", () -> latest(TemplateEarlyDialog.class) != null);
        assertTrue(AppHarness.texts(latest(TemplateEarlyDialog.class).getWindow().getDecorView()).contains("30金币"));
        assertEquals(3, account.signDays);
        // Once signed in, the label switches to the again reward.
        AppHarness.waitFor("the label after signing in", () -> "签到再领".contentEquals(doTask.getText()));

        // 再领一次, then 翻倍 doubles what the second dialog gave
        AppHarness.click(latest(TemplateEarlyDialog.class).findViewById(R.id.tv_btn_again));
        // The again reward pays 20, and its ll_btn button then doubles it with another 20 in
        // TemplateAfterDialog.
        AppHarness.waitFor("the again reward", () -> latest(TemplateBeforeDialog.class) != null);
        assertTrue(AppHarness.texts(latest(TemplateBeforeDialog.class).getWindow().getDecorView()).contains("恭喜获得20金币"));
        AppHarness.click(latest(TemplateBeforeDialog.class).findViewById(R.id.ll_btn));
        AppHarness.waitFor("the doubled reward", () -> latest(TemplateAfterDialog.class) != null);
        assertTrue(AppHarness.texts(latest(TemplateAfterDialog.class).getWindow().getDecorView()).contains("20金币"));

        // 120 = 50 (two-day box) + 30 (sign-in) + 20 (again) + 20 (doubling).
        assertEquals(50 + 30 + 20 + 20, account.gold);
        // The payroll lists the four credits in the reverse of the order they were earned.
        assertEquals("翻倍奖励", account.payroll.get(0).get("name"));
        assertEquals("签到再领", account.payroll.get(1).get("name"));
        assertEquals("签到奖励", account.payroll.get(2).get("name"));
        assertEquals("2天宝箱", account.payroll.get(3).get("name"));
    }

    /** The again reward's dialog, which can't be cancelled, closes from its lower close once the countdown ends. */
    @Test
    public void againRewardClosesOnceItsCountdownEnds() throws Exception {
        MainActivity main = AppHarness.start();
        SignInBeforeDialog signIn = signInDialogOnTheThirdDay(main);
        AppHarness.click(signIn.findViewById(R.id.iv_get_signIn));
        AppHarness.waitFor("the sign-in reward", () -> latest(TemplateEarlyDialog.class) != null);
        AppHarness.click(latest(TemplateEarlyDialog.class).findViewById(R.id.tv_btn_again));
        AppHarness.waitFor("the again reward", () -> latest(TemplateBeforeDialog.class) != null);
        TemplateBeforeDialog again = latest(TemplateBeforeDialog.class);
        // iv_close2 only becomes visible when the countdown ends, so the click waits for it.
        AppHarness.waitFor("its close", () -> again.findViewById(R.id.iv_close2).getVisibility() == View.VISIBLE);
        AppHarness.click(again.findViewById(R.id.iv_close2));
        // The lower close dismisses a dialog that otherwise cannot be cancelled.
        assertFalse(again.isShowing());
    }

    @Test
    public void useTimeBoxOpensOnceItsTimeIsReachedAndTheMineBadgeCountsTheReadyOnes() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        // two minutes of the app in use
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        AppHarness.click(main.findViewById(R.id.tv_act_main_mine));
        ViewGroup boxes = AppHarness.tab(main).findViewById(R.id.rl_box);
        AppHarness.waitFor("the boxes", () -> AppHarness.texts(boxes).contains("还差3分钟"));
        // Boxes sit at 1, 2, 5 and 10 minutes. After 2 minutes the first two are ready, and the
        // others lack 5-2=3 and 10-2=8 minutes.
        assertEquals("[1分钟, 领取, 2分钟, 领取, 5分钟, 还差3分钟, 10分钟, 还差8分钟]", AppHarness.texts(boxes).toString());

        // Claims the 1-minute box.
        AppHarness.click(useTimeBox(boxes, 0));
        AppHarness.waitFor("the box taken", () -> AppHarness.texts(boxes).contains("已领取"));
        Account account = AppHarness.account();
        // 20 gold is the only credit, so the box paid exactly that.
        assertEquals(20, account.gold);
        assertEquals("时长宝箱", account.payroll.get(0).get("name"));
        TextView badge = main.findViewById(R.id.tv_mine_unread_num);
        AppHarness.waitFor("the badge", () -> badge.getVisibility() == View.VISIBLE);
        // The badge counts ready boxes: of the two ready ones, only the 2-minute box remains,
        // hence "1".
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void boxesNotYetDuePayNothing() throws Exception {
        MainActivity main = AppHarness.start();
        SignInBeforeDialog signIn = signInDialogOnTheThirdDay(main);
        Account account = AppHarness.account();
        // Cleared so that only requests made from here on are checked.
        AppHarness.server().requested.clear();

        // the five-day box only shows what it may pay
        AppHarness.click(item(signIn, R.id.sign_gift_list, 1));
        // On day three the five-day box is not due, so tapping it only reveals its tip text.
        AppHarness.waitFor("the box's tip", () -> AppHarness.texts(item(signIn, R.id.sign_gift_list, 1)).contains("最高\n200金币"));
        // Dismissed so the use-time boxes beneath can be clicked.
        signIn.dismiss();

        ViewGroup boxes = AppHarness.tab(main).findViewById(R.id.rl_box);
        // No looper time has passed since login, so the 1-minute box is still one minute short.
        // Index 1 of its texts is that status.
        assertEquals("还差1分钟", AppHarness.texts(useTimeBox(boxes, 0)).get(1));
        AppHarness.click(useTimeBox(boxes, 0));
        // The real-time sleep gives any request made off the main thread time to reach the server.
        // idle then runs the callbacks it posted.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppHarness.server().requested.contains("/mcn/signIn/signBoxAward"));
        assertFalse(AppHarness.server().requested.contains("/treasure/box/award"));
        // Neither box paid anything.
        assertEquals(0, account.gold);
    }

    @Test
    public void mineExtrasOpenTheirLinksAndCopyTheServiceId() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);

        // the Home card grid: the KK card opens the look-and-earn page
        RecyclerView cards = AppHarness.tab(main).findViewById(R.id.ll_four_ad_contain);
        // Home is the current tab after login. Its card grid is visible once both cards have laid
        // out.
        AppHarness.waitFor("the Home cards", () -> cards.getVisibility() == View.VISIBLE && cards.getChildCount() == 2);
        AppHarness.click(cards.getChildAt(0));
        // getNextStartedActivity consumes the intent it returns, so the next call sees only later
        // starts.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(BaseConstants.ACTION_KANKAN, opened.getStringExtra("webViewPageUrl"));

        // the hot-action grid opens its link
        AppHarness.click(main.findViewById(R.id.tv_act_main_mine));
        Activity mine = AppHarness.tab(main);
        RecyclerView actions = mine.findViewById(R.id.grid_view);
        // The hot-action grid fills after Mine loads, so the test waits for all 4 items.
        AppHarness.waitFor("the hot actions", () -> actions.getChildCount() == 4);
        assertEquals("[喝水打卡, 金币排行, 福利任务, 提现排行]", AppHarness.texts(actions).toString());
        AppHarness.click(actions.getChildAt(0));
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The first hot action, 喝水打卡, opens DrinkActivity directly.
        assertEquals(DrinkActivity.class.getName(), opened.getComponent().getClassName());

        AppHarness.click(mine.findViewById(R.id.mine_copy_qq));
        ClipboardManager clip = (ClipboardManager) mine.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the service id on the clipboard and confirms it with a toast.
        assertEquals("bubukf", clip.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}
