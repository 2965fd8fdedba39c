/*
 * Presenter for a screen of collected photos, shown in a one-column list with pull-to-refresh and
 * load-more. A refresh resets page to 1 and load-more advances it; both send request 1032 with the
 * page and page size. A page 1 reply replaces the list, and later replies append to it. like()
 * sends request 1009, whose reply only produces a toast.
 */
package com.renterio.memory.viewPreseneter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.memory.R;
import com.renterio.memory.adapter.CollectAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.TagDetailData;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 喜欢的照片
 */

public class CollectViewPresenter extends MemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    private RenterioSwipyRefreshLayout listView;
    private CollectAdapter adapter;
    private List<TagDetailData> list = new ArrayList<>();
    private Toolbar toolbar;
    private TextView title;
    private TextView right;
    private MaterialDialog dialog;
    private boolean islikePic = false;
    private TextView closeDialog;
    /**
     * 1-based page of the latest list request; each request asks for pageSize items.
     */
    private int page = 1;
    private int pageSize = 20;

    @Override
    public void init() {
        initToolBar();
        initListView();
    }

    private void initListView() {
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        initLinearView();
        adapter = new CollectAdapter(list, baseActivity, this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    private void initLinearView() {
        // A grid with a span count of 1 lays the items out in a single column.
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.title);
        title.setText(R.string.collect);
        title.setTextColor(getResources().getColor(R.color.g424242));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
    }

    public void like(String id, String picid) {
        getData(1009, CreateArrayMap.like(id, picid));
    }

    @Override
    public void onShow() {

    }

    @Override
    public void setData(Object data, int flag) {
        // Every reply ends the refresh indicator, whatever its flag.
        stopRefresh();
        if (flag == 1032) {
            List<TagDetailData> temp = (List<TagDetailData>) data;
            // On page 1 the list is replaced, and an empty reply means nothing has been collected
            // yet. On a later page, an empty reply means the end was reached. In both cases the
            // reply is then appended.
            if (page == 1) {
                if (temp.size() <= 0) showToast("您还没有收藏过哦，快去收藏吧！");
                list.clear();
            } else {
                if (temp.size() <= 0) showToast("没有更多了呢！");
            }
            list.addAll(temp);
            adapter.notifyDataSetChanged();
        }
        if (flag == 1009) {
            // A reply of "1" means the photo is now liked; any other reply means the like was
            // removed.
            if (data.equals("1")) {
                showToast("点赞成功");
            } else {
                showToast("取消点赞成功");
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // For example, after page 1 a load-more requests page "2" with size "20"; both numbers are
        // sent as strings.
        page++;
        getData(1032,CreateArrayMap.getList(""+page,""+pageSize));
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(1032,CreateArrayMap.getList(""+page,""+pageSize ));
    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }
}
