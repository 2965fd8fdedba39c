/*
 * Lists the timeline entries the user shares with one friend, paged 50 at a time. init reads the
 * friend id and name from the bundle, titles the page and requests page 1 with code 1047. Refresh
 * and load-more send the same request with the page reset or advanced. setData clears the list
 * only for page 1 before appending the reply.
 */
package com.renterio.memory.viewPreseneter;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.TimeLineCommonAdapter;
import com.renterio.memory.base.AbstractMemoryListViewPresenter;
import com.renterio.memory.myrealm.TimeRealm;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.view.recyclerview.RenterioStaggeredGridLayoutManager;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:亲友的共有故事
 */
public class TimeLineCommonViewPresenter extends AbstractMemoryListViewPresenter implements View.OnClickListener,SwipyRefreshLayout.OnRefreshListener{


    private TimeLineCommonAdapter adapter;
    private TextView title;
    private RenterioSwipyRefreshLayout listView;
    private String friend;
    private String titlestr;

    /**
     * Shared with the adapter; setData fills it and then notifies the adapter.
     */
    private List<TimeRealm> list=new ArrayList<TimeRealm>();

    /**
     * The last requested page, counting from 1; setData clears the list only when it is 1.
     */
    private int page=1;
    private int pagesize=50;
    @Override
    public void init() {
        initToolBar();
        initListView();
        // Each key is removed after reading so it is not reapplied. If ID_BUNDLE is absent, friend
        // stays null and is passed on as is.
        if(getBundle().containsKey("ID_BUNDLE")) {
            friend = getBundle().getString("ID_BUNDLE");
            getBundle().remove("ID_BUNDLE");
        }
        if(getBundle().containsKey("title_bundle")) {
            titlestr = getBundle().getString("title_bundle");
            title.setText("我与"+titlestr+"的共有故事");
            getBundle().remove("title_bundle");
        }
        // This first request passes an extra true argument that the refresh and load-more calls do
        // not.
        getData(1047,CreateArrayMap.getCommonTimeLine(friend,page+"",pagesize+""),true);
    }

    private void initToolBar() {
        Toolbar toolbar= (Toolbar) getView(R.id.toolbar);
        title= (TextView)toolbar.findViewById(R.id.title);
        baseActivity.setSupportActionBar(toolbar);
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
    }

    private void initListView(){
        listView= (RenterioSwipyRefreshLayout) getView(R.id.list);
        RenterioStaggeredGridLayoutManager layoutManager = new RenterioStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        listView.setLayoutManager(layoutManager);
        listView.setHasFixedSize(true);
        adapter=new TimeLineCommonAdapter(baseActivity,list);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }
    @Override
    public void setData(Object data, int flag) {
        stopRefresh();
        // The reply is cast to List<TimeRealm>; any other payload type for this code throws
        // ClassCastException.
        if (flag == 1047) {
            if(page==1){
                list.clear();
            }
            List<TimeRealm> temp= (List<TimeRealm>) data;
            list.addAll(temp);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onHide() {
        super.onHide();
    }



    @Override
    public void onShow() {
        // Called each time the page is shown, unlike onHide, which only defers to the base class.
        adapter.startNotifyChang();
    }

    @Override
    public boolean onBackPress() {
        return super.onBackPress();
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so after two load-mores page 3 is requested with size 50
        // and its items are appended.
        page++;
        getData(1047,CreateArrayMap.getCommonTimeLine(friend,page+"",pagesize+""));
    }

    @Override
    public void onRefresh() {
        // Back to page 1 so the reply replaces the list instead of extending it.
        page=1;
        getData(1047,CreateArrayMap.getCommonTimeLine(friend,page+"",pagesize+""));
    }
}
