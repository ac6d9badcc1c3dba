/*
 * Converts density-independent sizes to pixels and reads screen sizes, both from the app's display
 * metrics and from the full physical display.
 */
package com.elrivel.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest for positive values: 10 dp at density 2.75
        // is 27.5, giving 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度 of the app area, without system decorations.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕真实宽度, including the system decorations.
     */
    public static int getScreenRealWidth(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    /**
     * 屏幕真实高度, including the status and navigation bars.
     */
    public static int getScreenRealHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics measures the whole display, so on a phone with a navigation bar the
        // height can exceed getDisplayMetrics().heightPixels.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
