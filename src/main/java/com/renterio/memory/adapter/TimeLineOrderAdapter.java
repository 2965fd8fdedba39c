/*
 * Shows timeline entries in a Realm-backed list that starts with no data, since null goes to the
 * base class. Like the main timeline adapter, it trims change notifications to the presenter's
 * visible window plus three rows of margin. While the fragment is hidden, each change is dropped
 * and flagged. startNotifyChang then refreshes either the entry last opened by a tap or the
 * visible range, and it clears the opened id in every case.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractRealmAdapter;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.myrealm.TimeRealm;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.view.TimeLineView;
import com.renterio.memory.viewPreseneter.TimeLineOrderViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

public class TimeLineOrderAdapter extends AbstractRealmAdapter<TimeRealm> {

    private TimeLineOrderViewPresenter presenter;

    private static final int DIF = 3;
    private boolean isNotNotifyItemRangeChanged = false;

    public TimeLineOrderAdapter(Context context, TimeLineOrderViewPresenter presenter) {
        super(null,context);
        this.presenter = presenter;
    }


    @Override
    public int modifyLength(int start, int length) {
        boolean isCan;
        // presenter.getFragment() is used without a null check, so the presenter must already have
        // a fragment.
        if (!presenter.getFragment().isHidden()) {
            isCan = true;
        } else {
            isCan = false;
        }
        if (isCan) {
            int[] temp = presenter.getListViewVisible();
            // With visible [0,8], start 10 and length 1 passes, since 10-3=7 <= 8, and returns 1.
            if (start + length + DIF >= temp[0] && start - DIF <= temp[1]) {
                if (length > temp[1] - temp[0]) {
                    return temp[1] - temp[0];
                } else {
                    return length;
                }
            } else {
                return 0;
            }
        } else {
            isNotNotifyItemRangeChanged = true;
            return 0;
        }

    }

    /**
     * Id of the entry last opened into its detail; set by the row click.
     */
    private String tleid = null;

    public void startNotifyChang() {

        // Without the flag, a pending id is dropped without a refresh.
        if (isNotNotifyItemRangeChanged) {
            isNotNotifyItemRangeChanged = false;

            if (tleid != null) {
                TimeRealm timeRealm = new TimeRealm();
                timeRealm.setTleid(tleid);
                tleid = null;
                // A TimeRealm holding only the id is the lookup key; -1 skips the refresh.
                int index = getData().indexOf(timeRealm);
                if (index != -1) {
                    notifyItemChanged(index);
                }
            } else {
                int[] temp = presenter.getListViewVisible();
                // The count is end minus start of the visible window.
                notifyItemRangeChanged(temp[0], temp[1] - temp[0]);
            }

        } else {
            tleid = null;
        }
    }




    @Override
    public int getViewId(int position) {
        return R.layout.adapter_timeline;
    }

    @Override
    public CollectionViewHolder getHold(int id, Context context) {
        TimeLineView timeLineView=new TimeLineView(context);
        return new Hold(timeLineView);
    }

    @Override
    public void initView(CollectionViewHolder holder, int position) {
        Hold hold= (Hold) holder;
        final TimeRealm data=getItem(position);
        hold.item.setData(data, DataUtils.isSame(position,list));
        // The id is read at bind time, so getItem must return a non-null entry here.
        final String tempTleid=data.getTleid();
                hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("ID_BUNDLE",tempTleid);
                tleid = tempTleid;
                getActivity().add(TimeLineDetailFragment.class,bundle);
            }
        });

    }



    class Hold extends CollectionViewHolder{

        TimeLineView item;

        public Hold(TimeLineView view) {
            super(view,view.getContext());
            item= view;
        }
    }
}
