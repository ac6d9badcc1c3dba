package com.elrivel.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.business.rank.GoldRankActivity;
import com.elrivel.reward.business.rank.StepRankActivity;
import com.elrivel.reward.template.DoubleCoinBeforeDialog1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.server.Account;

/**
 * Step ranking with likes, gold ranking. The other walkers are other phones that sign up over
 * HTTP (InviteTest.signUp) and exchange their steps for gold in their own requests. The tests share one
 * stand-in, so each reads its places relative to what is already ranked there.
 */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

    @Before
    public void ownPhone() {
        AppHarness.newPhone();
    }

    @After
    public void tearDown() throws Exception {
        AppHarness.releaseEventBus();
    }

    /** Another phone's user, who exchanged this many steps today. */
    private static Account walker(String name, int steps) throws Exception {
        Account a = InviteTest.signUp(name, null);
        InviteTest.call("/step/exchange", "token", a.token, "stepNum", String.valueOf(steps));
        return a;
    }

    /** Logged in, with the new user's 1000 steps exchanged on Home, as the user does. */
    private static MainActivity walkedAndExchanged() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        Activity home = AppHarness.tab(main);
        AppHarness.waitFor("the step gold ball", () -> AppHarness.texts(home.findViewById(R.id.view_walk_water)).contains("100金币"));
        AppHarness.click(home.findViewById(R.id.walk_coin_btn));
        AppHarness.waitFor("the exchange", () -> AppHarness.account().steps == 1000);
        return main;
    }

    /** The row at this adapter position (0 is my own), scrolled into view; null while the list has none there. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(View row, int id) {
        return row == null ? null : text(row.findViewById(id));
    }

    private static boolean heartOn(View row) {
        ImageView heart = row.findViewById(R.id.step_up_img);
        return shadowOf(heart.getDrawable()).getCreatedFromResId() == R.mipmap.step_rank_like;
    }

    /** A finger pulling the list down from its top. */
    private static void pullDown(View pull) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {100, 140, 800, 800};
        int[] moves = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, moves[i], 100, ys[i], 0));
        }
    }

    /** Home's ranking button, and the ranking once my own row has come. */
    private static RecyclerView stepRanking(MainActivity main) throws Exception {
        AppHarness.click(AppHarness.tab(main).findViewById(R.id.step_rank_btn));
        RecyclerView list = AppHarness.next(StepRankActivity.class).findViewById(R.id.rv_step_rank);
        String me = AppHarness.account().nickname;
        AppHarness.waitFor("my rank", () -> list.getAdapter().getItemCount() > 1
                && me.equals(text(row(list, 0), R.id.step_rank_user_name)));
        return list;
    }

    @Test
    public void stepRankingListsTodaysStepsWithMyRankAndTakesALike() throws Exception {
        MainActivity main = walkedAndExchanged();
        walker("步王", 20000);
        for (int i = 1; i < 10; i++) {
            walker("步友" + i, 20000 - i * 1000);
        }
        RecyclerView list = stepRanking(main);
        View mine = row(list, 0);
        assertEquals("1000", text(mine, R.id.step_rank_steps));
        int myRank = Integer.parseInt(text(mine, R.id.step_rank_num));
        assertTrue(myRank > 10);
        assertEquals(11, list.getAdapter().getItemCount());
        View first = row(list, 1);
        assertEquals("[1, 步王, 20000, 0]", AppHarness.texts(first).toString());

        // a like turns the heart on and counts; it pays gold, offered to double
        AppHarness.click(first.findViewById(R.id.step_up_layout));
        AppHarness.waitFor("the like", () -> heartOn(row(list, 1)) && text(row(list, 1), R.id.step_up_num).equals("1"));
        AppHarness.waitFor("the gold", () -> ShadowDialog.getLatestDialog() instanceof DoubleCoinBeforeDialog1);
        assertEquals("恭喜获得10金币", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign_in)));
        assertEquals(110, AppHarness.account().gold);
        assertEquals("点赞奖励", AppHarness.account().payroll.get(0).get("name"));
        ShadowDialog.getLatestDialog().dismiss();

        // the end of the list loads the next page, where my own row is; its rows come in after the first page's
        List<String> inserted = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });
        list.scrollBy(0, 100000);
        AppHarness.waitFor("the next page", () -> list.getAdapter().getItemCount() > 11);
        assertEquals("[11+" + (list.getAdapter().getItemCount() - 11) + "]", inserted.toString());
        View myRow = row(list, myRank);
        assertEquals(String.valueOf(myRank), text(myRow, R.id.step_rank_num));
        assertEquals(AppHarness.account().nickname, text(myRow, R.id.step_rank_user_name));
        assertEquals("1000", text(myRow, R.id.step_rank_steps));

        // a pull down brings the first page back, without my row: a like of my own on top counts there
        View footer = list.getRootView().findViewById(R.id.smart_step_rank_footer);
        AppHarness.waitFor("the end of the list to rest", () -> footer.getVisibility() == View.GONE);
        row(list, 0);
        pullDown(list.getRootView().findViewById(R.id.smart_step_rank));
        AppHarness.waitFor("the first page", () -> list.getAdapter().getItemCount() == 11);
        AppHarness.click(row(list, 0).findViewById(R.id.step_up_layout));
        AppHarness.waitFor("my like", () -> heartOn(row(list, 0)) && text(row(list, 0), R.id.step_up_num).equals("1"));
    }

    @Test
    public void aSecondLikeOfTheSameWalkerIsRefused() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        walker("快走", 3000);
        RecyclerView list = stepRanking(main);
        View first = row(list, 1);
        int likes = Integer.parseInt(text(first, R.id.step_up_num));
        int sent = Collections.frequency(AppHarness.server().requested, "/step/up");

        // two taps before the first like is answered: the stand-in takes one and refuses the other
        synchronized (AppHarness.server()) {
            AppHarness.click(first.findViewById(R.id.step_up_layout));
            AppHarness.click(first.findViewById(R.id.step_up_layout));
            AppHarness.waitFor("both likes sent", () -> Collections.frequency(AppHarness.server().requested, "/step/up") == sent + 2);
        }
        AppHarness.waitFor("the like", () -> heartOn(row(list, 1)));
        assertEquals(String.valueOf(likes + 1), text(row(list, 1), R.id.step_up_num));
        assertEquals(10, AppHarness.account().gold);

        // the heart is on: a third tap sends nothing
        AppHarness.click(row(list, 1).findViewById(R.id.step_up_layout));
        assertEquals(sent + 2, Collections.frequency(AppHarness.server().requested, "/step/up"));
    }

    @Test
    public void goldRankingRanksTheGoldAndRefreshesOnAPull() throws Exception {
        MainActivity main = walkedAndExchanged();
        AppHarness.click(main.findViewById(R.id.tv_act_main_mine));
        RecyclerView actions = AppHarness.tab(main).findViewById(R.id.grid_view);
        AppHarness.waitFor("the hot actions", () -> actions.getChildCount() == 4);
        AppHarness.click(actions.getChildAt(1));
        GoldRankActivity page = AppHarness.next(GoldRankActivity.class);
        RecyclerView list = page.findViewById(R.id.rv_step_rank);
        AppHarness.waitFor("my rank", () -> "100".equals(text(row(list, 0), R.id.step_rank_steps)));
        int myRank = Integer.parseInt(text(row(list, 0), R.id.step_rank_num));
        assertEquals(AppHarness.account().nickname, text(row(list, 0), R.id.step_rank_user_name));

        // someone earns more gold than I hold: a pull down shows me a place lower
        walker("金多多", 2000);
        pullDown(page.findViewById(R.id.smart_step_rank));
        AppHarness.waitFor("my new rank", () -> String.valueOf(myRank + 1).equals(text(row(list, 0), R.id.step_rank_num)));

        // a like of the first walker counts and pays gold, offered to double
        AppHarness.click(row(list, 1).findViewById(R.id.step_up_layout));
        AppHarness.waitFor("the gold", () -> ShadowDialog.getLatestDialog() instanceof DoubleCoinBeforeDialog1);
        assertEquals("恭喜获得10金币", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign_in)));
        assertEquals(110, AppHarness.account().gold);
        assertEquals("点赞奖励", AppHarness.account().payroll.get(0).get("name"));
    }
}
