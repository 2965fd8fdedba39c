/*
 * RecyclerView-style base adapter that passes its list and context to RecycleAdapterImpl and
 * exposes the host activity as MainActivity.
 */
package com.renterio.memory.base;

import android.content.Context;

import com.renterio.memory.ui.MainActivity;
import com.renterio.view.Adapter.RecycleAdapterImpl;

import java.util.List;

/**
 * 基RecycleAdapter
 */
public abstract class MemoryBaseRecycleAdapter<T> extends RecycleAdapterImpl<T>{
    public MemoryBaseRecycleAdapter(List<T> dates, Context context) {
        super(dates, context);
    }

    public MainActivity getActivity() {
        // Throws ClassCastException when the host is not a MainActivity.
        return (MainActivity) baseActivity;
    }

    @Override
    public void setScrolling(boolean isScrolling) {
        // Adds no behaviour to the superclass.
        super.setScrolling(isScrolling);
    }
}
