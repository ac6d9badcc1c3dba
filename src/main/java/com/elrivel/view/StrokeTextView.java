/*
 * TextView drawn twice per frame when the stroke width is positive. The first pass draws the
 * outline with a stroke-style paint in the stroke color; the second is the normal filled pass in
 * the original colors. isDrawingStroke suppresses invalidate while the colors are swapped inside
 * onDraw.
 */
package com.elrivel.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 描边文字：先用描边色画一遍轮廓，再按原文字颜色填充
 */
public class StrokeTextView extends TextView {

    private int strokeColor;
    private float strokeWidth;
    private boolean isDrawingStroke;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        strokeColor = attributes.getColor(R.styleable.StrokeTextView_strokeTextColor, 0xFFFFFFFF);
        strokeWidth = attributes.getDimension(R.styleable.StrokeTextView_strokeTextWidth,
                2 * getResources().getDisplayMetrics().density);
        attributes.recycle();
    }

    @Override
    public void invalidate() {
        // setTextColor inside onDraw would otherwise schedule another draw
        if (isDrawingStroke) return;
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A width of 0 or less skips the outline pass entirely.
        if (strokeWidth > 0) {
            isDrawingStroke = true;
            // Captured before the color is replaced, so the full color state list, including
            // pressed and disabled colors, is restored.
            ColorStateList textColors = getTextColors();
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            // Round joins keep sharp glyph corners from spiking out at thick widths.
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            // Restores fill style; both setTextColor calls run while isDrawingStroke is true, so
            // neither one schedules a redraw.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColors);
            isDrawingStroke = false;
        }
        // The stroke is centered on the glyph outlines, so this fill pass covers its inner half
        // and only the outer half shows as a border.
        super.onDraw(canvas);
    }
}
