/*
 * Runs the whole start once on a fixed 360×640 dp xhdpi screen and reports what it reached without
 * asserting anything. AppHarness.start returns the MainActivity it followed the start to, and that
 * activity's LocalActivityManager holds the tab on show. The server's address and request log, the
 * tab's on-screen texts and a screenshot path all go to standard output.
 */
package com.elrivel.reward;

import android.app.Activity;

import com.elrivel.reward.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): boots McnApplication and the launcher SplashActivity against the
 * backend stand-in, follows the start to MainActivity's Home tab, prints the texts on screen and
 * saves a screenshot under target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = AppHarness.start();
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        System.out.println("== stand-in backend at " + AppHarness.server().baseUrl());
        System.out.println("== requests: " + AppHarness.server().requested);
        System.out.println("== " + home.getClass().getSimpleName() + " texts: " + AppHarness.texts(main.getWindow().getDecorView()));
        // The class's NATIVE graphics mode is what makes the saved picture hold real drawing
        // rather than empty views.
        System.out.println("== screenshot " + AppHarness.screenshot(main, "start").getAbsolutePath());
    }
}
