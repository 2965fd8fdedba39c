/*
 * Recycler adapter that shows one place suggestion per row, with the key as the title and city,
 * district and key as the details line. The checked flag on each item picks the row background, so
 * the widget that owns the list highlights a selection by updating the flags and refreshing.
 */
package com.renterio.memory.ui.storys.dialogs.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.story.SugSearchInfo;
import com.frame.library.base.adapter.BaseRecyclerAdapter;
import com.frame.library.base.holder.BaseRecyclerHolder;

import java.util.List;

public class ListUpdatePlaceAdapter extends BaseRecyclerAdapter<ListUpdatePlaceAdapter.ViewHolder, SugSearchInfo> {

    public ListUpdatePlaceAdapter(Context context, List<SugSearchInfo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_update_place_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base bind runs first, then the row text and background are overwritten for this
        // position.
        super.onBindViewHolder(holder, position);
        SugSearchInfo info = getItem(position);
        holder.tvTitle.setText(info.getKey());
        // The three parts are joined with no separator, e.g. city "A", district "B", key "C" gives
        // "ABC"; a null part prints as "null".
        holder.tvDetails.setText(info.getCity() + info.getDistrict() + info.getKey());
        // Every row sets its background either way, so a recycled row never keeps the highlight of
        // a previously checked item.
        holder.rootView.setBackgroundResource(info.isChecked() ? R.color.color_ebe8e8 : R.color.white);
    }

    public class ViewHolder extends BaseRecyclerHolder {

        @BindView(R.id.title_tv)
        TextView tvTitle;
        @BindView(R.id.details_tv)
        TextView tvDetails;
        @BindView(R.id.rootView)
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
