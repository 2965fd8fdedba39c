/*
 * Binds timeline memory entries into cards. Each card shows a fixed-size cover image, or the entry
 * title when there are no images. It also shows an owners strip when the entry has more than one
 * owner, the HTML-rendered content, and a sharing line. A tap logs an event code and opens the
 * timeline detail for the entry's tleid. The card size is computed once from the screen size.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseRecycleAdapter;
import com.renterio.memory.data.MemoryData;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.view.CommonView;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class MemoryPhotosViewAdapter extends AbstractMemoryBaseRecycleAdapter<MemoryData> {
    private int width = 0;
    private int height = 0;

    public MemoryPhotosViewAdapter(Context context, List<MemoryData> list) {
        super(list, context);
        // Cover width is the screen width minus 42 dp. Cover height is 512/1280 of the screen
        // height, so a 1920 px tall screen gives 1920 × 512 / 1280 = 768 px.
        width = SystemUtil.getWidth(context) - SystemUtil.dip2px(context, 42);
        height = SystemUtil.getHigh(context) * 512 / 1280;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_memory_photos_view;
    }

    @Override
    public CollectionViewHolder getHold(int id, Context context) {
        return new Hold(id, context);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        MemoryData data = getItem(position);
        Hold hold = (Hold) chold;

        ViewGroup.LayoutParams lp1 = hold.img.getLayoutParams();
        lp1.width = width;
        lp1.height = height;
        hold.img.setLayoutParams(lp1);

        // Passes the owners list and the number 5 to CommonView, then hides the strip when the
        // entry has exactly one owner.
        hold.common.setData(data.getOwners(), 5);
        if (data.getOwnernum() == 1) {
            hold.common.setVisibility(View.GONE);
        } else {
            hold.common.setVisibility(View.VISIBLE);
        }
        String tv;
        // A positive image count shows the cover image; otherwise the image is hidden and the
        // title text takes its place.
        if (data.getNum() > 0) {
            hold.img.setVisibility(View.VISIBLE);
            hold.event_tv.setVisibility(View.GONE);
        } else {
            hold.img.setVisibility(View.GONE);
            hold.event_tv.setVisibility(View.VISIBLE);
        }
        hold.common_event_title.setText(Html.fromHtml(data.getContent()));
        hold.event_tv.setText(data.getTitle());
        if (data.getOwnernum() > 1) {
            // The count shown is the size of the owners list, not getOwnernum. &#160; puts
            // non-breaking spaces in the text once Html.fromHtml renders it.
            tv = "···" + data.getOwners().size() + "&#160;&#160;位共有人";
        } else {
            // A single-owner entry shows its location before the private label when the location
            // is neither null nor empty, and shows the label alone otherwise.
            if (data.getLocation() != null && !data.getLocation().equals("")) {
                tv = data.getLocation() + "&#160;&#160; 仅自己可见";
            } else {
                tv = "仅自己可见";
            }
        }
        hold.common_tv.setText(Html.fromHtml(tv));
        // The cover loads even when the image view is hidden.
        GlideUtil.loadLocalPhotoWithGlide(data.getImage(), hold.img);
        // The tap logs code 100408 and passes the entry's tleid to the detail fragment as
        // ID_BUNDLE.
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().log("100408");
                Bundle bundle = new Bundle();
                bundle.putString("ID_BUNDLE", data.getTleid());
                getActivity().add(TimeLineDetailFragment.class, bundle);
            }
        });
    }

    class Hold extends CollectionViewHolder {
        ImageView img;
        CommonView common;
        TextView event_tv;
        TextView common_tv;
        TextView common_event_title;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
