/*
 * Makes a RecyclerView's smooth scroll to a position run at a fixed, slow pace.
 * smoothScrollToPosition builds a LinearSmoothScroller with a fixed time per pixel, aims it at the
 * requested position and starts it through this manager. The scroller asks the manager for its
 * direction, so orientation and reverse layout decide which way it moves.
 */
package com.elrivel.view.autoscroll;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动行走的LayoutManager
 * 用来控制自动行走的速度
 */
public class AutoScrollLayoutManager extends LinearLayoutManager {
    public AutoScrollLayoutManager(Context context) {
        super(context);
    }

    public AutoScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public AutoScrollLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            //这里可以控制速度，
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The value is milliseconds per pixel, and dividing by density makes it 15 ms per
                // dp; at density 3 each pixel takes 5 ms, so 100 dp takes about 1.5 s on any
                // screen.
                return 15f / displayMetrics.density;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Uses the layout manager's own direction, so the scroller can head toward a
                // target that is not laid out yet.
                return AutoScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
