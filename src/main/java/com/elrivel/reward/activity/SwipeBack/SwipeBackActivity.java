/*
 * Intercepts touches at the activity, before any view sees them, to drive an edge-swipe close of
 * the first child of the content frame. A down event only records its screen coordinates. A move
 * that began inside the edge strip turns into a drag: it cancels the gesture for the child views
 * and moves the content. Up or cancel then either animates the content off and finishes, or slides
 * it back. hideBack, read from the intent in onCreate, and setSwipeBackEnable each turn the whole
 * handling off.
 */
package com.elrivel.reward.activity.SwipeBack;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lets the user close a page by dragging from the left edge to the right. The content follows the
 * finger; released past a third of the width the page finishes, otherwise it slides back.
 * Pages opened with the extra "hideBack" (embedded pages without a back arrow) cannot be swiped
 * away.
 */
public class SwipeBackActivity extends AppCompatActivity {

    private static final int EDGE_SIZE_DP = 20;

    protected boolean hideBack;

    private boolean swipeBackEnable = true;
    private boolean isDragging;
    private float downX;
    private float downY;
    private int edgeSize;
    private int touchSlop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            hideBack = getIntent().getBooleanExtra("hideBack", false);
        }
        float density = getResources().getDisplayMetrics().density;
        // Example: at density 3.0 the strip is 60 px wide. It is measured from the screen's left
        // edge, because the down position is a raw coordinate.
        edgeSize = (int) (EDGE_SIZE_DP * density);
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /**
     * Null before setContentView has added a child; touches then pass through untouched.
     */
    private View getSwipeView() {
        ViewGroup content = findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            return content.getChildAt(0);
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!swipeBackEnable || hideBack) {
            return super.dispatchTouchEvent(ev);
        }
        View swipeView = getSwipeView();
        if (swipeView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                // All four must hold: no drag yet, a start inside the strip, horizontal travel
                // beyond the touch slop, and more horizontal than vertical travel. Example: with a
                // 60 px strip and slop 24, a down at x 40 followed by a move to dx 30, dy 10
                // starts a drag.
                if (!isDragging && downX <= edgeSize && dx > touchSlop && dx > Math.abs(dy)) {
                    isDragging = true;
                    // The children stop tracking this gesture once the drag has started.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // The copy goes through normal dispatch so the children receive ACTION_CANCEL;
                    // recycle returns the obtained event.
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (isDragging) {
                    // Clamped at 0 so dragging back past the start never moves the content left.
                    // The event is consumed, so the children see no further moves.
                    swipeView.setTranslationX(Math.max(0f, dx));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    int width = swipeView.getWidth();
                    // Only a real release past a third of the width closes the page: at width 1080
                    // the content must sit beyond 360 px. A cancel always slides back.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && swipeView.getTranslationX() > width / 3f) {
                        swipeView.animate().translationX(width).setDuration(150)
                                .withEndAction(this::finish).start();
                    } else {
                        swipeView.animate().translationX(0f).setDuration(150).start();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
