/*
 * Binds each RecallInfo of the all-recalls list to a card that shows its text and image, reusing
 * the card gallery item layout. Each bind sets both views from the item, so a recycled card shows
 * only the current recall.
 */
package com.renterio.memory.ui.friends.recall;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.friends.RecallInfo;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.imgv.RoundImageView;

import java.util.List;

/**
 * 全部回忆列表：图片和文字，同回忆卡片
 */
public class ListRecallAllAdapter extends BaseRecyclerAdapter<ListRecallAllAdapter.ViewHolder, RecallInfo> {

    public ListRecallAllAdapter(Context context, List<RecallInfo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_card_grally_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        RecallInfo info = getItem(position);
        holder.tvContent.setText(info.getContent());
        // The image URL goes to loadImage together with R.mipmap.ic_default_rect as the default
        // image.
        holder.rivImg.loadImage(info.getImage(), R.mipmap.ic_default_rect, 1000, 500);
    }

    /**
     * The views come from the shared card layout's ids riv and tv, so any change to that layout
     * also affects this list.
     */
    public class ViewHolder extends BaseRecyclerHolder {
        RoundImageView rivImg;
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            rivImg = itemView.findViewById(R.id.riv);
            tvContent = itemView.findViewById(R.id.tv);
        }
    }
}
