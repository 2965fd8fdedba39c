// Stand-in for the sticky grid headers' GridView: puts each section's header (from the StickyGridHeadersSimpleAdapter)
// in a row of its own above the section's items, each section starting on a new row; the header of the section at the
// top stays pinned while its items scroll under it.
package com.tonicartos.widget.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class StickyGridHeadersGridView extends GridView {
    private static final int HEADER = -1, FILLER = -2;

    private Sections sections;
    private View pinned;
    private int columns = 1;

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        sections = adapter instanceof StickyGridHeadersSimpleAdapter ? new Sections((StickyGridHeadersSimpleAdapter) adapter) : null;
        super.setAdapter(sections != null ? sections : adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int n = getNumColumns() > 0 ? getNumColumns() : 1;
        if (n != columns) {
            columns = n;
            if (sections != null) {
                sections.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (sections == null || getChildCount() == 0 || sections.getCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        if (first == 0 && getChildAt(0).getTop() >= getPaddingTop()) {
            return;
        }
        int item = sections.itemAt(first);
        pinned = sections.inner.getHeaderView(item, pinned, this, false);
        // The pinned header stays fixed at the top and takes no touches; the library slides it up
        // as the next section's header scrolls in, and passes taps on it to its header click
        // listener.
        pinned.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinned.layout(0, 0, pinned.getMeasuredWidth(), pinned.getMeasuredHeight());
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        pinned.draw(canvas);
        canvas.restore();
    }

    /** The grid's cells: per section, a header row (header + blank fillers), then its items, then blank fillers. */
    class Sections extends BaseAdapter {
        final StickyGridHeadersSimpleAdapter inner;
        private final List<Integer> cells = new ArrayList<>();

        Sections(StickyGridHeadersSimpleAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
            build();
        }

        private void build() {
            cells.clear();
            String last = null;
            for (int i = 0; i < inner.getCount(); i++) {
                String id = inner.getHeaderId(i);
                if (i == 0 || !(id == null ? last == null : id.equals(last))) {
                    while (cells.size() % columns != 0) {
                        cells.add(FILLER);
                    }
                    cells.add(HEADER);
                    while (cells.size() % columns != 0) {
                        cells.add(FILLER);
                    }
                }
                last = id;
                cells.add(i);
            }
        }

        @Override
        public void notifyDataSetChanged() {
            build();
            super.notifyDataSetChanged();
        }

        /** The item shown at cell, or for a header or filler the first item of the section that follows. */
        int itemAt(int cell) {
            for (int i = cell; i >= 0; i--) {
                if (cells.get(i) >= 0) {
                    return cells.get(i);
                }
            }
            for (int i = cell; i < cells.size(); i++) {
                if (cells.get(i) >= 0) {
                    return cells.get(i);
                }
            }
            return 0;
        }

        private int sectionFirst(int cell) {
            for (int i = cell; i < cells.size(); i++) {
                if (cells.get(i) >= 0) {
                    return cells.get(i);
                }
            }
            return 0;
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            int item = cells.get(position);
            return item >= 0 ? inner.getItem(item) : null;
        }

        @Override
        public long getItemId(int position) {
            int item = cells.get(position);
            return item >= 0 ? inner.getItemId(item) : item;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int item = cells.get(position);
            return item >= 0 && inner.isEnabled(item);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int item = cells.get(position);
            return item == HEADER ? inner.getViewTypeCount() : item == FILLER ? inner.getViewTypeCount() + 1 : inner.getItemViewType(item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int item = cells.get(position);
            if (item == HEADER) {
                // The header fills only the first column cell of its row, and the rest of the row
                // is blank fillers; the library draws each header across the grid's full width.
                return inner.getHeaderView(sectionFirst(position), convertView, parent, false);
            } else if (item == FILLER) {
                View filler = convertView != null ? convertView : new View(parent.getContext());
                filler.setLayoutParams(new AbsListView.LayoutParams(0, 0));
                return filler;
            }
            return inner.getView(item, convertView, parent);
        }
    }
}
