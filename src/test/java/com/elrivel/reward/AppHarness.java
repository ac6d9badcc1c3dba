/*
 * Runs the app under Robolectric as the host system would. start() launches SplashActivity against
 * StandInServer and returns the MainActivity it opens. next and started pick up the activity
 * intents the app fires, and hostServices creates and starts the services the app asked for.
 * waitFor interleaves the main looper with real time, so background threads and the server can
 * answer. The server and the service map are static and shared by every test in the JVM, so tests
 * call start() first and releaseEventBus() after each test.
 */
package com.elrivel.reward;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrivel.reward.activity.MainActivity;
import com.elrivel.reward.activity.SplashActivity;
import com.elrivel.reward.business.register.RegisterOkDialog;
import com.elrivel.reward.haoli.HaoLiHelper;
import com.elrivel.reward.login.LoginHomeActivity;
import com.elrivel.reward.model.UserModel;
import com.elrivel.util.ShareUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.Account;
import standin.server.StandInServer;

/** Boots the app as Android does, against the backend stand-in, and reads what it shows. */
public final class AppHarness {

    /** What a test waits for; it may read the stand-in. */
    public interface Condition {
        /**
         * An exception thrown here goes out through waitFor instead of being retried.
         */
        boolean holds() throws Exception;
    }

    /**
     * Started lazily and never stopped here, so its accounts outlive each test.
     */
    private static StandInServer server;
    /**
     * Keyed by service class name, so a second start of a running service only delivers another
     * start command.
     */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    private AppHarness() {
    }

    /** The stand-in, started once per JVM on a free loopback port. */
    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            server = StandInServer.start();
        }
        return server;
    }

    /** Points the app at the stand-in through its own server settings, as ServerActivity saves them. */
    public static void useStandIn() throws Exception {
        // The second key gets the same URL with one trailing "/" removed.
        new ShareUtils().saveStringValue("BaseUrlKey", server().baseUrl());
        new ShareUtils().saveStringValue("tasekUrlBaseKey", server().baseUrl().replaceAll("/$", ""));
    }

    /** A phone of its own for the next start: the stand-in keeps one guest account a device, and outlives a test. */
    public static void newPhone() {
        // nanoTime gives a new id on every call, so the server sees a new device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "phone-" + System.nanoTime());
    }

    /** The phone's step counter, as a device has one. */
    public static Sensor stepCounter() {
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // Registered with the shadow SensorManager so the app's sensor lookups can find it; it
        // must be added before the app looks.
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).addSensor(counter);
        return counter;
    }

    /** The step counter's reading (steps since boot), as the device reports it. */
    public static void walk(Sensor stepCounter, int counter) throws Exception {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        // An event sent before any listener registers would reach nobody.
        waitFor("the step service listening", () -> !sensors.getListeners().isEmpty());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(stepCounter).setValues(new float[]{counter}).build());
    }

    /** The stand-in's account of the app's current token. */
    public static Account account() throws Exception {
        // Keyed by the token the app holds at the moment of the call.
        return server().account(McnApplication.getApplication().token());
    }

    /** The activity of MainActivity's current tab. */
    public static Activity tab(MainActivity main) {
        // Tabs are activities of a LocalActivityManager, so a tab's views must be found on the
        // activity returned here, not on main.
        return main.getLocalActivityManager().getCurrentActivity();
    }

    /** Logs in as the user does: Mine, the name line, the WeChat button; then back on MainActivity's Home tab. */
    public static void login(MainActivity main) throws Exception {
        click(main.findViewById(R.id.tv_act_main_mine));
        waitFor("the Mine tab's name line", () -> tab(main).findViewById(R.id.ll_name_root) != null);
        click(tab(main).findViewById(R.id.ll_name_root));
        LoginHomeActivity login = next(LoginHomeActivity.class);
        click(login.findViewById(R.id.ll_wx_login));
        // Waits on both the app's login flag and the server's account, so both sides have
        // finished.
        waitFor("the login", () -> McnApplication.getApplication().isLogin() && account().ifFirstTime >= 0);
        // login times out for an account that never shows RegisterOkDialog.
        waitFor("the register reward dialog", () ->
                ShadowDialog.getLatestDialog() instanceof RegisterOkDialog && ShadowDialog.getLatestDialog().isShowing());
        click(main.findViewById(R.id.tv_act_main_home));
    }

    /** Runs the main looper until the condition holds, letting the network threads answer. */
    public static void waitFor(String what, Condition condition) throws Exception {
        // The limit is checked only after the condition, so the condition is always tried at least
        // once.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // the app's clock moves with the real one, so its delayed posts come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Services the app started in the meantime are hosted on every round, so they can run
            // while a test waits.
            hostServices();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The host's part: services the app started are created and started, and their binders serve bindService. */
    @SuppressWarnings("unchecked")
    public static void hostServices() {
        Application app = RuntimeEnvironment.getApplication();
        // Drains every queued start intent, so each start request is handled once.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            String name = i.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), i).create();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                services.put(name, service);
                IBinder binder = null;
                try {
                    // The binder is asked for once, right after creation, and registered for that
                    // intent's component, so a later bindService gets it.
                    binder = service.get().onBind(i);
                } catch (UnsupportedOperationException e) {
                    // a service that serves no binding (ReportStepInfoService); Android asks only when bound
                }
                if (binder != null) {
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(i, i.getComponent(), binder);
                }
            }
            // Every start is delivered with flags 0 and start id 1.
            service.withIntent(i).startCommand(0, 1);
        }
    }

    /** The launcher: SplashActivity fetches the token, the config and the ad ids, then opens MainActivity. */
    public static MainActivity start() throws Exception {
        // frames come only as the clock moves: the app runs endless animations (balls, the walker)
        ShadowChoreographer.setPaused(true);
        // Must come before the splash screen reads the server settings.
        useStandIn();
        // Each test has a new Application, so controllers kept from the previous test are dropped.
        services.clear();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = next(MainActivity.class);
        // The splash screen is torn down as the system would once it is left, and the idle runs
        // its destroy work.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The activity the app asked the host to start next, created and resumed as Android would. */
    public static <T extends Activity> T next(Class<T> type) throws Exception {
        // Built from the started intent, so the activity receives the extras the app put in.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** A tap on a view, then the app's answer to it. */
    public static void click(View view) {
        view.performClick();
        // Runs posted main-thread work only; a network answer needs waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every shown text under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped along with its children. Parents are not checked,
        // so pass a visible root.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Depth-first by child index; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static File screenshot(Activity activity, String name) throws Exception {
        // Lets pending layout and drawing work run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View root = activity.getWindow().getDecorView();
        // At least 1x1 because createBitmap refuses zero, so a root not yet laid out gives a blank
        // image.
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return file;
    }

    /**
     * The app's default EventBus outlives one test's Application in the shared sandbox: let the next one install its own,
     * once the app's last requests have answered here, so that no late answer reaches the next test's app. The new-user
     * gift's countdown (a singleton) and the token request, made once a process (UserModel.getToken), end with this
     * test's process too.
     */
    public static void releaseEventBus() throws Exception {
        // Settles first, so late answers arrive while this test's bus is still installed.
        settle();
        // The timer is stopped before the singleton is dropped.
        HaoLiHelper.getInstance().stopTimer();
        ReflectionHelpers.setStaticField(HaoLiHelper.class, "helper", null);
        UserModel.getToken.set(1);
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        // With defaultInstance null, the next EventBus.getDefault() builds a new bus.
        f.set(null, null);
    }

    /** The intent of the next activity of this class that the app asked the host to start, passing over others. */
    public static Intent started(Class<? extends Activity> type) throws Exception {
        // An array because a lambda can only capture effectively final locals.
        final Intent[] next = new Intent[1];
        waitFor("the app to open " + type.getSimpleName(), () -> {
            // Each poll takes one intent off the queue, so intents for other classes are dropped
            // for good.
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent().getClassName().equals(type.getName());
        });
        return next[0];
    }

    /** Runs the app until the stand-in has heard no request from it for 2 seconds. */
    private static void settle() throws Exception {
        // last[0] is the time of the last change and last[1] the last request count. -1 forces the
        // first poll to record a change.
        long[] last = {0, -1};
        waitFor("the app to settle", () -> {
            if (server().requested.size() != last[1]) {
                last[1] = server().requested.size();
                last[0] = System.currentTimeMillis();
            }
            // A steady count for more than 2 s ends the wait. An app that keeps requesting runs
            // into waitFor's 20 s limit.
            return System.currentTimeMillis() - last[0] > 2000;
        });
    }
}
