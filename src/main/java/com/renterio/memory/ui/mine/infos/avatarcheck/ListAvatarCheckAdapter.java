/*
 * Draws each ImgInfo as a grid cell with its picture, a cloud badge for items that are not native,
 * and a check overlay for the checked item. The view holder gives the overlay the picture's layout
 * params.
 */
package com.renterio.memory.ui.mine.infos.avatarcheck;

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

public class ListAvatarCheckAdapter extends BaseRecyclerAdapter<ListAvatarCheckAdapter.ViewHolder, ImgInfo> {

    public ListAvatarCheckAdapter(Context mContext, List<ImgInfo> items) {
        super(mContext, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_avatar_check_view;
    }

    @Override
    public ViewHolder createNewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Every cell setting is taken from the item on each bind, so a recycled holder never keeps
        // the previous item's badge or overlay.
        ImgInfo infos = getItem(position);
        holder.riv.loadImage(infos.getImagePath(), R.mipmap.ic_default_rect, 300, 300);
        // Native items hide the cloud icon and all others show it; the overlay likewise follows
        // isChecked.
        holder.ivCloud.setVisibility(infos.isNative() ? View.GONE : View.VISIBLE);
        if (infos.isChecked()) {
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
        @BindView(R.id.cloud_iv)
        ImageView ivCloud;

        public ViewHolder(View itemView) {
            super(itemView);

            // riv is read right after super(itemView), so the base holder must already have filled
            // the bound fields. When the picture has layout params, the overlay gets the same
            // ones.
            if (riv.getLayoutParams() != null)
                checkLayout.setLayoutParams(riv.getLayoutParams());
        }
    }

}
