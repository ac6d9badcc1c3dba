/*
 * Draws TextView content rotated a quarter turn so it reads vertically. Measurement and layout
 * swap width and height, so the text lays out along its long axis while the parent sees the
 * rotated box. draw() then rotates the canvas to match.
 */
package com.elrivel.reward.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.elrivel.util.LogUtils;

public class VerticalTextView extends AppCompatTextView {

    private static String TAG = "VerticalTextView";

    /**
     * True means the text is rotated clockwise and reads top to bottom. False, chosen by bottom
     * gravity, means it is rotated counterclockwise.
     */
    final boolean topDown;

    public VerticalTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        final int gravity = getGravity();
        // Bottom vertical gravity is used as the signal for the reversed direction. It is replaced
        // with top gravity, keeping the horizontal bits, so the text still aligns to the start of
        // the rotated box.
        if(Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM){
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            topDown = false;
        }else{
            topDown = true;
        }
    }

    @Override
    public void draw(Canvas canvas){
        if(topDown){
            // Inside this view, getWidth() is the text's length and getHeight() its thickness,
            // because setFrame swapped them. Translating by one of these before rotating brings
            // the rotated text back into the visible area.
            canvas.translate(getHeight(), 0);
            canvas.rotate(90);
        }else{
            canvas.translate(0, getWidth());
            canvas.rotate(-90);
        }
        canvas.clipRect(0, 0, getWidth(), getHeight());
        LogUtils.d(TAG, "w="+getWidth()+"   h="+getHeight());
        super.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are passed swapped and the result is swapped back, so the parent
        // receives height-as-width.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Undoes the swap at layout, so the view's own width and height stay in text orientation.
        return super.setFrame(l, t, l + (b - t), t + (r - l));
    }
}
