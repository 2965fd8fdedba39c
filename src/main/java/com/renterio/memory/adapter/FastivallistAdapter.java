/*
 * Lists StoryData entries as toggle labels, where each label's text colour and check drawable
 * mirror the item's status flag. A tap reports the item's id to the presenter. It then flips the
 * flag on the item itself and restyles the label in place, without notifying the adapter.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.StoryData;
import com.renterio.memory.util.UiUtil;
import com.renterio.memory.viewPreseneter.FestivalListViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class FastivallistAdapter extends MemoryBaseRecycleAdapter<StoryData> {
    private FestivalListViewPresenter presenter;

    public FastivallistAdapter(List<StoryData> list, Context context, FestivalListViewPresenter presenter) {
        super(list, context);
        this.list = list;
        this.presenter = presenter;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_festivallist;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        final FastivallistAdapter.Hold hold = (FastivallistAdapter.Hold) chold;
        final StoryData data = getItem(position);
        // Binding applies the same two styles that the click handler switches between. A true
        // status gets festival_check_r with rdf4438, and a false status gets festival_check_g with
        // g979797. This keeps a rebound label consistent with the toggled state.
        if (data.isStatus()) {
            UiUtil.setImgToTextView(baseActivity, R.drawable.festival_check_r, hold.festival, 3);
            hold.festival.setTextColor(baseActivity.getResources().getColor(R.color.rdf4438));
        } else {
            UiUtil.setImgToTextView(baseActivity, R.drawable.festival_check_g, hold.festival, 3);
            hold.festival.setTextColor(baseActivity.getResources().getColor(R.color.g979797));
        }
        hold.festival.setText(data.getName());
        hold.festival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter receives only the id, before the flag changes, so it cannot read
                // the new value from this call.
                presenter.setClick(data.getId());
                // The toggle writes to the list element itself, so later rebinds of this position
                // show the toggled state. For example, a false item becomes true, turns red and
                // shows festival_check_r.
                if (!data.isStatus()) {
                    data.setStatus(true);
                    hold.festival.setTextColor(baseActivity.getResources().getColor(R.color.rdf4438));
                    UiUtil.setImgToTextView(baseActivity, R.drawable.festival_check_r, hold.festival, 3);
                } else {
                    hold.festival.setTextColor(baseActivity.getResources().getColor(R.color.g979797));
                    data.setStatus(false);
                    UiUtil.setImgToTextView(baseActivity, R.drawable.festival_check_g, hold.festival, 3);
                }
            }
        });
    }

    class Hold extends CollectionViewHolder {
        TextView festival;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }

}
