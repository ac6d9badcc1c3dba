/*
 * Reads the colour resource and turns 3 dp and 17 dp into pixels once per helper, then applies
 * them to any wheel passed in and starts it turning.
 */
package com.elrivel.reward.view.progress;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.elrivel.reward.R;

/**
 * Gives a ProgressWheel the app's loading look (bar colour, bar width, radius) and starts it.
 */
public class ProgressHelper {
    private final int barColor;
    private final int barWidth;
    private final int circleRadius;

    public ProgressHelper(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        barColor = ContextCompat.getColor(context, R.color.progress_wheel_bar);
        // The cast truncates: at density 2.75 the bar is 8 px and the radius 46 px.
        barWidth = (int) (3 * density);
        circleRadius = (int) (17 * density);
    }

    public void setProgressWheel(ProgressWheel progressWheel) {
        progressWheel.setBarColor(barColor);
        progressWheel.setBarWidth(barWidth);
        progressWheel.setCircleRadius(circleRadius);
        progressWheel.spin();
    }
}
