/*
 * Shows images and videos in a grid for freeing local space. Each cell loads its thumbnail from
 * the image path, shows the check overlay only for checked items and the play overlay only for
 * videos. This adapter handles no clicks or toggles, so the selection shown comes entirely from
 * the ImgInfo list it was given.
 */
package com.renterio.memory.ui.clouds.backup.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.imgv.RoundImageView;

import java.util.List;

public class ListReleaseSpaceAdapter extends BaseRecyclerAdapter<ListReleaseSpaceAdapter.ViewHolder, ImgInfo> {

    public ListReleaseSpaceAdapter(Context context, List<ImgInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_release_space_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        ImgInfo info = getItem(position);
        holder.riv.loadImage(info.getImagePath(), R.mipmap.ic_default_rect, 100, 100);
        // Each visibility is set in both branches, so a recycled cell does not keep the previous
        // item's overlay.
        if (info.isChecked()) {
            holder.checkLayout.setVisibility(View.VISIBLE);
        } else {
            holder.checkLayout.setVisibility(View.GONE);
        }
        if (info.isVideo()) {
            holder.playLayout.setVisibility(View.VISIBLE);
        } else {
            holder.playLayout.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends BaseRecyclerHolder {

        @BindView(R.id.riv)
        RoundImageView riv;
        @BindView(R.id.check_layout)
        View checkLayout;
        @BindView(R.id.check_iv)
        ImageView ivCheck;
        @BindView(R.id.play_layout)
        View playLayout;

        public ViewHolder(View view) {
            super(view);
            // The overlays take the thumbnail's layout params to match its size; riv must already
            // be bound when super returns.
            if (riv.getLayoutParams() != null) {
                checkLayout.setLayoutParams(riv.getLayoutParams());
                playLayout.setLayoutParams(riv.getLayoutParams());
            }
        }
    }
}
