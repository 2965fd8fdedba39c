/*
 * Lists memorial days, showing each one's date, text, a countdown to the next occurrence, the next
 * anniversary number and a reminder icon when it repeats. Tapping a row opens the edit screen for
 * that item.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.LeadModel;
import com.renterio.memory.fragment.MemorialDayEditFragment;
import com.renterio.memory.util.TimeUnit;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class MemorialDayAdapter extends MemoryBaseRecycleAdapter<LeadModel> {

    private String lid;

    public MemorialDayAdapter(List<LeadModel> list, Context context, String lid) {
        super(list, context);
        this.lid = lid;
        this.list = list;
    }

    @Override
    public int getViewId(int viewType) {
        return R.layout.adapter_memorial_day;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        final Hold hold = (Hold) chold;
        final LeadModel data = this.getItem(position);

        // The timestamp is formatted as year, month and day in Chinese date form.
        String time = TimeUnit.TimeStamp2Date(data.getTime(), "yyyy年MM月dd日");
        hold.time.setText(time);
        hold.content.setText(data.getContent());
        //显示剩余几天
        hold.next_day.setText(data.getNextDay() + "");


        // The hint text is set here, but its visibility is decided by the anniversary check below,
        // so a zero-year entry hides the hint even on the day itself.
        if (data.getNextDay() == 0) {
            //如果是当天 隐藏天数 显示今天
            hold.next_day.setVisibility(View.GONE);
            hold.next_day_hint.setText("今天");
        } else {
            hold.next_day.setVisibility(View.VISIBLE);
            hold.next_day_hint.setText("天后");
        }

        // getNextYear is a string parsed as an int, so it must be numeric or binding fails.
        if (Integer.parseInt(data.getNextYear()) == 0) {
            //隐藏几周年纪念日
            hold.year.setText("");
            hold.year.setVisibility(View.GONE);
            hold.next_day_hint.setVisibility(View.GONE);
        } else {
            hold.year.setText(data.getNextYear() + "周年纪念");
            hold.year.setVisibility(View.VISIBLE);
            hold.next_day_hint.setVisibility(View.VISIBLE);
        }

        if (data.getRepeat() == 0)
            hold.memorial_remind_icon.setVisibility(View.GONE);
        else
            hold.memorial_remind_icon.setVisibility(View.VISIBLE);

        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The edit screen receives the list id and, under the key "isTask", the item's id.
                bundle.putSerializable("lid", lid);
                bundle.putSerializable("isTask", data.getId());
                getActivity().add(MemorialDayEditFragment.class, bundle);
            }
        });

    }

    class Hold extends CollectionViewHolder {
        TextView time;
        TextView next_day;
        TextView content;
        TextView year;
        TextView next_day_hint;
        ImageView memorial_remind_icon;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
