/*
 * Binds a four-column grid of local photos and videos, split by date header rows, and reports a
 * tapped photo back to the host activity. A data observer fills two index maps keyed by file path
 * each time notifyDataSetChanged runs. One map holds a photo's position inside its date group; the
 * other holds its position among all photos. The tap handler uses the all-photos index to point
 * into a photo-only list that it builds. getIndexFromHold gives the in-group index for a holder,
 * using the position stored during binding.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinia.medialib.data.Folder;
import com.calrinia.medialib.data.ResourceData;
import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseRecycleAdapter;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.tool.TimeUnit;
import com.renterio.view.recyclerview.CollectionViewHolder;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoosePhotoAdapter extends AbstractMemoryBaseRecycleAdapter<ResourceData> {
    /**
     * Cell side in pixels, used for both width and height so each thumbnail is square.
     */
    private int width;
    private int height;
    private HashMap<String, Integer> grounpInfo;
    private HashMap<String, Integer> grounp;
    private Folder folder;

    public ChoosePhotoAdapter(Context context, List<ResourceData> list) {
        super(list, context);
        // Screen width less 30dp and another 30 pixels, split four ways. For example, a 1080px
        // screen at density 3 gives (1080 - 90 - 30) / 4 = 240.
        width = (SystemUtil.getWidth(context) - SystemUtil.dip2px(context, 30) - 30) / 4;
        height = width;
        grounpInfo = new HashMap<>();
        grounp = new HashMap<>();
        // Only onChanged is overridden, so the maps are refilled after notifyDataSetChanged but
        // not after item-range notifications.
        this.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                grounpInfo.clear();
                // index restarts after each date header, tIndex counts all photos
                int index = 0;
                int tIndex = 0;
                // For header, photo, photo, header, photo, the loop gives in-group indexes 0, 1, 0
                // and overall indexes 0, 1, 2. Items with the same file path overwrite each
                // other's entries.
                for (int i = 0; i < getCount(); i++) {
                    if (getItem(i).getIsPhoto()) {
                        grounpInfo.put(getItem(i).getFilePath(),
                                index);
                        grounp.put(getItem(i).getFilePath(),
                                tIndex);
                        index++;
                        tIndex++;
                    } else
                        index = 0;
                }
            }
        });
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    class Hold extends CollectionViewHolder {
        ImageView img;
        View img_lay;
        TextView date_tv;
        TextView video_time;
        private int position;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }


    @Override
    public int getViewId(int position) {
        return R.layout.adapter_choose_photo;
    }

    @Override
    public CollectionViewHolder getHold(int id, Context context) {
        return new Hold(id, context);
    }

    @Override
    public void initView(CollectionViewHolder chold, final int position) {
        Hold hold = (Hold) chold;
        final ResourceData imageData = getItem(position);
        ViewGroup.LayoutParams lp = hold.img.getLayoutParams();
        lp.width = width;
        lp.height = height;
        hold.img.setLayoutParams(lp);
        // Non-photo items are date headers: the thumbnail block is hidden and the item's time is
        // shown as a date with the weekday.
        if (!imageData.getIsPhoto()) {
            hold.date_tv.setVisibility(View.VISIBLE);
            hold.img_lay.setVisibility(View.GONE);
            hold.date_tv.setText(TimeUnit.TimeStamp2Date(imageData.getTime() + "", "yyyy年MM月dd日 EEEE"));
        } else {
            initData(hold, imageData, position);
        }
    }


    private void initData(final Hold hold, final ResourceData data, final int position) {
        hold.date_tv.setVisibility(View.GONE);
        hold.img_lay.setVisibility(View.VISIBLE);
        GlideUtil.loadLocalPhotoWithGlide(data.getFilePath(),hold.img);

        // Videos also show a duration taken from getDistance and formatted by DateUtil. The label
        // is hidden again for photos because holders are reused.
        if (data.isVideo()) {
            hold.video_time.setVisibility(View.VISIBLE);
            hold.video_time.setText(DateUtil.formatTime(data.getDistance(), false));
        } else
            hold.video_time.setVisibility(View.GONE);

        hold.img_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                List<ResourceData> imageDatas = new ArrayList<>();
                // Collects the photo items in list order and drops headers, so positions in this
                // list line up with the overall indexes in grounp.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsPhoto())
                        imageDatas.add(list.get(i));
                }
                bundle.putSerializable("image", (Serializable) imageDatas);
                // Falls back to the first photo when the tapped path has no overall index, for
                // example before the observer has run.
                int index = 0;
                if (grounp.containsKey(getItem(position).getFilePath()))
                    index = grounp.get(getItem(position).getFilePath());
                bundle.putInt("index", index);
                // Whatever setFolder last stored; this may be null.
                bundle.putSerializable("folder", folder);
                getActivity().resultBack(bundle);
            }
        });
        // Recorded so that getIndexFromHold can map a holder back to its item.
        hold.position = position;
    }

    /**
     * Unregisters this adapter from the default EventBus.
     */
    public void remove() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the in-group index of the holder's photo. It returns -1 when the stored position is
     * past the end of the list, or when the item has no entry, such as a date header.
     */
    public int getIndexFromHold(RecyclerView.ViewHolder viewHolder) {
        ChoosePhotoAdapter.Hold hold = (Hold) viewHolder;
        int position = hold.position;
        //无效holder避免
        if (position >= getCount())
            return -1;
        else
            return  grounpInfo.containsKey(getItem(position).getFilePath()) ? grounpInfo.get(getItem(position).getFilePath()) : -1;
    }
}
