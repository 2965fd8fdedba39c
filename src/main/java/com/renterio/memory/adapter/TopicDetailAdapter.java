/*
 * Shows topic detail pages, each filling a fixed size read once from the presenter's getViewSize
 * when the adapter is built. Each item passes its TopicData to a TopicDetailUtil view, flagged
 * true only for the last position.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.TopicData;
import com.renterio.memory.uiUtil.TopicDetailUtil;
import com.renterio.memory.viewPreseneter.TopicDetailViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class TopicDetailAdapter extends MemoryBaseRecycleAdapter<TopicData> {

    private int width = 0, height = 0;
    private TopicDetailViewPresenter presenter;

    public TopicDetailAdapter(Context context, List<TopicData> list, TopicDetailViewPresenter presenter) {
        super(list, context);
        // The size is captured here, so later changes to the presenter's view size do not reach
        // existing rows.
        int[] size = presenter.getViewSize();
        width = size[0];
        height = size[1];
        this.presenter = presenter;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_topic_detail;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id,baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder hold, int position) {
        Hold h=(Hold)hold;
        TopicData data = getItem(position);
        // The last position is measured against the current list size, so appending items moves
        // the true flag on the next bind.
        if (position==list.size()-1){
            h.topic_detail.setData(data,true);
        }else {
            h.topic_detail.setData(data,false);
        }

        ViewGroup.LayoutParams lp=h.itemView.getLayoutParams();
        // A holder without layout params gets new ones at the stored size. Existing params are
        // rewritten only when the height differs, which keeps items matching the page size.
        if (lp==null){
            lp=new ViewGroup.LayoutParams(width,height);
            h.itemView.setLayoutParams(lp);
        }
        if(lp.height!=height) {
            lp.width=width;
            lp.height=height;
            h.itemView.setLayoutParams(lp);
        }
    }

    class Hold extends CollectionViewHolder{
        TopicDetailUtil topic_detail;
        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
