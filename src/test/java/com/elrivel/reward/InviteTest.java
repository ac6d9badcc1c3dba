/*
 * Drives the invite feature end to end: the app on this device is one user, while signUp and call
 * register other users directly on the server behind AppHarness.server(), using the same encrypted
 * form requests the app sends. Each test first builds the invite relations, then opens the invite
 * page from Mine and checks both the screens and the server's Account for each token. Account
 * fields are read after each UI step. Payroll lists hold the newest entry at index 0.
 */
package com.elrivel.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivel.reward.activity.ForwardResultActivity;
import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.invite.InviteActivity;
import com.elrivel.reward.invite.InviteBenefitActivity;
import com.elrivel.reward.invite.InviteRecordActivity;
import com.elrivel.reward.invite.InviteWalletActivity;
import com.elrivel.reward.invite.InviteWithDrawListActivity;
import com.elrivel.reward.invite.dialog.InviteCodeDialog;
import com.elrivel.reward.invite.dialog.InviteExplainDialog;
import com.elrivel.reward.invite.web.FullWebViewActivity;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.reward.util.CustomProgressDialog;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import standin.server.Account;
import standin.wechat.WeChatShare;

/** Invite friends and share: from Mine's invite entry, with friends signing up on other phones. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Before
    public void ownPhone() {
        // each test on a phone of its own, so that each has its own account on the shared stand-in
        AppHarness.newPhone();
    }

    @After
    public void tearDown() throws Exception {
        // @After runs even when a test fails, so this release happens after every test.
        AppHarness.releaseEventBus();
    }

    @Test
    public void friendsWhoSignUpWithMyCodeShowInMyPageListAndIncome() throws Exception {
        // The app's own account only exists once login has run, so AppHarness.account() is read
        // after it.
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        Account me = AppHarness.account();
        // A two-level chain: 小明 signs up with my code, and 小红 signs up with 小明's code. That gives
        // me one direct friend and one friend of a friend.
        Account friend = signUp("小明", me.invitationCode());
        signUp("小红", friend.invitationCode());

        InviteActivity page = openInvitePage(main);
        // waitFor polls until the direct-friend count is drawn. The assertions below read fields
        // filled by the same load.
        AppHarness.waitFor("the friend's figures", () -> text(page, R.id.tv_zyhy).equals("直邀好友:1"));
        // 1.20元 is the 1.00 from the direct friend (tv_tdgx) plus the 0.20 from the second level
        // (tv_tsgx).
        assertEquals("1.20元", text(page, R.id.invite_money));
        assertEquals("1.00", text(page, R.id.tv_tdgx));
        assertEquals("0.20", text(page, R.id.tv_tsgx));
        assertEquals(me.invitationCode(), text(page, R.id.tv_act_invitePoster_code));
        // qr decodes the drawn bitmap, so this checks the link actually encoded in the poster, not
        // a text field.
        assertEquals(AppHarness.server().baseUrl() + "#/Invite?invitationCode=" + me.invitationCode(),
                qr((ImageView) page.findViewById(R.id.iv_act_invitePoster_qr)));
        // 1.5 = 0.3 register reward credited at login + 1.00 + 0.20. The 1e-9 delta absorbs
        // floating-point rounding.
        assertEquals(1.5, me.rmb, 1e-9);
        // 小红's sign-up was credited last, so its entry heads the newest-first payroll.
        assertEquals("徒孙贡献", me.payroll.get(0).get("name"));

        // The tip beside the direct-friend figure opens InviteExplainDialog with the matching
        // title. Its button is clicked before moving on to the cards.
        AppHarness.click(page.findViewById(R.id.rl_tips_tudi));
        Dialog explain = ShadowDialog.getLatestDialog();
        assertTrue(explain instanceof InviteExplainDialog && explain.isShowing());
        assertEquals("徒弟贡献", text(explain.findViewById(R.id.tv_invite_explain_title)));
        AppHarness.click(explain.findViewById(R.id.tv_invite_explain_btn));

        AppHarness.click(page.findViewById(R.id.rl_friend_card));
        // The record list loads after the activity starts, so the name is polled for rather than
        // asserted at once.
        InviteRecordActivity record = AppHarness.next(InviteRecordActivity.class);
        AppHarness.waitFor("the friend in my list", () -> AppHarness.texts(record.getWindow().getDecorView()).contains("小明"));

        AppHarness.click(page.findViewById(R.id.tv_symx));
        InviteBenefitActivity benefit = AppHarness.next(InviteBenefitActivity.class);
        // The date is formatted with Locale.US so its digits match the yyyy-MM-dd text of the
        // benefit list regardless of the default locale.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        AppHarness.waitFor("today's income", () -> AppHarness.texts(benefit.getWindow().getDecorView()).contains(today));
        // Today's income row carries the same 1.20 total as the page header.
        assertTrue(AppHarness.texts(benefit.getWindow().getDecorView()).contains("1.20"));

        AppHarness.click(page.findViewById(R.id.tv_wfgz));
        FullWebViewActivity rules = AppHarness.next(FullWebViewActivity.class);
        // The rules link opens a full-screen WebView, and the shadow reports the last URL it was
        // asked to load.
        assertEquals(AppHarness.server().baseUrl() + "#/PlayRuler",
                shadowOf((android.webkit.WebView) rules.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void inviteIncomeIsWithdrawnAndListed() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        Account me = AppHarness.account();
        // Only one direct friend this time, so the invite wallet holds exactly 1.00.
        signUp("小明", me.invitationCode());

        InviteActivity page = openInvitePage(main);
        AppHarness.click(page.findViewById(R.id.invite_tx_btn));
        InviteWalletActivity wallet = AppHarness.next(InviteWalletActivity.class);
        // Both the balance and a "1元" withdrawal option must be drawn before the withdraw button
        // is used.
        AppHarness.waitFor("the invite wallet", () -> text(wallet, R.id.tv_rmb).equals("1.00")
                && AppHarness.texts(wallet.getWindow().getDecorView()).contains("1元"));
        AppHarness.click(wallet.findViewById(R.id.iv_with_draw));
        // Withdrawing starts ForwardResultActivity, and its "money" extra carries the amount
        // withdrawn as a string.
        Intent result = AppHarness.started(ForwardResultActivity.class);
        assertEquals("1", result.getStringExtra("money"));
        // 0.3 = 1.3 (0.3 register reward + 1.00 invite income) - 1 withdrawn.
        assertEquals(0.3, me.rmb, 1e-9);
        assertEquals("邀请收益提现", me.payroll.get(0).get("name"));
        // The wallet reloads after the withdrawal and drops to 0.00.
        AppHarness.waitFor("the emptied wallet", () -> text(wallet, R.id.tv_rmb).equals("0.00"));

        AppHarness.click(wallet.findViewById(R.id.tv_symx));
        InviteWithDrawListActivity list = AppHarness.next(InviteWithDrawListActivity.class);
        // The withdrawal list shows the 1元 entry together with its paid status.
        AppHarness.waitFor("the withdrawal", () -> AppHarness.texts(list.getWindow().getDecorView()).contains("提现1元"));
        assertTrue(AppHarness.texts(list.getWindow().getDecorView()).contains("已到账"));
    }

    @Test
    public void inviterCodeIsBoundThroughTheDialog() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        // The master signs up with no code, so it has no inviter of its own; only its invitation
        // code is used here.
        Account master = signUp("老王", null);

        InviteActivity page = openInvitePage(main);
        InviteCodeDialog dialog = openCodeDialog(page);
        // The first confirm only looks up the code, and the dialog then shows the owner's
        // nickname.
        enter(dialog, master.invitationCode());
        AppHarness.waitFor("whose code it is", () -> text(dialog.findViewById(R.id.tv_invite_code_name)).equals("老王"));
        // The second confirm, once the name is shown, binds the master.
        AppHarness.click(dialog.findViewById(R.id.tv_invite_code_confirm));
        AppHarness.waitFor("my master on the page", () -> text(page, R.id.tv_shifu_name).equals("老王"));
        assertFalse(dialog.isShowing());
        assertEquals("我的师傅", text(page, R.id.tv_shifu));
        // The master's balance is exactly the 1.0 contribution, so the sign-up calls themselves
        // credited it nothing.
        assertEquals(1.0, master.rmb, 1e-9);
        assertEquals("徒弟贡献", master.payroll.get(0).get("name"));
    }

    @Test
    public void aWrongOrOwnCodeIsRefused() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);
        Account me = AppHarness.account();

        InviteActivity page = openInvitePage(main);
        InviteCodeDialog dialog = openCodeDialog(page);
        // A code no account holds is refused with its own toast.
        enter(dialog, "ZZZZZZZ");
        AppHarness.waitFor("the refusal", () -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // My own code is refused with a different toast. Each wait reads only the latest toast.
        enter(dialog, me.invitationCode());
        AppHarness.waitFor("the refusal", () -> "不能填写自己的邀请码".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        // Neither refusal paid anything: the balance stays at the 0.3 register reward and the
        // invite income at 0.00元.
        assertEquals(0.3, me.rmb, 1e-9);
        assertEquals("0.00元", text(page, R.id.invite_money));
    }

    @Test
    public void thePosterIsSharedToWeChat() throws Exception {
        // Installing a package under WeChat's package name in the shadow PackageManager before
        // start lets the app find WeChat.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        MainActivity main = AppHarness.start();
        AppHarness.login(main);

        InviteActivity page = openInvitePage(main);
        AppHarness.click(page.findViewById(R.id.tv_invite_btn));
        // The share completes asynchronously, so the test polls until WeChatShare records
        // something.
        AppHarness.waitFor("the share", () -> WeChatShare.lastShared != null);
        Dialog sharing = ShadowDialog.getLatestDialog();
        // The latest dialog is the progress dialog shown while sharing, and it must be dismissed
        // by the time the share is recorded.
        assertTrue(sharing instanceof CustomProgressDialog);
        assertFalse(sharing.isShowing());
        Bitmap poster = WeChatShare.lastShared.getBitmapImage();
        // The shared poster is as wide as the rl_act_invitePoster_share view it is drawn from.
        assertEquals(page.findViewById(R.id.rl_act_invitePoster_share).getWidth(), poster.getWidth());
        assertEquals("步步多赚", WeChatShare.lastShared.getTitle());
        // lastToMoments is false: the poster went to a chat rather than to moments.
        assertFalse(WeChatShare.lastToMoments);
    }

    /** Mine, the invite entry, and the page loaded with my poster. */
    private static InviteActivity openInvitePage(MainActivity main) throws Exception {
        // The invite entry lives in the Mine tab's activity, so Mine is selected before looking it
        // up through AppHarness.tab.
        AppHarness.click(main.findViewById(R.id.tv_act_main_mine));
        AppHarness.click(AppHarness.tab(main).findViewById(R.id.mine_invite_layout));
        InviteActivity page = AppHarness.next(InviteActivity.class);
        // The poster code matching the account's code is the sign that the page's data has
        // arrived.
        AppHarness.waitFor("the invite page", () -> text(page, R.id.tv_act_invitePoster_code).equals(AppHarness.account().invitationCode()));
        return page;
    }

    private static InviteCodeDialog openCodeDialog(InviteActivity page) {
        AppHarness.click(page.findViewById(R.id.rl_shifu_card));
        // The master card must open InviteCodeDialog. The assertion fails with a clear reason
        // before the cast could throw.
        assertTrue(ShadowDialog.getLatestDialog() instanceof InviteCodeDialog);
        return (InviteCodeDialog) ShadowDialog.getLatestDialog();
    }

    private static void enter(Dialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.et_invite_code)).setText(code);
        // Confirm is clicked right after the text is set, so each call to enter is one submission
        // of the code.
        AppHarness.click(dialog.findViewById(R.id.tv_invite_code_confirm));
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(android.view.View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    private static String qr(ImageView view) throws Exception {
        // The QR view must hold a BitmapDrawable. Its ARGB pixels are copied row by row, with a
        // stride equal to the width.
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // HybridBinarizer thresholds the luminance before QRCodeReader decodes it. If no code is
        // found, decode throws and the test fails.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }

    /** Another phone: a second install signs in with WeChat and enters the code (if any), in the app's protocol. */
    static Account signUp(String name, String code) throws Exception {
        // The nanoTime suffix gives each call a unique device id and openid, so two sign-ups with
        // the same name still make two accounts.
        String phone = name + "-phone-" + System.nanoTime();
        // The test token endpoint issues a token for the device id, and every later call carries
        // that token.
        String token = call("/user/get/token/test", "phoneImei", phone).get("token").asText();
        // The WeChat login registers the account under the openid. The nickname here is the name
        // inviters later see, for example "老王".
        call("/login/v1/weixin", "token", token, "openid", "o-" + phone, "nickname", name);
        if (code != null) {
            // The code is bound the way the app's code dialog binds it, with place "0". A null
            // code skips binding entirely.
            call("/loveStep/invite/inputInvitationCode", "token", token, "invitationCode", code, "place", "0");
        }
        // Tests read this Account's fields after later steps, so they rely on it reflecting the
        // server's current state.
        return AppHarness.server().account(token);
    }

    static JsonNode call(String path, String... keysAndValues) throws Exception {
        Map<String, Object> params = new HashMap<>();
        // Arguments are taken in key/value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        StringBuilder form = new StringBuilder();
        // Parameters go through encryptRequest as the app's requests do, then are URL-encoded into
        // a form body. The first pair gets no leading "&".
        for (Map.Entry<String, Object> e : HttpDataLoad.encryptRequest(params).entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        // path.substring(1) drops the leading "/", so every path passed here must start with one.
        HttpURLConnection http = (HttpURLConnection) new URL(AppHarness.server().baseUrl() + path.substring(1)).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        // try-with-resources closes the stream, which completes the body before the reply is read.
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // For an HTTP error status, getInputStream throws IOException instead of returning a body.
        JsonNode reply = new ObjectMapper().readTree(http.getInputStream());
        // resultCode 0 means success. The whole reply is the failure message, so a refusal shows
        // its reason.
        assertEquals(reply.toString(), 0, reply.get("resultCode").asInt());
        assertNotNull(reply.get("obj"));
        return reply.get("obj");
    }
}
