/*
 * Binds phone images to grid cells: each cell loads the image path into a rounded thumbnail with a
 * default placeholder, and shows the check overlay only while the image is checked. The data list
 * is the fragment's own arrayList, so the adapter draws whatever the fragment has added or
 * replaced.
 */
package com.renterio.memory.ui.chats.album.fragments;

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

public class ListChatAlbumAdapter extends BaseRecyclerAdapter<ListChatAlbumAdapter.ViewHolder, ImgInfo> {

    public ListChatAlbumAdapter(Context mContext, List<ImgInfo> dataGroup) {
        super(mContext, dataGroup);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_chat_album_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        ImgInfo info = getItem(position);
        // Requests a 300 by 300 load with ic_default_rect as the placeholder.
        holder.riv.loadImage(info.getImagePath(), R.mipmap.ic_default_rect, 300, 300);
        // Both branches set visibility, because a recycled holder may still show the previous
        // item's state.
        if (info.isChecked()) {
            holder.checkLayout.setVisibility(View.VISIBLE);
        } else {
            holder.checkLayout.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends BaseRecyclerHolder {

        @BindView(R.id.riv)
        RoundImageView riv;
        @BindView(R.id.check_layout)
        View checkLayout;
        @BindView(R.id.check_iv)
        ImageView ivCheck;

        public ViewHolder(View itemView) {
            super(itemView);

            // Gives the overlay the thumbnail's layout params so it covers the same area; this is
            // skipped when the thumbnail has none.
            if (riv.getLayoutParams() != null) {
                checkLayout.setLayoutParams(riv.getLayoutParams());
            }
        }
    }
}
