/*
 * Draws one date's images in the check grid. Each cell loads its thumbnail, shows a play overlay
 * for videos and shows a check overlay for checked images. The checked flag itself is changed by
 * the date adapter's click listener, which then asks this adapter to redraw that cell.
 */
package com.renterio.memory.ui.cloudalbum.download.adapter;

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

/**
 * 查询云相册照片详情的适配器
 */

public class ListCheckCloudPicImgAdapter extends BaseRecyclerAdapter<ListCheckCloudPicImgAdapter.ViewHolder, ImgInfo> {


    public ListCheckCloudPicImgAdapter(Context context, List<ImgInfo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_check_cloud_pic_img_view;
    }

    @Override
    public ViewHolder createNewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        ImgInfo item = getItem(position);
        // The thumbnail is requested with 100, 100, and R.mipmap.ic_default_rect is passed as the
        // default image.
        holder.riv.loadImage(item.getImagePath(), R.mipmap.ic_default_rect, 100, 100);

        // Both branches set visibility explicitly so a reused cell never keeps an overlay from an
        // earlier item.
        if (item.isVideo()) {
            holder.playLayout.setVisibility(View.VISIBLE);
        } else {
            holder.playLayout.setVisibility(View.GONE);
        }

        if (item.isChecked()) {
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
        @BindView(R.id.play_layout)
        View playLayout;

        public ViewHolder(View view) {
            super(view);
            // The overlays take the thumbnail's own layout params so they are sized like it. If
            // the thumbnail has none, they keep the layout's params.
            if (riv.getLayoutParams() != null) {
                checkLayout.setLayoutParams(riv.getLayoutParams());
                playLayout.setLayoutParams(riv.getLayoutParams());
            }

        }
    }

}
