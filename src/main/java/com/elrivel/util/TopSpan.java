/*
 * A ReplacementSpan that draws the text it covers at its own size and colour. getSize and draw
 * each copy the incoming Paint into a TextPaint carrying fontSizePx and color, so the measured
 * width and the drawn text agree. The surrounding text keeps its original paint.
 */
package com.elrivel.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * 以自定义大小和颜色绘制文本的Span.
 */
public class TopSpan extends ReplacementSpan {
    // 文本大小和颜色
    private float fontSizePx;
    private int color;


    /**
     * 构造函数.
     * @param fontSizePx 文本大小
     * @param color      文本颜色
     */
    public TopSpan(float fontSizePx, int color) {
        this.fontSizePx = fontSizePx;
        this.color = color;
    }

    // 获取定制化的文本画笔.
    private TextPaint getCustomTextPaint(Paint srcPaint) {
        TextPaint paint = new TextPaint(srcPaint);
        paint.setTextSize(fontSizePx);
        paint.setColor(color);
        return paint;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint originPaint) {
        CharSequence subContent = text.subSequence(start, end);
        Paint paint = getCustomTextPaint(originPaint);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // The baseline moves by how far the text's ascent and descent, taken around y, differ from
        // top plus bottom. For example, top 0, bottom 40, y 30, ascent -20 and descent 5 give
        // (30+5+30-20) - 40 = 5, so the text is drawn at baseline 25.
        canvas.drawText(subContent.toString(), x, y - ((y + fmi.descent + y + fmi.ascent) - (top + bottom)), paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        CharSequence subContent = text.subSequence(start, end);
        TextPaint paintNew = getCustomTextPaint(paint);
        // fm is never changed, so the span adds no line height. Its width is the measured width
        // truncated to an int.
        return (int) paintNew.measureText(subContent.toString());
    }
}
