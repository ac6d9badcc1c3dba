/*
 * Follows the steps from a boot broadcast, before any app screen exists, through the home-screen
 * widget and into the app. The main looper is idled and AppHarness.hostServices is called before
 * the step notification is checked. A shadow AppWidgetManager then hosts StepWidgetProvider's
 * layout, whose texts and click handlers are reached through getViewFor. Clicks the app reports
 * are found by buttonType among the events the server holds for the account.
 */
package com.elrivel.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.activity.SplashActivity;
import com.elrivel.reward.business.drink.DrinkActivity;
import com.elrivel.reward.business.notification.NotificationUtil;
import com.elrivel.reward.business.widget.step.StepWidgetProvider;
import com.elrivel.reward.receiver.AddAppWidgetReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Collections;
import java.util.Map;

/** The step service restarted on boot, the step widget and its clicks (own JVM: the phone boots before the app starts). */
@RunWith(RobolectricTestRunner.class)
public class StepWidgetTest {

    @After
    public void tearDown() throws Exception {
        AppHarness.releaseEventBus();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * True once any event recorded for the account carries this buttonType; the waits poll it
     * until the report has arrived.
     */
    private static boolean clicked(String buttonType) throws Exception {
        for (Map<String, Object> e : AppHarness.account().events) {
            if (buttonType.equals(e.get("buttonType"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bootRestartsStepsAndTheWidgetOpensTheApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppHarness.newPhone();
        Sensor stepCounter = AppHarness.stepCounter();
        // With the choreographer paused, frame callbacks are held instead of running on their own
        // while the broadcasts are handled.
        ShadowChoreographer.setPaused(true);
        AppHarness.useStandIn();

        // the phone boots: the step service starts again and posts its notification
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the boot broadcast to its receivers before the services
        // are hosted.
        shadowOf(Looper.getMainLooper()).idle();
        AppHarness.hostServices();
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(NotificationUtil.NOTIFICATION_ID));

        // the user puts the step widget on the home screen; it follows the steps
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widget = widgets.createWidget(StepWidgetProvider.class, R.layout.widget_step);
        // A fresh widget shows 0 steps and -- for drinking before any reading arrives.
        assertEquals("0", text(widgets.getViewFor(widget), R.id.tv_widget_step));
        assertEquals("--", text(widgets.getViewFor(widget), R.id.tv_widget_drink));
        AppHarness.walk(stepCounter, 5000);
        // The widget shows 200 (5200 − 5000), without the 1000 that Home adds later.
        AppHarness.walk(stepCounter, 5200);
        AppHarness.waitFor("the widget's steps", () -> text(widgets.getViewFor(widget), R.id.tv_widget_step).equals("200"));

        // the phone restarts, its counter from 0: the steps walked since add to today's
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // After the restart 40 becomes the new baseline, so 95 adds 55 and today becomes 200 + 55
        // = 255, not 200 + 95.
        AppHarness.walk(stepCounter, 40);
        AppHarness.walk(stepCounter, 95);
        AppHarness.waitFor("the steps after the restart", () -> text(widgets.getViewFor(widget), R.id.tv_widget_step).equals("255"));

        // a tap on the steps while the app is not running starts it from its launcher
        widgets.getViewFor(widget).findViewById(R.id.ll_widget_step).performClick();
        // With no task running, the tap goes through SplashActivity to MainActivity, each taken in
        // turn with next.
        AppHarness.next(SplashActivity.class);
        MainActivity main = AppHarness.next(MainActivity.class);
        // Home shows them too, with a new user's 1000 of the first day
        AppHarness.waitFor("Home's steps", () -> text(AppHarness.tab(main).getWindow().getDecorView(), R.id.walk_count).equals("1255"));

        // with the app in front, a tap reopens its top screen
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // A running task with MainActivity on top makes the app look in front to the widget's
        // click handling.
        task.topActivity = new ComponentName(app, MainActivity.class);
        task.baseActivity = task.topActivity;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        widgets.getViewFor(widget).findViewById(R.id.ll_widget_step).performClick();
        // In that case the click starts MainActivity directly with FLAG_ACTIVITY_NEW_TASK instead
        // of going through the launcher.
        assertTrue((AppHarness.started(MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // a tap on the drink progress opens the drink page, which counts the widget's click
        widgets.getViewFor(widget).findViewById(R.id.ll_widget_drink).performClick();
        // The drink page learns who opened it from the from extra, here 1 for the widget.
        assertEquals(1, AppHarness.next(DrinkActivity.class).getIntent().getIntExtra("from", 0));
        AppHarness.waitFor("the drink page's widget event", () -> clicked("button_walk_widget_drink"));

        // the launcher's answer to a pin request reaches Home, which reports the widget added
        app.sendBroadcast(new Intent(AddAppWidgetReceiver.ACTION_ADD_APP_WIDGET).setPackage(app.getPackageName()));
        // The broadcast, limited to this package by setPackage, ends with Home reporting the add
        // event checked here.
        AppHarness.waitFor("the widget-added event", () -> clicked("button_walk_widget_add_ok"));
    }
}
