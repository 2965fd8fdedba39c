/*
 * Shows each ImgInfo of a story as an image loaded into a rounded view, with a play overlay shown
 * only for videos. The overlay takes the same layout params as the image so that it covers it
 * exactly.
 */
package com.renterio.memory.ui.storys.adapters;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.imgv.RoundImageView;

import java.util.List;

/**
 * 故事详情适配器
 */
public class ListStoryDetailAdapter extends BaseRecyclerAdapter<ListStoryDetailAdapter.ViewHolder, ImgInfo> {

    public ListStoryDetailAdapter(Context context, List<ImgInfo> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_story_details_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ImgInfo info = getItem(position);
        // Loads at 100 by 100 with a default placeholder, whatever the image's real size.
        holder.niv.loadImage(info.getImagePath(),R.mipmap.ic_default_rect,100,100);
        // Both branches are set because holders are recycled between image and video items.
        if(info.isVideo()){
            holder.playLayout.setVisibility(View.VISIBLE);
        }else {
            holder.playLayout.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends BaseRecyclerHolder {
        @BindView(R.id.niv)
        RoundImageView niv;
        @BindView(R.id.play_layout)
        View playLayout;
        public ViewHolder(View view) {
            super(view);
            // Copies niv's params from the inflated layout; the copy is skipped when niv has none.
            if(niv.getLayoutParams()!=null){
                playLayout.setLayoutParams(niv.getLayoutParams());
            }
        }
    }
}
