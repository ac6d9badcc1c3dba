/*
 * Asks ActivityManager for running tasks to find the activity on top and whether a package has a
 * task. getRunningTasks on newer Android versions returns only the caller's own tasks, so for
 * other packages isAppAlive usually answers 0.
 */
package com.elrivel.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppOperationUtils {

    /**
     * Class name of the activity on top of this app's front task, null when the app has no task.
     */
    public static String getTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only one task is asked for: the most recent one.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
            return tasks.get(0).topActivity.getClassName();
        }
        return null;
    }

    /**
     * 判断应用是否在运行: 1 when a task of packageName has its top activity in that package (in
     * front), 2 when only the task's root activity is (in the back), 0 when no task of it runs.
     */
    public static int isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks == null) {
            return 0;
        }
        // Tasks are checked in list order and the first match wins. A task with only its root in
        // the package returns 2, even if a later task has that package on top.
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.topActivity != null && packageName.equals(task.topActivity.getPackageName())) {
                return 1;
            }
            if (task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName())) {
                return 2;
            }
        }
        return 0;
    }
}
