/*
 * Converts dp and sp values to whole pixels from the current display metrics. Each result is
 * rounded to the nearest pixel by adding 0.5 before the int cast. Real screen width is taken from
 * ScreenUtils.
 */
package com.elrivel.util;

import android.content.Context;

public class UnitConvertUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity also includes the user's font-size setting, so the same sp value grows
        // when system text is enlarged.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 屏幕真实宽度 in px, including the system decorations.
     */
    public static int getScreenRealWidth(Context context) {
        return ScreenUtils.getScreenRealWidth(context);
    }
}
