/*
 * A Glide bitmap transformation that rotates a picture by a fixed angle in degrees. equals,
 * hashCode and updateDiskCacheKey all combine the class id with the angle, so Glide caches a
 * separate result for each angle.
 */
package com.renterio.memory.Transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** Turns a picture by the angle the user rotated it to (stored with the photo). */
public class RotateTransformation extends BitmapTransformation {
    private static final String ID = "com.renterio.memory.Transformation.RotateTransformation";
    private final float rotateRotationAngle;

    public RotateTransformation(Context context, float rotateRotationAngle) {
        this.rotateRotationAngle = rotateRotationAngle;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A whole number of turns, such as 0, 360 or -720, returns the input unchanged and makes
        // no copy.
        if (rotateRotationAngle % 360 == 0) {
            return toTransform;
        }
        Matrix matrix = new Matrix();
        // postRotate turns about the origin, and createBitmap with this matrix sizes the result to
        // the rotated bounds; e.g. a 400x300 picture turned 90 degrees becomes 300x400.
        matrix.postRotate(rotateRotationAngle);
        // Filtering set to true smooths the pixels when the angle is not a right angle.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RotateTransformation && ((RotateTransformation) o).rotateRotationAngle == rotateRotationAngle;
    }

    @Override
    public int hashCode() {
        // Adds the angle's bits to the id's hash, so different angles hash apart.
        return ID.hashCode() + Float.floatToIntBits(rotateRotationAngle);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The four bytes of the float angle make the disk cache key differ for each angle.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(rotateRotationAngle).array());
    }
}
