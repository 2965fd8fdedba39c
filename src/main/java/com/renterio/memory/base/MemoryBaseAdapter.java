/*
 * Base list adapter that passes its data list and context up to AdapterImpl and exposes the host
 * activity as MainActivity.
 */
package com.renterio.memory.base;

import android.content.Context;

import com.renterio.memory.ui.MainActivity;
import com.renterio.view.Adapter.AdapterImpl;

import java.util.List;

/**
 * 适配器基类
 */
public abstract class MemoryBaseAdapter<T> extends AdapterImpl<T> {
    public MemoryBaseAdapter(List<T> dates, Context context) {
        super(dates, context);
    }


    public MainActivity getActivity() {
        // The cast throws ClassCastException when the host is any other activity.
        return (MainActivity) baseActivity;
    }

}
