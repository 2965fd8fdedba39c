/*
 * Lists address choices, each with a label built from city and place name and an optional story
 * count. A tap on an address with exactly one story opens that story's detail by its l_tleid. Any
 * other count, zero included, opens the search result list with the label as keyword and
 * search_type "2".
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseRecycleAdapter;
import com.renterio.memory.data.ChooseAddressData;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.fragment.TimeLineSearchResultFragment;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class TimeLineSearchAddressAdapter extends AbstractMemoryBaseRecycleAdapter<ChooseAddressData> {

    public TimeLineSearchAddressAdapter(Context context, List<ChooseAddressData> list) {
        super(list, context);
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_time_line_search_address;
    }

    @Override
    public CollectionViewHolder getHold(int id, Context context) {
        return new Hold(id, context);
    }

    @Override
    public void initView(CollectionViewHolder holder, int position) {

        final ChooseAddressData data = getItem(position);
        Hold hold = (Hold) holder;
        // The label is the city plus a space, then the name, and null or empty parts are skipped.
        // City "A" and name "B" give "A B", a city alone gives "A " with a trailing space, and
        // neither gives "".
        String temps = "";
        if (data.getCityName() != null && !data.getCityName().equals("")) {
            temps = data.getCityName() + " ";
        }
        if (data.getName() != null && !data.getName().equals("")) {
            temps += data.getName();
        }

        hold.seatchTv.setText(temps);
        // The count shows only when above zero, with the "个故事" suffix.
        if (data.getEvent_num() > 0) {
            hold.eventNum.setText(data.getEvent_num() + "个故事");
            hold.eventNum.setVisibility(View.VISIBLE);
        } else {
            hold.eventNum.setVisibility(View.GONE);
        }
        // Final copy of the label so the click listener can use it as the search keyword.
        final String finalTemps = temps;
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (data.getEvent_num() == 1) {
                    bundle.putString("ID_BUNDLE", data.getL_tleid());
                    getActivity().add(TimeLineDetailFragment.class, bundle);
                } else {
                    // The result screen gets a fixed title, "搜索地址", not the address itself.
                    bundle.putString("title_bundle", "搜索地址");
                    bundle.putString("key_word", finalTemps);
                    bundle.putString("search_type", "2");
                    getActivity().add(TimeLineSearchResultFragment.class, bundle);
                }
            }
        });


    }


    class Hold extends CollectionViewHolder {

        TextView seatchTv;
        TextView eventNum;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
