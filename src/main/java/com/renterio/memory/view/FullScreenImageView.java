package com.renterio.memory.view;

import android.content.Context;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/** Full-screen, zoomable view of one local photo (decoded in tiles, so large photos fit). */
public class FullScreenImageView extends SubsamplingScaleImageView {
    public FullScreenImageView(Context context) {
        super(context);
    }

    public FullScreenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the photo at this file path, oriented by its EXIF data. */
    public void init(String path) {
        setOrientation(ORIENTATION_USE_EXIF);
        setImage(ImageSource.uri(path));
    }
}
