/*
 * Feeds an AdapterView with up to 16 local media thumbnails. When the list holds more, the
 * sixteenth cell shows the total count and hides its video duration. setWidth must be called
 * before views are first inflated, because the cell size is applied only at inflation. addListData
 * replaces the contents without notifying the adapter.
 */
package com.renterio.memory.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinia.medialib.data.ResourceData;
import com.renterio.memory.R;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.tool.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class CardViewGridadapter extends BaseAdapter {
    private int width = 0;
    /**
     * The display limit; getCount uses the literal 16 and getView uses index 15, the last visible
     * cell.
     */
    private static final int MAX_SIZE = 16;
    private List<ResourceData> list = new ArrayList<>();

    public void addListData(List<ResourceData> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getCount() {
        // For example, 20 items give a count of 16, and 5 items give 5.
        return list.size() <= 16 ? list.size() : 16;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResourceData resourceData = list.get(position);
        HotCityViewHolder hot;
        // New rows get their square size and holder here. Recycled rows keep the size from when
        // they were inflated, even if setWidth is called later.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cardview_grid, parent, false);

            hot = new HotCityViewHolder();
            hot.img = convertView.findViewById(R.id.img);
            hot.img_num = convertView.findViewById(R.id.img_num);
            hot.video_time = convertView.findViewById(R.id.video_time);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, width);
            convertView.setLayoutParams(lp);
            convertView.setTag(hot);
        } else {
            hot = (HotCityViewHolder) convertView.getTag();
        }
        // With 20 items, the cell at position 15 shows "20". With exactly 16 items no count is
        // shown, since the list size must exceed MAX_SIZE.
        if (list.size() > MAX_SIZE) {
            if (position == 15) {
                hot.img_num.setVisibility(View.VISIBLE);
                hot.img_num.setText(String.valueOf(list.size()));
            } else {
                hot.img_num.setVisibility(View.GONE);
            }
        } else {
            hot.img_num.setVisibility(View.GONE);
        }
        if (resourceData.isVideo()) {
            hot.video_time.setText(DateUtil.formatTime(Long.valueOf(resourceData.getDistance()), false));
            // This check must come after img_num's visibility is set above, so the count overlay
            // and the duration never show together.
            if(hot.img_num.getVisibility() == View.VISIBLE){
                hot.video_time.setVisibility(View.GONE);
            }else{
                hot.video_time.setVisibility(View.VISIBLE);
            }
        } else {
            hot.video_time.setVisibility(View.GONE);
        }
        GlideUtil.loadLocalPhotoWithGlide(resourceData.getFilePath(), hot.img);
        return convertView;
    }

    public static class HotCityViewHolder {
        ImageView img;
        TextView video_time;
        TextView img_num;
    }
}
