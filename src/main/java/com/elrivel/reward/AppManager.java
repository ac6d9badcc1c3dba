/*
 * Keeps one process-wide activity stack in static fields, shared by every caller. The instance
 * methods add, look up, remove and finish entries. Lookups walk down from the top.
 */
package com.elrivel.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * Stack of the live activities, filled by the application's lifecycle callbacks. Index 0 is the
 * oldest activity and the last element the one on top. Entries are weak, so a leaked reference
 * here never keeps an activity alive.
 */
public class AppManager {
    /**
     * Stack extends Vector, so each single call on it is synchronized. A multi-step walk in these
     * methods is not one atomic step.
     */
    private static final Stack<WeakReference<Activity>> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    /**
     * Returns the live stack itself, so any change a caller makes affects every lookup here.
     */
    public static Stack<WeakReference<Activity>> getActivityStack() {
        return activityStack;
    }

    public void addActivity(Activity activity) {
        activityStack.add(new WeakReference<>(activity));
    }

    /**
     * 当前栈顶的Activity, 栈为空时返回null
     */
    public Activity currentActivity() {
        // Walking down from the top lets a collected top entry fall through to the next live
        // activity. Collected entries are not pruned here.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i).get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Simple name of the activity just below the top one, or "" when there is none.
     */
    public String getBeforeActivityName() {
        if (activityStack.size() < 2) {
            return "";
        }
        // Reads exactly the second-from-top entry without skipping collected ones. With [A, B, C]
        // this gives "B", but if B was collected it gives "" even while A is alive.
        Activity activity = activityStack.get(activityStack.size() - 2).get();
        return activity != null ? activity.getClass().getSimpleName() : "";
    }

    /**
     * Removes the activity (and entries whose activity is gone) from the stack and finishes it if
     * it is still running.
     */
    public void finishActivity(Activity activity) {
        // Walks downward so that removing index i does not shift the entries still to visit.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity item = activityStack.get(i).get();
            if (item == null || item == activity) {
                activityStack.remove(i);
            }
        }
        // The activity is finished even if it was never in the stack. The isFinishing check avoids
        // a second finish call.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared only after the loop, because the loop reads entries by index.
        activityStack.clear();
    }

    /**
     * 退出应用: 关闭所有Activity; killProcess为true时同时结束进程
     */
    public void AppExit(Context context, boolean killProcess) {
        finishAllActivity();
        if (killProcess) {
            // Ends this process at once, so nothing after AppExit in the caller runs.
            Process.killProcess(Process.myPid());
        }
    }
}
