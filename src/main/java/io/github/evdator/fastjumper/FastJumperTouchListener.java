/*
 * Hands every touch event the RecyclerView offers to one FastJumperDecoration, so the decoration
 * alone decides whether to take over a gesture and then handles the rest of it.
 */
package io.github.evdator.fastjumper;

import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * user when jump by touch
 */

class FastJumperTouchListener extends RecyclerView.SimpleOnItemTouchListener {

    private FastJumperDecoration mFastJumperDecoration;

    public FastJumperTouchListener(FastJumperDecoration decoration) {
        this.mFastJumperDecoration = decoration;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning true here makes RecyclerView send the rest of the gesture to onTouchEvent
        // instead of scrolling the list.
        return mFastJumperDecoration.onInterceptTouchEvent(rv, e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mFastJumperDecoration.onTouchEvent(rv, e);
    }
}
