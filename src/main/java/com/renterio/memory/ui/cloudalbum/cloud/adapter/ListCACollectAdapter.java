/*
 * Shows a list of ImgInfo items as thumbnails, each with a play overlay for videos. The base
 * adapter inflates the layout from getLayoutId for a row, createNewHolder wraps it, and
 * onBindViewHolder fills it by position.
 */
package com.renterio.memory.ui.cloudalbum.cloud.adapter;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.imgv.NetImageView;

import java.util.List;

public class ListCACollectAdapter extends BaseRecyclerAdapter <ListCACollectAdapter.ViewHolder,ImgInfo>{

    public ListCACollectAdapter(Context context, List<ImgInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_ca_collect_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ImgInfo imgInfo = getItem(position);
        // Passes the image path with ic_default_rect and a size of 300 by 300 to the thumbnail
        // view.
        holder.riv.loadImage(imgInfo.getImagePath(), R.mipmap.ic_default_rect, 300, 300);

        // Both branches set visibility, so a recycled row never keeps the overlay from an earlier
        // video item.
        if(imgInfo.isVideo()){
            holder.playLayout.setVisibility(View.VISIBLE);
        }else{
            holder.playLayout.setVisibility(View.GONE);
        }
    }


    public class ViewHolder extends BaseRecyclerHolder{
        @BindView(R.id.riv)
        NetImageView riv;
        @BindView(R.id.play_layout)
        View playLayout;


        public ViewHolder(View itemView) {
            super(itemView);

            //保持与图片一样大
            if(riv.getLayoutParams() != null){
                playLayout.setLayoutParams(riv.getLayoutParams());
            }
        }
    }
}
