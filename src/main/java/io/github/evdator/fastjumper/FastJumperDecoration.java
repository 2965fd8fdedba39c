/*
 * Draws a fast-scroll handle at the right edge of a RecyclerView and turns drags on it into jumps
 * through the list. The decoration holds the handle's state (hidden, visible, dragging, hiding)
 * and its progress. It reports state changes and drag positions back through the FastJumper to its
 * listeners. It reads and sets the list position through the calculator that the jumper's callback
 * supplies. Touch-down hits are tested against the handle rectangle stored by the last draw, so a
 * drag can only start once the handle has been drawn.
 */
package io.github.evdator.fastjumper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import io.github.evdator.fastjumper.callback.StaggeredScrollCalculator;

/**
 * Draws the handle at the right edge, at the height matching the list's progress, and while it is
 * dragged a label with the section of the place reached. Touches on the handle drag it.
 */
class FastJumperDecoration extends RecyclerView.ItemDecoration {
    /**
     * Milliseconds the handle stays up after the most recent show() call before the hide runnable
     * runs.
     */
    private static final long HIDE_DELAY = 1500;

    private final FastJumper jumper;
    private final RecyclerView recyclerView;
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF handle = new RectF();
    private final float handleWidth;
    private final float handleHeight;
    /**
     * Starts hidden, so nothing is drawn until a scroll first calls show().
     */
    private int state = FastJumper.STATE_HIDDEN;
    /**
     * Handle position from 0 (top) to 1 (bottom). Each draw reads it from the calculator, except
     * while dragging, when the finger sets it.
     */
    private float progress;
    /**
     * Passes through HIDING to HIDDEN so listeners see both changes, then redraws so the next
     * onDrawOver returns early and the handle disappears.
     */
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setState(FastJumper.STATE_HIDING);
            setState(FastJumper.STATE_HIDDEN);
            recyclerView.invalidate();
        }
    };

    FastJumperDecoration(FastJumper jumper, RecyclerView recyclerView) {
        this.jumper = jumper;
        this.recyclerView = recyclerView;
        float density = recyclerView.getResources().getDisplayMetrics().density;
        // Handle size is 24 by 48 dp; at density 2 that is 48 by 96 pixels.
        handleWidth = 24 * density;
        handleHeight = 48 * density;
        handlePaint.setColor(Color.DKGRAY);
        labelPaint.setColor(Color.GRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(16 * density);
    }

    /**
     * Null until setScrollCalculator has been called on the callback, so drawing and touch-down
     * both check for it.
     */
    private StaggeredScrollCalculator calculator() {
        return jumper.getCallback().getScrollCalculator();
    }

    /**
     * Dispatches only on a real change, so repeated show() calls during a scroll notify listeners
     * once.
     */
    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            jumper.dispatchState(newState);
        }
    }

    void show() {
        // Ignored while dragging, so scrolls caused by the drag cannot start the hide timer.
        // Removing before posting restarts the countdown, so the handle hides 1.5 s after the last
        // scroll rather than the first.
        if (state != FastJumper.STATE_DRAGGING) {
            setState(FastJumper.STATE_VISIBLE);
            recyclerView.removeCallbacks(hide);
            recyclerView.postDelayed(hide, HIDE_DELAY);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State s) {
        if (state == FastJumper.STATE_HIDDEN || !jumper.getCallback().isEnabled() || calculator() == null) {
            return;
        }
        // While dragging, the finger's progress is kept so the handle follows the touch instead of
        // the list's measured position.
        if (state != FastJumper.STATE_DRAGGING) {
            progress = calculator().getScrollProgress();
        }
        // Maps progress onto the handle's travel: with a 1000 px list, a 96 px handle and progress
        // 0.5, top = 0.5 × 904 = 452.
        float top = progress * (parent.getHeight() - handleHeight);
        handle.set(parent.getWidth() - handleWidth, top, parent.getWidth(), top + handleHeight);
        canvas.drawRoundRect(handle, handleWidth / 2, handleWidth / 2, handlePaint);
        if (state == FastJumper.STATE_DRAGGING && jumper.getCallback().isSectionEnable()) {
            // The label is the section of the position that progress maps to; a null section draws
            // no label.
            String section = jumper.getCallback().getSection(calculator().getPositionAtProgress(progress));
            if (section != null) {
                // The box is the text width plus one handle width, half on each side of the text,
                // and it ends half a handle width left of the handle.
                float width = textPaint.measureText(section) + handleWidth;
                float right = handle.left - handleWidth / 2;
                canvas.drawRect(right - width, top, right, top + handleHeight, labelPaint);
                // Ascent is negative, so subtracting half of ascent plus descent centres the text
                // vertically in the box.
                canvas.drawText(section, right - width + handleWidth / 2,
                        top + handleHeight / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            }
        }
    }

    boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Claims the gesture only for a down touch inside the handle while it is shown. Cancelling
        // the pending hide keeps the handle up for the whole drag.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && state != FastJumper.STATE_HIDDEN
                && calculator() != null && handle.contains(e.getX(), e.getY())) {
            recyclerView.removeCallbacks(hide);
            setState(FastJumper.STATE_DRAGGING);
            return true;
        }
        return false;
    }

    void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (state != FastJumper.STATE_DRAGGING) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The finger sits at the handle's centre and the result is clamped to 0..1: with a
                // height of 1000, a handle of 96 and y = 500, progress = 452 / 904 = 0.5.
                progress = Math.max(0, Math.min(1, (e.getY() - handleHeight / 2) / (rv.getHeight() - handleHeight)));
                // No null check here: DRAGGING is entered only when a calculator was present at
                // touch-down.
                calculator().scrollToProgress(progress);
                jumper.dispatchScrolled(progress);
                rv.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Back to VISIBLE with one dispatch; show() then finds the state unchanged and
                // only restarts the hide timer.
                state = FastJumper.STATE_VISIBLE;
                jumper.dispatchState(state);
                show();
                rv.invalidate();
                break;
        }
    }
}
