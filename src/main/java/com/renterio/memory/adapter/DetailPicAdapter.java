/*
 * Declares a recycler adapter over ImageData that hands its list and context to
 * MemoryBaseRecycleAdapter and overrides the layout, holder and binding hooks with 0, null and an
 * empty body.
 */
package com.renterio.memory.adapter;

import android.content.Context;

import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.ImageData;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class DetailPicAdapter extends MemoryBaseRecycleAdapter<ImageData> {



    public DetailPicAdapter(List<ImageData> list, Context context) {
        super(list, context);
    }

    @Override
    public int getViewId(int position) {
        return 0;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return null;
    }

    @Override
    public void initView(CollectionViewHolder thold, int position) {

    }
}
