/*
 * Shows a list of ImgInfo entries, one image per cell, by inflating item_adapter_tag_details_view
 * and binding its RoundImageView through the ViewHolder. Each bind loads that entry's image path
 * into the view.
 */
package com.renterio.memory.ui.mine.tagcloud.adapter;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.imgv.RoundImageView;

import java.util.List;

public class ListTagDetailsAdapter extends BaseRecyclerAdapter<ListTagDetailsAdapter.ViewHolder, ImgInfo> {
    public ListTagDetailsAdapter(Context context, List<ImgInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_tag_details_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ImgInfo info = getItem(position);

        // Loads the image path with ic_default_rect as the default image and the values 100 and
        // 100. This runs on every bind, so a recycled cell gets the current entry's image.
        holder.riv.loadImage(info.getImagePath(), R.mipmap.ic_default_rect,100,100);
    }

    public class ViewHolder extends BaseRecyclerHolder {

        @BindView(R.id.riv)
        RoundImageView riv;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
