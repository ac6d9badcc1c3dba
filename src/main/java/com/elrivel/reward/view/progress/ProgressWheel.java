/*
 * The arc's start angle, length and grow phase move forward only inside onDraw, by the time since
 * the last frame, and each frame asks for the next while the view is visible, so drawing itself
 * drives the animation. Size changes and the setters recompute the circle's bounds, and a hidden
 * wheel stops asking for frames until it is shown again.
 */
package com.elrivel.reward.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * An indeterminate loading wheel: an arc that sweeps round a circle and grows and shrinks while it
 * turns. It turns once spin() is called and only while it is shown.
 */
public class ProgressWheel extends View {
    /**
     * Degrees the arc turns per second.
     */
    private static final float SPIN_SPEED = 230f;
    /**
     * The arc's length swings between these two, in degrees, once per GROW_TIME ms each way.
     */
    private static final float BAR_MIN_LENGTH = 16f;
    private static final float BAR_MAX_LENGTH = 270f;
    private static final long GROW_TIME = 460;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();
    private int barWidth;
    /**
     * 0 fills the view.
     */
    private int circleRadius;

    private boolean isSpinning = false;
    private long lastTimeAnimated;
    private float barStart;
    private float barLength = BAR_MIN_LENGTH;
    private long growElapsed;
    private boolean isGrowing = true;

    public ProgressWheel(Context context) {
        super(context);
        init();
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The same 3 dp bar width that ProgressHelper uses; the colour here holds until
        // setBarColor is called.
        barWidth = (int) (3 * getResources().getDisplayMetrics().density);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setColor(0xFF5588FF);
    }

    public void setBarColor(int barColor) {
        barPaint.setColor(barColor);
        invalidate();
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        barPaint.setStrokeWidth(barWidth);
        updateBounds(getWidth(), getHeight());
        invalidate();
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
        updateBounds(getWidth(), getHeight());
        invalidate();
    }

    public void spin() {
        isSpinning = true;
        lastTimeAnimated = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds(w, h);
    }

    /**
     * Centres the circle in the padded area; a radius larger than the area is cut down to it.
     */
    private void updateBounds(int width, int height) {
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        // The bar width is taken off because the stroke is centred on the circle, half of it
        // outside: a 100 px square with a 6 px bar gives radius 47, and the stroke reaches 50.
        // Before layout the size is 0 and the radius comes out negative, which onDraw treats as
        // nothing to draw.
        float maxRadius = (Math.min(contentWidth, contentHeight) - barWidth) / 2f;
        float radius = circleRadius > 0 ? Math.min(circleRadius, maxRadius) : maxRadius;
        float centerX = getPaddingLeft() + contentWidth / 2f;
        float centerY = getPaddingTop() + contentHeight / 2f;
        circleBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isSpinning || circleBounds.width() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Stepping by elapsed time keeps the speed the same at any frame rate: 16 ms moves the
        // start 16 * 230 / 1000 = 3.68 degrees.
        long delta = now - lastTimeAnimated;
        lastTimeAnimated = now;
        updateBarLength(delta);
        barStart = (barStart + delta * SPIN_SPEED / 1000f) % 360f;
        // drawArc measures angles from the right, so taking off 90 degrees puts angle 0 at the
        // top.
        canvas.drawArc(circleBounds, barStart - 90f, barLength, false, barPaint);
        // A view that is not visible posts no next frame; onVisibilityChanged starts the loop
        // again.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * Grows the arc to its longest and shrinks it back, easing in and out. While it shrinks the
     * tail catches up, so the head keeps its pace.
     */
    private void updateBarLength(long delta) {
        growElapsed += delta;
        // A long gap between frames wraps the phase but flips the direction only once.
        if (growElapsed >= GROW_TIME) {
            growElapsed %= GROW_TIME;
            isGrowing = !isGrowing;
        }
        // Cosine easing from 0 to 1: half way, at 230 ms, fraction is 0.5 and a growing arc is 16
        // + 0.5 * 254 = 143 degrees long.
        float fraction = (float) ((1 - Math.cos(Math.PI * growElapsed / GROW_TIME)) / 2);
        float range = BAR_MAX_LENGTH - BAR_MIN_LENGTH;
        float oldLength = barLength;
        if (isGrowing) {
            barLength = BAR_MIN_LENGTH + fraction * range;
        } else {
            barLength = BAR_MAX_LENGTH - fraction * range;
            // This step leaves start plus length unchanged, so only the tail moves while the spin
            // in onDraw moves the head.
            barStart += oldLength - barLength;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // Resetting the clock keeps the time spent hidden from counting as one huge step on
            // the next frame.
            lastTimeAnimated = SystemClock.uptimeMillis();
            invalidate();
        }
    }
}
