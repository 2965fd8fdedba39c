/*
 * Hosts a refreshable one-column list of LeadData entries for one type (2, 3 or any other value),
 * headed by a clickable row that opens DaysEditFragment for that type. The constructor builds the
 * header before the list because initView attaches headView as the list header, then requests data
 * and sets the header texts by type. Results come back through setData, which replaces the list
 * and stops the refresh indicator, or errorResult, which only stops it. Load more asks for the
 * same type again; refresh only stops the indicator.
 */
package com.renterio.memory.view;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.DaysAdapter;
import com.renterio.memory.data.LeadData;
import com.renterio.memory.fragment.DaysEditFragment;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.memory.ui.MainActivity;
import com.renterio.view.recyclerview.RenterioStaggeredGridLayoutManager;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DaysView extends LinearLayout implements SwipyRefreshLayout.OnRefreshListener {
    private View headView;
    private TextView headTv;
    private TextView hint;
    private RenterioSwipyRefreshLayout listView;
    private DaysAdapter adapter;
    private List<LeadData> list = new ArrayList<>();
    private RenterioStaggeredGridLayoutManager manager;
    private int type = 2;//2生日、3纪念日、4计划
    private Context context;

    private DividerItemDecoration hdivid;


    public DaysView(Context context, int type) {
        super(context);
        this.type = type;
        this.context = context;
        hdivid = new DividerItemDecoration(SystemUtil.dip2px(context, 0));

        initHeadView();
        initView();
        getData(type);

        if (type == 2) {
            headTv.setText("添加一个生日");
            hint.setText("每年提前15天在首页提醒你");
        } else if (type == 3) {
            headTv.setText("添加一个纪念日");
            hint.setText("每年提前15天在首页提醒你");
        } else {
            headTv.setText("添加一个计划/目标");
            hint.setText("");

        }
    }

    private void initHeadView() {
        headView = View.inflate(getContext(), R.layout.view_day_head, null);
        headTv = headView.findViewById(R.id.headTv);
        hint = headView.findViewById(R.id.hint);
        // Passes the type as a string under LID_BUNDLE plus a boolean flag, and casts context to
        // MainActivity, so this view must be created with a MainActivity.
        headView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("LID_BUNDLE", "" + type);
                bundle.putBoolean("1002011", true);
                ((MainActivity) context).add(DaysEditFragment.class, bundle);
            }
        });
    }

    private void initView() {
        inflate(context, R.layout.view_day, this);

        listView = findViewById(R.id.list);
        listView.addItemDecoration(hdivid);
        manager = new RenterioStaggeredGridLayoutManager(1, 1);
        manager.setGapStrategy(0);
        listView.getRecyClerView().addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Asks the manager to reassign spans whenever the scroll state changes,
                        // idle included.
                        manager.invalidateSpanAssignments();
                    }
                });
        listView.setLayoutManager(manager);
        adapter = new DaysAdapter(context, list);
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    /**
     * Stores type so later reloads repeat it; 2 uses request code 1062, 3 uses 10621 and every
     * other value 10622, each with the type as a string for CreateArrayMap.getDays.
     */
    public void getData(int type) {
        this.type = type;
        if (type == 2)
            ApplicationManager.getInstants().getData(1062, CreateArrayMap.getDays(type + ""), false);
        else if (type == 3)
            ApplicationManager.getInstants().getData(10621, CreateArrayMap.getDays(type + ""), false);
        else
            ApplicationManager.getInstants().getData(10622, CreateArrayMap.getDays(type + ""), false);

    }

    /**
     * tlist must not be null; its items replace the contents in place, so the list object handed
     * to DaysAdapter stays the same.
     */
    public void setData(List<LeadData> tlist) {
        listView.setRefreshing(false);
        list.clear();
        list.addAll(tlist);

        listView.setVisibility(VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * -1 redraws everything; any other value reports one removal, so the caller must already have
     * removed that entry from the list returned by getList.
     */
    public void notifyDataSetChanged(int position) {
        if (position == -1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRemoved(position);
        }
    }

    public void errorResult() {
        listView.setRefreshing(false);
    }

    /**
     * Returns the field itself, not a copy, so edits through it show on the next notify.
     */
    public List<LeadData> getList() {

        return list;
    }

    @Override
    public void onLoadMore() {
        getData(type);

    }

    @Override
    public void onRefresh() {
        listView.setRefreshing(false);
    }


}
