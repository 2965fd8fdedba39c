/*
 * Sets up an achievement list screen. It builds a toolbar with a back arrow, then a refreshable
 * RecyclerView laid out as a single-column grid, with an inflated header view and an
 * AchievementAdapter over ten default AchievementData items. init builds the toolbar before the
 * list. Six TextViews are gathered into timeView in t1 to t6 order. The refresh, load-more, show,
 * stopRefresh and setData callbacks have empty bodies, so the ten initial items stay as they are.
 */
package com.renterio.memory.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.AchievementAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.AchievementData;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AchievementViewPresenter extends MemoryListViewPresenter implements SwipyRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;

    private TextView title;

    private TextView right;

    private RenterioSwipyRefreshLayout listView;

    private AchievementAdapter adapter;

    /**
     * The adapter receives this same list at construction, and initUI fills it with ten default
     * items before the adapter is built.
     */
    private List<AchievementData> list = new ArrayList<>();

    private View headView;

    private TextView t1;

    private TextView t2;

    private TextView t3;

    private TextView t4;

    private TextView t5;

    private TextView head_tv_5;

    private TextView t6;

    private View end_activity;

    private View start_activity;


    /**
     * Holds t1 through t6 in that order, so index 0 is t1 and index 5 is t6.
     */
    private List<TextView> timeView = new ArrayList<>();

    @Override
    public void init() {
        initToolBar();
        initUI();
    }

    private void initUI() {
        for(int i = 0;i<10;i++){
            AchievementData data = new AchievementData();
            list.add(data);
        }
        // The header is inflated before initListView because that method passes headView to
        // addHeaderView; if the two calls were swapped, null would be passed instead.
        initHeadView();
        initListView();
         t1 = (TextView)getView(R.id.t1);
         t2 = (TextView)getView(R.id.t2);
         t3 = (TextView)getView(R.id.t3);
         t4 = (TextView)getView(R.id.t4);
         t5 = (TextView)getView(R.id.t5);
         t6 = (TextView)getView(R.id.t6);

        timeView.add(t1);
        timeView.add(t2);
        timeView.add(t3);
        timeView.add(t4);
        timeView.add(t5);
        timeView.add(t6);


        head_tv_5 = (TextView)getView(R.id.head_tv_5);
        end_activity = getView(R.id.end_activity);
        start_activity = getView(R.id.start_activity);
    }

    private void initHeadView() {
        // Inflated with a null parent, so the view stays unattached until addHeaderView places it
        // in the list.
        headView = View.inflate(baseActivity, R.layout.view_achievement_head, null);
    }

    private void initListView() {
        listView = (RenterioSwipyRefreshLayout)getView(R.id.list);
        initLinearView();
        adapter = new AchievementAdapter(list,baseActivity);
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    private void initLinearView(){
        // A span count of 1 makes the grid a single column, with one item per row.
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        // With no item animator, item changes appear without animation.
        listView.setItemAnimator(null);
    }

    private void initToolBar() {
        toolbar = (Toolbar)getView(R.id.toolbar);
        title = (TextView)getView(R.id.title);
        title.setTextColor(getResources().getColor(R.color.g424242));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
    }


    @Override
    public void onShow() {

    }

    @Override
    public void stopRefresh() {

    }

    @Override
    public void setData(Object data, int flag) {

    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {


    }
}
