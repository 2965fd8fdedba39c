/*
 * Binds each ImageFloder into a recycled row held by a ViewHolder and loads the folder's cover
 * through GlideUtil. The public index field decides which row is drawn highlighted. A click writes
 * index and then calls the FloderSelectClick given to setSelectClick, which must be set before the
 * first click. Neither setIndex nor a click refreshes the rows, so a new highlight shows only
 * after the list is redrawn.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.allInterface.FloderSelectClick;
import com.renterio.memory.data.ImageFloder;
import com.renterio.memory.tool.GlideUtil;

import java.util.List;

/**
 * Folder picker list of the photo chooser (ImageFloder rows): the folder's first image as cover,
 * its name and count, and the folder at index highlighted. A click reports the row's position.
 * isCanLoadVideo makes no difference here: an ImageFloder's count already is what it holds.
 */
public class FloderAdapter extends BaseAdapter {
    private List<ImageFloder> list;
    private Context context;
    private FloderSelectClick selectClick;
    /**
     * Position of the highlighted folder; 0 highlights the first row before any choice is made.
     */
    public int index = 0;

    public FloderAdapter(Context context, List<ImageFloder> list, boolean isCanLoadVideo) {
        this.context = context;
        this.list = list;
    }

    public void setSelectClick(FloderSelectClick selectClick) {
        this.selectClick = selectClick;
    }

    /**
     * Plain assignment; call notifyDataSetChanged afterwards to repaint the rows.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ImageFloder getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_choose_folder, null);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.num = (TextView) convertView.findViewById(R.id.num);
            // The holder travels with the view through setTag, so recycled rows skip the
            // findViewById calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, because a recycled view now stands for a different position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = position;
                selectClick.selectFloder(position);
            }
        });
        ImageFloder data = list.get(position);
        viewHolder.name.setText(data.getName());
        viewHolder.num.setText(String.valueOf(data.getCount()));
        GlideUtil.loadLocalPhotoWithGlide(data.getFirstImagePath(), viewHolder.img);
        // yffdc1d for the row at index and ccwhite for every other row, applied to both the name
        // and the count.
        int color = context.getResources().getColor(index == position ? R.color.yffdc1d : R.color.ccwhite);
        viewHolder.name.setTextColor(color);
        viewHolder.num.setTextColor(color);
        return convertView;
    }

    class ViewHolder {
        private ImageView img;
        private TextView name;
        private TextView num;
    }
}
