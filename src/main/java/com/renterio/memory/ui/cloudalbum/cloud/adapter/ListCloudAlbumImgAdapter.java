/*
 * Fills one cell of a date group's inner grid per ImgInfo: a rounded thumbnail plus a play overlay
 * shown only for videos. The holder constructor sizes the check, number and play overlays to the
 * thumbnail and hides the check layout, so binding only loads the image and toggles the overlay.
 */
package com.renterio.memory.ui.cloudalbum.cloud.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.imgv.RoundImageView;

import java.util.List;

public class ListCloudAlbumImgAdapter extends BaseRecyclerAdapter<ListCloudAlbumImgAdapter.ViewHolder, ImgInfo> {

    /**
     * Set once from the constructor; the date adapter passes the group's look-more flag.
     */
    private boolean lookMore;

    public ListCloudAlbumImgAdapter(Context context, List<ImgInfo> arrayList,boolean lookMore) {
        super(context, arrayList);
        this.lookMore = lookMore;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_cloud_album_img_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ImgInfo imgInfo = getItem(position);
        // Cells ask for 100 by 100, smaller than the collect list's 300 by 300, with
        // ic_default_rect passed alongside.
        holder.riv.loadImage(imgInfo.getImagePath(), R.mipmap.ic_default_rect, 100, 100);

        if(imgInfo.isVideo()){
            holder.playLayout.setVisibility(View.VISIBLE);
        }else{
            holder.playLayout.setVisibility(View.GONE);
        }
    }



    public class ViewHolder extends BaseRecyclerHolder{
        @BindView(R.id.riv)
        RoundImageView riv;
        @BindView(R.id.check_layout)
        View checkLayout;
        @BindView(R.id.check_iv)
        ImageView ivCheck;
        @BindView(R.id.item_tv)
        TextView tvNum;
        @BindView(R.id.play_layout)
        View playLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            // When riv has layout params, the three overlays share that same params object, so
            // they stack at the image's size.
            if(riv.getLayoutParams() != null){
                checkLayout.setLayoutParams(riv.getLayoutParams());
                tvNum.setLayoutParams(riv.getLayoutParams());
                playLayout.setLayoutParams(riv.getLayoutParams());
            }

            checkLayout.setVisibility(View.GONE);
        }
    }
}
