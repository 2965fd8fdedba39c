/*
 * Binds achievement rows into a timeline list grouped by date. initView compares each item's time
 * with the previous item's to decide whether the row starts a new day. It passes that result to
 * setStateLocation for top margins and to setData for which header views show. Only the row at
 * position 0 counts as first: it gets the 18dp top offset and never shows the connecting line
 * h_line. Rows on the same date as the row above hide their date header, so items need to be
 * sorted by time for the grouping to read correctly.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.AchievementData;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.TimeUnit;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class AchievementAdapter extends MemoryBaseRecycleAdapter<AchievementData>{

    public AchievementAdapter(List<AchievementData> list, Context context) {
        super(list, context);
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_achievement;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder thold, int position) {
        Hold hold = (Hold) thold;
        AchievementData data = getItem(position);
        boolean isSameDay = false;
        boolean isfirst = false;
        // Only the previous item is checked, so a day's header appears once per run of consecutive
        // same-date items. For example, times on days 5, 5, 6 give headers on rows 0 and 2 only.
        if(position > 0) {
           AchievementData old = getItem(position - 1);
            isfirst = false;
            if(TimeUnit.isSameDate(data.getTime(), old.getTime())){
                isSameDay = true;
            } else {
                isSameDay = false;
            }
        } else if (position == 0) {
            isSameDay = false;
            isfirst = true;
        }
        setStateLocation(hold, SystemUtil.dip2px(baseActivity, 18),isfirst, isSameDay);
        setData(hold, data, isSameDay, isfirst);
    }

    /**
     * Same-day rows hide their date, marker and line with GONE, so they take no space. A new day
     * shows all three plus the formatted date. The isFirst check runs after this, so on row 0 it
     * overrides the VISIBLE line set for a new day.
     */
    private void setData(Hold hold, AchievementData data, boolean isSameDay, boolean isFirst) {
        if(isSameDay) {
            hold.time.setVisibility(View.GONE);
            hold.state.setVisibility(View.GONE);
            hold.h_line.setVisibility(View.GONE);
        } else {
            hold.h_line.setVisibility(View.VISIBLE);
            hold.state.setVisibility(View.VISIBLE);
            hold.time.setVisibility(View.VISIBLE);
            hold.time.setText(TimeUnit.TimeStamp2Date(data.getTime() + "", "yyyy年MM月dd日"));
        }
        if(isFirst) {
           hold.h_line.setVisibility(View.GONE);
        }
        // Each row's text starts with its hour and minute followed by two spaces, then the
        // content; the score goes to a separate view.
        hold.content.setText(TimeUnit.TimeStamp2Date(data.getTime() + "", "HH:mm  ") + data.getContent());
        hold.content_num.setText(data.getScore());
    }

    /**
     * Gives the first row's marker, line and content block a top margin of top (18dp from
     * initView) and every other row a margin of 0. Layout params are only replaced when topMargin
     * differs from the margin that row needs.
     */
    private void setStateLocation(Hold hold,int top, boolean isFirst, boolean isSameDay){
        int margin = isFirst ? top : 0;
        FrameLayout.LayoutParams linelp = (FrameLayout.LayoutParams) hold.state.getLayoutParams();
        if (linelp.topMargin != margin){
            if (isFirst) {
                linelp.setMargins(0, top, 0, 0);
            } else {
                linelp.setMargins(0, 0, 0, 0);
            }
            hold.state.setLayoutParams(linelp);
        }
        FrameLayout.LayoutParams linelp1 = (FrameLayout.LayoutParams) hold.achievement_line.getLayoutParams();
        if (linelp1.topMargin != margin){
            if (isFirst) {
                linelp1.setMargins(0, top, 0, 0);
            } else {
                linelp1.setMargins(0, 0, 0, 0);
            }
            hold.achievement_line.setLayoutParams(linelp1);
        }
        RelativeLayout.LayoutParams content_p_laylp = (RelativeLayout.LayoutParams) hold.content_p_lay.getLayoutParams();
        if (content_p_laylp.topMargin != margin){
            if (isFirst) {
                content_p_laylp.setMargins(0, top, 0, 0);
            } else {
                content_p_laylp.setMargins(0, 0, 0, 0);
            }
            hold.content_p_lay.setLayoutParams(content_p_laylp);
        }
        RelativeLayout.LayoutParams adapter_line_laylp = (RelativeLayout.LayoutParams) hold.adapter_line_lay.getLayoutParams();
        if (adapter_line_laylp.topMargin != margin){
            if (isFirst) {
                // The line container keeps a 38dp left inset in both branches; only its top margin
                // changes between the first row and the rest.
                adapter_line_laylp.setMargins(SystemUtil.dip2px(baseActivity,38), top, 0, 0);
            } else {
                adapter_line_laylp.setMargins(SystemUtil.dip2px(baseActivity,38), 0, 0, 0);
            }
            hold.adapter_line_lay.setLayoutParams(adapter_line_laylp);
        }
    }


    /**
     * Holds the view references for one row that setData and setStateLocation read and toggle.
     */
    class Hold extends CollectionViewHolder {
        TextView time;
        TextView content;
        TextView content_num;
        ImageView state;
        View h_line;
        View achievement_line;
        View content_p_lay;
        View adapter_line_lay;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
