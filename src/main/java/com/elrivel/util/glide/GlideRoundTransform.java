/*
 * Glide bitmap transformation whose output and cache identity both depend on one radius given in
 * dp. transform crops and then rounds the corners. equals, hashCode and updateDiskCacheKey all
 * combine the class ID with the radius, so instances with the same radius share cached results and
 * different radii never do.
 */
package com.elrivel.util.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Center-crops the image to the target size and rounds its corners by radius dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.elrivel.util.glide.GlideRoundTransform";
    /**
     * CHARSET comes from Glide's Key interface; encoding the ID once here avoids repeating it on
     * every cache-key update.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final int radius;

    public GlideRoundTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Converts dp to px with the system density, rounding to nearest; e.g. radius 8 at density
        // 2.75 gives 22.5, cast to 22.
        int radiusPx = (int) (Resources.getSystem().getDisplayMetrics().density * radius + 0.5f);
        return TransformationUtils.roundedCorners(pool, cropped, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is written as 4 big-endian bytes after the ID.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
