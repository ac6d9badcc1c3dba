/*
 * Drives step counting with a shadow step-counter sensor: AppHarness.walk feeds it cumulative
 * counter readings. The tests then watch Home's count, the step and resident notifications the app
 * posts, and the step reports the server records. Each test gets a new phone and sensor in setUp,
 * and tearDown releases the event bus, sets StepService.isInitService back to false and resets the
 * sensor shadows. A notification's RemoteViews are applied to a FrameLayout so their texts and
 * click handlers can be read and used.
 */
package com.elrivel.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.activity.SplashActivity;
import com.elrivel.reward.business.drink.DrinkActivity;
import com.elrivel.reward.business.notification.NotificationUtil;
import com.elrivel.reward.step.StepService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensorManager;

/** The step and resident notifications, step reporting. */
@RunWith(RobolectricTestRunner.class)
public class StepReportTest {

    /**
     * A fresh sensor from AppHarness.stepCounter for each test; walk sends its readings through
     * it.
     */
    private Sensor stepCounter;

    @Before
    public void setUp() {
        AppHarness.newPhone();
        stepCounter = AppHarness.stepCounter();
    }

    @After
    public void tearDown() throws Exception {
        AppHarness.releaseEventBus();
        StepService.isInitService.set(false);
        ShadowSensorManager.reset();
    }

    /** A notification's view as the host shows it. */
    private static View shown(RemoteViews views) {
        Context app = RuntimeEnvironment.getApplication();
        return views.apply(app, new FrameLayout(app));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Looks the notification up by id in the shadow NotificationManager. It is null until the app
     * has posted it, which is why the waits test for null first.
     */
    private static Notification posted(int id) {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(id);
    }

    @Test
    public void notificationsFollowTheStepsAndOpenTheirScreens() throws Exception {
        MainActivity main = AppHarness.start();
        Activity home = AppHarness.tab(main);
        // The first reading is the baseline and the second adds 300 steps. Home shows 1300 because
        // a new user's first day starts at 1000 (1000 + 300).
        AppHarness.walk(stepCounter, 10000);
        AppHarness.walk(stepCounter, 10300);
        AppHarness.waitFor("the steps on Home", () -> text(home.getWindow().getDecorView(), R.id.walk_count).equals("1300"));

        // the step service's notification: today's steps, km and kcal
        AppHarness.waitFor("the step notification", () -> posted(NotificationUtil.NOTIFICATION_ID) != null
                && text(shown(posted(NotificationUtil.NOTIFICATION_ID).contentView), R.id.tv_custom_song_name).equals("1300"));
        View steps = shown(posted(NotificationUtil.NOTIFICATION_ID).bigContentView);
        assertEquals("1300", text(steps, R.id.tv_custom_song_name));
        // Both follow from 1300 steps: 1300 × 0.0005 = 0.65 km and 1300 × 0.003 = 3.90 kcal, each
        // shown with two decimals.
        assertEquals("0.65", text(steps, R.id.tv_notify_kilometre));
        assertEquals("3.90", text(steps, R.id.tv_notify_calorie));
        assertEquals("reward_box", posted(NotificationUtil.NOTIFICATION_ID).getChannelId());

        // the quick entries MainActivity asked the server for, shown from the next step on
        AppHarness.walk(stepCounter, 10400);
        // The resident notification appears only after the further reading at 10400, built from
        // the entries MainActivity fetched through /sysEnt/getVal.
        AppHarness.waitFor("the resident notification", () -> posted(NotificationUtil.RESIDENT_NOTIFICATION_ID) != null);
        Notification resident = posted(NotificationUtil.RESIDENT_NOTIFICATION_ID);
        assertEquals("reward_box_residen", resident.getChannelId());
        View entries = shown(resident.bigContentView);
        assertEquals("首页", text(entries, R.id.tv_notify_text_1));
        assertEquals("喝水", text(entries, R.id.tv_notify_text_2));
        assertEquals("我的", text(entries, R.id.tv_notify_text_5));
        assertEquals(View.VISIBLE, entries.findViewById(R.id.ll_notify_view_5).getVisibility());
        assertTrue(AppHarness.server().requested.contains("/sysEnt/getVal"));

        // an entry opens its route, marked as from the notification
        entries.findViewById(R.id.ll_notify_view_2).performClick();
        // started returns the intent the app launched; its NOTIFY extra marks a page opened from
        // the notification.
        Intent drink = AppHarness.started(DrinkActivity.class);
        assertTrue(drink.getBooleanExtra("NOTIFY", false));

        // a tap on the step notification brings the app forward through its launcher
        posted(NotificationUtil.NOTIFICATION_ID).contentIntent.send();
        // The return value is unused; the test relies on started to check that SplashActivity was
        // the activity launched.
        AppHarness.started(SplashActivity.class);
    }

    @Test
    public void stepsAreReportedOnceLoggedIn() throws Exception {
        MainActivity main = AppHarness.start();
        Activity home = AppHarness.tab(main);
        AppHarness.walk(stepCounter, 10000);
        // Readings 10000 then 10020 make today 1020 (1000 + 20), and the app sends
        // /step/postStepNum while the user is still a guest.
        AppHarness.walk(stepCounter, 10020);
        AppHarness.waitFor("a step report", () -> AppHarness.server().requested.contains("/step/postStepNum"));
        AppHarness.login(main);
        // the guest's report was refused; the next one waits for ten more steps
        assertEquals(0, AppHarness.account().steps);

        // 10050 is 30 steps past the last report at 10020, more than the ten the next report waits
        // for, so the logged-in account receives 1050.
        AppHarness.walk(stepCounter, 10050);
        AppHarness.waitFor("the steps on Home", () -> text(home.getWindow().getDecorView(), R.id.walk_count).equals("1050"));
        AppHarness.waitFor("today's steps reported", () -> AppHarness.account().steps == 1050);
    }
}
