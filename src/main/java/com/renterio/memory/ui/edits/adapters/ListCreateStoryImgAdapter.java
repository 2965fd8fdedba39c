/*
 * Binds each ImgInfo of the create-story grid to a cell that is either the add-picture entry or a
 * picture thumbnail. onBindViewHolder chooses the case by isAddFlag and sets the visibility of all
 * three views in both branches, so a recycled cell keeps nothing of the item it showed before. The
 * holder's fields are @BindView targets, filled by the generated ViewHolder_ViewBinding.
 */
package com.renterio.memory.ui.edits.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.imgv.RoundImageView;

import java.util.List;

/**
 * 新建故事的图片格：addFlag 的条目(第 0 个)是添加图片入口，其余是选中的图片。
 */
public class ListCreateStoryImgAdapter extends BaseRecyclerAdapter<ListCreateStoryImgAdapter.ViewHolder, ImgInfo> {

    public ListCreateStoryImgAdapter(Context context, List<ImgInfo> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_create_story_img_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ImgInfo info = getItem(position);
        // The add entry shows only the add text, and no image is loaded into niv for it.
        if (info.isAddFlag()) {
            holder.niv.setVisibility(View.GONE);
            holder.playLayout.setVisibility(View.GONE);
            holder.tvAdd.setVisibility(View.VISIBLE);
        } else {
            holder.tvAdd.setVisibility(View.GONE);
            holder.niv.setVisibility(View.VISIBLE);
            holder.niv.loadImage(info.getImagePath(), R.mipmap.ic_default_rect, 100, 100);
            // The play overlay is shown only for videos, which sets them apart from still pictures
            // in the same grid.
            holder.playLayout.setVisibility(info.isVideo() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Holder for one cell. niv, playLayout and tvAdd are all bound here, and each bind decides
     * which of them is visible.
     */
    public class ViewHolder extends BaseRecyclerHolder {
        @BindView(R.id.niv)
        RoundImageView niv;
        @BindView(R.id.play_layout)
        View playLayout;
        @BindView(R.id.add_tv)
        TextView tvAdd;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
