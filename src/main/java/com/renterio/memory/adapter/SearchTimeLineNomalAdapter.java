/*
 * Shows one search history entry per row and routes taps on it. A keyword entry reruns the search
 * through the presenter. An address entry opens SortingTimeLineFragment for that address's
 * timeline ids through the hosting activity. The presenter given to the constructor is used only
 * by the keyword branch.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.ChooseAddressData;
import com.renterio.memory.fragment.SortingTimeLineFragment;
import com.renterio.memory.viewPreseneter.SearchTimeLineViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class SearchTimeLineNomalAdapter extends MemoryBaseRecycleAdapter<ChooseAddressData> {
    private List<ChooseAddressData> list;
    private Context context;
    private SearchTimeLineViewPresenter presenter;
    public SearchTimeLineNomalAdapter(List<ChooseAddressData> list, Context context,SearchTimeLineViewPresenter presenter) {
        super(list, context);
        this.presenter=presenter;
    }

    @Override
    public int getViewId(int viewType) {
        return R.layout.adapter_search_timeline_address_history;
    }

    @Override
    public CollectionViewHolder getHold(int viewId) {
        return new Hold(viewId,baseActivity);
    }

    class Hold extends CollectionViewHolder {
        TextView address_tv;
        TextView event_num;
        public Hold(int viewId, Context context) {
            super(viewId, context);
        }
    }

    @Override
    public void initView(CollectionViewHolder chold, final int position) {
        Hold hold=(Hold)chold;
        final ChooseAddressData data=getItem(position);
        // A non-empty keyword decides the row kind. Only when the keyword is null or "" is the row
        // treated as an address with city, name and event count.
        if(data.getKeyword()!=null&& !data.getKeyword().equals("")){
            hold.event_num.setVisibility(View.GONE);
            hold.address_tv.setText(data.getKeyword());
            hold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.search(data.getKeyword());
                }
            });
        }else {
            // Builds "city name" with one separating space. If only the city is set, the text
            // keeps a trailing space; if neither is set, the row shows an empty string.
            String temps="";
            if(data.getCityName()!=null&& !data.getCityName().equals("")){
                temps=data.getCityName()+" ";
            }
            if(data.getName()!=null&& !data.getName().equals("")){
                temps=temps+data.getName();
            }
            hold.address_tv.setText(temps);
            // The count label appears only for a positive count, so 3 gives "3个故事". Zero or a
            // negative count hides the label, so a recycled row does not keep an old count.
            if(data.getEvent_num()>0){
                hold.event_num.setText(data.getEvent_num()+"个故事");
                hold.event_num.setVisibility(View.VISIBLE);
            }else {
                hold.event_num.setVisibility(View.GONE);
            }

            hold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Turns off outside-touch hiding on the activity before the fragment is
                    // pushed.
                    getActivity().setTouchOutsideHid(false);
                    Bundle bundle=new Bundle();
                    // The isTask key carries the entry's tleids, and KEYWORD carries only the
                    // place name without the city prefix shown in the row.
                    bundle.putString("SEARCHADDRESSTYPE","SEARCHADDRESSTYPE");
                    bundle.putString("isTask",data.getTleids());
                    bundle.putString("TYPE1","desc");
                    bundle.putString("TYPE2", "asc");
                    bundle.putString("KEYWORD",data.getName());
                    getActivity().add(SortingTimeLineFragment.class,bundle);
                }
            });
        }

    }
}
