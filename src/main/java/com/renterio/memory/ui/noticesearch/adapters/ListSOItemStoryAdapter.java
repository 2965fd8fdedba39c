/*
 * Shows story search results in a recycler list: each row uses item_adapter_soitem_story_view,
 * createNewHolder wraps it in a ViewHolder whose four fields are filled by the binding class, and
 * the bind step copies one SOStoryInfo's content, image, time and location into them.
 */
package com.renterio.memory.ui.noticesearch.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.noticesearch.SOStoryInfo;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;
import com.frame.library.widget.imgv.RoundImageView;

import java.util.List;

public class ListSOItemStoryAdapter extends BaseRecyclerAdapter<ListSOItemStoryAdapter.ViewHolder, SOStoryInfo> {


    public ListSOItemStoryAdapter(Context context, List<SOStoryInfo> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_soitem_story_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        SOStoryInfo soStoryInfo = getItem(position);
        holder.tvDetail.setText(soStoryInfo.getContent());
        // Loads from the item's url with ic_default_rect and the numbers 400, 400, twice the
        // values the friend rows pass.
        holder.riv.loadImage(soStoryInfo.getUrl(),R.mipmap.ic_default_rect,400,400);
        holder.tvTime.setText(soStoryInfo.getOccurtime());
        holder.tvPlace.setText(soStoryInfo.getLocation());
    }

    public class ViewHolder extends BaseRecyclerHolder {
        @BindView(R.id.detail_tv)
        TextView tvDetail;
        @BindView(R.id.riv)
        RoundImageView riv;
        @BindView(R.id.time_tv)
        TextView tvTime;
        @BindView(R.id.place_tv)
        TextView tvPlace;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
