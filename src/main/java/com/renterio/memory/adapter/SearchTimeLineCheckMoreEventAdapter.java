/*
 * Renders story search results as a timeline list whose date headers collapse when a row repeats
 * the previous row's year or day. initView compares each item with the one above it, sets the
 * spacing of the state icon and line through setStateLocation, and hands the two match flags to
 * setData. setData fills the date labels, highlighted location, visibility text, chat-record
 * count, content and images. A row tap goes through gotoDetail to TimeLineDetailFragment, and Hold
 * looks up its views once and keeps them for reuse.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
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
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.util.UiUtil;
import com.renterio.memory.view.WrapHeightGridView;
import com.renterio.memory.viewPreseneter.SearchTimeLineCheckMoreEventViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class SearchTimeLineCheckMoreEventAdapter extends MemoryBaseRecycleAdapter<TimeLineData> {
    private SearchTimeLineCheckMoreEventViewPresenter presenter;
    /**
     * The same list reference that is passed to the base adapter.
     */
    private List<TimeLineData> list;
    /**
     * Starts empty and is read when a row binds, so setSearchKey must come before binding for the
     * key to be highlighted in the location.
     */
    private String searchKey = "";

    public SearchTimeLineCheckMoreEventAdapter(List<TimeLineData> dataList, Context context
            , SearchTimeLineCheckMoreEventViewPresenter presenter) {
        super(dataList, context);
        this.presenter = presenter;
        list = dataList;

    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_search_time_line_check_more_event;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public CollectionViewHolder getHold(int viewId) {
        return new Hold(viewId, baseActivity);
    }


    @Override
    public void initView(CollectionViewHolder chold, int position) {
        final Hold hold = (Hold) chold;
        final TimeLineData data = getItem(position);
        // Both views are made visible on every bind so a reused holder does not keep them hidden.
        hold.adapter_line.setVisibility(View.VISIBLE);
        hold.right_lay.setVisibility(View.VISIBLE);
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoDetail(data);
            }
        });
        // isSameYear means the row above has the same Y value; isSameOld also requires the same
        // date by TimeUnit.isSameDate on the occur values, which Long.valueOf parses and which
        // throw NumberFormatException if not numeric.
        boolean isSameOld = false;
        boolean isSameYear = false;
        // The first row and any row that starts a new year get a 54dp top offset, and their line
        // is offset too; a row in the same year as the one above gets 17.5dp and a line starting
        // at the top. For Y values A, A, B the rows get 54dp, 17.5dp and 54dp.
        if (position - 1 >= 0) {
            TimeLineData old = getItem(position - 1);
            if (data.getY().equals(old.getY())) {
                setStateLocation(hold, SystemUtil.dip2px(context, 17.5f), false);
                isSameYear = true;
                if (TimeUnit.isSameDate(Long.valueOf(data.getOccur()), Long.valueOf(old.getOccur()))) {
                    isSameOld = true;
                } else {
                    isSameOld = false;
                }

            } else {
                setStateLocation(hold, SystemUtil.dip2px(context, 54f), true);
            }

        } else {
            setStateLocation(hold, SystemUtil.dip2px(context, 54f), true);
        }


        setData(hold, data, isSameOld, isSameYear);
    }

    private void setData(final Hold hold, TimeLineData data, boolean isSamePre, boolean isSameYear) {
        // A row on the same date as the one above hides its year and date line and makes the date
        // INVISIBLE, so the slot keeps its space and the content stays aligned.
        if (isSamePre) {
            hold.year.setVisibility(View.GONE);
            hold.year_empty.setVisibility(View.GONE);
            hold.date.setVisibility(View.INVISIBLE);
            hold.date_line.setVisibility(View.GONE);

        } else {
            // timeFormat "2" shows only a year, "1" adds the month, and any other value adds month
            // and day; in each case the year shows only when it differs from the row above.
            if (data.getTimeFormat().equals("2")) {
                hold.year.setText(data.getY());
                hold.year.setVisibility(!isSameYear ? View.VISIBLE : View.GONE);
                hold.year_empty.setVisibility(View.GONE);
                hold.date.setVisibility(View.INVISIBLE);
                hold.date_line.setVisibility(View.GONE);
            } else if (data.getTimeFormat().equals("1")) {
                hold.year.setText(data.getY());
                hold.date.setText(data.getM() + "月");
                hold.date.setVisibility(View.VISIBLE);
                hold.date_line.setVisibility(View.GONE);
                hold.year.setVisibility(!isSameYear ? View.VISIBLE : View.GONE);
                hold.year_empty.setVisibility(View.GONE);
            } else {
                hold.year.setText(data.getY());
                hold.date.setText(data.getM() + "月" + data.getD() + "日");
                hold.date.setVisibility(View.VISIBLE);
                hold.date_line.setVisibility(View.GONE);
                hold.year.setVisibility(!isSameYear ? View.VISIBLE : View.GONE);
                hold.year_empty.setVisibility(View.GONE);
            }
        }

        // The date line is 10dp wide beside a visible date and 26dp when the date is hidden or
        // invisible; the cast requires date_line to sit in a LinearLayout.
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) hold.date_line.getLayoutParams();
        int w = SystemUtil.dip2px(context, 10f);
        int w1 = SystemUtil.dip2px(context, 26f);
        if (hold.date.getVisibility() == View.VISIBLE) {
            lp1.width = w;
        } else {
            lp1.width = w1;
        }
        hold.date_line.setLayoutParams(lp1);

        Log.e("time", data.getOccurstr());
        String temps = "";
        // A non-empty city is used in place of the location; the chosen text is highlighted with
        // searchKey and parsed as HTML.
        if (data.getCity() != null && !data.getCity().equals("")) {
            hold.location.setVisibility(View.VISIBLE);
            temps = data.getCity();
        } else {
            temps = data.getLocation();
        }

        hold.location.setText(Html.fromHtml(DataUtils.matcherSearchTitle(temps,searchKey)));

        // More than one owner gives a label with the owner count, e.g. 3 shows "故事3人可见"; one or
        // fewer gives the only-self label.
        if (data.getOwnernum() > 1) {
            hold.location_common.setVisibility(View.VISIBLE);
            hold.location_common.setText(" " + "   " + "故事" + data.getOwnernum() + "人可见");
        } else {
            hold.location_common.setText(" " + "   " + "故事仅自己可见");
        }

        // A positive record count shows a chat-record label; otherwise the line is hidden.
        int recordNum = data.getRecordtnum();
        if (recordNum > 0) {
            hold.record.setVisibility(View.VISIBLE);
            hold.record.setText(recordNum + "条相关聊天记录");
        } else {
            hold.record.setVisibility(View.GONE);
        }

        UiUtil.setContent(hold.content, data);
        // Exactly three images use the dedicated three-image layout, none hides both image views,
        // and any other count (1, 2, 4 and so on) fills the grid through UiUtil.loadImage.
        if (data.getImages().size() == 3) {
            hold.gridView.setVisibility(View.GONE);
            hold.third_img_lay.setVisibility(View.VISIBLE);
            hold.third_img_lay.setData(data.getImages());
        } else if (data.getImages().size() == 0) {
            hold.gridView.setVisibility(View.GONE);
            hold.third_img_lay.setVisibility(View.GONE);
        } else {
            hold.third_img_lay.setVisibility(View.GONE);
            hold.gridView.setVisibility(View.VISIBLE);
            UiUtil.loadImage(hold.gridView, data, this);
        }
    }

    /**
     * isCanGoToDetail is asked first, even with a null tleid, and a refusal shows the not_network
     * toast; otherwise a non-null id is logged with "1003" and opened as detailid. The cast
     * requires baseActivity to be a MainActivity.
     */
    public void gotoDetail(TimeLineData data) {
        Bundle bundle = new Bundle();
        if (!getActivity().isCanGoToDetail(data.getTleid())) {
            ToastUtils.showToast(baseActivity, R.string.not_network);
        } else if (data.getTleid() != null) {
            ((MainActivity) baseActivity).log("1003");
            bundle.putString("detailid", data.getTleid());
            getActivity().add(TimeLineDetailFragment.class, bundle);
        }
    }

    /**
     * Each margin is compared before it is written, so setLayoutParams and the layout request it
     * triggers happen only when a value changes. The state icon takes top, the line takes top only
     * for a first-of-year row and 0 otherwise, and right_lay is fixed at 7dp.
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
        int lpTop = SystemUtil.dip2px(context, 7f);
        if (lp1.topMargin != lpTop) {
            lp1.setMargins(0, lpTop, 0, 0);
            hold.right_lay.setLayoutParams(lp1);
        }
    }

    class Hold extends CollectionViewHolder {
        TextView date, date_line, year, year_empty, location, record, location_common;
        ImageView state;
        View left_lay, right_lay, adapter_line_lay, adapter_line;
        TextView content;
        WrapHeightGridView gridView;
        TimeLineThreeImgUtil third_img_lay;
        boolean isInit = false;
        boolean isChange = false;


        public Hold(int viewId, Context context) {
            super(viewId, context);
        }

        /**
         * The isInit flag makes repeat calls skip the findViewById lookups, so each view is looked
         * up once per holder.
         */
        @Override
        public void initView() {
            if (!isInit) {
                date = (TextView) itemView.findViewById(R.id.date);
                date_line = (TextView) itemView.findViewById(R.id.date_line);
                year = (TextView) itemView.findViewById(R.id.year);
                year_empty = (TextView) itemView.findViewById(R.id.year_empty);
                location = (TextView) itemView.findViewById(R.id.location);
                record = (TextView) itemView.findViewById(R.id.record);
                location_common = (TextView) itemView.findViewById(R.id.location_common);
                state = (ImageView) itemView.findViewById(R.id.state);
                content = (TextView) itemView.findViewById(R.id.content);
                gridView = (WrapHeightGridView) itemView.findViewById(R.id.gridView);
                third_img_lay = (TimeLineThreeImgUtil) itemView.findViewById(R.id.third_img_lay);
                right_lay = (View) itemView.findViewById(R.id.right_lay);
                left_lay = (View) itemView.findViewById(R.id.left_lay);
                adapter_line_lay = (View) itemView.findViewById(R.id.adapter_line_lay);
                adapter_line = (View) itemView.findViewById(R.id.adapter_line);

                isInit = true;
            }
        }
    }
}
