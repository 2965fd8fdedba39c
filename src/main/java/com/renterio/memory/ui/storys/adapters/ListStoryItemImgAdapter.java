/*
 * Shows at most four thumbnails of a story, each scaled to a fixed height while keeping its aspect
 * ratio, with a play overlay for videos. When there are more than four images, the fourth
 * thumbnail also shows the total image count over it.
 */
package com.renterio.memory.ui.storys.adapters;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.utils.UIUtils;
import com.frame.library.widget.imgv.RoundImageView;

import java.util.List;

/**
 * 故事item图片显示
 */
public class ListStoryItemImgAdapter extends BaseRecyclerAdapter<ListStoryItemImgAdapter.ViewHolder,ImgInfo>{
    /**
     * Thumbnail height in pixels, from 90 through UIUtils.dip2px; it serves as the height scale
     * and as the fallback width.
     */
    private int count;

    public ListStoryItemImgAdapter(Context context, List<ImgInfo> data) {
        super(context, data);
        count = UIUtils.dip2px(context,90.0F);
    }

    @Override
    public int getItemCount() {
        // Caps the displayed rows at 4, while super.getItemCount() still gives the full list size
        // used for the count label.
        if(super.getItemCount()>4){
            return 4;
        }
        return super.getItemCount();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_story_item_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ImgInfo info = getItem(position);

        // Width keeps the aspect ratio at height count: with count 180 and a 1200x900 image, sal
        // is 5 and width 240; a height of 0 or less falls back to a square slot count pixels wide.
        float sal = info.getHeight()/((float)count);
        int width = info.getHeight() > 0 ? (int) (info.getWidth()/sal) : count;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT);
        holder.riv.setLayoutParams(layoutParams);
        holder.riv.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.riv.loadImage(info.getImagePath(),R.mipmap.ic_default_rect,width,count);
        holder.playLayout.setLayoutParams(layoutParams);
        // Only position 3, the last one shown, gets the label, e.g. 7 images show the text 7
        // there.
        if(super.getItemCount() > 4 && position == 3) {
            //显示多达张数
            holder.tv.setVisibility(View.VISIBLE);
            holder.tv.setText(String.valueOf(super.getItemCount()));
            holder.tv.setLayoutParams(layoutParams);
        }else{
            holder.tv.setVisibility(View.GONE);
        }
        if(info.isVideo()){
            holder.playLayout.setVisibility(View.VISIBLE);
        }else {
            holder.playLayout.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends BaseRecyclerHolder {
        @BindView(R.id.item_riv)
        RoundImageView riv;
        @BindView(R.id.item_tv)
        TextView tv;
        @BindView(R.id.play_layout)
        View playLayout;
        public ViewHolder(View view) {
            super(view);
        }
    }
}
