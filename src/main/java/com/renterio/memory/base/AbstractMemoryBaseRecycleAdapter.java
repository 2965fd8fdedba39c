/*
 * Base recycler adapter that keeps its host context as a MainActivity and lets callers swap the
 * backing list.
 */
package com.renterio.memory.base;

import android.content.Context;

import com.renterio.memory.ui.MainActivity;
import com.renterio.view.Adapter.AbstractRecycleAdapterImpl;

import java.util.List;

public abstract class AbstractMemoryBaseRecycleAdapter<T> extends AbstractRecycleAdapterImpl<T> {
    protected MainActivity baseActivity;

    public AbstractMemoryBaseRecycleAdapter(List<T> list, Context context) {
        super(list);
        // Throws ClassCastException unless the context is a MainActivity; the list-only
        // constructor leaves baseActivity null, so getActivity then returns null.
        this.baseActivity = (MainActivity) context;
    }

    public AbstractMemoryBaseRecycleAdapter(List<T> list) {
        super(list);
    }

    public MainActivity getActivity(){
        return baseActivity;
    }

    public void setList(List<T> list) {
        // Replaces only the reference and sends no notify call, so the caller must refresh the
        // views itself.
        this.list = list;
    }
}
