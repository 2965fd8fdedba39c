/*
 * Binds each birthday entry to a card showing the days remaining, the coming age, the name, and
 * the birth date in Gregorian and lunar form with its weekday. Tapping a card opens
 * BirthdayEditFragment through the host activity, passing the lid given to the constructor and the
 * entry's id.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.LeadModel;
import com.renterio.memory.fragment.BirthdayEditFragment;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.LunarCalendar;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.viewPreseneter.BirthdayViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class BirthdayAdapter extends MemoryBaseRecycleAdapter<LeadModel> {
    private String lid;
    private BirthdayViewPresenter presenter;

    public BirthdayAdapter(List<LeadModel> list, Context context, String lid, BirthdayViewPresenter presenter) {
        super(list, context);
        this.lid = lid;
        this.list = list;
        this.presenter = presenter;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_birthday;
    }

    class Hold extends CollectionViewHolder {
        TextView next_day_hint, next_day, birthday_year, birthday_name, birthday_time,
                birthday_time_lunar, birthday_year_lunar_icon;


        public Hold(int id, Context context) {
            super(id, context);
        }
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    @Override
    public void initView(final CollectionViewHolder chold, int position) {

        Hold hold = (Hold) chold;
        final LeadModel data = getItem(position);
        hold.next_day.setText(data.getNextDay() + "");
        // A value of 0 days shows the today label and hides the number. Any other value shows the
        // count followed by the days-later label.
        if (data.getNextDay()==0){
            hold.next_day_hint.setText("今天");
            hold.next_day.setVisibility(View.INVISIBLE);
        }else {
            hold.next_day_hint.setText("天后");
            hold.next_day.setVisibility(View.VISIBLE);
        }
            // nextYear is a string. "0" selects the birth-day label, and any other value is
            // prefixed to the birthday label, so "5" reads 5岁生日.
            if (data.getNextYear().equals("0")) {
                hold.birthday_year.setText("出生日");
            } else {
                hold.birthday_year.setText(data.getNextYear() + "岁生日");
            }
        // A calendar value of 0 shows the lunar marker, and any other value hides and clears it.
        if (data.getCalendar() == 0) {
            hold.birthday_year_lunar_icon.setVisibility(View.VISIBLE);
            hold.birthday_year_lunar_icon.setText("农");
        } else {
            hold.birthday_year_lunar_icon.setVisibility(View.GONE);
            hold.birthday_year_lunar_icon.setText("");
        }
        hold.birthday_name.setText(data.getContent());

        String time = TimeUnit.TimeStamp2Date(data.getTime(), "yyyy年MM月dd日");
        // The timestamp is formatted as yyyy-MM-dd and split on "-" into year, month and day, so
        // 2020-05-17 becomes [2020, 5, 17] for the lunar conversion. Only elements 1 and 2 of the
        // lunar result are displayed.
        int tempint[] = DataUtils.StringtoInt(TimeUnit.TimeStamp2Date(data.getTime(), "yyyy-MM-dd"), "-");
        String lunar[] = LunarCalendar.getInstange().solarToLunar(tempint[0], tempint[1], tempint[2]);
        hold.birthday_time.setText("出生于" + time);
        // The month is passed minus one, so month 5 goes into CaculateWeekDay as 4.
        hold.birthday_time_lunar.setText("农历" + lunar[1] + lunar[2] + "   " + TimeUnit.CaculateWeekDay(tempint[0], tempint[1] - 1, tempint[2]));

        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("lid", lid);
                // The entry id is stored under the key isTask, next to lid.
                bundle.putSerializable("isTask", data.getId());
                getActivity().add(BirthdayEditFragment.class, bundle);
            }
        });
    }
}
