/*
 * A ScrollView that never scrolls on its own to bring a focused or requested child into view, and
 * that forwards each change of the vertical scroll offset to one listener.
 */
package com.elrivel.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SimpleScrollView extends ScrollView {
    private  onScrollChangedListener mListener;

    /**
     * ScrollView滑动监听接口
     */
    public static interface onScrollChangedListener{
        public void onScrollChanged(int scrollY);
    }

    /**
     * Keeps a single listener, so a later call replaces the earlier one.
     */
    public void addOnScrollChangedListener(onScrollChangedListener listener){
        this.mListener=listener;
    }

    public SimpleScrollView(Context context) {
        super(context);
    }

    public SimpleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning a delta of 0 stops ScrollView from moving itself when a child gains focus or
     * requests a rectangle on screen.
     */
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    /**
     * 滚动事件回调
     * @param x
     * @param y
     * @param oldx
     * @param oldy
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Only the new y offset is passed on, after the base class has finished its own handling.
        if(mListener != null)mListener.onScrollChanged(y);
    }


}
