package com.elrivel.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.activity.ServerActivity;
import com.elrivel.reward.activity.SettingActivity;
import com.elrivel.reward.activity.SimpleHomeActivity;
import com.elrivel.reward.activity.SplashActivity;
import com.elrivel.util.ShareUtils;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * A debug build switches to another server from Settings; the next start talks to it,
 * and as that server's config asks for the audit tab, the start shows the simple home with its easy tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerSwitchTest {

    private StandInServer auditServer;

    @After
    public void tearDown() throws Exception {
        AppHarness.releaseEventBus();
        auditServer.stop();
    }

    @Test
    public void theNextStartTalksToTheChosenServerAndShowsItsAuditHome() throws Exception {
        auditServer = StandInServer.start();
        ((ObjectNode) auditServer.config("appConfig")).put("ifAuditTab", true);
        MainActivity main = AppHarness.start();
        // a debug build, where Settings offers the server screen
        main.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AppHarness.click(main.findViewById(R.id.tv_act_main_mine));
        AppHarness.click(AppHarness.tab(main).findViewById(R.id.mine_setting_layout));
        SettingActivity setting = AppHarness.next(SettingActivity.class);
        View changeServer = setting.findViewById(R.id.btn_act_splash_changeServer);
        assertEquals(View.VISIBLE, changeServer.getVisibility());
        AppHarness.click(changeServer);
        ServerActivity server = AppHarness.next(ServerActivity.class);
        assertEquals(AppHarness.server().baseUrl(), ((TextView) server.findViewById(R.id.tv_act_serverApiCurrent)).getText().toString());

        // the ads' switch to their test server is kept: the screen offers the way back the next time
        AppHarness.click(server.findViewById(R.id.btn_mssp_testserver));
        AppHarness.waitFor("the server screen to close", server::isFinishing);
        AppHarness.click(changeServer);
        server = AppHarness.next(ServerActivity.class);
        assertEquals(View.VISIBLE, server.findViewById(R.id.btn_mssp_server).getVisibility());
        assertEquals(View.GONE, server.findViewById(R.id.btn_mssp_testserver).getVisibility());
        ((EditText) server.findViewById(R.id.et_act_serverApiCust)).setText(auditServer.baseUrl());
        ((EditText) server.findViewById(R.id.et_act_serverTaskCust)).setText(auditServer.baseUrl().replaceAll("/$", ""));
        AppHarness.click(server.findViewById(R.id.btn_act_serverCust));
        assertEquals("切换到自定义服务器，请重启应用", ShadowToast.getTextOfLatestToast());
        assertEquals(auditServer.baseUrl(), new ShareUtils().getStringValue("BaseUrlKey"));
        AppHarness.waitFor("the server screen to close", server::isFinishing);

        // the next start, from the launcher
        Robolectric.buildActivity(SplashActivity.class).setup();
        main = AppHarness.next(MainActivity.class);
        assertTrue(auditServer.requested.contains("/setting/appConfig"));
        assertTrue(AppHarness.tab(main) instanceof SimpleHomeActivity);
        assertTrue(AppHarness.texts(main.getWindow().getDecorView()).contains("今日步数"));

        // an easy task shows its local reward once; done, it takes no more taps
        RecyclerView tasks = AppHarness.tab(main).findViewById(R.id.rv_flow_taskList);
        AppHarness.waitFor("the easy tasks", () -> tasks.getChildCount() == 4);
        AppHarness.click(tasks.getChildAt(1).findViewById(R.id.tv_item_flowRewardBtn));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.texts(reward.getWindow().getDecorView()).contains("30金币"));
        reward.dismiss();
        TextView done = tasks.getChildAt(1).findViewById(R.id.tv_item_flowRewardBtn);
        AppHarness.waitFor("the task to show done", () -> "已完成".equals(done.getText().toString()));
        assertFalse(done.isClickable());
    }
}
