/*
 * SeekBar that ignores all touch input and pads itself horizontally by half the thumb bitmap's
 * width so the thumb stays inside the bounds at either end. The constructor decodes the thumb
 * resource only to read its width, then recycles the bitmap.
 */
package com.elrivel.reward.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.elrivel.reward.R;

public class PSeekBar extends AppCompatSeekBar {

    private static final int[] SEEK_BAR_ATTRS = {android.R.attr.thumb};
    private int thumbBitmapWidth = 0;

    public PSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Width in pixels of the decoded thumb, 0 when no thumb attribute was given or decoding
     * failed.
     */
    public int getThumbBitmapWidth() {
        return thumbBitmapWidth;
    }

    public PSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray attributes = context.obtainStyledAttributes(attrs, SEEK_BAR_ATTRS);
        if (attributes.hasValue(0)) {
            // The mipmap fallback is used only when the thumb attribute holds a value that is not
            // a resource reference.
            final int id = attributes.getResourceId(0, R.mipmap.update_dialog_seekbar_icon);
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), id);
            if (null != thumb) {
                thumbBitmapWidth = thumb.getWidth();
                thumb.recycle();
            }
        }
        attributes.recycle();
        // E.g. a 40px-wide thumb gives 20px left and right padding; with no thumb the padding is
        // 0.
        setPadding(thumbBitmapWidth / 2, 0, thumbBitmapWidth / 2, 0);
    }

    /**
     * Returning false handles no touch, so the user cannot drag it and progress changes only from
     * code.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
