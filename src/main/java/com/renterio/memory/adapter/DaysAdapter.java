/*
 * Binds each LeadData item to a DayView row and, when a row is tapped, opens DaysEditFragment with
 * the item's lid and id. Null items keep their slot as invisible rows that cannot be tapped.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseRecycleAdapter;
import com.renterio.memory.data.LeadData;
import com.renterio.memory.fragment.DaysEditFragment;
import com.renterio.memory.view.DayView;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class DaysAdapter extends AbstractMemoryBaseRecycleAdapter<LeadData> {
    /**
     * The same list object that is handed to the base class.
     */
    List<LeadData> list;

    public DaysAdapter(Context context, List<LeadData> list) {
        super(list, context);
        this.list = list;
    }


    @Override
    public int getViewId(int position) {
        return R.layout.adapter_days;
    }

    @Override
    public CollectionViewHolder getHold(int id, Context context) {
        // The layout id is ignored: the row is a DayView built in code, so this method never
        // inflates adapter_days from getViewId.
        DayView view = new DayView(context);
        return new Hold(view);
    }

    @Override
    public void initView(CollectionViewHolder thold, int position) {
        Hold hold = (Hold) thold;

        final LeadData data = getItem(position);
        if (data != null) {
            hold.itemView.setVisibility(View.VISIBLE);
            hold.item.setData(data);
            hold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("LID_BUNDLE", data.getLid());
                    bundle.putString("ID_BUNDLE", data.getId());
                    getActivity().add(DaysEditFragment.class, bundle);
                }
            });
        } else {
            // Clearing the listener matters because holders are reused. A row that once showed
            // real data would otherwise still open the editor for the old item.
            hold.itemView.setOnClickListener(null);
            hold.itemView.setVisibility(View.INVISIBLE);
        }
    }

    private int type;

    class Hold extends CollectionViewHolder {
        DayView item;

        public Hold(View view) {
            super(view, view.getContext());
            item = (DayView) view;
        }
    }
}
