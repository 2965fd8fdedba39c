/*
 * Binds timeline rows in a RecyclerView: each row has a date column, a state marker, text, a
 * location line and images. A row is either a lead row (islead) or a posted story. initView first
 * pins lead rows titled "-1" to today. It then calls initnomal, which compares the row with the
 * previous item to group rows by year and day and to place the marker. initnomal hands off to
 * initDate, then to initLeadData or setData. clickItem routes taps by eventtitle to fragments. The
 * isCanLoadPhoto flag is toggled by setCanLoadPhoto and passed to the three-image layout.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renterio.memory.Media.MediaManager;
import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.fragment.BirthdayListFragment;
import com.renterio.memory.fragment.MemorialDayListFragment;
import com.renterio.memory.fragment.MoreBenefitsFragment;
import com.renterio.memory.fragment.ReleaseMainFragment;
import com.renterio.memory.fragment.SmallGoalListFragment;
import com.renterio.memory.fragment.TimeLineDetailFragment;
import com.renterio.memory.fragment.TopicDetailFragment;
import com.renterio.memory.ui.MainActivity;
import com.renterio.memory.uiUtil.TimeLineThreeImgUtil;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.util.UiUtil;
import com.renterio.memory.view.WrapHeightGridView;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class TimeLineMinAdapter extends MemoryBaseRecycleAdapter<TimeLineData> {

    public TimeLineMinAdapter(List<TimeLineData> list, Context context) {
        super(list, context);
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_time_line_min;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        Hold hold = (Hold) chold;
        final TimeLineData data = getItem(position);
        // A "-1" lead row gets its occur value rewritten on every bind, so it always sits on the
        // current day. Example: time 90000 gives (28800 + 90000) / 86400 = 1, and 1 * 86400 =
        // 86400; integer division drops the remainder.
        if (data.getEventtitle().equals("-1") && data.islead()) {
            long time = System.currentTimeMillis() / 1000;
            // start of the current day, shifted by 8 hours
            time = (28800 + time) / 86400 * 86400;
            data.setOccur("" + time);
            // The formatted string is cached in occurstr next to the rewritten timestamp, so both
            // fields describe the same day.
            String str = TimeUnit.TimeStamp2Date(time + "", "yyyy,MM,dd,W,");
            data.setOccurstr(str);
        }
        initnomal(hold, data, position);

    }

    /**
     * Fills a lead row. Images, the three-image block and the location line are hidden first, then
     * shown again only if this row's data calls for them.
     */
    private void initLeadData(final Hold hold, final TimeLineData data) {
        hold.gridView.setVisibility(View.GONE);
        hold.third_img_lay.setVisibility(View.GONE);
        hold.location.setVisibility(View.GONE);
        hold.content.setVisibility(View.VISIBLE);
        String date = DataUtils.timeDistance1(baseActivity, data.getOccur(), data.getTimeformat());
        // Only a dated row not titled "-1" gets the bracketed date and a line break before its
        // text. &#91; and &#93; are the HTML entities for square brackets, which Html.fromHtml
        // renders.
        if (!date.equals("") && !data.getEventtitle().equals("-1")) {
            date = "&#91; " + date + " &#93; <br/>";
        }
        // The date prefix and a colour are passed to matcherSearchTitle together with the full
        // text; the result is HTML, which is why Html.fromHtml renders it.
        String s = DataUtils.matcherSearchTitle(baseActivity, date + data.getContent(), date, true, R.color.b388bff);
        hold.content.setText(Html.fromHtml(s));
        // For "-1" rows, setNowDayVisible hides content and grid and shows lead_lay. lead_content
        // gets its own text from the overload without the boolean argument.
        if (data.getEventtitle().equals("-1")) {
            setNowDayVisible(hold, true);
            s = DataUtils.matcherSearchTitle(baseActivity, date + data.getContent(), date, R.color.b388bff);
            hold.lead_content.setText(Html.fromHtml(s));
            hold.date.setTextColor(context.getResources().getColor(R.color.ydf7f38));
        } else {
            setNowDayVisible(hold, false);
            hold.date.setTextColor(context.getResources().getColor(R.color.g646464));
        }

        // This check runs after setNowDayVisible, so a non-empty city shows the location line
        // again, even on a "-1" row.
        if (DataUtils.isEmpty(data.getCity())) {
            hold.location.setVisibility(View.GONE);
        } else {
            hold.location.setVisibility(View.VISIBLE);
            String temps = data.getCity() + "&emsp;广场可见";
            hold.location.setText(Html.fromHtml(temps));
        }
        // This replaces the listener that initnomal set moments earlier; both call clickItem with
        // the same data.
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem(data);
            }
        });


        UiUtil.loadImage(hold.gridView, data, TimeLineMinAdapter.this);

    }

    /**
     * isSamePre (same day as the previous row) hides the year and date. date is set INVISIBLE
     * rather than GONE, so the column keeps its width and rows stay aligned.
     */
    private void initDate(Hold hold, TimeLineData data, boolean isSamePre, boolean isSameYear) {
            if (isSamePre) {
                hold.year.setVisibility(View.GONE);
                hold.date.setVisibility(View.INVISIBLE);
                hold.date_line.setVisibility(View.GONE);
            } else {
                // timeFormat "2" shows only a year, "1" adds the month, and any other value adds
                // month and day. The year is hidden whenever the previous row had the same year.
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
        // The date turns highlight colour when occur falls on today. Long.valueOf throws if occur
        // is not numeric.
        if (TimeUnit.isSameDate(Long.valueOf(data.getOccur()), System.currentTimeMillis() / 1000)) {
            hold.date.setTextColor(context.getResources().getColor(R.color.ydf7f38));
        } else {
            hold.date.setTextColor(context.getResources().getColor(R.color.g646464));
        }

        // date_line gets 10dp next to a visible date and 26dp otherwise.
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) hold.date_line.getLayoutParams();
        int w = SystemUtil.dip2px(context, 10);
        int w1 = SystemUtil.dip2px(context, 26);
        if (hold.date.getVisibility() == View.VISIBLE) {
            lp1.width = w;
        } else {
            lp1.width = w1;
        }
        hold.date_line.setLayoutParams(lp1);
    }

    /**
     * Lead rows are routed by eventtitle. Only "10002", "10004" and "10005" receive bundle1, which
     * carries the tag as "lid"; the photo branches get "daytime". Story rows open the detail view.
     */
    public void clickItem(final TimeLineData data) {
        if (data.islead()) {
            if (TimeUnit.isSameDate(Long.valueOf(data.getOccur()), System.currentTimeMillis() / 1000)) {
                ((MainActivity) baseActivity).log("307");
            }
            Bundle bundle1 = new Bundle();
            bundle1.putString("lid", data.getTag());
            Bundle bundle = new Bundle();
            bundle.putLong("daytime", Long.valueOf(data.getOccur()));
            // The release screen opens only while MediaManager reports isInitPhoto as false;
            // otherwise the release_hint toast is shown.
            if (data.getEventtitle().equals("10001")) {//发布照片向导
                if (!MediaManager.getInstants().isInitPhoto()) {
                    bundle.putString("tpid", data.getTag());
                    bundle.putString("type", data.getEventtitle());
                    getActivity().add(ReleaseMainFragment.class, bundle);
                    ((MainActivity) baseActivity).log("311");
                } else {
                    ToastUtils.showToast(baseActivity, baseActivity.getResources().getString(R.string.release_hint));
                }

            } else if (data.getEventtitle().equals("10002")) {//过生日
                ((MainActivity) baseActivity).log("312");
                getActivity().add(BirthdayListFragment.class, bundle1);
            } else if (data.getEventtitle().equals("10004")) {//纪念日
                ((MainActivity) baseActivity).log("313");
                getActivity().add(MemorialDayListFragment.class, bundle1);
            } else if (data.getEventtitle().equals("10005")) {//小目标
                ((MainActivity) baseActivity).log("314");
                getActivity().add(SmallGoalListFragment.class, bundle1);
            } else if (data.getEventtitle().equals("1001")) {//专题
                Bundle topicbundle = new Bundle();
                topicbundle.putString("isTask", data.getTag());
                topicbundle.putString("index", data.getSharetitle());
                getActivity().add(TopicDetailFragment.class, topicbundle);
            } else if (data.getShareurl() != null) {
                ((MainActivity) baseActivity).log("315");//更多福利
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", data.getShareurl());
                getActivity().add(MoreBenefitsFragment.class, bundle2);
            } else {//进入照片选择界面
                if (!MediaManager.getInstants().isInitPhoto()) {
                    bundle.putBoolean("goto_choose_img", true);
                    getActivity().add(ReleaseMainFragment.class, bundle);
                } else {
                    ToastUtils.showToast(baseActivity, baseActivity.getResources().getString(R.string.release_hint));
                }
            }
        } else {
            Bundle bundle = new Bundle();
            // isCanGoToDetail is checked before the null test, so a row without a tleid can still
            // produce the network toast. When the check passes with a null tleid, nothing opens.
            if (!getActivity().isCanGoToDetail(data.getTleid())) {
                ToastUtils.showToast(baseActivity, R.string.not_network);
            } else {
                if (data.getTleid() != null) {
                    bundle.putString("detailid", data.getTleid());
                    getActivity().add(TimeLineDetailFragment.class, bundle);
                }
            }

        }
    }

    /**
     * Resets the right column and state marker to visible on every bind, since a recycled holder
     * may carry an earlier row's state.
     */
    private void initnomal(Hold hold, final TimeLineData data, int position) {
        hold.right_lay.setVisibility(View.VISIBLE);
        hold.state.setVisibility(View.VISIBLE);

        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem(data);
            }
        });

        TimeLineData old = null;
        boolean isSamePre = false;
        boolean isSameYear=false;
        // The first row, or the first row of a new year, puts the marker at 63dp with isFirst
        // true. Later rows in the same year use 23.5dp, and only these can set isSamePre or
        // isSameYear.
        if (position - 1 >= 0) {
             old = getItem(position - 1);
            if (data.getY().equals(old.getY())) {
                setStateLocation(hold, SystemUtil.dip2px(context, 23.5f), false);
                //日期是否相同
                isSamePre = TimeUnit.isSameDate(Long.valueOf(data.getOccur()), Long.valueOf(old.getOccur()));
                isSameYear=true;
            } else {
                setStateLocation(hold, SystemUtil.dip2px(context, 63), true);
            }
        }else{
            setStateLocation(hold, SystemUtil.dip2px(context, 63), true);
        }
        initDate(hold,data,isSamePre,isSameYear);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) hold.content.getLayoutParams();

        // Story rows always clear lead_lay, because a recycled holder may have shown a lead row.
        if (data.islead()) {
            initLeadData(hold, data);
        } else {
            setData(hold, data);
            setNowDayVisible(hold, false);
        }

        hold.content.setLayoutParams(lp);
    }

    private void setData(Hold hold, final TimeLineData data) {
        // The visibility note depends on ownernum. Above 1 it shows the count, for example
        // "故事3人可见" for 3; 1 or less shows the self-only text.
        if (data.getCity() == null || data.getCity().equals("")) {
            hold.location.setVisibility(View.GONE);
        } else {
            hold.location.setVisibility(View.VISIBLE);
            String temps = data.getCity();
            if (data.getOwnernum() > 1) {
                temps += "&emsp;故事" + data.getOwnernum() + "人可见";
            } else {
                temps += "&emsp;故事仅自己可见";
            }
            hold.location.setText(Html.fromHtml(temps));
        }
        UiUtil.setContent(hold.content, data);
        // Exactly three images use the dedicated three-image layout and inherit the current
        // isCanLoadPhoto. No images hides both views, and any other count goes to the grid.
        if (data.getImages().size() == 3) {
            hold.gridView.setVisibility(View.GONE);
            hold.third_img_lay.setVisibility(View.VISIBLE);
            hold.third_img_lay.setData(data.getImages());
            hold.third_img_lay.setCanLoadPhoto(isCanLoadPhoto);
        } else if (data.getImages().size() == 0) {
            hold.gridView.setVisibility(View.GONE);
            hold.third_img_lay.setVisibility(View.GONE);
        } else {
            hold.third_img_lay.setVisibility(View.GONE);
            hold.gridView.setVisibility(View.VISIBLE);
            UiUtil.loadImage(hold.gridView, data, TimeLineMinAdapter.this);
        }
    }


    /**
     * false only hides lead_lay; the caller is left to restore the content views.
     */
    private void setNowDayVisible(Hold hold, boolean islead) {
        if (islead) {
            hold.lead_lay.setVisibility(View.VISIBLE);
            hold.location.setVisibility(View.GONE);
            hold.content.setVisibility(View.GONE);
            hold.gridView.setVisibility(View.GONE);

        } else {
            hold.lead_lay.setVisibility(View.GONE);
        }
    }

    /**
     * Public entry that runs the same routing as tapping the row.
     */
    public void gotoDetail(TimeLineData data) {
        clickItem(data);
    }

    /**
     * Holds the row's views. Lookups in initView happen once per holder, guarded by isInit,
     * because the holder is reused across binds.
     */
    class Hold extends CollectionViewHolder {


        View left_lay;
        TextView date;
        TextView date_line;
        TextView year;
        ImageView state;
        TextView content;
        TextView location;
        WrapHeightGridView gridView;
        TimeLineThreeImgUtil third_img_lay;
        View right_lay;
        View adapter_line_lay;
        View adapter_line;
        boolean isChange = false;
        View lead_lay;
        TextView lead_content;
        boolean isInit = false;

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
                left_lay = itemView.findViewById(R.id.left_lay);
                state = (ImageView) itemView.findViewById(R.id.state);
                content = (TextView) itemView.findViewById(R.id.content);
                gridView = (WrapHeightGridView) itemView.findViewById(R.id.gridView);
                third_img_lay = (TimeLineThreeImgUtil) itemView.findViewById(R.id.third_img_lay);
                right_lay = itemView.findViewById(R.id.right_lay);
                adapter_line_lay = itemView.findViewById(R.id.adapter_line_lay);
                adapter_line = itemView.findViewById(R.id.adapter_line);
                lead_lay = itemView.findViewById(R.id.lead_lay);
                lead_content = (TextView) itemView.findViewById(R.id.lead_content);
                isInit = true;
            }
        }

    }

    /**
     * Read by setData when it binds the three-image layout; only setCanLoadPhoto changes it.
     */
    private boolean isCanLoadPhoto = true;

    /**
     * Each margin is written only when it differs from the current value, which avoids repeated
     * setLayoutParams calls on recycled rows. right_lay is always pinned 7dp from the top.
     */
    private void setStateLocation(TimeLineMinAdapter.Hold hold, int top, boolean isFirst) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) hold.state.getLayoutParams();
        if (lp.topMargin != top) {
            lp.setMargins(0, top, 0, 0);
            hold.state.setLayoutParams(lp);
        }
        FrameLayout.LayoutParams linelp = (FrameLayout.LayoutParams) hold.adapter_line.getLayoutParams();
        if (linelp.topMargin != top) {
            // On a first row the connecting line starts at the marker's offset; otherwise it
            // starts at the top of the row.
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


    /**
     * first and last are only compared with zero. Both zero turns loading off. Any other pair
     * turns it on, and a full rebind happens only when loading was off before, so rows skipped
     * earlier get their images.
     */
    public void setCanLoadPhoto(int first, int last) {
        if (first == 0 && last == 0) {
            isCanLoadPhoto = false;
        } else {
            if (!isCanLoadPhoto) {
                isCanLoadPhoto = true;
                notifyDataSetChanged();
            }
        }

    }

    public boolean isCanLoadPhoto() {
        return isCanLoadPhoto;
    }

}
