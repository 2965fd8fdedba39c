package com.renterio.memory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renterio.memory.data.CityData;

import java.util.List;

/**
 * List of the cities matching the search box on the city picker: one city name a row; a tap hands
 * the city to the click listener as an inland city.
 */
public class ResultListAdapter extends BaseAdapter {
    private Context context;
    private List<CityData> list;
    private CityListAdapter.OnCityClickListener onCityClickListener;

    public ResultListAdapter(Context context, List<CityData> list) {
        this.context = context;
        this.list = list;
    }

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
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        final CityData data = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(data.getCityName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(data, true);
                }
            }
        });
        return view;
    }
}
