/*
 * Fills a grid of cloud album thumbnails. Each cell loads its image path into a rounded image view
 * at 100 by 100, with a default picture as placeholder. A play overlay is shown only for video
 * items. The holder gives its check, number and play overlays the thumbnail's layout params and
 * keeps the check overlay hidden.
 */
package com.renterio.memory.ui.cloudalbum.cloud.video;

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

public class ListCAVideoImgAdapter extends BaseRecyclerAdapter<ListCAVideoImgAdapter.ViewHolder, ImgInfo> {

    private boolean lookMore;

    public ListCAVideoImgAdapter(Context context, List<ImgInfo> arrayList,boolean lookMore) {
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
        final ImgInfo info = getItem(position);

        holder.riv.loadImage(info.getImagePath(), R.mipmap.ic_default_rect,100,100);

        // Both branches set visibility explicitly, because a recycled cell may still show the
        // previous item's overlay.
        if (info.isVideo()){
            holder.playLayout.setVisibility(View.VISIBLE);
        }else {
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
        @BindView(R.id.item_tv)
        TextView tvNum;
        @BindView(R.id.play_layout)
        View playLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Copying the thumbnail's params makes the overlays the same size as the image; if riv
            // has no params, the overlays keep their own.
            if (riv.getLayoutParams() != null){
                checkLayout.setLayoutParams(riv.getLayoutParams());
                tvNum.setLayoutParams(riv.getLayoutParams());
                playLayout.setLayoutParams(riv.getLayoutParams());
            }
            checkLayout.setVisibility(View.GONE);
        }

    }

}
