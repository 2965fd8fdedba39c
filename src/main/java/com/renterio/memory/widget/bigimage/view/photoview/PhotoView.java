/*
 * Thin subclass that only forwards the three standard view constructors to the library's
 * PhotoView. The zoom and tap behaviour come unchanged from that library class.
 */
package com.renterio.memory.widget.bigimage.view.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可双指缩放、双击放大的大图 ImageView（缩放手势来自 uk.co.senab.photoview）。
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
