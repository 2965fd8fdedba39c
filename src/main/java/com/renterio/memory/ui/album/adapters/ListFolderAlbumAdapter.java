/*
 * Shows a folder's images as a flat grid with the same marks as the date-grouped cells: thumbnail,
 * a play mark for videos, a cloud mark when isNative is false, and a check overlay for checked
 * items. The adapter reads the checked flag from ImgInfo but never changes it.
 */
package com.renterio.memory.ui.album.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.imgv.RoundImageView;

import java.io.File;
import java.util.List;

public class ListFolderAlbumAdapter extends BaseRecyclerAdapter<ListFolderAlbumAdapter.ViewHolder, ImgInfo> {
    public ListFolderAlbumAdapter(Context mContext, List<ImgInfo> list) {
        super(mContext, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_folder_album_view;
    }

    @Override
    public ViewHolder createNewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ImgInfo img = getItem(position);
        // Sizes differ by source. A local video loads a file Uri of getName at 100. Remote videos
        // and pictures load from getImagePath at 300. All of them use ic_default_rect as
        // placeholder.
        if (img.isVideo()) {
            if (img.isNative())
                holder.riv.loadImage(Uri.fromFile(new File(img.getName())), R.mipmap.ic_default_rect, 100, 100);
            else
                holder.riv.loadImage(img.getImagePath(), R.mipmap.ic_default_rect, 300, 300);
            holder.ivPlay.setVisibility(View.VISIBLE);
        } else {
            // Visibility of each mark is reset on every bind, so recycled holders do not carry
            // over the play, cloud or check state of an earlier item.
            holder.ivPlay.setVisibility(View.GONE);
            holder.riv.loadImage(img.getImagePath(), R.mipmap.ic_default_rect, 300, 300);
        }
        holder.ivCloud.setVisibility(img.isNative() ? View.GONE : View.VISIBLE);
        if (img.isChecked())
            holder.checkLayout.setVisibility(View.VISIBLE);
        else
            holder.checkLayout.setVisibility(View.GONE);
    }

    public class ViewHolder extends BaseRecyclerHolder {
        @BindView(R.id.riv)
        RoundImageView riv;
        @BindView(R.id.check_layout)
        View checkLayout;
        @BindView(R.id.check_iv)
        ImageView ivCheck;
        @BindView(R.id.cloud_iv)
        ImageView ivCloud;
        @BindView(R.id.play_iv)
        ImageView ivPlay;

        public ViewHolder(View v) {
            super(v);
            // The overlay shares riv's LayoutParams object so it covers the image exactly. When
            // riv has none, the overlay keeps its own params.
            if (riv.getLayoutParams() != null) checkLayout.setLayoutParams(riv.getLayoutParams());
        }
    }
}
