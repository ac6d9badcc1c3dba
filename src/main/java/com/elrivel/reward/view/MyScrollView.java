/*
 * NestedScrollView that forwards every scroll change to an optional ScrollViewListener and fires
 * OnScrollBottomListener when the content reaches the bottom. onScrollChanged compares the visible
 * height plus scroll offset with the first child's height, and _calCount makes the bottom callback
 * fire once per arrival instead of on every scroll event while at the bottom.
 */
package com.elrivel.reward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class MyScrollView extends NestedScrollView {

    /*ScrollView滚动监听*/
    public interface ScrollViewListener {

        void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy);

    }

    private ScrollViewListener scrollViewListener = null;

    /*ScrollView滚动到底部监听*/
    public interface OnScrollBottomListener {
        void srollToBottom();
    }

    private OnScrollBottomListener _listener = null; //ScrollView滚动到底部回调
    private int _calCount = 0;//由于@Override onScrollChanged会多次判断scrollview是否在底部，为保证只执行一次回调，采用计数变量


    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);

        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }

        if (_listener != null) {
            View contentView = getChildAt(0);
            // Exact equality, e.g. height 800 + scrollY 1200 matches a 2000px child; this check
            // assumes the first child exists.
            if ((getHeight() + getScrollY()) == contentView.getHeight()) {
                _calCount++;
                // The count keeps growing while the view stays at the bottom, so only the first
                // event calls back.
                if (_calCount == 1) {
                    _listener.srollToBottom(); // 回调
                }
            } else {
                // Leaving the bottom re-arms the callback for the next arrival.
                _calCount = 0;
            }
        }

    }

    /*ScrollView滚动监听*/
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /*ScrollView滚动到底部监听*/
    public void setScrollBottomListener(OnScrollBottomListener listener) {
        _listener = listener;
    }


}
