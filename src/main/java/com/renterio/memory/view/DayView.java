/*
 * Shows one LeadData entry as a date line, a title and a content line, colouring the date by
 * whether the entry falls on today and, for type 4, replacing the content with a day count while
 * the date is still ahead. setData feeds setTimeData with the entry's lid parsed as that type, so
 * lid must hold a decimal integer or Integer.parseInt throws NumberFormatException.
 */
package com.renterio.memory.view;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.data.LeadData;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.tool.TimeUnit;
import com.renterio.memory.tool.ToolUtil;

public class DayView extends ConstraintLayout {

    private TextView time;
    private TextView title;
    private TextView content;
    private ImageView state;

    public DayView(Context context) {
        this(context, null);
    }

    public DayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        inflate(getContext(), R.layout.view_days, this);

        time = findViewById(R.id.time);
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        state = findViewById(R.id.state);
    }

    public void setData(LeadData data) {
        setTimeData(data, Integer.parseInt(data.getLid()), false);
    }

    private void setTimeData(LeadData data, int type, boolean isSame) {
        // data.getTime() is in seconds, as the comparison with currentTimeMillis()/1000 below
        // shows; the type-dependent prefix is joined with the full date.
        String string = TimeUnit.getTimeByTimeMillis1(data.getTime(), type);
        String time1 = TimeUnit.TimeStamp2Date("" + data.getTime(), "yyyy年MM月dd日");
        string = string + time1;
        time.setText(string);
        if (TimeUnit.isSameDate(data.getTime(), System.currentTimeMillis() / 1000)) {
            time.setTextColor(getResources().getColor(R.color.yffdc1d));
        }else{
            time.setTextColor(getResources().getColor(R.color.g909090));
        }
        // An empty title, or empty content for types other than 4, leaves the text shown before in
        // place.
        if (!ToolUtil.isEmpty(data.getTitle())) {
            title.setText(Html.fromHtml(data.getTitle()));
        }

        if (type == 4) {
            // 28800 seconds = 8 hours offset, rounded down to whole days
            long nowTime = ((28800L + System.currentTimeMillis() / 1000) / (60 * 60 * 24)) * (60 * 60 * 24);
            if (nowTime < data.getTime()) {
                // Integer division drops part days: with nowTime 86400 and a time of 300000, the
                // gap of 213600 seconds gives 2 days.
                long tDay = (data.getTime() - nowTime) / (60 * 60 * 24);
                String tday = "还有" + tDay + "天";
                String ttday = "距完成日期" + tday;
                String tt = DataUtils.matcherSearchTitle(getContext(), ttday, tday, R.color.yffdc1d);
                content.setText(Html.fromHtml(tt));
            } else {
                content.setText(Html.fromHtml(data.getContent()));
            }
        } else {
            if (!ToolUtil.isEmpty(data.getContent())) {
                content.setText(Html.fromHtml(data.getContent()));
            }
        }
        // setData always passes false, so state is visible after every setData call.
        if (isSame) {
            state.setVisibility(INVISIBLE);
        } else {
            state.setVisibility(VISIBLE);
        }
    }
}
