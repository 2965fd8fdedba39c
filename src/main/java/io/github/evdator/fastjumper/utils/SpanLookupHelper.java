/*
 * Reports span size, span count and span index for an adapter position. A linear list is treated
 * as a grid with one span, where each item has size 1 and index 0. Any other layout manager throws
 * IllegalStateException, and a null manager fails with NullPointerException when its class name is
 * read.
 */
package io.github.evdator.fastjumper.utils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpanLookupHelper {

    public static int getSpanSize(RecyclerView.LayoutManager lm, final int position) {
        // The grid check must come first because GridLayoutManager extends LinearLayoutManager; in
        // the other order every grid would report a single span.
        if (lm instanceof GridLayoutManager) {
            return ((GridLayoutManager) lm).getSpanSizeLookup().getSpanSize(position);
        } else if (lm instanceof LinearLayoutManager) {
            return 1;
        } else {
            throw new IllegalStateException("Not support " + lm.getClass().getSimpleName());
        }
    }

    public static int getSpanCount(RecyclerView.LayoutManager lm) {
        if (lm instanceof GridLayoutManager) {
            return ((GridLayoutManager) lm).getSpanCount();
        } else if (lm instanceof LinearLayoutManager) {
            return 1;
        } else {
            throw new IllegalStateException("Not support " + lm.getClass().getSimpleName());
        }
    }

    public static int getSpanIndex(RecyclerView.LayoutManager lm, final int position) {
        if (lm instanceof GridLayoutManager) {
            // The index is taken against the live span count: with 4 spans and every item of size
            // 2, positions 0, 1 and 2 get indexes 0, 2 and 0.
            return ((GridLayoutManager) lm).getSpanSizeLookup().getSpanIndex(position, getSpanCount(lm));
        } else if (lm instanceof LinearLayoutManager) {
            return 0;
        } else {
            throw new IllegalStateException("Not support " + lm.getClass().getSimpleName());
        }
    }
}
