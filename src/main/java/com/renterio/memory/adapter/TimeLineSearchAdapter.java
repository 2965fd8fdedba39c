/*
 * Shows saved search keywords as a list. Tapping a keyword's text passes it to presenter.search,
 * and tapping its remove icon passes it to presenter.initDelSearchKey. The adapter only forwards
 * these calls and never changes its own list.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseRecycleAdapter;
import com.renterio.memory.viewPreseneter.TimeLineSearchViewPresenter;
import com.renterio.view.recyclerview.CollectionViewHolder;

import java.util.List;

public class TimeLineSearchAdapter extends AbstractMemoryBaseRecycleAdapter<String> {
    private TimeLineSearchViewPresenter presenter;

    public TimeLineSearchAdapter(List<String> list,TimeLineSearchViewPresenter presenter) {
        // The base class gets no Context here, unlike the other adapters in this package.
        super(list);
        this.presenter=presenter;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.adapter_time_line_search;
    }

    @Override
    public CollectionViewHolder getHold(int id, Context context) {
        return new Hold(id,context);
    }

    @Override
    public void initView(CollectionViewHolder holder,int position) {

        // Final so both listeners capture the keyword from this bind.
        final String data = getItem(position);
        Hold hold= (Hold) holder;
        hold.seatchTv.setText(data);
        // Only the text view is clickable; the rest of the row is not.
        hold.seatchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.search(data);
            }
        });

        hold.removeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.initDelSearchKey(data);


            }
        });
    }



    class Hold extends CollectionViewHolder{
        TextView seatchTv;
        ImageView removeSearch;

        public Hold(int id, Context context) {
            super(id, context);
        }
    }
}
