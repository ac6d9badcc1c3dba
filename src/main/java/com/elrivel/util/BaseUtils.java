/*
 * Small unrelated helpers: a main-thread check, a debuggable check, a millisecond-to-clock
 * formatter and a WebView teardown.
 */
package com.elrivel.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import java.util.Locale;

public class BaseUtils {

    public static boolean isMainThread() {
        // myLooper is null on a thread without a looper, so such a thread compares unequal and
        // does not count as main.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 是否为debug包 (android:debuggable).
     */
    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 毫秒转 "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String getTimeFormat(long millis) {
        // Truncates toward zero: 3725999 ms is 3725 s, that is 1 h 2 min 5 s, giving "01:02:05",
        // and 59999 ms gives "00:59". Hours are not wrapped, so 100 h prints "100:00:00".
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }

    /**
     * Empties the WebView, takes it out of its parent and destroys it.
     */
    public static void webViewDestroy(WebView webView) {
        if (webView == null) {
            return;
        }
        // The page is emptied and the view detached from its parent before destroy, which expects
        // a view that is no longer in the hierarchy.
        webView.stopLoading();
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.destroy();
    }
}
