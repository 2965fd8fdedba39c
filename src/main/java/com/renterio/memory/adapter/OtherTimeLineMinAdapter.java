/*
 * Binds timeline entries into recycler rows and picks how each row is drawn. A row whose id is
 * non-empty is a lead row that shows only its title. Every other row is an entry: its year label,
 * dot offset and left line depend on comparing its occur timestamp with the row above. Tapping an
 * entry, or calling gotoDetail, opens the detail fragment for its tleid, but only when the network
 * is available. setData fills the texts. On the first bind it waits for one layout pass to record
 * the right-hand layout's width before giving the image grid its adapter.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.memory.view.WrapHeightGridView;
import com.renterio.memory.viewPreseneter.OtherTimeLineViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class OtherTimeLineMinAdapter extends MemoryBaseRecycleAdapter<TimeLineData> {

    private List<TimeLineData> list;

    private OtherTimeLineViewPresenter presenter;
    /**
     * Zero means the right-hand layout has not been measured yet. The first layout sets it from
     * right_lay's measured width, and later binds then attach the grid adapter at once.
     */
    private int width = 0;


    public OtherTimeLineMinAdapter(List<TimeLineData> list, Context context, OtherTimeLineViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
        this.list = list;

    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_time_line_min;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id,baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder holder, final int position) {
        final Hold hold = (Hold) holder;
        final TimeLineData data = getItem(position);
        // A non-empty id marks a lead row. Every entry-only view and listener is hidden or cleared
        // here because a recycled holder may still carry an earlier entry's state.
        if (data.getId() != null && !data.getId().equals("")) {
            hold.time_line_left.setVisibility(View.INVISIBLE);
            hold.only_year_time.setVisibility(View.GONE);
            hold.right_lay.setVisibility(View.GONE);
            hold.right_lead_lay.setVisibility(View.VISIBLE);
            hold.lead_tv.setText(data.getTitle());
            // Both listeners are nulled so a holder reused from an entry row does not open a
            // detail page.
            hold.itemView.setOnClickListener(null);
            hold.state.setOnClickListener(null);
            hold.state.setImageResource(R.drawable.time_line_dot);
        } else {
            hold.time_line_left.setVisibility(View.VISIBLE);
            hold.right_lay.setVisibility(View.VISIBLE);
            hold.right_lead_lay.setVisibility(View.GONE);
            hold.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    if (!ToolUtil.isNetworkAvailable(baseActivity)) {
                        ToastUtils.showToast(baseActivity, R.string.not_network);
                        return;
                    }
                    if (data.getTleid() != null) {
                        bundle.putString("detailid", data.getTleid());
                        getActivity().add(TimeLineDetailFragment.class, bundle);
                    }
                }
            });
            // leadIndex is the position of the first real entry: 1 when item 0 is a lead row,
            // otherwise 0. For the list [lead, A, B], A at position 1 has nothing before it to
            // compare with, so it takes the first-entry branch; B at position 2 is compared with
            // A.
            int leadIndex = 0;
            if (position > 0) {
                TimeLineData ss = getItem(0);
                if (ss.getId() != null && !ss.getId().equals("")) {
                    leadIndex = 1;
                }
            }
            // For position 0, position - 1 is -1, which is always below leadIndex, so the first
            // row never reads a previous item.
            if (position - 1 >= leadIndex) {
                // occur is parsed with Long.valueOf, so it must be a numeric string or this
                // throws. When the year matches the previous entry, the year label is hidden and
                // the dot moves up to 10dp. The left line is also hidden when the date is the same
                // too.
                if (TimeUnit.isSameYear(Long.valueOf(data.getOccur()), Long.valueOf(getItem(position - 1).getOccur()))) {
                    hold.only_year_time.setVisibility(View.GONE);
                    setStateLocation(hold, ToolUtil.dip2px(context, 10));
                    if (TimeUnit.isSameDate(Long.valueOf(data.getOccur()), Long.valueOf(getItem(position - 1).getOccur()))) {
                        hold.time_line_left.setVisibility(View.INVISIBLE);
                    } else {
                        hold.time_line_left.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A new year shows the year label, and the dot drops to 51dp so it sits below
                    // that label.
                    hold.only_year_time.setVisibility(View.VISIBLE);
                    setStateLocation(hold, ToolUtil.dip2px(context, 51));
                    if (TimeUnit.isSameDate(Long.valueOf(data.getOccur()), Long.valueOf(getItem(position - 1).getOccur()))) {
                        hold.time_line_left.setVisibility(View.INVISIBLE);
                    } else {
                        hold.time_line_left.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // The first entry always starts a year group, so it shows both the year label and
                // the left line.
                hold.only_year_time.setVisibility(View.VISIBLE);
                hold.time_line_left.setVisibility(View.VISIBLE);
                setStateLocation(hold, ToolUtil.dip2px(context, 51));
            }
            setData(hold, data);
        }
    }


    /**
     * timeFormat "2" shows only the year. "1" adds the month, and any other value adds month and
     * day. timeFormat, city, content, images and state are all dereferenced here, so none may be
     * null.
     */
    private void setData(final Hold hold, final TimeLineData data) {
        if (data.getTimeFormat().equals("2")) {
            hold.only_year_time.setText(TimeUnit.TimeStamp2Date(data.getOccur(), "yyyy"));
            hold.date.setVisibility(View.GONE);
        } else {
            if (data.getTimeFormat().equals("1")) {
                hold.only_year_time.setText(TimeUnit.TimeStamp2Date(data.getOccur(), "yyyy"));
                hold.date.setText(TimeUnit.TimeStamp2Date(data.getOccur(), "MM月"));
                hold.date.setVisibility(View.VISIBLE);
            } else {
                hold.only_year_time.setText(TimeUnit.TimeStamp2Date(data.getOccur(), "yyyy"));
                hold.date.setText(TimeUnit.TimeStamp2Date(data.getOccur(), "MM月dd日"));
                hold.date.setVisibility(View.VISIBLE);
            }
        }
        hold.location.setText(data.getCity());
        hold.content.setText(data.getContent());
        if (data.getCity().equals("")) {
            hold.location.setVisibility(View.GONE);
        } else {
            hold.location.setVisibility(View.VISIBLE);
        }

        if (data.getContent().equals("")) {
            hold.content.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so recycled rows do not keep stale content.
            hold.content.setText("");
        } else {
            hold.content.setVisibility(View.VISIBLE);
        }
        if (data.getImages().size() > 0) {
            hold.gridView.setVisibility(View.VISIBLE);
        } else {
            hold.gridView.setVisibility(View.GONE);
        }
        // A state of "2" swaps the plain dot for the time_line_only_self drawable.
        if (data.getState().equals("2")) {
            hold.state.setImageResource(R.drawable.time_line_only_self);
        } else {
            hold.state.setImageResource(R.drawable.time_line_dot);
        }
        // The grid adapter is created only after right_lay has a measured width. The listener
        // removes itself so it runs once and then stores the width. If that measurement comes back
        // 0, the next bind registers another listener.
        if (width == 0) {
            ViewTreeObserver vto = hold.right_lay.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    hold.right_lay.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    width = hold.right_lay.getMeasuredWidth();
                    hold.gridView.setAdapter(new TimeLineGridAdapter(baseActivity, OtherTimeLineMinAdapter.this, data, hold.gridView));
                }
            });
        } else {
            hold.gridView.setAdapter(new TimeLineGridAdapter(baseActivity, OtherTimeLineMinAdapter.this, data, hold.gridView));
        }
    }


    /**
     * Follows the same path as the row click. It does nothing when offline (apart from a toast) or
     * when tleid is null.
     */
    public void gotoDetail(TimeLineData data) {
        final Bundle bundle = new Bundle();
        if (!ToolUtil.isNetworkAvailable(baseActivity)) {
            ToastUtils.showToast(baseActivity, R.string.not_network);
            return;
        }
        if (data.getTleid() != null) {
            bundle.putString("detailid", data.getTleid());
            getActivity().add(TimeLineDetailFragment.class, bundle);
        }
    }

    //设置状态图标位置
    private void setStateLocation(Hold hold, int top) {
        // Sets the dot's top margin to top, and right_lay's top margin to 6dp less, so the content
        // starts slightly above the dot. For example, 51dp gives the dot 51dp and the content
        // 45dp. The cast requires the dot's parent to be a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) hold.state.getLayoutParams();
        lp.setMargins(0, top, 0, 0);
        hold.state.setLayoutParams(lp);
        ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) hold.right_lay.getLayoutParams();
        lp1.setMargins(0, top - ToolUtil.dip2px(context, 6), 0, 0);
        hold.right_lay.setLayoutParams(lp1);
    }


    /**
     * Views of one adapter_time_line_min row. The fields are never assigned in this file, and
     * lead_add is never read here.
     */
    class Hold extends CollectionViewHolder {
        TextView date, location, lead_tv, only_year_time;
        TextView content;
        ImageView lead_add, state;
        WrapHeightGridView gridView;
        View time_line_left, right_lay, right_lead_lay;

        public Hold(int viewId, Context context) {
            super(viewId, context);
        }
    }
}
