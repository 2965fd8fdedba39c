/*
 * Draws a centred column of text rows taken from a WheelAdapter, with the current row larger and
 * darker between two divider lines. Touch movement builds up in offset. Each time offset covers a
 * whole row height, currentItem moves and offset keeps only the remainder, and onDraw shifts all
 * rows by that offset around currentItem. On release the view snaps to the nearest row and reports
 * it to the listener. setAdapter, notifyDataSetChanged and setCurrentItem clamp the index into the
 * item range.
 */
package com.frame.library.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical picker showing five rows around the current one; dragging moves through the adapter's
 * items and, on release, settles on the nearest one and reports it to the OnItemSelectedListener.
 */
public class WheelView extends View {
    /**
     * The number of rows the measured height fits; onDraw adds one extra row above and one below,
     * so rows sliding in are not blank.
     */
    private static final int VISIBLE = 5;

    public abstract static class WheelAdapter {
        protected abstract int getItemCount();

        protected abstract String getItem(int index);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private int currentItem;
    private float offset, lastY;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A row is 40dp, e.g. 120px at density 3, which gives a default height of 600px.
     */
    private float itemHeight() {
        return 40 * getResources().getDisplayMetrics().density;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Keeps the current index inside the (changed) item count and redraws. */
    public void notifyDataSetChanged() {
        // With no items, count()-1 is -1; min then gives -1 and max raises it to 0, so index 0 is
        // kept even though there is no item.
        currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(index, count() - 1));
        offset = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight() * VISIBLE), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Counts whole rows passed; dragging down (positive offset) moves to earlier
                // items. E.g. offset 130px with 120px rows gives 1 step: currentItem drops by one
                // and offset keeps 10px.
                int steps = (int) (offset / itemHeight());
                if (steps != 0) {
                    // The index is clamped, and offset is reduced only by the rows actually moved,
                    // so at an end the surplus drag is not lost.
                    int target = Math.max(0, Math.min(currentItem - steps, count() - 1));
                    offset -= (currentItem - target) * itemHeight();
                    currentItem = target;
                    // At the first or last row the leftover offset is dropped, so the list cannot
                    // be dragged past its ends.
                    if (currentItem == 0 || currentItem == count() - 1) offset = 0;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snap: more than half a row of leftover drag moves one more row in the direction
                // of the drag; e.g. offset -70 with 120px rows moves to the next item.
                if (Math.abs(offset) > itemHeight() / 2) setCurrentItem(currentItem - (int) Math.signum(offset));
                offset = 0;
                invalidate();
                // Reported on every release, even when the item did not change.
                if (listener != null && count() > 0) listener.onItemSelected(currentItem);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        // offset moves every row together, so a partial drag shows rows between two positions.
        float centerY = getHeight() / 2f + offset;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = -VISIBLE / 2 - 1; i <= VISIBLE / 2 + 1; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count()) continue;
            boolean current = i == 0;
            paint.setTextSize((current ? 18 : 15) * getResources().getDisplayMetrics().scaledDensity);
            paint.setColor(current ? 0xFF333333 : 0xFFAAAAAA);
            // Subtracting half of ascent plus descent centres the text vertically on the row's
            // line.
            float y = centerY + i * h - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, y, paint);
        }
        paint.setColor(0xFFDDDDDD);
        // The divider lines mark a fixed selection band around the middle of the view and do not
        // move with offset.
        canvas.drawLine(0, getHeight() / 2f - h / 2, getWidth(), getHeight() / 2f - h / 2, paint);
        canvas.drawLine(0, getHeight() / 2f + h / 2, getWidth(), getHeight() / 2f + h / 2, paint);
    }
}
