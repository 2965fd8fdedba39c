/*
 * Backs the city picker's ListView with a list of CityData that can be swapped between two sets,
 * and each set is tagged with the inland flag given when it is swapped in. A row shows a letter
 * header only where the first letter changes from the row above, so groups come out whole only
 * when the list is sorted by letter. getLetterPosition uses the same letter rule, so a letter
 * index can jump to a header row.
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
 * City list of the city picker, grouped by the first letter of each city's letter field (the
 * letter is shown above the first city of its group). A click reports the city and whether the
 * list shown is the inland one.
 */
public class CityListAdapter extends BaseAdapter {
    private Context context;
    private List<CityData> list;
    private boolean isInLand = true;
    private OnCityClickListener onCityClickListener;

    public CityListAdapter(Context context, List<CityData> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must call it for the new list to show.
     */
    public void setList(List<CityData> list, boolean isInLand) {
        this.list = list;
        this.isInLand = isInLand;
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }

    /**
     * Position of the first city under the letter, or -1 when no city has it.
     */
    public int getLetterPosition(String letter) {
        // Linear scan that returns the first match, which on a sorted list is the header row. list
        // must not be null here.
        for (int i = 0; i < list.size(); i++) {
            if (getLetter(i).equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    private String getLetter(int position) {
        String cityLetter = list.get(position).getCityLetter();
        // Example: "beijing" gives "B". A null or empty letter field gives "", which puts all such
        // cities in one group.
        return cityLetter == null || cityLetter.isEmpty() ? "" : cityLetter.substring(0, 1).toUpperCase();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_listview, parent, false);
        }
        TextView letter = (TextView) convertView.findViewById(R.id.tv_item_city_letter);
        TextView name = (TextView) convertView.findViewById(R.id.tv_item_city_name);
        final CityData city = list.get(position);
        String current = getLetter(position);
        // Example: letters A, A, B show headers on rows 0 and 2 and hide the one on row 1. Setting
        // GONE also clears a header that a recycled view showed before.
        if (position == 0 || !current.equals(getLetter(position - 1))) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(current);
        } else {
            letter.setVisibility(View.GONE);
        }
        name.setText(city.getCityName());
        // A new listener on each bind, because a recycled view would otherwise report the city it
        // first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(city, isInLand);
                }
            }
        });
        return convertView;
    }

    public interface OnCityClickListener {
        void onCityClick(CityData cityData, boolean isInLand);
    }
}
