/*
 * Binds a timeline whose rows are grouped by comparing each entry with the one before it. initView
 * checks whether the previous entry has the same year and the same date, and places the state
 * marker and vertical line through setStateLocation. setData then fills the year and date labels
 * according to the entry's time format, along with the location and visibility text, the content
 * and the images. Tapping a row goes through gotoDetail, which asks the activity for permission
 * before opening the detail fragment and may log an id first.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.uiUtil.TimeLineThreeImgUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.util.UiUtil;
import com.renterio.memory.view.WrapHeightGridView;
import com.renterio.memory.viewPreseneter.SortingTimeLineViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class SortingTimeLineAdapter extends MemoryBaseRecycleAdapter<TimeLineData> {
    private SortingTimeLineViewPresenter presenter;
    /**
     * Optional id logged through MainActivity when a detail is opened; null skips the logging. It
     * is set by setLogId.
     */
    private String logid = null;
    private List<TimeLineData> list;

    public SortingTimeLineAdapter(List<TimeLineData> list, Context context, SortingTimeLineViewPresenter presenter) {
        super(list, context);
        this.presenter = presenter;
        this.list = list;
    }

    public void setLogId(String logid){
        this.logid = logid;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_time_line_min;
    }

    public void changeLine(Hold hold){
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        final Hold hold = (Hold) chold;
        final TimeLineData data = getItem(position);
        // These are reset on every bind because holders are reused. gridView and third_img_lay are
        // then set again by setData according to the image count.
        hold.adapter_line.setVisibility(View.VISIBLE);
        hold.right_lay.setVisibility(View.VISIBLE);
        hold.lead_lay.setVisibility(View.GONE);
        hold.gridView.setVisibility(View.GONE);
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDetail(data);
            }
        });
        boolean isSamePre = false;
        boolean isSameYear = false;
        // Example with years 2020, 2020, 2019: item 1 shares item 0's year, so its marker sits
        // 22.5dp down and its year label is hidden. Item 2 starts a new year, so its marker sits
        // 63dp down to leave room for the year label, the same as position 0.
        if (position - 1 >= 0) {
             TimeLineData old = getItem(position - 1);
            if (data.getY().equals(old.getY())) {
                setStateLocation(hold, SystemUtil.dip2px(context, 22.5f), false);
                isSameYear = true;
                // occur is parsed with Long.valueOf, so it must hold a numeric timestamp or
                // NumberFormatException is thrown. The same-date check runs only within the same
                // year.
                if (TimeUnit.isSameDate(Long.valueOf(data.getOccur()), Long.valueOf(old.getOccur()))) {
                    isSamePre = true;
                }
            } else {
                setStateLocation(hold, SystemUtil.dip2px(context, 63), true);
            }

        } else {
            setStateLocation(hold, SystemUtil.dip2px(context, 63), true);
        }
        setData(hold, data, isSamePre, isSameYear);
        changeLine(hold);
    }

    /**
     * Every branch sets year, date and date_line visibility, because a reused holder may still
     * carry the previous row's state.
     */
    private void setData(Hold hold, TimeLineData data, boolean isSamePre, boolean isSameYear){
        if (isSamePre) {// 与上一个日期相同，不显示
            hold.year.setVisibility(View.GONE);
            hold.date.setVisibility(View.INVISIBLE);
            hold.date_line.setVisibility(View.GONE);
        }  else {
            // A time format of "2" shows the year only and "1" shows year and month. Any other
            // value, including one not listed, falls through to the full year-month-day branch.
            if (data.getTimeFormat().equals("2")) {//年
                hold.year.setText(data.getY());
                hold.year.setVisibility(isSameYear ? View.GONE : View.VISIBLE);
                hold.date.setVisibility(View.INVISIBLE);
                hold.date_line.setVisibility(View.GONE);
            } else if (data.getTimeFormat().equals("1")) {//月
                hold.year.setText(data.getY());
                hold.date.setText(data.getM() + "月");
                hold.date.setVisibility(View.VISIBLE);
                hold.date_line.setVisibility(View.GONE);
                hold.year.setVisibility(isSameYear ? View.GONE : View.VISIBLE);
            } else {//日
                hold.year.setText(data.getY());
                hold.date.setText(data.getM() + "月" + data.getD() + "日");
                hold.date.setVisibility(View.VISIBLE);
                hold.date_line.setVisibility(View.GONE);
                hold.year.setVisibility(isSameYear ? View.GONE : View.VISIBLE);
            }
        }
        // date_line is GONE in every branch above, but its width is still set: 10dp when the date
        // label is visible, 26dp otherwise.
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) hold.date_line.getLayoutParams();
        int w = SystemUtil.dip2px(context, 10);
        int w1 = SystemUtil.dip2px(context, 26);
        if (hold.date.getVisibility() == View.VISIBLE) {
            lp1.width = w;
        } else {
            lp1.width = w1;
        }

        hold.date_line.setLayoutParams(lp1);

        Log.e("time",data.getOccurstr());
        String temps = "";
        // Without a city, only the location string is shown and the location view's visibility is
        // not touched here. With a city, the view is made visible and the text adds who can see
        // the story: an ownernum above 1 shows the count, anything else shows "only self".
        if (data.getCity() == null || data.getCity().equals("")) {
            temps = data.getLocation();
        } else {
            hold.location.setVisibility(View.VISIBLE);
            temps = data.getCity();
            if (data.getOwnernum() > 1) {
                temps += "    故事" + data.getOwnernum() + "人可见";
            } else {
                temps += "    故事仅自己可见";
            }
        }
        hold.location.setText(temps);

        UiUtil.setContent(hold.content,data);
        // Exactly three images use the dedicated three-image layout and zero hides both image
        // views. Any other count, one and two included, goes to the grid filled by
        // UiUtil.loadImage. A null image list would throw here.
        if (data.getImages().size() == 3) {//三张图
            hold.gridView.setVisibility(View.GONE);
            hold.third_img_lay.setVisibility(View.VISIBLE);
            hold.third_img_lay.setData(data.getImages());
        } else if (data.getImages().size() == 0) {//没图
            hold.gridView.setVisibility(View.GONE);
            hold.third_img_lay.setVisibility(View.GONE);
        } else {//多张图
            hold.third_img_lay.setVisibility(View.GONE);
            hold.gridView.setVisibility(View.VISIBLE);
            UiUtil.loadImage(hold.gridView, data, this);
        }
    }

    public void gotoDetail(TimeLineData data) {
        Bundle bundle = new Bundle();
        // When the activity refuses, a no-network toast is shown and nothing opens. When it allows
        // but tleid is null, nothing happens.
        if (!getActivity().isCanGoToDetail(data.getTleid())) {
            ToastUtils.showToast(baseActivity, R.string.not_network);
        } else {
            if (data.getTleid() != null) {
                // Logging happens before navigation and only after setLogId supplied an id.
                // baseActivity is cast to MainActivity, so this path needs the adapter to be
                // hosted by that activity.
                if(logid != null){
                    ((MainActivity)baseActivity).log(logid);
                }
                bundle.putString("detailid", data.getTleid());
                getActivity().add(TimeLineDetailFragment.class, bundle);
            }
        }
    }

    class Hold extends CollectionViewHolder {

        TextView date,date_line, year, location, content;
        ImageView state;
        View left_lay;
        View right_lay,adapter_line_lay,adapter_line;
        View lead_lay;
        WrapHeightGridView gridView;
        TimeLineThreeImgUtil third_img_lay;
        /**
         * Guards initView so child views are looked up only on the first call; later calls on the
         * same holder do nothing.
         */
        boolean isInit = false;
        boolean isChange = false;

        public Hold(int id, Context context) {
            super(id, context);
        }

        @Override
        public void initView() {
            if (!isInit) {
                date = (TextView) itemView.findViewById(R.id.date);
                date_line = (TextView) itemView.findViewById(R.id.date_line);
                year = (TextView) itemView.findViewById(R.id.year);
                location = (TextView) itemView.findViewById(R.id.location);
                third_img_lay = (TimeLineThreeImgUtil) itemView.findViewById(R.id.third_img_lay);
                state = (ImageView) itemView.findViewById(R.id.state);
                content = (TextView) itemView.findViewById(R.id.content);
                gridView = (WrapHeightGridView) itemView.findViewById(R.id.gridView);
                right_lay = itemView.findViewById(R.id.right_lay);
                left_lay = itemView.findViewById(R.id.left_lay);
                lead_lay = itemView.findViewById(R.id.lead_lay);
                adapter_line_lay = itemView.findViewById(R.id.adapter_line_lay);
                adapter_line = itemView.findViewById(R.id.adapter_line);
                isInit = true;
            }
        }
    }

    /**
     * Sets the marker's top margin to top. The vertical line gets top for the first item of a year
     * and 0 otherwise, so inside a year it reaches up to the previous row. right_lay always gets a
     * 7dp top margin. Each setLayoutParams call is skipped when the compared margin already
     * matches.
     */
    private void setStateLocation(Hold hold, int top, boolean isFirst) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) hold.state.getLayoutParams();
        if (lp.topMargin != top) {
            lp.setMargins(0, top, 0, 0);
            hold.state.setLayoutParams(lp);
        }

        FrameLayout.LayoutParams linelp = (FrameLayout.LayoutParams) hold.adapter_line.getLayoutParams();
        if (linelp.topMargin != top) {
            if (isFirst) {
                linelp.setMargins(0, top, 0, 0);
            } else {
                linelp.setMargins(0, 0, 0, 0);
            }
            hold.adapter_line.setLayoutParams(linelp);
        }

        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) hold.right_lay.getLayoutParams();
        int lpTop = SystemUtil.dip2px(context, 7);
        if (lp1.topMargin != lpTop) {
            lp1.setMargins(0, lpTop, 0, 0);
            hold.right_lay.setLayoutParams(lp1);
        }

    }
}
