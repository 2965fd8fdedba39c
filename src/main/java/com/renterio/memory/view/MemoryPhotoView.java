/*
 * Zoomable photo that turns a tap on the picture into a DissListerner.diss call.
 */
package com.renterio.memory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/** Zoomable photo of the big-image screens; a tap on it closes the screen through DissListerner. */
public class MemoryPhotoView extends PhotoView {
    private DissListerner dissListener;

    public MemoryPhotoView(Context context) {
        this(context, null);
    }

    public MemoryPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Taps come through PhotoView's view-tap callback; with no listener set, a tap does
        // nothing.
        setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (dissListener != null) {
                    dissListener.diss();
                }
            }
        });
    }

    public void setDissListener(DissListerner dissListener) {
        this.dissListener = dissListener;
    }

    public interface DissListerner {
        void diss();
    }
}
