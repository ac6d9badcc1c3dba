/*
 * Restores animator durations to normal speed by calling a static ValueAnimator method through
 * reflection. Every failure is caught and printed, so callers never see an exception.
 */
package com.elrivel.util;

import android.animation.ValueAnimator;

import java.lang.reflect.Method;

public class ValueAnimatorUtils {

    /**
     * Sets the animator duration scale back to 1, so animations run even when the developer
     * option "animator duration scale" is off. Uses the hidden ValueAnimator.setDurationScale;
     * where the system refuses it nothing changes.
     */
    public static void resetDurationScale() {
        try {
            Method setDurationScale = ValueAnimator.class.getMethod("setDurationScale", float.class);
            // A null receiver works here because the method is static.
            setDurationScale.invoke(null, 1f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
