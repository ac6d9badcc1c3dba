/*
 * An ImageView that positions its drawable through its own matrix according to an AlignType,
 * defaulting to TOP_CENTER. transformMatrix computes the horizontal and vertical scale ratios
 * between the view and the drawable, then scales and translates for the chosen alignment. It runs
 * again from setFrame whenever the view is laid out, but only when the scale type is MATRIX, which
 * is also the only mode in which ImageView applies the image matrix.
 */
package com.elrivel.reward.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 自定义 CusImageView，自定义ScaleType的ImageView
 */
public class CustomScaleTypeImageView extends AppCompatImageView {
    private AlignType alignType;

    public CustomScaleTypeImageView(Context context) {
        super(context);
        init(context, null);
    }

    public CustomScaleTypeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomScaleTypeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        alignType = CustomScaleTypeImageView.AlignType.TOP_CENTER;

        // At construction the view has no drawable yet, so this call normally returns at once; the
        // real work happens in setFrame.
        transformMatrix();
    }

    //根据对齐方式计算图片的变换矩阵
    private void transformMatrix() {
        if (getDrawable() == null) {
            return;
        }
        Matrix matrix = getImageMatrix();
        // The matrix is reset each time so transforms never build up across layouts.
        matrix.reset();
        float drawableWidth;

        //获取ImageView大小
        float imageViewHeight = getHeight();
        float imageViewWidth = getWidth();
        //获取图片大小
        float drawableHeight = getDrawable().getIntrinsicHeight();
        drawableWidth = getDrawable().getIntrinsicWidth();
        //ImageView宽高与图片宽高的比例
        float sx = imageViewWidth / drawableWidth;
        float sy = imageViewHeight / drawableHeight;

        /**
         * 根据当前的ImageView的属性进行等比例缩放
         */
        if (this.alignType == CustomScaleTypeImageView.AlignType.LEFT) {
            // LEFT fits the height. For example, a 200x100 view with a 400x50 drawable gives sy 2,
            // so the drawable is drawn 800x100 from the left edge.
            matrix.postScale(sy, sy, 0, 0);

        } else if (this.alignType == CustomScaleTypeImageView.AlignType.RIGHT) {
            // The drawable's right edge is moved onto the view's right edge, and scaling about
            // (viewWidth, 0) keeps that edge in place. With the numbers above, it shifts by -200
            // and then scales by 2.
            matrix.postTranslate(imageViewWidth - drawableWidth, 0f);
            matrix.postScale(sy, sy, imageViewWidth, 0);

        } else if (this.alignType == CustomScaleTypeImageView.AlignType.BOTTOM) {
            // The same idea applies vertically. A 100x200 view with a 50x100 drawable shifts down
            // by 100, then scales by sx 2 about the bottom-left corner, so the bottom edge stays
            // at 200.
            matrix.postTranslate(0, imageViewHeight - drawableHeight);
            matrix.postScale(sx, sx, 0, imageViewHeight);
        } else if (this.alignType == CustomScaleTypeImageView.AlignType.TOP_CENTER) {
            // Taking the larger ratio makes the drawable cover the whole view, cropping the other
            // axis.
            float scale = Math.max(sx, sy);
            matrix.postScale(scale, scale, 0, 0);
            // The offset uses the scaled width, and only when the view is narrower than the scaled
            // drawable. E.g. 100 wide against 300 gives dx -100.
            if (imageViewWidth < drawableWidth * scale) {
                float dx = (imageViewWidth - drawableWidth * scale) / 2;
                matrix.postTranslate(dx, 0);
            }
        } else {
            // TOP and any other value land here and fit the width from the top-left corner.
            matrix.postScale(sx, sx, 0, 0);
        }


        setImageMatrix(matrix);
    }

    /**
     * 设置对齐方式
     *
     * @param alignType AlignType类型
     */
    public void setAlignType(CustomScaleTypeImageView.AlignType alignType) {
        // requestLayout leads to a new setFrame, which recomputes the matrix with the new
        // alignment.
        this.alignType = alignType;
        requestLayout();
        invalidate();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // The frame is applied first so that getWidth and getHeight inside transformMatrix return
        // the new size.
        boolean isFrameSizeChanged = super.setFrame(l, t, r, b);

        if (getScaleType() == ImageView.ScaleType.MATRIX) {
            transformMatrix();
        }

        return isFrameSizeChanged;
    }

    /**
     * Each constant carries an int code in nativeInt; the alignment logic compares the constants
     * themselves.
     */
    public enum AlignType {
        /** 靠最左边和中间对齐，有滚动条.**/
        LEFT(0),
        /** 靠最顶边和中间对齐，有滚动条.**/
        TOP(1),
        /** 靠最右边和中间对齐，有滚动条.**/
        RIGHT(2),
        /** 靠最底边和中间对齐，有滚动条.**/
        BOTTOM(3),
        /** 靠最顶边和X轴中间对齐，有滚动条(centercrop).**/
        TOP_CENTER(4);

        final int nativeInt;

        AlignType(int ni) {
            nativeInt = ni;
        }
    }
}
