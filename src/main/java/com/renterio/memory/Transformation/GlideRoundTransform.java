/*
 * A Glide bitmap transformation that redraws a picture through a BitmapShader into a pooled
 * ARGB_8888 bitmap shaped as a rounded rectangle, or as a circle after cropping the centre square.
 * equals, hashCode and updateDiskCacheKey all combine the class id with the radius, so Glide
 * caches a separate result for each radius.
 */
package com.renterio.memory.Transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** Rounds a picture's corners by radius dp; a negative radius makes it a circle (head photos). */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.renterio.memory.Transformation.GlideRoundTransform";
    private final float radius;

    public GlideRoundTransform(Context context, int dp) {
        // The radius is stored in pixels, and any negative dp becomes -1, the circle marker; e.g.
        // 4dp at density 2 is 8px.
        this.radius = dp < 0 ? -1 : context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth(), height = source.getHeight();
        float r = radius;
        if (r < 0) {
            // Centre-square crop: a 400x300 picture takes the 300x300 square starting at x 50,
            // with a radius of 150.
            int size = Math.min(width, height);
            source = Bitmap.createBitmap(source, (width - size) / 2, (height - size) / 2, size, size);
            width = height = size;
            r = size / 2f;
        }
        // outWidth and outHeight are not used; the result keeps the size of the source, cropped or
        // not.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader maps the source one-to-one onto the rectangle, so the rounded corners cut
        // away the source's corner pixels.
        canvas.drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + Float.floatToIntBits(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The four bytes of the float radius make the disk cache key differ for each radius.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }
}
