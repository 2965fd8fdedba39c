/*
 * Base list adapter that exposes its hosting activity typed as MainActivity.
 */
package com.renterio.memory.base;

import android.content.Context;

import com.renterio.memory.ui.MainActivity;
import com.renterio.view.Adapter.AdapterImpl;

import java.util.List;

public abstract class AbstractMemoryBaseAdapter<T> extends AdapterImpl<T> {

    public AbstractMemoryBaseAdapter(List<T> list, Context context) {
        super(list, context);
    }

    public MainActivity getActivity() {
        // baseActivity is inherited from AdapterImpl; the cast throws ClassCastException unless
        // that activity is a MainActivity.
        return (MainActivity) baseActivity;
    }
}
