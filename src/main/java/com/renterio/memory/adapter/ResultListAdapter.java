/*
 * Shows search-result cities by name in a ListView and forwards a click to the same
 * OnCityClickListener type that CityListAdapter uses, so one handler can serve both lists. Unlike
 * CityListAdapter it has no letter headers, and changeData refreshes the view itself.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.data.CityData;

import java.util.List;

/**
 * Search results of the city picker; the cities come from the inland list, so a click reports
 * inland.
 */
public class ResultListAdapter extends BaseAdapter {
    private Context context;
    private List<CityData> list;
    private CityListAdapter.OnCityClickListener onCityClickListener;

    public ResultListAdapter(Context context, List<CityData> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * A null list is allowed and shows as an empty result, because getCount returns 0 for it.
     */
    public void changeData(List<CityData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnCityClickListener(CityListAdapter.OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CityData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_result_listview, parent, false);
        }
        final CityData city = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_item_result_listview_name)).setText(city.getCityName());
        // Replaced on every bind so that a recycled view reports the city it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener != null) {
                    // The inland flag is fixed at true for every result.
                    onCityClickListener.onCityClick(city, true);
                }
            }
        });
        return convertView;
    }
}
