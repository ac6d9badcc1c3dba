/*
 * Checks that a WeChat login through AppHarness leaves the app logged in, and the server holding a
 * first-time account credited with the 0.3 register reward that the dialog shows.
 */
package com.elrivel.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.elrivel.reward.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Account;

/** The WeChat button signs in through the stand-in, registers and shows the register reward. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void tearDown() throws Exception {
        AppHarness.releaseEventBus();
    }

    @Test
    public void weChatLoginRegistersAndShowsTheRegisterReward() throws Exception {
        MainActivity main = AppHarness.start();
        AppHarness.login(main);

        assertTrue(McnApplication.getApplication().isLogin());
        Account account = AppHarness.account();
        // ifFirstTime 1 marks the account as newly registered by this login.
        assertEquals(1, account.ifFirstTime);
        assertEquals(0.3, account.rmb, 1e-9);
        // The register reward is the newest payroll entry, so it sits at index 0.
        assertEquals("新人红包", account.payroll.get(0).get("name"));
        // The latest dialog is the register-reward dialog, and its tv_reward shows the amount as
        // "0.3".
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("0.3", ((TextView) dialog.findViewById(R.id.tv_reward)).getText().toString());
    }
}
