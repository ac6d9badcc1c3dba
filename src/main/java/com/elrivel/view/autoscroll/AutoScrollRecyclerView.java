/*
 * RecyclerView whose two touch hooks both return false, so it never intercepts a gesture and never
 * consumes one, and the list itself cannot be dragged.
 */
package com.elrivel.view.autoscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动滚动的列表（配合 AutoScrollLayoutManager）；只由代码驱动滚动，不响应用户的拖动，
 * 以免手指打断或倒转自动滚动
 */
public class AutoScrollRecyclerView extends RecyclerView {

    public AutoScrollRecyclerView(Context context) {
        super(context);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Not intercepting still lets touches reach the item views, so their click handling is
        // unaffected.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false on ACTION_DOWN means the rest of that gesture is not sent to this view.
        return false;
    }
}
