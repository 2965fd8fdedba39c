/*
 * Shows StoryData entries as rows with a title, an on/off switch and a "look" view. The switch
 * shows the item's status and reports each change to presenter.setStadus along with the item's id.
 * Tapping the row or the look view opens FestivalListFragment, passing the item's id under the
 * "isTask" key.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.StoryData;
import com.renterio.memory.fragment.FestivalListFragment;
import com.renterio.memory.view.SwitchButton;
import com.renterio.memory.viewPreseneter.FestivalViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class FestivalAdapter extends MemoryBaseRecycleAdapter<StoryData> {
    private FestivalViewPresenter presenter;

    public FestivalAdapter(List<StoryData> list, Context context, FestivalViewPresenter presenter) {
        super(list, context);
        this.list = list;
        this.presenter = presenter;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_festival;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        final FestivalAdapter.Hold hold = (FestivalAdapter.Hold) chold;
        final StoryData data = getItem(position);
        // The look view and the whole row open the same fragment with the same bundle.
        hold.look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("isTask", data.getId());
                getActivity().add(FestivalListFragment.class, bundle);
            }
        });
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("isTask", data.getId());
                getActivity().add(FestivalListFragment.class, bundle);
            }
        });
        hold.festival_title.setText(data.getName());
        // The old listener is removed before setChecked. Otherwise, binding a recycled holder
        // would fire the previous item's listener and send a setStadus call for the wrong id.
        hold.festival_state.setOnCheckedChangeListener(null);
        hold.festival_state.setChecked(data.isStatus());
        hold.festival_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the presenter is told about the change, and the item's own status is not
                // updated here. A later rebind sets the switch from data.isStatus() again.
                presenter.setStadus(data.getId(), isChecked);
            }
        });

    }


    class Hold extends CollectionViewHolder {
        TextView festival_title;
        SwitchButton festival_state;
        TextView look;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }

}
