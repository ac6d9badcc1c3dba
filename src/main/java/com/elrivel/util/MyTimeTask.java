/*
 * Owns one Timer per start() call, which runs the supplied task repeatedly until stop().
 */
package com.elrivel.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a TimerTask at once and then every period ms on a background thread, from start() until
 * stop(). A TimerTask can be scheduled only once, so a stopped MyTimeTask cannot be started again.
 */
public class MyTimeTask {

    private final long period;
    private final TimerTask task;
    private Timer timer;

    public MyTimeTask(long period, TimerTask task) {
        this.period = period;
        this.task = task;
    }

    public void start() {
        timer = new Timer();
        // Fixed-delay scheduling: the first run is immediate and each later one is timed from when
        // the previous run actually started; period must be positive or schedule throws.
        timer.schedule(task, 0, period);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            // Clearing the field makes a second stop() a no-op.
            timer = null;
        }
    }
}
