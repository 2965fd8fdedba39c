/*
 * Binds address search results: an optional city line, the address name with searchKey highlighted
 * through DataUtils and Html, and a story count. Tapping a row pushes SortingTimeLineFragment with
 * the address name as KEYWORD and the sort settings TYPE1 desc and TYPE2 asc.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.ChooseAddressData;
import com.renterio.memory.fragment.SortingTimeLineFragment;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.viewPreseneter.SearchTimeLineCheckMoreAddressViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class SearchTimeLineCheckMoreAddressAdapter extends MemoryBaseRecycleAdapter<ChooseAddressData> {

    private SearchTimeLineCheckMoreAddressViewPresenter presenter;
    /**
     * Starts as an empty string rather than null and is read when a row binds, so a new key
     * affects only rows bound afterwards.
     */
    private String searchKey = "";

    public SearchTimeLineCheckMoreAddressAdapter(List<ChooseAddressData> dataList, Context context, SearchTimeLineCheckMoreAddressViewPresenter presenter) {
        super(dataList, context);
        this.presenter = presenter;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.view_search_timeline_address_history;
    }

    @Override
    public CollectionViewHolder getHold(int viewId) {
        return new Hold(viewId, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        final Hold hold = (Hold) chold;
        final ChooseAddressData data = getItem(position);

        // The city line is hidden when the city name is null or empty and shown otherwise, which
        // also resets any state left by a reused holder.
        if (data.getCityName() != null && !data.getCityName().equals("")) {
            hold.city_tv.setVisibility(View.VISIBLE);
            hold.city_tv.setText(data.getCityName());
        } else {
            hold.city_tv.setVisibility(View.GONE);
        }

        // Only a non-empty name is run through highlighting and HTML parsing.
        if (data.getName() != null && !data.getName().equals("")) {
            hold.address_tv.setText(Html.fromHtml(DataUtils.matcherSearchTitle(data.getName(),searchKey)));
        }

        // A positive count becomes a label, e.g. 4 gives "共4个故事"; zero or less hides the label.
        if (data.getEvent_num() > 0) {
            hold.event_num.setVisibility(View.VISIBLE);
            hold.event_num.setText("共" + data.getEvent_num() + "个故事");
        } else {
            hold.event_num.setVisibility(View.GONE);
        }

        // The listener captures this row's data, so the KEYWORD sent is the address name of the
        // row that was tapped.
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("SEARCHADDRESSTYPE", "SEARCHADDRESSTYPE");
                bundle.putString("isTask", data.getTleids());
                bundle.putString("TYPE1", "desc");
                bundle.putString("TYPE2", "asc");
                bundle.putString("isTask", "");
                bundle.putString("KEYWORD", data.getName());
                getActivity().add(SortingTimeLineFragment.class, bundle);
            }
        });
    }

    class Hold extends CollectionViewHolder {
        TextView city_tv, address_tv, event_num;

        public Hold(int viewId, Context context) {
            super(viewId, context);
        }
    }
}
