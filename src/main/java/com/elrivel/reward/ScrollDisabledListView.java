/*
 * A ListView that never scrolls itself and measures tall enough to show every row, for use inside
 * a parent that does the scrolling. dispatchTouchEvent records the row under the finger on press.
 * It swallows moves and cancels the press if the finger is lifted over a different row.
 */
package com.elrivel.reward;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 禁止 listview 滑动,高度按 AT_MOST 的大值测量以展开全部内容.
 */
public class ScrollDisabledListView extends ListView {

    public ScrollDisabledListView(Context context){
        super(context);
    }
    public ScrollDisabledListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollDisabledListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The adapter position found by pointToPosition at the last ACTION_DOWN. It is
     * INVALID_POSITION when the press landed outside any row.
     */
    private int mPosition;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_MASK strips the pointer index bits, so multi-touch variants fall into the default
        // path at the end.
        switch (ev.getActionMasked() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                // Returning true consumes the move without passing it to ListView, so its own
                // scroll and fling logic never runs.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int newPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Example: pressing row 2 and lifting over row 4 clears the pressed state and
                // consumes the event, so no item click fires for either row.
                if (newPosition != mPosition) {
                    setPressed(false);
                    invalidate();
                    return true;
                } else {
                    // When positions match, the event is dispatched here, once, to the parent
                    // class.
                    return super.dispatchTouchEvent(ev);
                }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 0x1fffffff is the largest size that fits in the MeasureSpec size bits. With AT_MOST,
        // ListView sums the heights of all its rows rather than clipping them.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(0x1fffffff, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
