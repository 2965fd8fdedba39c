/*
 * Lists images being downloaded. Each cell loads its thumbnail, shows a play overlay for videos
 * and always shows the loading overlay. Only the first cell shows the animated download image.
 */
package com.renterio.memory.ui.cloudalbum.download.adapter;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.imgv.NetImageView;
import com.frame.library.widget.imgv.RoundImageView;

import java.util.List;

/**
 * 下载图片列表的适配器
 */

public class ListDownPicAdapter extends BaseRecyclerAdapter<ListDownPicAdapter.ViewHolder, ImgInfo> {

    public ListDownPicAdapter(Context context, List<ImgInfo> list) {
        super(context, list);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_down_pic_view;
    }

    @Override
    public ViewHolder createNewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        ImgInfo item = getItem(position);

        // Requested with 300, 300, where the check grid asks for 100, 100.
        holder.riv.loadImage(item.getImagePath(), R.mipmap.ic_default_rect, 300, 300);

        if (item.isVideo()) {
            holder.playLayout.setVisibility(View.VISIBLE);
        } else {
            holder.playLayout.setVisibility(View.GONE);
        }

        // Set visible on every bind, and no branch hides it, so every listed item shows the
        // loading overlay.
        holder.loadLayout.setVisibility(View.VISIBLE);

        // Only position 0 gets the animation. In a list of three, cell 0 shows it and cells 1 and
        // 2 hide niv, which also clears it from recycled holders.
        if (position == 0) {
            holder.niv.setVisibility(View.VISIBLE);
            holder.niv.loadGif(R.mipmap.gif_down,0);
        } else {
            holder.niv.setVisibility(View.GONE);
        }

    }

    public class ViewHolder extends BaseRecyclerHolder {
        @BindView(R.id.riv)
        RoundImageView riv;
        @BindView(R.id.load_layout)
        View loadLayout;
        @BindView(R.id.niv)
        NetImageView niv;
        @BindView(R.id.play_layout)
        View playLayout;

        public ViewHolder(View view) {
            super(view);
            // The loading and play overlays reuse the thumbnail's layout params so they take its
            // size. This is skipped when the thumbnail has none.
            if (riv.getLayoutParams() != null) {
                loadLayout.setLayoutParams(riv.getLayoutParams());
                playLayout.setLayoutParams(riv.getLayoutParams());
            }
        }
    }

}
