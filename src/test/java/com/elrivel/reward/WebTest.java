package com.elrivel.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import com.elrivel.reward.activity.ActWebActivity;
import com.elrivel.reward.activity.AdWebviewActivity;
import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.activity.MineActivity;
import com.elrivel.reward.activity.MyWalletActivity;
import com.elrivel.reward.activity.SplashActivity;
import com.elrivel.reward.activity.WalletForwardActivity;
import com.elrivel.reward.activity.WebviewActivity;
import com.elrivel.reward.business.drink.DrinkActivity;
import com.elrivel.reward.business.drink.activity.DrinkCurveActivity;
import com.elrivel.reward.business.drink.activity.DrinkTipActivity;
import com.elrivel.reward.business.fission.FissionRealizationActivity;
import com.elrivel.reward.business.fuli.FuLiTaskListActivity;
import com.elrivel.reward.business.highreward.HighRewardListActivity;
import com.elrivel.reward.business.highreward.RealNameAuthActivity;
import com.elrivel.reward.business.rank.GoldRankActivity;
import com.elrivel.reward.business.register.RegisterOkDialog;
import com.elrivel.reward.business.tixianrank.TixianGoldRankActivity;
import com.elrivel.reward.business.wallet.WithdrawDayToSignActivity;
import com.elrivel.reward.invite.InviteActivity;
import com.elrivel.reward.invite.web.FullWebViewActivity;
import com.elrivel.reward.invite.web.NormalJsTaskInterface;
import com.elrivel.reward.login.LoginHomeActivity;
import com.elrivel.reward.util.JsTaskInterface;
import com.elrivel.reward.view.TaskRetainDialog;
import com.elrivel.reward.widget.clearner.ClearSpeedActivity;
import com.elrivel.util.BaseConstants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.Account;
import standin.wechat.WeChatMiniProgram;

/**
 * Web pages and their JS bridge, links, push and clipboard codes, usage events. The
 * WebView is the host's and runs no script here: the tests make the calls a page's script makes on
 * the bridge, and the host's title and link callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @Before
    public void ownPhone() {
        // each test on a phone of its own, so that each has its own account on the shared stand-in
        AppHarness.newPhone();
    }

    @After
    public void tearDown() throws Exception {
        AppHarness.releaseEventBus();
    }

    @Test
    public void aReadTaskFromAPushPaysItsGoldOnceItsPagesAndTimeAreRead() throws Exception {
        MainActivity main = start();
        AppHarness.login(main);
        Account me = AppHarness.account();
        int gold = me.gold;

        ActWebActivity page = openReadTask(main);
        assertEquals("阅读赚金币", text(page, R.id.tv_title_content));
        assertEquals("0/2", text(page, R.id.tv_task_progress));
        WebView web = page.findViewById(R.id.wv_act_web);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "阅读赚金币");
        assertEquals("1/2", text(page, R.id.tv_task_progress));
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "每天走一万步");
        AppHarness.waitFor("the read gold", () -> me.gold == gold + 30);
        assertEquals("阅读奖励", me.payroll.get(0).get("name"));
        AppHarness.waitFor("the gold toast", () -> shownToast("+30"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_task_complete).getVisibility());

        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void leavingAReadTaskEarlyIsHeldBackAndPaysNothing() throws Exception {
        MainActivity main = start();
        AppHarness.login(main);
        Account me = AppHarness.account();
        int gold = me.gold;

        ActWebActivity page = openReadTask(main);
        WebView web = page.findViewById(R.id.wv_act_web);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "阅读赚金币");
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog() instanceof TaskRetainDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(page.isFinishing());
        AppHarness.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertTrue(page.isFinishing());
        assertEquals(gold, me.gold);
    }

    @Test
    public void aTaskPageAsksTheAppThroughItsBridge() throws Exception {
        MainActivity main = start();
        AppHarness.login(main);
        WebviewActivity page = openTasks(main);
        WebView web = page.findViewById(R.id.wv_act_webview);
        assertEquals(AppHarness.server().baseUrl() + "#/Tasks", shadowOf(web).getLastLoadedUrl());
        assertTrue(AppHarness.texts(page.getWindow().getDecorView()).contains("任务中心"));
        JsTaskInterface android = bridge(web);

        assertEquals(AppHarness.account().token, android.getToken());
        assertEquals("com.elrivel.reward", new JSONObject(android.getDeviceInfo127()).getString("appPackage"));
        assertFalse(android.getEncryValue().isEmpty());
        // no ad SDK: the page hears that the video failed
        android.showFullScreenVideoAd134("9");
        assertEquals("javascript:adFail(9)", shadowOf(web).getLastLoadedUrl());
        // a link in the page and a jump call open their screens
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "reward://wallet"));
        AppHarness.started(MyWalletActivity.class);
        android.goNewWebActivityHaveClose(AppHarness.server().baseUrl() + "#/kankan", "看看");
        AdWebviewActivity ad = AppHarness.next(AdWebviewActivity.class);
        assertEquals("看看", text(ad, R.id.tv_title));
        assertEquals(AppHarness.server().baseUrl() + "#/kankan",
                shadowOf((WebView) ad.findViewById(R.id.wv_act_webview)).getLastLoadedUrl());
        AppHarness.click(ad.findViewById(R.id.webView_close));
        assertTrue(ad.isFinishing());

        android.exit();
        assertTrue(page.isFinishing());
    }

    @Test
    public void eachRouteOfALinkOpensItsScreen() throws Exception {
        MainActivity main = start();
        AppHarness.login(main);
        JsTaskInterface android = bridge((WebView) openTasks(main).findViewById(R.id.wv_act_webview));
        Map<String, Class<? extends Activity>> routes = new LinkedHashMap<>();
        routes.put("reward://wallet", MyWalletActivity.class);
        routes.put("reward://drink?Login=1", DrinkActivity.class);
        routes.put("reward://drinkWaterCurve?Login=1", DrinkCurveActivity.class);
        routes.put("reward://goldrank?Login=1", GoldRankActivity.class);
        routes.put("reward://tixiangoldrank?Login=1", TixianGoldRankActivity.class);
        routes.put("reward://width_draw?Login=1", WalletForwardActivity.class);
        routes.put("reward://coral_list?Login=1", FuLiTaskListActivity.class);
        routes.put("reward://high_reward?Login=1", HighRewardListActivity.class);
        routes.put("reward://withdrawDayToSign?Login=1", WithdrawDayToSignActivity.class);
        routes.put("reward://inviteHome?Login=1", InviteActivity.class);
        routes.put("reward://realName?Login=1", RealNameAuthActivity.class);
        routes.put("reward://fissionRealization?Login=1", FissionRealizationActivity.class);
        routes.put("reward://clear", ClearSpeedActivity.class);
        routes.put(AppHarness.server().baseUrl() + "#/Article1", WebviewActivity.class);
        routes.put("http://act.wanzhuanmohe.example/?taskId=5", ActWebActivity.class);
        for (Map.Entry<String, Class<? extends Activity>> route : routes.entrySet()) {
            android.jumpNativePage1693(route.getKey());
            AppHarness.started(route.getValue());
        }
        // a mini program is WeChat's to open
        android.jumpNativePage1693("reward://wechat?wxId=gh_5e1d&wxHome=pages/index");
        assertEquals("gh_5e1d", WeChatMiniProgram.lastId);
        assertEquals("pages/index", WeChatMiniProgram.lastPath);

        // the tabs of MainActivity, which runs once (singleTask) and gets the link's intent
        android.jumpNativePage1693("reward://my");
        toMain(main, AppHarness.started(MainActivity.class));
        assertTrue(AppHarness.tab(main) instanceof MineActivity);
        android.jumpNativePage1693("reward://home");
        toMain(main, AppHarness.started(MainActivity.class));
        assertEquals("HOME", main.getTabHost().getCurrentTabTag());
    }

    @Test
    public void aLoginLinkAsksAGuestToLogInFirstThenOpens() throws Exception {
        MainActivity main = start();
        WebView web = openTasks(main).findViewById(R.id.wv_act_webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "reward://drink?Login=1");
        Intent asked = AppHarness.started(LoginHomeActivity.class);
        assertEquals("reward://drink?Login=1", asked.getStringExtra("jumpUrl"));

        ActivityController<LoginHomeActivity> login = Robolectric.buildActivity(LoginHomeActivity.class, asked).setup();
        AppHarness.click(login.get().findViewById(R.id.ll_wx_login));
        AppHarness.waitFor("the register reward dialog", () ->
                ShadowDialog.getLatestDialog() instanceof RegisterOkDialog && ShadowDialog.getLatestDialog().isShowing());
        AppHarness.click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_close));
        assertTrue(login.get().isFinishing());
        login.pause().stop().destroy();
        AppHarness.started(DrinkActivity.class);
        assertTrue(McnApplication.getApplication().isLogin());
    }

    @Test
    public void aPushWithAnUnknownRouteEndsOnHome() throws Exception {
        MainActivity main = start();
        AppHarness.click(main.findViewById(R.id.tv_act_main_mine));
        assertEquals("MINE", main.getTabHost().getCurrentTabTag());
        push(main, "{\"extra\":{\"umJumpMark\":\"reward://noSuchPage\"}}");
        toMain(main, AppHarness.started(MainActivity.class));
        assertEquals("HOME", main.getTabHost().getCurrentTabTag());

        // one that names a screen this version lacks opens nothing, as Android refuses it
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        push(main, "{\"body\":{\"activity\":\"com.elrivel.reward.activity.NoSuchActivity\"}}");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aPushOpensTheScreenItNames() throws Exception {
        MainActivity main = start();
        AppHarness.login(main);
        push(main, "{\"body\":{\"activity\":\"" + DrinkTipActivity.class.getName() + "\"},"
                + "\"extra\":{\"drink_tip_msg\":\"该喝第三杯水了\"}}");
        DrinkTipActivity tip = AppHarness.next(DrinkTipActivity.class);
        assertEquals("该喝第三杯水了", text(tip, R.id.tv_act_drinkTip_tipMsg));
        AppHarness.click(tip.findViewById(R.id.stv_act_drinkTip_go));
        AppHarness.started(DrinkActivity.class);
        assertTrue(tip.isFinishing());
    }

    @Test
    public void clipboardCodesAreTakenOnStartAndTheWalkingCodeIsLeft() throws Exception {
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String walkingCode = AppHarness.server().config("sysEnt").get("tips_onoff_config").get("txtMsg").asText();
        clip.setPrimaryClip(ClipData.newPlainText("", "WzmhUpdate-ad42"));
        MainActivity main = start();
        AppHarness.waitFor("the install code", () -> "ad42".equals(AppHarness.account().utmClick));
        AppHarness.waitFor("the walking code", () -> walkingCode.equals(clip.getPrimaryClip().getItemAt(0).getText().toString()));

        // a friend's invite code, found when the logged-in user opens the app again
        AppHarness.login(main);
        Account master = InviteTest.signUp("老王", null);
        clip.setPrimaryClip(ClipData.newPlainText("", MainActivity.perfix + master.invitationCode()));
        start();
        AppHarness.waitFor("the inviter's reward", () -> master.rmb == 1.0);
        assertEquals("徒弟贡献", master.payroll.get(0).get("name"));
        AppHarness.waitFor("the walking code", () -> walkingCode.equals(clip.getPrimaryClip().getItemAt(0).getText().toString()));
    }

    @Test
    public void tapsAndScreensReachTheServerAsUsageEvents() throws Exception {
        MainActivity main = start();
        AppHarness.login(main);
        Account me = AppHarness.account();
        AppHarness.click(main.findViewById(R.id.tv_act_main_mine));
        AppHarness.waitFor("the tab tap", () -> event(me, "click", "buttonType", "my_page"));
        AppHarness.click(AppHarness.tab(main).findViewById(R.id.mine_invite_layout));
        InviteActivity invite = AppHarness.next(InviteActivity.class);
        AppHarness.waitFor("the page view", () -> event(me, "page_open", "page", "InviteActivity"));

        // the rules page and what its script reports through its bridge
        AppHarness.click(invite.findViewById(R.id.tv_wfgz));
        ActivityController<FullWebViewActivity> rules = Robolectric.buildActivity(FullWebViewActivity.class,
                AppHarness.started(FullWebViewActivity.class)).setup();
        WebView page = rules.get().findViewById(R.id.webView);
        NormalJsTaskInterface android = (NormalJsTaskInterface) shadowOf(page).getJavascriptInterface("android");
        assertEquals(me.token, android.getToken());
        // its own server's links stay on the page; another site's opens outside the app, away from the bridge
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, BaseConstants.INVITE_RULER);
        assertEquals(BaseConstants.INVITE_RULER, shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.com/");
        assertEquals(BaseConstants.INVITE_RULER, shadowOf(page).getLastLoadedUrl());
        assertEquals("https://example.com/", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        android.viewShowEventAllParams("page_play_ruler", "invite_page", "1", "玩法规则");
        android.buttonEventAllParams("invite_page", "page_play_ruler", "button_invite_now", "", "1", "玩法规则",
                "", "", "", "", "", "", "");
        AppHarness.waitFor("the page's view", () -> event(me, "view_show", "itemName", "玩法规则"));
        AppHarness.waitFor("the page's tap", () -> event(me, "click", "buttonType", "button_invite_now"));
        android.onfinish();
        assertTrue(rules.get().isFinishing());
        rules.pause();
        AppHarness.waitFor("the page's end", () -> event(me, "page_close", "page", "FullWebViewActivity"));
    }

    /** The launcher, and the user that the app then holds (fetched again once the token is known). */
    private static MainActivity start() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.waitFor("the user", () -> McnApplication.getApplication().getCurrentUser() != null);
        return main;
    }

    private static boolean shownToast(String text) {
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (t.getView() != null && AppHarness.texts(t.getView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** A push tapped while the app runs: the launcher gets its payload and hands it to MainActivity. */
    private static void push(MainActivity main, String bodyJson) throws Exception {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("bodyJson", bodyJson);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        toMain(main, AppHarness.started(MainActivity.class));
        splash.pause().stop().destroy();
    }

    /** MainActivity is singleTask: the host hands a new intent for it to the running one. */
    private static void toMain(MainActivity main, Intent intent) {
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A link pushed to the app (umJumpMark), and the intent of the web page it opens. */
    private static Intent linkTo(MainActivity main, String url) throws Exception {
        push(main, "{\"extra\":{\"umJumpMark\":\"" + url + "\",\"title\":\"任务中心\"}}");
        return AppHarness.started(WebviewActivity.class);
    }

    private static WebviewActivity openTasks(MainActivity main) throws Exception {
        return Robolectric.buildActivity(WebviewActivity.class, linkTo(main, AppHarness.server().baseUrl() + "#/Tasks")).setup().get();
    }

    /** The stand-in's read task (2 pages, 2 seconds), pushed as a campaign page with its action id. */
    private static ActWebActivity openReadTask(MainActivity main) throws Exception {
        String task = AppHarness.server().baseUrl() + "?titleContent=阅读赚金币&Timer=2&readNum=2#/ReadTask";
        push(main, "{\"body\":{\"activity\":\"" + ActWebActivity.class.getName() + "\"},"
                + "\"extra\":{\"webViewPageUrl\":\"" + task + "\",\"actionId\":\"7\"}}");
        ActivityController<ActWebActivity> page = Robolectric.buildActivity(ActWebActivity.class,
                AppHarness.started(ActWebActivity.class)).create();
        assertEquals(task + "&type=7", shadowOf((WebView) page.get().findViewById(R.id.wv_act_web)).getLastLoadedUrl());
        return page.start().postCreate(null).resume().visible().get();
    }

    /** What the page's script calls "android". */
    private static JsTaskInterface bridge(WebView web) {
        return (JsTaskInterface) shadowOf(web).getJavascriptInterface("android");
    }

    private static boolean event(Account a, String ac, String key, String value) {
        for (Map<String, Object> e : a.events) {
            if (ac.equals(e.get("ac")) && value.equals(e.get(key))) {
                return true;
            }
        }
        return false;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
