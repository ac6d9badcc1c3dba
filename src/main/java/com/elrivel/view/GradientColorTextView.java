/*
 * TextView that fills its glyphs with a horizontal linear gradient between two XML colors. onDraw
 * puts the gradient shader on the text paint before delegating to normal TextView drawing. The
 * gradient is rebuilt only when the text's horizontal extent changes.
 */
package com.elrivel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 渐变色文字：文字从左到右由起始色过渡到结束色
 */
public class GradientColorTextView extends TextView {

    private int startColor;
    private int endColor;
    /**
     * Extent of the last shader; -1 before the first draw so that a shader is always built then.
     */
    private float shaderLeft = -1, shaderRight = -1;

    public GradientColorTextView(Context context) {
        this(context, null);
    }

    public GradientColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public GradientColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.GradientColorTextView);
        startColor = attributes.getColor(R.styleable.GradientColorTextView_gradientStartColor, 0xFFFFE16B);
        endColor = attributes.getColor(R.styleable.GradientColorTextView_gradientEndColor, 0xFFFF8A00);
        attributes.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null && layout.getLineCount() > 0) {
            // 渐变只覆盖文字本身的宽度（文字布局坐标系）
            float left = layout.getLineLeft(0);
            float right = layout.getLineRight(0);
            // The widest span across all lines is used; e.g. lines spanning 10..110 and 0..80 give
            // a gradient from 0 to 110.
            for (int i = 1; i < layout.getLineCount(); i++) {
                left = Math.min(left, layout.getLineLeft(i));
                right = Math.max(right, layout.getLineRight(i));
            }
            // Avoids allocating a new LinearGradient on redraws where the text bounds have not
            // changed.
            if (left != shaderLeft || right != shaderRight) {
                shaderLeft = left;
                shaderRight = right;
                // CLAMP keeps the end colors beyond the edges of the span.
                getPaint().setShader(new LinearGradient(left, 0, right, 0, startColor, endColor, Shader.TileMode.CLAMP));
            }
        }
        // Must come after setShader, because this call draws with that paint.
        super.onDraw(canvas);
    }
}
