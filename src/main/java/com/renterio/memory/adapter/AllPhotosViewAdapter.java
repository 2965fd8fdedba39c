/*
 * Binds local photos and videos into square grid cells, where items with a null key act as date
 * header rows instead of thumbnails. The constructor computes the cell size once, and initView
 * applies it to every holder. It then shows either a formatted date or a thumbnail with an
 * optional duration and like badge. Tapping a thumbnail gathers every keyed item and hands them to
 * PrePhotosFragment, along with the tapped item's attid and the isBottom flag set through
 * setBottom.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseRecycleAdapter;
import com.renterio.memory.fragment.PrePhotosFragment;
import com.renterio.memory.manager.TimeLineManager;
import com.renterio.memory.myrealm.ImageDataRealm;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.tool.TimeUnit;
import com.renterio.view.recyclerview.CollectionViewHolder;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllPhotosViewAdapter extends AbstractMemoryBaseRecycleAdapter<ImageDataRealm> {
    private int width;
    private int height;
    /**
     * Passed unchanged to the preview fragment under the "isBottom" key when a thumbnail is
     * tapped.
     */
    private boolean isBottom = false;

    public AllPhotosViewAdapter(Context context, List<ImageDataRealm> data) {
        super(data, context);
        // Each cell is a quarter of the screen width, minus 30dp and another 30 px. For example, a
        // 1080 px screen at density 3 gives (1080 - 90 - 30) / 4 = 240 px, and integer division
        // drops any remainder.
        width = (SystemUtil.getWidth(context) - SystemUtil.dip2px(context, 30) - 30) / 4;
        height = width ;
    }


    @Override
    public int getViewId(int position) {
        return R.layout.adapter_choose_photo;
    }


    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    @Override
    public CollectionViewHolder getHold(int id, Context context) {
        return new Hold(id, context);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        Hold hold = (Hold) chold;
        final ImageDataRealm data = getItem(position);
        // The size is applied on every bind, so each holder ends up with the same square size
        // whichever item it last showed.
        ViewGroup.LayoutParams lp = hold.img.getLayoutParams();
        lp.width = width;
        lp.height = height;
        hold.img.setLayoutParams(lp);
        // A null key marks a header item: only its timestamp is shown, formatted as year, month
        // and day followed by the weekday name.
        if (data.getKey() == null) {
            hold.date_tv.setVisibility(View.VISIBLE);
            hold.img_lay.setVisibility(View.GONE);
            hold.date_tv.setText(TimeUnit.TimeStamp2Date(data.getTime() + "", "yyyy年MM月dd日 EEEE"));
        } else {
            initData(hold,data,position);
        }

    }
    private void initData(Hold hold,final ImageDataRealm data, final int position){

        hold.date_tv.setVisibility(View.GONE);
        hold.img_lay.setVisibility(View.VISIBLE);
        GlideUtil.loadLocalPhotoWithGlide(data.getMinUrl(), hold.img);
        // An attach_type of 1 is treated as a still image. Any other value shows a duration label,
        // with the duration cast to long before multiplying by 1000.
        if (data.getAttach_type() != 1) {
            hold.video_time.setVisibility(View.VISIBLE);
            hold.video_time.setText(DateUtil.formatTime(Long.valueOf((long) data.getDuration() * 1000), false));
        } else {
            hold.video_time.setVisibility(View.GONE);
        }
        hold.img_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();

                // Header items are skipped so the preview receives only media. For that reason the
                // tapped item is identified by attid rather than by adapter position, because
                // positions shift once headers are removed.
                List<ImageDataRealm> newList = new ArrayList<ImageDataRealm>();
                for (int i = 0,size = list.size(); i < size; i++) {
                    if (list.get(i).getKey() == null) {
                    } else {
                        newList.add(list.get(i));
                    }
                }
                bundle.putSerializable("image", (Serializable) newList);
                // The tapped item is stored in TimeLineManager before the fragment is opened.
                TimeLineManager.getInstance().saveImage(data);
                bundle.putString("index",data.getAttid());
                bundle.putBoolean("isBottom", isBottom);
                getActivity().add(PrePhotosFragment.class, bundle);

            }
        });
        // The like badge appears only for a positive like count; zero or negative hides it.
        if (data.getLike() > 0) {
            hold.like.setVisibility(View.VISIBLE);
        } else {
            hold.like.setVisibility(View.GONE);
        }
        hold.position = position;
    }

    /**
     * Detaches this adapter from the default EventBus.
     */
    public void remove() {
        EventBus.getDefault().unregister(this);
    }

    class Hold extends CollectionViewHolder {

        ImageView img;
        View img_lay;
        ImageView like;
        TextView video_time;
        private int position;
        TextView date_tv;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
