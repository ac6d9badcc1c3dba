/*
 * Process-wide crash handler. Once init installs it as the default uncaught-exception handler, it
 * logs the exception chain, writes a crash report file on a background thread, starts MainActivity
 * in a new task, and kills the process after a 100 ms pause. It is a singleton built from the
 * Application. The constructor resolves the alarms directory on a worker thread, so until that
 * finishes alarmsFilePath is null and crash reports are not written to disk.
 */
package com.elrivel.reward.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.elrivel.reward.activity.MainActivity;
import com.elrivel.util.SdcardUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UnCeHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "UnCeHandler";
    private Application application;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private static UnCeHandler INSTANCE;
    /**
     * This format is used only for the log line's timestamp; the file report uses its own pattern.
     */
    private DateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH-mm-ss");
    /**
     * Written twice: once directly by the constructor's worker thread, and again on the handler's
     * thread via setAlarmsFilePath. It is read by the file-writing thread.
     */
    private String alarmsFilePath;
    private final MyHandler myHandler;

    private UnCeHandler(Application application) {
        this.application = application;
        // A no-argument Handler binds to the current thread's Looper. getInstance must therefore
        // first run on a thread that has one, such as the main thread.
        myHandler = new MyHandler(this);
        new Thread() {
            @Override
            public void run() {
                alarmsFilePath = SdcardUtil.createAppFileSpecialPath(Environment.DIRECTORY_ALARMS);
                // Message what is 1 and obj is the path; MyHandler ignores what and casts obj to
                // String.
                myHandler.sendMessage(myHandler.obtainMessage(1, alarmsFilePath));
            }
        }.start();
    }

    /**
     * Only the first call's application is used; later calls return the existing instance and
     * ignore their argument.
     */
    public static UnCeHandler getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (UnCeHandler.class) { // 同步修饰符保证异步环境下的单例使用
                if (INSTANCE == null) {
                    INSTANCE = new UnCeHandler(application);
                }
            }
        }
        return INSTANCE;
    }

    // 发生异常时重启本应用
    private boolean handleException(Throwable ex) {
        // A null throwable returns false, which lets uncaughtException try mDefaultHandler instead
        // of restarting.
        if (ex == null) {
            return false;
        }
        printException(ex);
        // The report is written on its own thread and returns at once. It only has the 100 ms
        // sleep in uncaughtException before the process is killed.
        saveCrashInfoToFile(application, ex);
        new Thread() {
            @Override
            public void run() {
                // The new thread gets a Looper, and Looper.loop keeps it alive until the process
                // is killed. Starting an activity from the application context requires
                // FLAG_ACTIVITY_NEW_TASK.
                Looper.prepare();
                Intent intent = MainActivity.createIntent(application, 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.getApplicationContext().startActivity(intent);
                Looper.loop();
            }

        }.start();
        return true;
    }

    /**
     * Logs the time, followed by the stack trace of e and of each cause in turn, as one
     * error-level entry.
     */
    private void printException(Throwable e) {
        if (e == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        long timestamp = System.currentTimeMillis();
        String time = formatter.format(new Date(timestamp));
        sb.append("TIME = ").append(time).append("\n");
        final Writer writer = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        Throwable cause = e.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        final String result = writer.toString();
        sb.append(result);
        Log.e(TAG, " FinanceCrashHandler异常的综合信息 " + sb.toString());
        sb.setLength(0);
    }

    private void setAlarmsFilePath(String alarmsFilePath) {
        this.alarmsFilePath = alarmsFilePath;
    }

    public void init() {
        Thread.setDefaultUncaughtExceptionHandler(this);
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }


    /**
     * Builds a report with package name, version name and code, time, and stack traces between
     * start and end markers. Package fields stay null if the lookup fails. The report is written
     * to alarmsFilePath as "<yyyy-MM-dd HH:mm:ss>_<versionName>_crash.txt"; a null versionName
     * yields "null" in the name.
     */
    public void saveCrashInfoToFile(final Context context, final Throwable ex) {
        new Thread() {
            @Override
            public void run() {
                String packageName = null;
                String versionName = null;
                String versionCode = null;
                try {
                    PackageInfo pi = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_ACTIVITIES);
                    if (pi != null) {
                        packageName = pi.packageName;
                        versionName = pi.versionName;
                        versionCode = pi.versionCode + "";
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long timestamp = System.currentTimeMillis();
                String time = formatter.format(new Date(timestamp));
                final Writer writer = new StringWriter();
                final PrintWriter printWriter = new PrintWriter(writer);
                ex.printStackTrace(printWriter);
                Throwable cause = ex.getCause();
                while (cause != null) {
                    cause.printStackTrace(printWriter);
                    cause = cause.getCause();
                }
                printWriter.close();
                String result = writer.toString();
                StringBuilder sb = new StringBuilder();
                sb.append(">>>>>crash log start>>>>\n");
                sb.append(">>>>>packageName:" + packageName + "\n");
                sb.append(">>>>>versionName:" + versionName + "\n");
                sb.append(">>>>>versionCode:" + versionCode + "\n");
                sb.append(">>>>>currentTime:" + time + "\n");
                sb.append(result);
                sb.append(">>>>>crash log end>>>>>");
                try {
                    // With no path resolved yet, nothing is written. Any I/O exception is caught
                    // and printed, so this thread never throws.
                    if (!TextUtils.isEmpty(alarmsFilePath)) {
                        File crash = new File(alarmsFilePath, time + "_" + versionName + "_crash.txt");
                        FileOutputStream fos = new FileOutputStream(crash);
                        // getBytes uses the platform default charset, which is UTF-8 on Android.
                        fos.write(sb.toString().getBytes());
                        fos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public static class MyHandler extends Handler {
        /**
         * Holds the handler weakly so a pending message does not keep the UnCeHandler reachable.
         */
        WeakReference<UnCeHandler> tWeakReference;

        public MyHandler(UnCeHandler uncHandler) {
            this.tWeakReference = new WeakReference<>(uncHandler);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the referent has been collected, the path message is dropped.
            UnCeHandler uncHandler = tWeakReference.get();
            if (uncHandler != null) {
                uncHandler.setAlarmsFilePath((String) msg.obj);
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The else branch runs when the exception was handled, or when it was not handled and
        // mDefaultHandler is null. Both cases end the process.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The pause gives the report and restart threads a moment to run before the
                // process dies.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // killProcess ends the process; System.exit(1) follows as a second way out if the kill
            // has not yet taken effect.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
