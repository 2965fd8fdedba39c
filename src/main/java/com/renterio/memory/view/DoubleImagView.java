/*
 * Image view that sends all its touches to a GestureDetector. It reports taps to one
 * OnDoubleClickListener as either a single or a double tap, never both for the same gesture.
 * setInitSize can pin its measured size, so a list cell keeps its size whatever image it holds.
 */
package com.renterio.memory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/** Image that tells a single tap (open) from a double tap (like). */
public class DoubleImagView extends AppCompatImageView {
    private OnDoubleClickListener onDoubleClickListener;
    private int initWidth, initHeight;
    private final GestureDetector detector;

    public DoubleImagView(Context context) {
        this(context, null);
    }

    public DoubleImagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming to the detector.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout passes without a second tap, so a double
                // tap never also yields a single one.
                if (onDoubleClickListener != null) onDoubleClickListener.OnSingleClick(DoubleImagView.this);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onDoubleClickListener != null) onDoubleClickListener.OnDoubleClick(DoubleImagView.this);
                return true;
            }
        });
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
    }

    /** The cell size worked out by the list; the view keeps it whatever the image's size. */
    public void setInitSize(int width, int height) {
        initWidth = width;
        initHeight = height;
        // Re-measures so the pinned size applies at once.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides must be positive to pin the size; a zero or negative value on either side
        // falls back to normal measuring.
        if (initWidth > 0 && initHeight > 0) {
            setMeasuredDimension(initWidth, initHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Replaces the normal touch handling, so taps do not trigger an OnClickListener set on
        // this view.
        return detector.onTouchEvent(event);
    }

    public interface OnDoubleClickListener {
        void OnSingleClick(android.view.View v);

        void OnDoubleClick(android.view.View v);
    }
}
