/*
 * Lets the user position a picture under a round mask and cut out the square around it. A
 * PhotoView holding the decoded picture sits under a FrameView that dims everything outside a
 * circle. Both the circle and the cut-out take their size from frameSize, so the clear area and
 * the result match. clip reads the PhotoView's current drawing, so it only works after layout.
 */
package com.renterio.memory.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.io.InputStream;

import uk.co.senab.photoview.PhotoView;

/**
 * Head-photo cropper: the picture can be moved and zoomed under a fixed round frame; clip()
 * returns the square around the frame.
 */
public class ClipViewLayout extends FrameLayout {
    private final PhotoView imageView;
    private final FrameView frameView;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new PhotoView(context);
        frameView = new FrameView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads the picture, scaled down to about twice the screen width. */
    public void setImageSrc(Uri uri) {
        // An open or read failure is only logged, and the view keeps its earlier picture.
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions; that stream is then spent, so a second one
            // is opened for the real decode.
            options.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int target = getResources().getDisplayMetrics().widthPixels * 2;
            options.inSampleSize = 1;
            // Doubles the sample size until the width fits the target. Example: a 1080 px screen
            // gives 2160; a 6000 px photo tries 6000, then 3000, then 1500 and decodes at
            // inSampleSize 4.
            while (options.outWidth / options.inSampleSize > target) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContext().getContentResolver().openInputStream(uri);
            imageView.setImageBitmap(BitmapFactory.decodeStream(in, null, options));
            in.close();
        } catch (Exception e) {
            Log.e("ClipViewLayout", "cannot load " + uri, e);
        }
    }

    private int frameSize() {
        // Side of the circle's bounding square: the shorter side less one margin on each side.
        // Example: 1080x1920 at density 3 has a 60 px margin, giving 960.
        return Math.min(getWidth(), getHeight()) - 2 * frameView.margin();
    }

    /** The picture as shown inside the frame; null before the view is laid out. */
    public Bitmap clip() {
        int size = frameSize();
        if (size <= 0) {
            return null;
        }
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // Only the PhotoView is drawn, so the dimming mask is not in the result.
        imageView.draw(new Canvas(whole));
        // Crops the centred square; in the 1080x1920 example it starts at (60, 480).
        return Bitmap.createBitmap(whole, (getWidth() - size) / 2, (getHeight() - size) / 2, size, size);
    }

    /** Darkens all but the round frame in the middle. */
    private class FrameView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        FrameView(Context context) {
            super(context);
            paint.setColor(0xAA000000);
        }

        int margin() {
            return (int) (getResources().getDisplayMetrics().density * 20);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            // Under even-odd fill the circle, covered twice, stays unpainted, so only the area
            // outside it is dimmed.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addCircle(getWidth() / 2f, getHeight() / 2f, frameSize() / 2f, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }
    }
}
