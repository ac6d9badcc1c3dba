/*
 * Builds property animations on views: endless or counted scale pulses, a keyframed shake, an
 * endless rotation and horizontal slides, plus helpers that restart or cancel groups of animators.
 * Some methods start what they build, while others return it unstarted so the caller sets the
 * repeat count and starts it. The endless ones run until cancelled, so a caller holding them must
 * cancel them, for example with cancel, when their view goes away.
 */
package com.elrivel.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public class AnimUtils {

    /**
     * 缩放动画: scales the view through from, to and end (e.g. 1, 1.2, 1) over duration ms, again and
     * again until the returned set is cancelled. Already started.
     */
    public static AnimatorSet scaleAnim(View view, long duration, float from, float to, float end) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, from, to, end);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to, end);
        // AnimatorSet has no repeat count of its own, so each child repeats. Cancelling the
        // returned set stops both.
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        // The set's duration overrides each child's, so every pass from from through to to end
        // lasts duration ms.
        animatorSet.setDuration(duration);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * One scale through from, to and end over duration ms, played repeatCount more times, with the
     * listener on the whole animation. Already started.
     */
    public static void scaleAnimWithRepeatCount(View view, int duration, int repeatCount,
                                                Animator.AnimatorListener listener,
                                                int from, float to, int end) {
        // from and end arrive as ints and are widened to float. For example, from 1, to 1.3f and
        // end 1 with repeatCount 2 plays three passes.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, from, to, end);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to, end);
        scaleX.setRepeatCount(repeatCount);
        scaleY.setRepeatCount(repeatCount);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(duration);
        // The listener is on the set, so its onAnimationEnd fires once, after all repeats of both
        // children.
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    /**
     * 抖动动画 "tada": shrinks a little, then swells while rocking left and right by
     * 3 degrees x shakeFactor, and settles back. Not started; callers set the repeat count and
     * start it.
     */
    public static ObjectAnimator tada(View view, float shakeFactor, long duration) {
        // Keyframe fractions are shares of duration. Scale dips to 0.9 over the first 20%, holds
        // at 1.1 from 30% to 90%, and returns to 1 at the end.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, .9f),
                Keyframe.ofFloat(.2f, .9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f));
        // Rotation changes sign every tenth from 20% on, so with shakeFactor 2 the view swings
        // between -6 and 6 degrees. A factor of 0 removes the rotation but keeps the scaling.
        PropertyValuesHolder rotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -3f * shakeFactor),
                Keyframe.ofFloat(.2f, -3f * shakeFactor),
                Keyframe.ofFloat(.3f, 3f * shakeFactor),
                Keyframe.ofFloat(.4f, -3f * shakeFactor),
                Keyframe.ofFloat(.5f, 3f * shakeFactor),
                Keyframe.ofFloat(.6f, -3f * shakeFactor),
                Keyframe.ofFloat(.7f, 3f * shakeFactor),
                Keyframe.ofFloat(.8f, -3f * shakeFactor),
                Keyframe.ofFloat(.9f, 3f * shakeFactor),
                Keyframe.ofFloat(1f, 0f));
        // All three holders share one animator and one duration, so scale and rotation stay in
        // step.
        return ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, rotation).setDuration(duration);
    }

    /**
     * The tada animation at full strength, repeated without end. Already started.
     */
    public static void tada1(TextView view, long duration) {
        ObjectAnimator animator = tada(view, 1f, duration);
        // The animator is not returned, so the caller holds no handle with which to cancel it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    /**
     * 红包光线旋转: a full turn every duration ms at constant speed, without end. Not started.
     */
    public static ObjectAnimator createRedPacketAnimation(View view, int duration) {
        // 0 and 360 degrees look the same, so each repeat joins the previous one without a visible
        // jump.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * Starts again those of the animators that are not running, as a kept dialog shown again needs.
     */
    public static void startStopped(Animator... animators) {
        for (Animator animator : animators) {
            // isStarted is true for a running or started-but-delayed animator, so those are not
            // restarted from the beginning.
            if (animator != null && !animator.isStarted()) {
                animator.start();
            }
        }
    }

    /**
     * Cancels the animators that exist, e.g. endless ones when their dialog is dismissed.
     */
    public static void cancel(Animator... animators) {
        for (Animator animator : animators) {
            if (animator != null) {
                // Null entries are skipped, so optional animators can be passed together.
                animator.cancel();
            }
        }
    }

    /**
     * Slides the view in from beyond the left screen edge to its place. Already started.
     */
    public static void animFromLeft2RightIn(Context context, long duration, View view, AnimatorListenerAdapter listener) {
        // Starts one screen width to the left, fully off screen for a view no wider than the
        // screen, and ends at translation 0, its laid-out place.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                -ScreenUtils.getScreenWidth(context), 0f);
        animator.setDuration(duration);
        animator.addListener(listener);
        animator.start();
    }

    /**
     * Slides the view from its place out beyond the left screen edge. Already started.
     */
    public static void animFromRight2LeftOut(Context context, long duration, View view, AnimatorListenerAdapter listener) {
        // Ends at minus the screen width and stays there, because translationX is not reset.
        // animFromLeft2RightIn or setTranslationX(0) brings the view back.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                0f, -ScreenUtils.getScreenWidth(context));
        animator.setDuration(duration);
        animator.addListener(listener);
        animator.start();
    }
}
