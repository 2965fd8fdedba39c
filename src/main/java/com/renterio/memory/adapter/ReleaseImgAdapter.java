/*
 * Shows the chosen media as a grid of square cells. List entry 0 has an empty path and is drawn as
 * the "add" cell. Every other entry loads its image and, for videos, shows its duration. The add
 * cell opens ReleaseChoosePicFragment with the current picks. A media cell opens
 * PreReleaseChoosePicFragment at that item. Both fragments receive the list without entry 0 and
 * are added through MainActivity, so the context must be a MainActivity.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinia.medialib.data.ResourceData;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.renterio.memory.R;
import com.renterio.memory.fragment.PreReleaseChoosePicFragment;
import com.renterio.memory.fragment.ReleaseChoosePicFragment;
import com.renterio.memory.api.glide.GlideApp;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.ui.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReleaseImgAdapter extends BaseAdapter {
    private List<ResourceData> list;
    private Context context;
    private int width = 0;

    public ReleaseImgAdapter(Context context, List<ResourceData> list) {
        this.list = list;
        this.context = context;
        // Three cells per row after 120px of spacing; e.g. a 1080px screen gives (1080 - 120) / 3
        // = 320px. setWidth can override this.
        width = (SystemUtil.getWidth(context) - 120) / 3;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ResourceData data = list.get(i);
        HotCityViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_release_img, viewGroup, false);
            holder = new HotCityViewHolder();
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.addImg = (ImageView) view.findViewById(R.id.addImg);
            holder.imgLay = view.findViewById(R.id.imgLay);
            holder.video_time = (TextView) view.findViewById(R.id.video_time);
            view.setTag(holder);
        } else {
            holder = (HotCityViewHolder) view.getTag();
        }
        //第一张为添加图片
        if (ToolUtil.isEmpty(data.getFilePath())) {
            holder.addImg.setVisibility(View.VISIBLE);
            holder.imgLay.setVisibility(View.GONE);
        } else {
            holder.addImg.setVisibility(View.GONE);
            holder.imgLay.setVisibility(View.VISIBLE);
            holder.img.setVisibility(View.VISIBLE);
            GlideApp.with(context).load(data.getFilePath()).placeholder(R.drawable.default_event_img).transforms(new CenterCrop()).into(holder.img);
            if (data.isVideo()) {
                holder.video_time.setText(DateUtil.formatTime(data.getDistance(), false));
                holder.video_time.setVisibility(View.VISIBLE);
            } else {
                holder.video_time.setVisibility(View.GONE);
            }
        }
        // Sizes are set on every bind, so a width changed through setWidth applies to rows as they
        // rebind.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(width, width);
        holder.addImg.setLayoutParams(lp);
        holder.img.setLayoutParams(lp1);
        holder.imgLay.setLayoutParams(lp);
        holder.addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Drops entry 0, the add cell, so only real picks are passed as the current
                // selection.
                List<ResourceData> templist = new ArrayList<>(list);
                templist.remove(0);
                bundle.putSerializable("CHOOSE_LIST", (Serializable) templist);
                ((MainActivity) context).add(ReleaseChoosePicFragment.class, bundle);
            }
        });
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                List<ResourceData> imageDatas = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsPhoto()) imageDatas.add(list.get(i));
                }
                List<ResourceData> templist = new ArrayList<>(list);
                // The same list without the add cell serves as both the preview list and the
                // selection; index is found with indexOf, which relies on ResourceData equality,
                // and gives -1 if data is not in it.
                templist.remove(0);
                bundle.putSerializable("image", (Serializable) templist);
                bundle.putSerializable("CHOOSE_LIST", (Serializable) templist);
                bundle.putInt("index", templist.indexOf(data));
                ((MainActivity) context).add(PreReleaseChoosePicFragment.class, bundle);
            }
        });
        return view;
    }

    public static class HotCityViewHolder {
        ImageView img;
        ImageView addImg;
        View imgLay;
        TextView video_time;
    }
}
