package com.elrivel.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.business.register.RegisterOkDialog;
import com.elrivel.reward.login.LoginHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Account;

/** J2: the WeChat button signs in through the stand-in, registers and shows the register reward. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void tearDown() throws Exception {
        AppHarness.releaseEventBus();
    }

    @Test
    public void weChatLoginRegistersAndShowsTheRegisterReward() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.click(main.findViewById(R.id.tv_act_main_mine));
        AppHarness.click(main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.ll_name_root));

        LoginHomeActivity login = AppHarness.next(LoginHomeActivity.class);
        AppHarness.click(login.findViewById(R.id.ll_wx_login));
        AppHarness.waitFor("the register reward dialog", () ->
                ShadowDialog.getLatestDialog() instanceof RegisterOkDialog && ShadowDialog.getLatestDialog().isShowing());

        McnApplication app = McnApplication.getApplication();
        assertTrue(app.isLogin());
        Account account = AppHarness.server().account(app.token());
        assertEquals(1, account.ifFirstTime);
        assertEquals(0.3, account.rmb, 1e-9);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("0.3", ((TextView) dialog.findViewById(R.id.tv_reward)).getText().toString());
    }
}
