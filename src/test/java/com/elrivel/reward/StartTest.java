/*
 * Checks that one start, driven by AppHarness.start, leaves the application with a token the
 * server knows, the remote config and a non-empty ad-id list before MainActivity appears. It then
 * checks that clicks on the tab labels swap the hosted activity between Home and Mine.
 */
package com.elrivel.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.LocalActivityManager;

import com.elrivel.reward.activity.HomeActivity;
import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.activity.MineActivity;
import com.elrivel.reward.data.AdIdHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start fetches the token, the remote config and the ad ids, then MainActivity shows Home and Mine. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() throws Exception {
        AppHarness.releaseEventBus();
    }

    @Test
    public void startReachesHomeAndTheTabsSwitch() throws Exception {
        MainActivity main = AppHarness.start();
        McnApplication app = McnApplication.getApplication();

        // the guest token of the stand-in, the config and the ad ids arrived before MainActivity
        assertNotNull(AppHarness.server().account(app.token()));
        // Together with the account lookup above, isLogin being false shows that the token belongs
        // to a guest rather than a logged-in user.
        assertFalse(app.isLogin());
        assertNotNull(app.getRemoteAppConfigVo());
        assertFalse(AdIdHelper.getInstance().getAdIdListConfig().isEmpty());

        LocalActivityManager tabs = main.getLocalActivityManager();
        assertTrue(tabs.getCurrentActivity() instanceof HomeActivity);
        assertTrue(AppHarness.texts(main.getWindow().getDecorView()).contains("今日步数"));

        AppHarness.click(main.findViewById(R.id.tv_act_main_mine));
        assertTrue(tabs.getCurrentActivity() instanceof MineActivity);
        // The tab host's tag confirms the switch at the TabHost level, not only through the hosted
        // activity.
        assertEquals("MINE", main.getTabHost().getCurrentTabTag());

        // Switching back checks that Home is reached again after Mine.
        AppHarness.click(main.findViewById(R.id.tv_act_main_home));
        assertTrue(tabs.getCurrentActivity() instanceof HomeActivity);
    }
}
