/*
 * Shows timeline search results in a recycler list, with each row drawn by a TimeLineView.
 * Clicking a row stores its tleid and opens TimeLineDetailFragment with that id. When the caller
 * later invokes startNotifyChang, the adapter reloads that one entry from TimeLineManager and
 * refreshes only its row. The tleid field is the only state shared between the click and the
 * refresh.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseRecycleAdapter;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.manager.TimeLineManager;
import com.renterio.memory.myrealm.TimeRealm;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.view.TimeLineView;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class TimeLineSearchResultAdapter extends AbstractMemoryBaseRecycleAdapter<TimeRealm> {
    /**
     * Id of the row last opened from this list; null means no refresh is pending.
     */
    private String tleid;//刷新所选的tl

    public TimeLineSearchResultAdapter(Context context, List<TimeRealm> tlist) {
        super(tlist, context);
    }

    public void startNotifyChang() {
        if (tleid != null) {
            TimeRealm timeRealm = new TimeRealm();
            timeRealm.setTleid(tleid);
            // A fresh TimeRealm that carries only the id is the search key, so the match depends
            // on how TimeRealm's equals compares entries.
            int index = list.indexOf(timeRealm);
            if (index != -1) {
                timeRealm = TimeLineManager.getInstance().getTimeRealmFromTleidNotManager(tleid);
                list.set(index, timeRealm);
                notifyItemChanged(index);
            }
            // Cleared whether or not the row was found, so a second call does nothing until
            // another row is clicked.
            tleid = null;
        }
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_timeline;
    }

    @Override
    public CollectionViewHolder getHold(int id, Context context) {
        TimeLineView timeLineView = new TimeLineView(context);

        return new Hold(timeLineView);
    }

    @Override
    public void initView(CollectionViewHolder thold, int position) {
        Hold hold = (Hold) thold;
        // When getItem returns null, nothing is bound and no click listener is set.
        final TimeRealm data = getItem(position);
        if (data != null) {
            hold.item.setData(data, DataUtils.isSame(position, list));
            hold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ID_BUNDLE", data.getTleid());
                    // Stored before navigating so that startNotifyChang can later refresh this
                    // row.
                    tleid = data.getTleid();
                    getActivity().add(TimeLineDetailFragment.class, bundle);
                }
            });
        }
    }

    /**
     * Keeps a typed reference to the TimeLineView so initView can call setData without casting
     * itemView.
     */
    class Hold extends CollectionViewHolder {
        TimeLineView item;

        public Hold(TimeLineView view) {
            super(view, view.getContext());
            item = view;
        }
    }
}
