/*
 * Lists a given set of timeline entries and opens an entry's detail on tap, recording its id.
 * startNotifyChang then reloads that one entry: it looks up its position, replaces the list
 * element with a fresh copy from TimeLineManager.getTimeRealmFromTleidNotManager, and notifies
 * only that position.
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

public class TimeLineCommonAdapter extends AbstractMemoryBaseRecycleAdapter<TimeRealm> {


    public TimeLineCommonAdapter(Context context, List<TimeRealm> list) {
        super(list, context);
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

    /**
     * Id of the entry last opened; null means no reload is pending.
     */
    private String tleid;

    public void startNotifyChang() {
        if (tleid != null) {
            TimeRealm timeRealm = new TimeRealm();
            timeRealm.setTleid(tleid);
            // A TimeRealm holding only the id is the lookup key for indexOf; -1 skips the reload.
            int index = list.indexOf(timeRealm);
            if (index != -1) {
                // The stale element is replaced before notifying, so the rebind reads the updated
                // entry.
                timeRealm=TimeLineManager.getInstance().getTimeRealmFromTleidNotManager(tleid);
                list.set(index,timeRealm);
                notifyItemChanged(index);
            }

            // Cleared whether or not the entry was found, so each recorded id triggers at most one
            // reload.
            tleid = null;
        }

    }

    @Override
    public void initView(CollectionViewHolder holder, int position) {
        Hold hold = (Hold) holder;
        final TimeRealm data = getItem(position);
        hold.item.setData(data, DataUtils.isSame(position, list));
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ID_BUNDLE", data.getTleid());
                tleid = data.getTleid();
                getActivity().add(TimeLineDetailFragment.class, bundle);
            }
        });

    }


    class Hold extends CollectionViewHolder {

        TimeLineView item;

        public Hold(TimeLineView view) {
            super(view, view.getContext());
            item = view;
        }
    }
}
