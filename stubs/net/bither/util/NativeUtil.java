// Stand-in for bither's NativeUtil (native libjpeg): the JPEG compression done with Bitmap.compress.
package net.bither.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class NativeUtil {
    private static final int QUALITY = 80;

    /** Writes source as a JPEG at dest; returns its {width, height}, {0, 0} when it can't be read or written. */
    public static int[] compressBitmap(String source, String dest) {
        Bitmap bitmap = BitmapFactory.decodeFile(source);
        if (bitmap == null) {
            return new int[]{0, 0};
        }
        try (FileOutputStream out = new FileOutputStream(dest)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            return new int[]{bitmap.getWidth(), bitmap.getHeight()};
        } catch (IOException e) {
            return new int[]{0, 0};
        } finally {
            bitmap.recycle();
        }
    }

    /** The {width, height} of the image at path, {0, 0} when it can't be read. */
    public static int[] getBitmapInfo(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }
}
