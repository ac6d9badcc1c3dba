/*
 * View that draws its string one character per row, each centered horizontally. onMeasure sizes it
 * to the widest character, and to the row count times the font line height. onDraw centers that
 * column vertically within the actual height, and setText triggers both.
 */
package com.elrivel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 竖排文字：每个字一行，从上到下水平居中排列
 */
public class VerticalText extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null, since setText maps null to "", so measure and draw can always call length.
     */
    private String text = "";

    public VerticalText(Context context) {
        this(context, null);
    }

    public VerticalText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.VerticalText);
        float textSize = attributes.getDimension(R.styleable.VerticalText_android_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        int textColor = attributes.getColor(R.styleable.VerticalText_android_textColor, 0xFFFFFFFF);
        attributes.recycle();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        // The size depends on the text, so a new layout pass is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    private float getLineHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Full row height from the font metrics; ascent is negative, so the difference is
        // positive.
        return fm.descent - fm.ascent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxCharWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            maxCharWidth = Math.max(maxCharWidth, paint.measureText(text, i, i + 1));
        }
        // E.g. a widest character of 11.2px with padding 4 + 4 gives 12 + 8 = 20; resolveSize then
        // keeps, caps or replaces it according to the parent spec.
        int width = (int) Math.ceil(maxCharWidth) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(getLineHeight() * text.length()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text.length() == 0) return;
        float lineHeight = getLineHeight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // 整列文字在可用高度内垂直居中
        float top = getPaddingTop() + (contentHeight - lineHeight * text.length()) / 2;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // Adding -ascent moves from the top of each row to its baseline.
        float baselineOffset = -paint.getFontMetrics().ascent;
        for (int i = 0; i < text.length(); i++) {
            // With CENTER alignment, x is the horizontal center of each character.
            canvas.drawText(text, i, i + 1, centerX, top + lineHeight * i + baselineOffset, paint);
        }
    }
}
