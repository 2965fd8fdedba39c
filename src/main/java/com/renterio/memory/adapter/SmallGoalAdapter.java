/*
 * Shows a list of small goals, each with its due date, its text and a highlighted count of days
 * remaining. Tapping a row opens the goal editor fragment, passing the goal id and the list id
 * given at construction.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseRecycleAdapter;
import com.renterio.memory.data.LeadModel;
import com.renterio.memory.fragment.SmallGoalEditFragment;
import com.renterio.memory.tool.DataUtils;
import com.renterio.memory.util.TimeUnit;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class SmallGoalAdapter extends MemoryBaseRecycleAdapter<LeadModel> {
    /**
     * Passed unchanged to the editor under the "lid" key.
     */
    private String lid;
    public SmallGoalAdapter(List<LeadModel> list, Context context,String lid) {
        super(list, context);
        this.list = list;
        this.lid = lid;
    }
    @Override
    public int getViewId(int position) {
        return R.layout.adapter_small_goal;
    }

    @Override
    public CollectionViewHolder getHold(int id) {
        return new Hold(id, baseActivity);
    }

    @Override
    public void initView(CollectionViewHolder chold, int position) {
        final Hold hold = (Hold) chold;
        final LeadModel data = getItem(position);
        // The pattern gives year年month月day日, and the label is then prefixed with 到.
        String time = TimeUnit.TimeStamp2Date(data.getTime(),"yyyy年MM月dd日");
        hold.time_next.setText("到" + time);
        hold.gold_content.setText(data.getContent());
        // The day count is marked inside the sentence with the highlight color, and the resulting
        // markup is parsed with Html.fromHtml.
        String s = DataUtils.matcherSearchTitle(baseActivity,"距离完成日期还有"+data.getNextDay()+"天",data.getNextDay()+"", R.color.rb53531);
        hold.time_next_day.setText(Html.fromHtml(s));
        // A negative day count means the due date has passed, so both texts turn grey and the
        // countdown is hidden. INVISIBLE keeps its space, so the row height does not change. Both
        // branches set every color and visibility because holders are reused.
        if(data.getNextDay() < 0){
            hold.time_next.setTextColor(getActivity().getResources().getColor(R.color.g979797));
            hold.gold_content.setTextColor(getActivity().getResources().getColor(R.color.g979797));
            hold.time_next_day.setVisibility(View.INVISIBLE);
        }else {
            hold.time_next.setTextColor(getActivity().getResources().getColor(R.color.rb53531));
            hold.gold_content.setTextColor(getActivity().getResources().getColor(R.color.g323232));
            hold.time_next_day.setVisibility(View.VISIBLE);
        }
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The goal id goes under the "isTask" key.
                bundle.putSerializable("isTask", data.getId());
                bundle.putSerializable("lid", lid);
                getActivity().add(SmallGoalEditFragment.class, bundle);


            }
        });
    }

    class Hold extends CollectionViewHolder {
        TextView time_next, gold_content, time_next_day;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }


}
