/*
 * GridView that measures its full content height instead of scrolling, so it can sit inside a
 * scrolling parent; only the height measurement differs from GridView.
 */
package com.elrivel.reward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**   
     * 设置不滚动    
     * 重写GridView的onMeasure方法    
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //这就是关键的一句
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The largest size that fits in MeasureSpec's size bits, with AT_MOST, lets GridView lay
        // out every row rather than the height of a single row.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Only delegates to GridView.
        super.setOnItemClickListener(listener);

    }
}
