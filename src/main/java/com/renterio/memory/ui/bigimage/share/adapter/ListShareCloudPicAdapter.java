/*
 * Shows ImgInfo pictures as cells in item_adapter_share_cloud_pic_view. Each cell loads the
 * picture from its path into a NetImageView with a default placeholder and shows a selection mark.
 * As in the friend adapter, selection is read from each item's isChecked, so the owner flips that
 * flag and rebinds the cell.
 */
package com.renterio.memory.ui.bigimage.share.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.imgv.NetImageView;

import java.util.List;

public class ListShareCloudPicAdapter extends BaseRecyclerAdapter<ListShareCloudPicAdapter.ViewHolder, ImgInfo> {

    public ListShareCloudPicAdapter(Context mContext, List<ImgInfo> datas) {
        super(mContext, datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_share_cloud_pic_view;
    }

    @Override
    public ViewHolder createNewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        ImgInfo info = getItem(position);
        holder.niv.loadImage(info.getImagePath(),
                R.mipmap.ic_default_rect,
                600,
                1600);
        // Unlike the friend list, the mark is never hidden. An unchecked picture shows
        // ic_share_cloud_pic_uncheck and a checked one shows ic_share_cloud_pic_check.
        holder.ivCheck.setImageResource(info.isChecked() ? R.mipmap.ic_share_cloud_pic_check : R.mipmap.ic_share_cloud_pic_uncheck);
    }

    public class ViewHolder extends BaseRecyclerHolder {
        @BindView(R.id.niv_layout)
        View nivLayout;
        @BindView(R.id.niv)
        NetImageView niv;
        @BindView(R.id.check_iv)
        ImageView ivCheck;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
