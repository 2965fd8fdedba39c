/*
 * Shows the main timeline from the Realm query queryAllTimeLineDataRealm(null, true) and keeps
 * change notifications near what is on screen. modifyLength trims a changed range to the
 * presenter's visible window plus a small margin. While the fragment is hidden it returns zero and
 * sets a flag. startNotifyChang later replays that skipped refresh: it refreshes only the row the
 * user opened, whose id a click records, or else the visible range. A row click either opens a
 * story's detail or, for lead rows, a release, holiday or days-edit screen.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseFragment;
import com.renterio.memory.base.AbstractRealmAdapter;
import com.renterio.memory.fragment.DaysEditFragment;
import com.renterio.memory.fragment.FeedbackFragment;
import com.renterio.memory.fragment.ReleaseFragment;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.manager.TimeLineManager;
import com.renterio.memory.myrealm.TimeRealm;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.view.TimeLineView;
import com.renterio.memory.viewPreseneter.TimeLineViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

public class TimeLineAdapter extends AbstractRealmAdapter<TimeRealm> {

    private TimeLineViewPresenter presenter;

    /**
     * Rows of margin on each side of the visible window, so a change up to 3 rows off-screen still
     * counts as visible.
     */
    private static final int DIF = 3;
    /**
     * Set when a change was dropped while the fragment was hidden; startNotifyChang reads and
     * clears it.
     */
    private boolean isNotNotifyItemRangeChanged = false;

    public TimeLineAdapter(Context context, TimeLineViewPresenter presenter) {
        super(TimeLineManager.getInstance().queryAllTimeLineDataRealm(null,true),context);
        this.presenter = presenter;
    }


    @Override
    public int modifyLength(int start, int length) {
        AbstractMemoryBaseFragment fragment = presenter.getFragment();
        // With no fragment the change is dropped without setting the flag, so nothing is replayed
        // later.
        if (fragment == null) {
            return 0;
        } else {
            boolean isCan;
            if (!fragment.isHidden()) {
                isCan = true;
            } else {
                isCan = false;
            }
            if (isCan) {
                int[] temp = presenter.getListViewVisible();
                // Overlap test with margin. With visible [10,20], start 22 and length 2 passes,
                // since 22-3=19 <= 20. Start 25 fails, since 25-3=22 > 20, and returns 0.
                if (start + length + DIF >= temp[0] && start - DIF <= temp[1]) {
                    // Caps the count at the window span but keeps start, e.g. length 50 with
                    // window [10,20] returns 10.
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
    }

    /**
     * Id of the row last opened into its detail; set by the row click and cleared by
     * startNotifyChang.
     */
    private String tleid = null;

    /**
     * Only clears the recorded row unless a change was skipped while hidden. Refreshes only the
     * opened row if one was recorded, else the visible range.
     */
    public void startNotifyChang() {

        if (isNotNotifyItemRangeChanged) {
            isNotNotifyItemRangeChanged = false;

            if (tleid != null) {
                // A TimeRealm holding only the id is the lookup key for indexOf; if no element
                // equals it (-1), nothing is refreshed.
                TimeRealm timeRealm = new TimeRealm();
                timeRealm.setTleid(tleid);
                // Cleared before the lookup so the recorded row is used only once.
                tleid = null;
                int index = getData().indexOf(timeRealm);
                if (index != -1) {
                    notifyItemChanged(index);
                }
            } else {
                int[] temp = presenter.getListViewVisible();
                // The count is end minus start, e.g. window [10,20] refreshes 10 rows from
                // position 10.
                notifyItemRangeChanged(temp[0], temp[1] - temp[0]);
            }

        } else {
            tleid = null;
        }
    }


    /**
     * Returns the position one above today's lead row, clamped to 0. Today at index 5 gives 4;
     * index 0, a row not in the list, or no lead row at all gives 0.
     */
    public int getTodayIndex(){
        TimeRealm today= TimeLineManager.getInstance().getTodayLead();
        int todayIndex;
        if (today!=null){
            todayIndex=list.indexOf(today);
            if (todayIndex==-1){
                todayIndex=0;
            }else{
                todayIndex-=1;
                if (todayIndex==-1){
                    todayIndex=0;
                }
            }
        }else{
            todayIndex=0;
        }
        return todayIndex;
    }



    @Override
    public int getViewId(int position) {
        return R.layout.adapter_timeline;
    }

    @Override
    public CollectionViewHolder getHold(int id, Context context) {
        TimeLineView view=new TimeLineView(context);
        return new Hold(view);
    }

    @Override
    public void initView(CollectionViewHolder holder, int position) {
        Hold hold= (Hold) holder;
        final TimeRealm data=getItem(position);
        // A null item skips binding and leaves the holder's earlier content and click listener in
        // place.
        if (data==null){
            return;
        }

        // Fields are read once at bind time so the click handler uses these copies and not the
        // Realm object.
        final boolean isLead=data.isLead();
        final boolean isToday=TimeLineManager.getInstance().isToday(data);
        final boolean isHoliday=TimeLineManager.getInstance().isHoliday(data);
        final String content=data.getContent();
        final String tempTleid=data.getTleid();
        final String tag=data.getTag();
        hold.item.setData(data, DataUtils.isSame(position,list));
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event "10005" is recorded through the presenter before any navigation.
                presenter.startReocrd("10005");
                // Lead rows open ReleaseFragment for today, FeedbackFragment with the content as
                // "holiday_url" for a holiday, and otherwise DaysEditFragment with the tag and the
                // id negated.
                if(isLead){
                    if (isToday){
                        getActivity().add(ReleaseFragment.class);
                    }else if (isHoliday){
                        Bundle bundle=new Bundle();
                        bundle.putString("holiday_url",content);
                        baseActivity.add(FeedbackFragment.class,bundle);
                    }else{
                        Bundle bundle=new Bundle();
                        bundle.putString("LID_BUNDLE",tag);
                        try {
                            // The id is parsed as a number and its sign flipped, e.g. "12" becomes
                            // "-12" and "-7" becomes "7"; an id that does not parse cancels the
                            // click.
                            bundle.putString("ID_BUNDLE",String.valueOf(-Long.parseLong(tempTleid)));
                        }catch (Exception e){
                            return;
                        }
                        getActivity().add(DaysEditFragment.class,bundle);
                    }
                }else{
                    Bundle bundle=new Bundle();
                    bundle.putString("ID_BUNDLE",tempTleid);
                    // Remembers the opened row so startNotifyChang can refresh just that row
                    // afterward.
                    tleid = tempTleid;
                    getActivity().add(TimeLineDetailFragment.class,bundle);

                }

            }
        });


    }


    class Hold extends CollectionViewHolder {

        TimeLineView item;

        public Hold(View view) {
            super(view, view.getContext());
            item = (TimeLineView) view;
        }
    }
}
