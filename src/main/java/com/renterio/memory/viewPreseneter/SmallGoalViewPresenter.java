/*
 * Lists the small goals for the "lid" from the bundle in a single-column, pull-to-refresh list,
 * with a tappable header and a blank 50dp footer. The list field is shared with SmallGoalAdapter,
 * so setData replaces its contents in place and notifies the adapter. Pull to refresh, and onShow
 * when the bundle carries "reflash", both request the list with flag 1105. Tapping the header
 * opens SmallGoalEditFragment for the same lid.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.SmallGoalAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.LeadModel;
import com.renterio.memory.fragment.SmallGoalEditFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.SystemUtil;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SmallGoalViewPresenter extends MemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    private TextView title;
    private RenterioSwipyRefreshLayout listView;
    private SmallGoalAdapter adapter;
    private String lid;
    /**
     * This same instance is handed to the adapter, so it is refilled in place and never
     * reassigned.
     */
    private List<LeadModel> list = new ArrayList<>();
    private View footView;
    private View headView,headView1;
    private TextView give_as_a_present;
    @Override
    public void init() {
        if(getBundle().containsKey("lid")){
            lid = getBundle().getString("lid");
        }
        initToolBar();
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        initLinearView();
        initHeadView();
        initfootView();
        adapter =new SmallGoalAdapter(list,baseActivity,lid);
        listView.addHeaderView(headView);
        listView.addFooterView(footView);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    private void initHeadView() {
        headView = View.inflate(baseActivity, R.layout.view_small_goal_head,null);
        headView1 = headView.findViewById(R.id.headView1);
        headView1.setOnClickListener(this);
        give_as_a_present = (TextView)headView.findViewById(R.id.give_as_a_present);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)headView1.getLayoutParams();
        // The header height is fixed at 127dp, converted to pixels.
        lp.height=SystemUtil.dip2px(baseActivity,127);
        headView1.setLayoutParams(lp);
        // The present label shows only when the user realm's isActivity is true.
        if(baseActivity.getMemoryApplication().getUserRealm().isActivity()){
            give_as_a_present.setVisibility(View.VISIBLE);
        }else{
            give_as_a_present.setVisibility(View.GONE);
        }
    }

    private void initfootView() {
        footView = new View(baseActivity);
        // Blank footer that leaves 50dp of space below the last goal.
        footView.setLayoutParams(new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, SystemUtil.dip2px(baseActivity,50)));
    }

    private void initLinearView() {
        // A span count of 1 makes the grid a single column.
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        // No item animator, so notifyDataSetChanged redraws without change animations.
        listView.setItemAnimator(null);
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        if (getBundle().containsKey("TITLE")) {
            title.setText(getBundle().getString("TITLE"));
        }
        // Set after the "TITLE" check, so this fixed title always replaces any bundle title.
        title.setText("未来的小目标");
        title.setTextColor(getResources().getColor(R.color.g464646));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    public void onShow() {
        // The editor sets "reflash" when it returns. It is removed after the 1088 and 1105
        // requests, so each return refreshes once.
        if(getBundle().containsKey("reflash")&&getBundle().getBoolean("reflash")){
           getData(1088,false);
            getData(1105,CreateArrayMap.getListByLid(lid),true);
            getBundle().remove("reflash");
        }
    }

    @Override
    public void setData(Object data, int flag) {
        // The refresh spinner stops on any response, whatever its flag.
        listView.setRefreshing(false);
        if (flag == 1105) {
            List<LeadModel> temp = (List<LeadModel>) data;
            list.clear();
            // The list is cleared and then refilled, so an empty response empties the list.
            list.addAll(temp);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onLoadMore() {

    }

    public void back() {
        baseActivity.back();
    }

    @Override
    public boolean onBackPress() {
        back();
        return true;
    }

    @Override
    public void onRefresh() {
        getData(1105,CreateArrayMap.getListByLid(lid),true);
    }
    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.headView1:
                // A header tap does nothing without a lid. The editor gets no "isTask", so it
                // opens in new-goal mode.
                if(lid!=null){
                    Bundle bundle = new Bundle();
                    bundle.putString("lid",lid);
                    baseActivity.add(SmallGoalEditFragment.class,bundle);
                }
                break;
        }
    }
}
