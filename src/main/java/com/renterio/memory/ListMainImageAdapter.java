/*
 * Binds a list of ImageItemInfo to rows that hold a RoundImageView and a TextView, using the
 * layout item_adapter_main_image_view. The base adapter inflates that layout and calls
 * createNewHolder. onBindViewHolder then starts a Glide load for each item's path and sets its
 * name.
 */
package com.renterio.memory;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.api.data.ImageItemInfo;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.imgv.RoundImageView;

import java.util.List;

/**
 * Developer screen (TestActivity): the device's pictures, one row each with its thumbnail and name.
 */
public class ListMainImageAdapter extends BaseRecyclerAdapter<ListMainImageAdapter.ViewHolder, ImageItemInfo> {
    public ListMainImageAdapter(Context context, List<ImageItemInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_main_image_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base adapter binds first; this row's own fields are set after it.
        super.onBindViewHolder(holder, position);
        ImageItemInfo info = getItem(position);
        // Loaded at 100x100 pixels with center-crop; the default rectangle shows both while
        // loading and if the load fails.
        holder.riv.loadImage(info.getPath(), R.mipmap.ic_default_rect, 100, 100);
        holder.tvName.setText(info.getName());
    }

    public class ViewHolder extends BaseRecyclerHolder {
        RoundImageView riv;
        TextView tvName;

        public ViewHolder(View view) {
            super(view);
            // Each view is looked up once per holder, so binding does not search the view tree
            // again.
            riv = view.findViewById(R.id.riv);
            tvName = view.findViewById(R.id.name_tv);
        }
    }
}
