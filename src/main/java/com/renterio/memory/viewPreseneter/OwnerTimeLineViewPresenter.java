/*
 * Timeline of one friend, shown in a one-column swipe list. The page counter is shared: refresh
 * sets it to 1, load-more raises it before requesting, and setData for flag 1039 replaces the rows
 * on page 1 and appends to them otherwise. Each request reads the friend id from the bundle again,
 * so the bundle must carry "friendId" for both refresh and load-more.
 */
package com.renterio.memory.viewPreseneter;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;

import com.renterio.memory.R;
import com.renterio.memory.adapter.OwnerTimeLineMinAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.OwnerTimelineData;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.ToastUtils;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A friend's timeline ("friendId" in the bundle): pages of 20 events fetched with flag 1039, the first
 * by OwnerTimeLineDataPresenter, the next by load-more; pull-to-refresh starts again at page 1.
 */
public class OwnerTimeLineViewPresenter extends MemoryListViewPresenter implements SwipyRefreshLayout.OnRefreshListener {
    private RenterioSwipyRefreshLayout listView;
    private OwnerTimeLineMinAdapter adapter;
    /**
     * The rows handed to the adapter. They are cleared and refilled in place.
     */
    private List<TimeLineData> list = new ArrayList<TimeLineData>();
    private int page = 1;
    private int pageSize = 20;

    @Override
    public void init() {
        initToolBar();
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
        adapter = new OwnerTimeLineMinAdapter(list, baseActivity, this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar_lay);
        // The toolbar is optional. Without it, the screen has no back arrow of its own.
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
            baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationIcon(R.drawable.back_r);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseActivity.back();
                }
            });
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void setData(Object data, int flag) {
        // Stops the spinner before anything else, so it also ends for flags other than 1039.
        stopRefresh();
        if (flag == 1039) {
            // The events come inside an OwnerTimelineData wrapper, and getEvents may return null.
            List<TimeLineData> templist = ((OwnerTimelineData) data).getEvents();
            // Page 1 replaces the list, later pages append to it.
            if (page == 1) {
                list.clear();
            }
            if (templist != null) {
                list.addAll(templist);
            } else {
                // A null set of events shows a hint instead. The first-page text appears when the
                // list was just cleared, and the other text appears when load-more found nothing
                // more.
                ToastUtils.showToast(baseActivity, page == 1 ? R.string.no_data_one_hint : R.string.no_data_hint);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, so setData appends the next 20 events.
        page++;
        getData(1039, CreateArrayMap.getOwnerTimeLineList(getBundle().getString("friendId"), page + "", pageSize + ""));
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(1039, CreateArrayMap.getOwnerTimeLineList(getBundle().getString("friendId"), page + "", pageSize + ""));
    }
}
