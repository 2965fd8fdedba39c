package io.github.evdator.fastjumper;

import androidx.recyclerview.widget.RecyclerView;

import io.github.evdator.fastjumper.callback.SpannableCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Fast-scroll handle for a RecyclerView: it shows on scrolling, can be dragged to jump through
 * the list (with the section label of the place reached), and hides again a while after.
 */
public class FastJumper {
    public static final int STATE_HIDDEN = 1;
    public static final int STATE_VISIBLE = 2;
    public static final int STATE_DRAGGING = 3;
    public static final int STATE_HIDING = 4;

    private final SpannableCallback callback;
    private final List<Listener> listeners = new ArrayList<>();
    private FastJumperDecoration decoration;
    private RecyclerView recyclerView;

    public FastJumper(SpannableCallback callback) {
        this.callback = callback;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    SpannableCallback getCallback() {
        return callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        decoration = new FastJumperDecoration(this, recyclerView);
        recyclerView.addItemDecoration(decoration);
        recyclerView.addOnItemTouchListener(new FastJumperTouchListener(decoration));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy != 0 && callback.isEnabled()) {
                    decoration.show();
                }
            }
        });
    }

    /**
     * Redraws the handle, for instance after the list's data changed.
     */
    public void invalidate() {
        if (recyclerView != null) {
            recyclerView.invalidate();
        }
    }

    void dispatchScrolled(float progress) {
        for (Listener listener : listeners) {
            listener.onScrolled(progress);
            listener.onFastScroll();
        }
    }

    void dispatchState(int state) {
        for (Listener listener : listeners) {
            listener.onStateChange(state);
        }
    }

    public abstract static class Listener {
        /**
         * The handle was dragged to progress (0 top, 1 bottom).
         */
        public void onScrolled(float progress) {
        }

        /**
         * The list jumped because of a drag.
         */
        public void onFastScroll() {
        }

        public void onStateChange(int state) {
        }
    }
}
