/*
 * Binds notice events into rows that show an image, a title, content and an unread badge. A tap
 * sets the unread count to zero, rebinds the row and opens the notice detail with the whole
 * NoticeData.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseRecycleAdapter;
import com.renterio.memory.data.NoticeData;
import com.renterio.memory.fragment.NoticeEventDetailFragment;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class NoticeEventAdapter extends AbstractMemoryBaseRecycleAdapter<NoticeData> {

    public NoticeEventAdapter(Context context, List<NoticeData> list) {
        super(list, context);
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_notice_evnet;
    }

    @Override
    public CollectionViewHolder getHold(int id, Context context) {
        return new Hold(id, context);
    }

    @Override
    public void initView(CollectionViewHolder thold, final int position) {
        final NoticeData data = getItem(position);
        Hold hold = (Hold) thold;
        GlideUtil.loadLocalPhotoWithGlide(data.getUrl(), hold.img);
        // The badge shows the count when it is positive. Otherwise it is INVISIBLE rather than
        // GONE, so it keeps its space and the row layout does not shift.
        if (data.getNum() > 0) {
            hold.badge.setVisibility(View.VISIBLE);
            hold.badge.setText(String.valueOf(data.getNum()));
        } else {
            hold.badge.setVisibility(View.INVISIBLE);
        }
        hold.eventTitle.setText(data.getTitle());
        hold.content.setText(data.getContent());
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is cleared on the shared data object before the rebind, so the redrawn
                // row hides its badge.
                data.setNum(0);
                notifyItemChanged(position);
                Bundle bundle=new Bundle();
                bundle.putSerializable("DETAILDATA_BUNDLE",data);
                getActivity().add(NoticeEventDetailFragment.class,bundle);
            }
        });
    }

    class Hold extends CollectionViewHolder {
        TextView badge;
        TextView eventTitle;
        TextView content;
        ImageView img;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
