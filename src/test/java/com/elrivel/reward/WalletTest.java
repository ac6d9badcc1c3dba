/*
 * Checks the wallet and withdraw screens of a logged-in account against the server's Account:
 * balances, ledgers, payroll, bindings and withdrawals. Every test starts the app and logs in,
 * then helpers open Mine, the wallet and the withdraw page. Under Robolectric a started activity
 * is only recorded, so withdrawPage builds WalletForwardActivity itself from the intent the app
 * asked for. withdraw binds WeChat first and waits until the page's private payType field, read by
 * reflection, is no longer -1. It then submits and follows the app to the result page, whose cards
 * lead on to the leaderboard and the dividends.
 */
package com.elrivel.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivel.reward.activity.AdWebviewActivity;
import com.elrivel.reward.activity.ForwardResultActivity;
import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.activity.MyWalletActivity;
import com.elrivel.reward.activity.WalletForwardActivity;
import com.elrivel.reward.business.fission.FissionRealizationActivity;
import com.elrivel.reward.business.tixianrank.TixianGoldRankActivity;
import com.elrivel.reward.business.wallet.WithdrawDayToSignActivity;
import com.elrivel.reward.template.DoubleCoinAfterDialog1;
import com.elrivel.reward.view.dialog.WalletQuickDialog;
import com.elrivel.reward.view.dialog.WalletTipsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.server.Account;

/** The wallet and its ledgers, withdrawing to WeChat, the leaderboard, dividends, the daily withdraw card. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /** A device of its own for each test: the stand-in outlives a test, and gives a new device a new guest account. */
    @Before
    public void newDevice() {
        AppHarness.newPhone();
    }

    @After
    public void tearDown() throws Exception {
        AppHarness.releaseEventBus();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The Mine tab, once it shows the account's balance. */
    private static Activity mine(MainActivity main) throws Exception {
        AppHarness.click(main.findViewById(R.id.tv_act_main_mine));
        Activity mine = AppHarness.tab(main);
        // Mine is ready once its balance equals the account's rmb formatted to two decimals, so
        // 0.3 shows as 0.30.
        AppHarness.waitFor("the balance on Mine", () -> text(mine, R.id.mine_money).equals(String.format("%.2f", AppHarness.account().rmb)));
        return mine;
    }

    /** The ledger of the wallet's page of this type (0 gold, 1 cash), or null before the wallet built its pages. */
    private static RecyclerView ledger(MyWalletActivity wallet, int type) {
        // Each wallet page is a fragment whose arguments carry its type, and a page counts only
        // once its view exists, since the ledger lives inside that view.
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == type && f.getView() != null) {
                return f.getView().findViewById(R.id.swipe_target);
            }
        }
        return null;
    }

    /** Mine's withdraw button, then the page once its amounts are shown, the first one chosen. */
    private static WalletForwardActivity withdrawPage(MainActivity main) throws Exception {
        AppHarness.click(mine(main).findViewById(R.id.ll_tixian));
        // The app's request is only recorded, so the page is built from that intent here.
        return withdrawPage(AppHarness.started(WalletForwardActivity.class));
    }

    /** The withdraw page the app asked for, once its amounts are shown. */
    private static WalletForwardActivity withdrawPage(Intent asked) throws Exception {
        // setup takes the page through create, start and resume; the grid's adapter appears once
        // the amounts have loaded.
        WalletForwardActivity page = Robolectric.buildActivity(WalletForwardActivity.class, asked).setup().get();
        AppHarness.waitFor("the amounts", () -> ((GridView) page.findViewById(R.id.get_forward_gridview)).getAdapter() != null);
        return page;
    }

    /** Withdraws the first amount to WeChat, bound on the way, and follows the app to the result page. */
    private static ForwardResultActivity withdraw(MainActivity main) throws Exception {
        return withdraw(withdrawPage(main));
    }

    /** Withdraws the first amount of this page to WeChat, as above. */
    private static ForwardResultActivity withdraw(WalletForwardActivity page) throws Exception {
        AppHarness.click(page.findViewById(R.id.get_forward_wechat_layout));
        // the label turns at once; the binding id the submit sends comes with the page's reload
        Field payType = WalletForwardActivity.class.getDeclaredField("payType");
        payType.setAccessible(true);
        // Reflection is used because payType is private, and -1 is the value the wait treats as
        // not yet loaded.
        AppHarness.waitFor("the WeChat binding", () -> text(page, R.id.get_forward_wechat_bind).equals("已绑定") && payType.getInt(page) != -1);
        // The first amount is already chosen, so only the submit is tapped.
        AppHarness.click(page.findViewById(R.id.ll_forward_submit));
        return AppHarness.next(ForwardResultActivity.class);
    }

    /** A card of the result page, tapped. */
    private static void card(ForwardResultActivity result, int position) throws Exception {
        RecyclerView cards = result.findViewById(R.id.rcv_card);
        // The card's view holder exists only once the list has bound that position.
        AppHarness.waitFor("the cards", () -> cards.findViewHolderForAdapterPosition(position) != null);
        AppHarness.click(cards.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void walletShowsTheBalanceAndPagesTheLedger() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        for (int i = 1; i <= 11; i++) {
            // Eleven gold entries of 10, 20, … 110, totalling 10 × 66 = 660 for today.
            AppHarness.account().addGold(10 * i, "走路奖励");
        }

        AppHarness.click(mine(main).findViewById(R.id.ll_cur_gold));
        MyWalletActivity wallet = AppHarness.next(MyWalletActivity.class);
        // The first page of the gold ledger holds 10 entries, one short of the 11 added.
        AppHarness.waitFor("the gold ledger", () -> ledger(wallet, 0) != null && ledger(wallet, 0).getAdapter().getItemCount() == 10);
        // 0.30 is the new account's cash balance: the new-user packet that the cash ledger lists
        // later.
        assertEquals("0.30", text(wallet, R.id.wallet_money_left));
        assertEquals("660", text(wallet, R.id.wallet_today_gold));
        // At that rate today's 660 gold would be worth 0.066 yuan.
        assertEquals("当前汇率：10000金币=1.00元", text(wallet, R.id.wallet_rate_tips));

        ViewGroup scroll = wallet.findViewById(R.id.wallet_scrollview);
        // Scrolling the outer scroll view to the bottom of its content brings in the ledger's next
        // page.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        AppHarness.waitFor("the next page", () -> ledger(wallet, 0).getChildCount() == 11);
        // +10 is the first entry added (10 × 1), so it is among the texts only once the eleventh
        // row has loaded.
        assertEquals("+10", AppHarness.texts(ledger(wallet, 0)).get(32));

        // The cash title switches the wallet to its type-1 page.
        AppHarness.click(wallet.findViewById(R.id.wallet_money_title_ll));
        AppHarness.waitFor("the cash ledger", () -> ledger(wallet, 1).getChildCount() == 1);
        assertEquals("新人红包", AppHarness.texts(ledger(wallet, 1)).get(0));
        // The cash ledger's only row is the 0.3 yuan new-user packet, which accounts for the whole
        // 0.30 balance.
        assertEquals("+0.3元", AppHarness.texts(ledger(wallet, 1)).get(2));
    }

    @Test
    public void withdrawalToWeChatArrives() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        ForwardResultActivity result = withdraw(main);

        // The toast is checked at once, since the result page has just been reached.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0.30元", text(result, R.id.forward_result_money));
        Account account = AppHarness.account();
        // Binding key 2 holds the WeChat id, which starts with o. The whole 0.30 is withdrawn,
        // leaving 0 and a payroll entry of -0.3.
        assertEquals("o", account.bindings.get(2).substring(0, 1));
        assertEquals(0, account.rmb, 1e-9);
        assertEquals("提现", account.payroll.get(0).get("name"));
        assertEquals(-0.3, (Double) account.payroll.get(0).get("rmb"), 1e-9);
        // The result page first shows the expected-arrival label, and the wait then sees it change
        // to the arrival text.
        assertEquals("预计到账时间", text(result, R.id.tv_forward_result_successDes));
        AppHarness.waitFor("the arrival", () -> text(result, R.id.tv_forward_result_successDes).equals("微信到账成功"));
    }

    /** Back from a withdrawal, the wallet builds its pages again and its cash ledger lists it. */
    @Test
    public void walletListsTheWithdrawalOnceBack() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        AppHarness.click(mine(main).findViewById(R.id.ll_cur_gold));
        MyWalletActivity wallet = AppHarness.next(MyWalletActivity.class);
        // The wallet is opened before withdrawing so that it can receive the withdraw page's
        // result.
        AppHarness.waitFor("the balance", () -> text(wallet, R.id.wallet_money_left).equals("0.30"));
        AppHarness.click(wallet.findViewById(R.id.wallet_get_forward));
        // The intent is kept so that receiveResult can match the result to this request.
        Intent asked = AppHarness.started(WalletForwardActivity.class);
        WalletForwardActivity page = withdrawPage(asked);
        withdraw(page);
        // Results are not passed between recorded activities here, so the withdraw page's result
        // code and intent are handed to the wallet by hand.
        shadowOf(wallet).receiveResult(asked, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        AppHarness.click(wallet.findViewById(R.id.wallet_money_title_ll));
        // ledger can return null while the pages are rebuilt, hence the null check inside the
        // wait.
        AppHarness.waitFor("the withdrawal in the cash ledger", () -> ledger(wallet, 1) != null && AppHarness.texts(ledger(wallet, 1)).contains("提现"));
    }

    @Test
    public void withdrawalOfMoreThanTheBalanceIsRefused() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        WalletForwardActivity page = withdrawPage(main);
        ((GridView) page.findViewById(R.id.get_forward_gridview)).performItemClick(null, 1, 1L);
        // Position 1 of the amount grid is more than the 0.30 balance, so the submit shows
        // WalletTipsDialog and records no withdrawal.
        AppHarness.click(page.findViewById(R.id.ll_forward_submit));

        assertTrue(ShadowDialog.getLatestDialog() instanceof WalletTipsDialog);
        assertTrue(AppHarness.account().withdrawals.isEmpty());
        assertEquals(0.3, AppHarness.account().rmb, 1e-9);
    }

    @Test
    public void unfinishedOptionOffersItsQuickTasks() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        WalletForwardActivity page = withdrawPage(main);
        Field quickTasks = WalletForwardActivity.class.getDeclaredField("walletQuickTaskList");
        quickTasks.setAccessible(true);
        // The quick-task list is a private field filled after the page loads, and it must be there
        // before the unfinished option is submitted.
        AppHarness.waitFor("the quick tasks", () -> quickTasks.get(page) != null);
        ((GridView) page.findViewById(R.id.get_forward_gridview)).performItemClick(null, 4, 4L);
        // Position 4 is an amount whose conditions are unfinished, so the submit opens
        // WalletQuickDialog instead of withdrawing.
        AppHarness.click(page.findViewById(R.id.ll_forward_submit));

        WalletQuickDialog quick = (WalletQuickDialog) ShadowDialog.getLatestDialog();
        RecyclerView tasks = quick.findViewById(R.id.tasks_recycler);
        // Waiting for position 1 makes sure at least two tasks are bound before position 0 is
        // tapped.
        AppHarness.waitFor("the tasks", () -> tasks.findViewHolderForAdapterPosition(1) != null);
        assertEquals("试玩小游戏", AppHarness.texts(tasks).get(0));
        AppHarness.click(tasks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wallet_quick_btn));
        String url = AppHarness.started(AdWebviewActivity.class).getStringExtra("webViewPageUrl");
        assertTrue(url, url.startsWith(AppHarness.server().baseUrl() + "?app_key=standin-offer&offer=601#/Offer&i_enc="));
        // Starting the quick task reports quickTask:601 to the server, while the withdrawal list
        // stays empty.
        AppHarness.waitFor("the task reported", () -> AppHarness.account().claimed.contains("quickTask:601"));
        assertTrue(AppHarness.account().withdrawals.isEmpty());
    }

    @Test
    public void leaderboardRanksTheWithdrawal() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        // Card 0 of the result page opens the withdrawal leaderboard.
        card(withdraw(main), 0);
        TixianGoldRankActivity rank = AppHarness.next(TixianGoldRankActivity.class);
        RecyclerView list = rank.findViewById(R.id.rv_step_rank);
        // Row 0 sums up this account, and its amount is the 0.30 just withdrawn.
        AppHarness.waitFor("my rank", () -> list.getChildCount() > 1 && list.getChildAt(0).findViewById(R.id.tv_rank_amount) != null
                && ((TextView) list.getChildAt(0).findViewById(R.id.tv_rank_amount)).getText().toString().equals("0.30元"));

        // every account of the stand-in that withdrew, this one among them
        int mine = Integer.parseInt(((TextView) list.getChildAt(0).findViewById(R.id.tv_rank_num)).getText().toString());
        // tv_rank_num holds this account's rank, also used as its row index because row 0 is the
        // summary; it must fall on a ranked row.
        assertTrue(mine >= 1 && mine < list.getAdapter().getItemCount());
        assertEquals("0.30元", ((TextView) list.getChildAt(mine).findViewById(R.id.tv_rank_amount)).getText().toString());
    }

    @Test
    public void dividendWithdrawalShowsTheFeeAndTakesTheDividends() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        ForwardResultActivity result = withdraw(main);
        // Card 1 opens the dividend withdrawal page.
        card(result, 1);
        FissionRealizationActivity page = AppHarness.next(FissionRealizationActivity.class);
        // The amounts arrive after the page opens, so 2.00 is waited for before the fee and net
        // labels are compared.
        AppHarness.waitFor("the amounts", () -> text(page, R.id.get_forward_money).equals("2.00"));
        assertEquals("0.10元", text(page, R.id.tv_realization_charge));
        assertEquals("0.90元", text(page, R.id.tv_realization_result));

        AppHarness.click(page.findViewById(R.id.ll_forward_submit));
        ForwardResultActivity second = AppHarness.next(ForwardResultActivity.class);
        // The second result page shows 1.00 yuan; the account's shareRmb ends at 1, and its cash
        // stays at 0 from the first withdrawal.
        assertEquals("1.00元", text(second, R.id.forward_result_money));
        assertEquals(1, AppHarness.account().shareRmb, 1e-9);
        assertEquals(0, AppHarness.account().rmb, 1e-9);
    }

    @Test
    public void dailyWithdrawCardPaysItsCashOnceTheVideosAreWatched() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        ForwardResultActivity result = withdraw(main);
        // no ad plays here, so no video is recorded: the stand-in's account is given them
        for (int i = 0; i < 3; i++) {
            // Three timestamps of the current time count as three videos watched today, which the
            // card shows as 3/3.
            AppHarness.account().withdrawDayVideos.add(System.currentTimeMillis());
        }
        AppHarness.click(result.findViewById(R.id.stv_btn));
        WithdrawDayToSignActivity day = AppHarness.next(WithdrawDayToSignActivity.class);
        AppHarness.waitFor("the card", () -> day.findViewById(R.id.tv_draw_action) != null);
        // With all the videos done, the card's action reads as ready to withdraw.
        assertEquals("去提现", text(day, R.id.tv_draw_action));
        assertEquals("3/3", text(day, R.id.tv_draw_day_progress));

        AppHarness.click(day.findViewById(R.id.withdraw_day_layout));
        AppHarness.waitFor("the cash", () -> ShadowDialog.getLatestDialog() instanceof DoubleCoinAfterDialog1);
        assertTrue(AppHarness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("0.30元"));
        // The card pays 0.30, taking the balance from 0 back to 0.3, and the payment is recorded
        // under the daily-withdrawal name.
        assertEquals(0.3, AppHarness.account().rmb, 1e-9);
        assertEquals("每日提现", AppHarness.account().payroll.get(0).get("name"));
        // Once paid, the card's action switches to come back tomorrow.
        AppHarness.waitFor("tomorrow", () -> text(day, R.id.tv_draw_action).equals("明日再来"));
    }
}
