/*
 * Walks the task features of a logged-in account from end to end, each opened the way a user or a
 * push reaches it. Each test checks both the screens and the server's Account record: meters,
 * gold, cash, payroll, claims and bindings. Helpers from BonusTest and DrinkTest supply the login,
 * the push openings and the toast checks. Timed reading pages are driven by calling their
 * WebView's client and chrome client directly with page-start and full-progress events. Lists that
 * ignore taps less than a second apart are tapped through tapAgain, which first moves the main
 * looper's clock on.
 */
package com.elrivel.reward;

import static com.elrivel.reward.BonusTest.awayAndBack;
import static com.elrivel.reward.BonusTest.openFromPush;
import static com.elrivel.reward.BonusTest.text;
import static com.elrivel.reward.BonusTest.toasted;
import static com.elrivel.reward.DrinkTest.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.elrivel.reward.activity.AdWebviewActivity;
import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.activity.TimerTaskNewWeb2Activity;
import com.elrivel.reward.activity.TimerTaskNewWebActivity;
import com.elrivel.reward.activity.WalletForwardActivity;
import com.elrivel.reward.business.drink.DrinkActivity;
import com.elrivel.reward.business.fuli.FuLiTaskListActivity;
import com.elrivel.reward.business.fuli.MeterTaskListActivity;
import com.elrivel.reward.business.highreward.HighRewardListActivity;
import com.elrivel.reward.business.highreward.RealNameAuthActivity;
import com.elrivel.reward.template.DoubleCoinAfterDialog1;
import com.elrivel.reward.videoad.VideoAdTaskListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import standin.server.Account;

/** Welfare tasks and timed reading, video tasks, high-reward offers and the real name. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    /** Each test on a phone of its own: the stand-in keeps one guest account a device. */
    @Before
    public void newPhone() {
        // A fresh ANDROID_ID gives a device the server has not seen, so each test gets its own
        // guest account; nanoTime keeps the ids apart.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "task" + System.nanoTime());
    }

    @After
    public void tearDown() throws Exception {
        AppHarness.releaseEventBus();
    }

    /** The host's part of a timed task page: the task's page loads, then the user opens each article and stays on it. */
    private static void read(Activity page, int articles) throws Exception {
        WebView web = page.findViewById(R.id.web_timer);
        WebViewClient client = shadowOf(web).getWebViewClient();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // The URL the page last loaded is the task's list; each article visit starts from it and
        // returns to it.
        String list = shadowOf(web).getLastLoadedUrl();
        // A page start, then 100% progress, is reported for the list as a real load would report
        // them.
        client.onPageStarted(web, list, null);
        chrome.onProgressChanged(web, 100);
        for (int i = 1; i <= articles; i++) {
            // Article URLs are built on the server's base URL with a read query and an ArticleN
            // fragment. The title's progress text i/articles confirms that each one counted.
            client.onPageStarted(web, AppHarness.server().baseUrl() + "?read=" + i + "#/Article" + i, null);
            chrome.onProgressChanged(web, 100);
            String progress = "阅读进度 " + i + "/" + articles;
            AppHarness.waitFor("article " + i + " read", () -> text(page.findViewById(R.id.tv_title)).equals(progress));
            // Going back to the list URL ends the stay on the article before the next one opens.
            client.onPageStarted(web, list, null);
        }
    }

    /** A tap on a task a second after the last: the list takes one tap a second. */
    private static void tapAgain(View task) {
        // Moves the main looper's clock on by one second so the one-tap-a-second limit does not
        // drop the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHarness.click(task);
    }

    /** The welfare list; a task done on the drink page pays its meters once. */
    @Test
    public void aWelfareTaskIsPaidOnceWhenDone() throws Exception {
        MainActivity main = loggedIn();
        Account me = AppHarness.account();
        FuLiTaskListActivity welfare = openFromPush(main, "reward://coral_list?Login=1", FuLiTaskListActivity.class);
        RecyclerView tasks = welfare.findViewById(R.id.recycle_view_task);
        AppHarness.waitFor("the tasks", () -> tasks.getChildCount() == 2);
        // The second row, at position 1, is the drink task; the texts include its title, its hint
        // and the +50 meter reward.
        assertTrue(AppHarness.texts(tasks).containsAll(Arrays.asList("阅读资讯", "喝一杯水", "去喝水打卡，回来领奖励", "+50米")));

        // the task starts and leads to the drink page, where a cup is drunk
        AppHarness.click(tasks.getChildAt(1));
        DrinkActivity drink = AppHarness.next(DrinkActivity.class);
        TextView button = drink.findViewById(R.id.btn_drink);
        AppHarness.waitFor("the drink page", () -> "喝第一杯水".equals(button.getText().toString()));
        AppHarness.click(button);
        // The cup counts once the server's account lists one drink.
        AppHarness.waitFor("the cup", () -> me.drinks.size() == 1);

        // back on the list a moment later (the list reloads once, a second after it is back), done: its reward
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The old adapter is kept so the wait can tell when the reloaded list replaces it, since
        // the child count alone would already be 2.
        RecyclerView.Adapter<?> before = tasks.getAdapter();
        // awayAndBack takes the list away and back to the front, which makes it reload.
        awayAndBack(welfare);
        AppHarness.waitFor("the list again", () -> tasks.getAdapter() != before && tasks.getChildCount() == 2);
        RecyclerView.Adapter<?> done = tasks.getAdapter();
        // The first tap on the done task claims it, leaving the account with exactly 50 meters.
        tapAgain(tasks.getChildAt(1));
        AppHarness.waitFor("the reward", () -> toasted("任务奖励", "+50"));
        assertEquals(50, me.meters);

        // once only
        AppHarness.waitFor("the list as paid", () -> tasks.getAdapter() != done && tasks.getChildCount() == 2);
        // After the list reloads with the task marked paid, a second tap is refused and the meters
        // stay at 50.
        tapAgain(tasks.getChildAt(1));
        AppHarness.waitFor("the refusal", () -> ShadowToast.showedToast("任务奖励已领取"));
        assertEquals(50, me.meters);
    }

    /** The meter page, opened from a push that names it: a timed reading task walks the meters; full, they are cash. */
    @Test
    public void timedReadingWalksTheMetersToTheRedPacket() throws Exception {
        MainActivity main = loggedIn();
        Account me = AppHarness.account();
        double rmb = me.rmb;
        // The push payload names the page by class in body.activity; delivered through
        // onNewIntent, it makes MainActivity open that page.
        Intent push = MainActivity.createIntent(main, "{\"body\":{\"activity\":\"" + MeterTaskListActivity.class.getName() + "\"},\"extra\":{}}");
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, push);
        MeterTaskListActivity meter = AppHarness.next(MeterTaskListActivity.class);
        RecyclerView tasks = meter.findViewById(R.id.recycle_view_task);
        AppHarness.waitFor("the tasks", () -> tasks.getChildCount() == 2);
        assertEquals("50米", text(meter.findViewById(R.id.tv_meter_num)));

        // Position 0 is the timed reading task, which opens TimerTaskNewWebActivity, where two
        // articles must be read.
        AppHarness.click(tasks.getChildAt(0));
        TimerTaskNewWebActivity page = AppHarness.next(TimerTaskNewWebActivity.class);
        read(page, 2);
        AppHarness.waitFor("the task done", () -> page.findViewById(R.id.tv_task_complete).isShown());
        AppHarness.waitFor("the meters", () -> toasted("恭喜您前进了50米"));
        // Reading the two articles earns the 50 meters in one step.
        assertEquals(50, me.meters);

        // Coming back reloads the meter page, which then shows the cash-out label instead of a
        // distance.
        awayAndBack(meter);
        AppHarness.waitFor("the full meter", () -> "点我提现".equals(text(meter.findViewById(R.id.tv_meter_num))));
        AppHarness.click(meter.findViewById(R.id.rl_right));
        AppHarness.waitFor("the red packet", () -> ShadowDialog.getLatestDialog() instanceof DoubleCoinAfterDialog1);
        assertEquals("0.50元", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint)));
        // The 50 meters pay 0.50 yuan, recorded as the first payroll entry, and the meters go back
        // to 0.
        assertEquals(rmb + 0.5, me.rmb, 1e-9);
        assertEquals("里程红包", me.payroll.get(0).get("name"));
        assertEquals(0, me.meters);
    }

    /** The reading task at the bottom of Home's reward dialog pays its gold once read. */
    @Test
    public void theRewardDialogsReadingTaskPaysGold() throws Exception {
        MainActivity main = loggedIn();
        Account me = AppHarness.account();
        ViewGroup packets = AppHarness.tab(main).findViewById(R.id.container_one);
        // Home lays out six red packets in container_one, and the first one opens the reward
        // dialog.
        AppHarness.waitFor("the red packets", () -> packets.getChildCount() == 6);
        AppHarness.click(packets.getChildAt(0));
        AppHarness.waitFor("the reward dialog", () -> ShadowDialog.getLatestDialog() instanceof DoubleCoinAfterDialog1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's bottom task section is waited for on its own, after the dialog itself is
        // shown.
        AppHarness.waitFor("its reading task", () -> dialog.findViewById(R.id.ll_bottom_task_layout).isShown());
        assertEquals("阅读赚金币", text(dialog.findViewById(R.id.tv_title)));
        // Gold is read before the task so that the +30 can be checked as a difference.
        int gold = me.gold;

        AppHarness.click(dialog.findViewById(R.id.ll_btn));
        TimerTaskNewWeb2Activity page = AppHarness.next(TimerTaskNewWeb2Activity.class);
        // One article is enough for this task, against the two of the meter task.
        read(page, 1);
        AppHarness.waitFor("the gold", () -> toasted("任务奖励", "+30"));
        assertEquals(gold + 30, me.gold);
        assertEquals("阅读赚金币", me.payroll.get(0).get("name"));
    }

    /** Home's fourth ball leads to the video tasks; a video ends as the "no ad" answer makes it. */
    @Test
    public void videoTasksFromHome() throws Exception {
        MainActivity main = loggedIn();
        Activity home = AppHarness.tab(main);
        // Ball 4 first holds the 100-gold step reward; once it is tapped, the same ball becomes
        // the video-task entry.
        AppHarness.waitFor("the step gold ball", () -> "100金币".equals(HomeTest.ballText(home, 4)));
        AppHarness.click(HomeTest.ball(home, 4));
        AppHarness.waitFor("the video-task ball", () -> "金币多多".equals(HomeTest.ballText(home, 4)));
        AppHarness.click(HomeTest.ball(home, 4));
        VideoAdTaskListActivity videos = AppHarness.next(VideoAdTaskListActivity.class);
        RecyclerView list = videos.findViewById(R.id.recycle_view);
        AppHarness.waitFor("the video task", () -> list.getChildCount() == 1);
        AppHarness.click(list.getChildAt(0));
        // No wait is needed here: the toast is already the latest one when the click returns.
        assertEquals("稍后再试!", ShadowToast.getTextOfLatestToast());
    }

    /** The offers from the withdraw page's icon; a tap reports it and opens its page; the real name is bound with WeChat. */
    @Test
    public void highRewardOffersAndTheRealName() throws Exception {
        MainActivity main = loggedIn();
        Account me = AppHarness.account();
        WalletForwardActivity withdraw = openFromPush(main, "reward://width_draw?Login=1", WalletForwardActivity.class);
        // The icon and the amount grid are both waited for, the grid's adapter marking that the
        // page's data has loaded.
        AppHarness.waitFor("the page and its offers' icon", () -> withdraw.findViewById(R.id.iv_high_enter).isShown()
                && ((GridView) withdraw.findViewById(R.id.get_forward_gridview)).getAdapter() != null);
        AppHarness.click(withdraw.findViewById(R.id.iv_high_enter));
        HighRewardListActivity offers = AppHarness.next(HighRewardListActivity.class);
        RecyclerView list = offers.findViewById(R.id.rcv_high_reward_task);
        AppHarness.waitFor("the offers", () -> list.getChildCount() == 2);
        assertTrue(AppHarness.texts(list).containsAll(Arrays.asList("赚高额现金", "试玩游戏领现金", "玩到第5关得3元", "注册领现金")));
        TextView hint = offers.findViewById(R.id.tv_get_reward_hint);
        // This hint shows while the account has no real name bound, and the end of the test checks
        // that it goes away.
        assertEquals("实名认证后自动到账 >", text(hint));

        AppHarness.click(list.getChildAt(0).findViewById(R.id.rl_content_root));
        String url = AppHarness.started(AdWebviewActivity.class).getStringExtra("webViewPageUrl");
        // The offer URL carries offer id 501 and an i_enc parameter; only the prefix up to i_enc
        // is compared.
        assertTrue(url, url.startsWith(AppHarness.server().baseUrl() + "?app_key=standin-offer&offer=501#/Offer&i_enc="));
        // The tap is also reported to the server, which records a claim of offer:501.
        AppHarness.waitFor("the tap reported", () -> me.claimed.contains("offer:501"));

        AppHarness.click(hint);
        RealNameAuthActivity realName = AppHarness.next(RealNameAuthActivity.class);
        AppHarness.click(realName.findViewById(R.id.get_forward_wechat_layout));
        // The WeChat label turns to bound before the name and ID number are filled in.
        AppHarness.waitFor("WeChat bound", () -> "已绑定".equals(text(realName.findViewById(R.id.get_forward_wechat_bind))));
        AppHarness.click(realName.findViewById(R.id.checkbox_user_agree));
        ((EditText) realName.findViewById(R.id.bind_real_name)).setText("张三");
        ((EditText) realName.findViewById(R.id.bind_id_no)).setText("11010119900307663X");
        AppHarness.click(realName.findViewById(R.id.bind_now));
        // The page finishes on success, and key 0 of bindings then holds the submitted ID number.
        AppHarness.waitFor("the binding", () -> realName.isFinishing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("11010119900307663X", me.bindings.get(0));

        // back on the offers, which load again: the cash-out no longer waits for the real name
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Pausing, stopping and resuming the offers page by hand brings it back in front, which
        // reloads its data.
        host.callActivityOnPause(offers);
        host.callActivityOnStop(offers);
        host.callActivityOnResume(offers);
        // With the real name bound, the hint is hidden.
        AppHarness.waitFor("the hint gone", () -> hint.getVisibility() == View.GONE);
    }

    /** An ID number of the wrong form is refused on the phone; nothing is bound. */
    @Test
    public void anInvalidIdNumberIsRefused() throws Exception {
        MainActivity main = loggedIn();
        RealNameAuthActivity realName = openFromPush(main, "reward://realName?Login=1", RealNameAuthActivity.class);
        AppHarness.click(realName.findViewById(R.id.checkbox_user_agree));
        ((EditText) realName.findViewById(R.id.bind_real_name)).setText("张三");
        ((EditText) realName.findViewById(R.id.bind_id_no)).setText("1101011990");
        // The refusal comes back as a toast at once, with no wait, and the page stays open.
        AppHarness.click(realName.findViewById(R.id.bind_now));
        assertEquals("请输入真实身份证号", ShadowToast.getTextOfLatestToast());
        assertFalse(realName.isFinishing());
        // Key 0 of bindings is where a bound ID number goes, as the real-name test above shows.
        assertFalse(AppHarness.account().bindings.containsKey(0));
    }
}
