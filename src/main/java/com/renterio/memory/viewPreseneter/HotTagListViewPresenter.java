/*
 * Shows a paged list of entries for one tag. onShow reads the TagData passed under "data", keeps
 * its tag id and puts its name in the toolbar title. onRefresh and onLoadMore then request that
 * tag's entries (flag 1030) twenty per page. setData replaces the list on page 1 and appends
 * otherwise, and shows a toast for like results (flag 1009) sent by like.
 */
package com.renterio.memory.viewPreseneter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.memory.R;
import com.renterio.memory.adapter.HotTagAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.TagData;
import com.renterio.memory.data.TagDetailData;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HotTagListViewPresenter extends MemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    private RenterioSwipyRefreshLayout listView;
    private List<TagDetailData> list = new ArrayList<>();
    private HotTagAdapter adapter;
    /**
     * Current page: onRefresh resets it to 1, and onLoadMore advances it before each request.
     */
    private int page = 1;
    private int pageSize = 20;
    private TextView title, right;
    private TagData tagData;
    private String id;
    private MaterialDialog dialog;
    private TextView closeDialog;

    @Override
    public void init() {
        initToolBar();
        initListView();
    }


    private void initListView() {
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        initLinearView();
        adapter = new HotTagAdapter(list, baseActivity, this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    private void initLinearView() {
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
    }

    public void like(String id, String picid) {
        getData(1009, CreateArrayMap.like(id, picid));
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.title);
        // Default title, replaced in onShow when the passed tag has a name.
        title.setText(R.string.hot_tag_title);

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

    @Override
    public void onShow() {
        // The bundle must carry a TagData under "data", and its tag id is what both paging
        // requests send.
        tagData = (TagData) getBundle().getSerializable("data");
        id = tagData.getTagId();
        if (tagData.getTagname() != null) {
            title.setText(tagData.getTagname());
        }

    }

    @Override
    public void setData(Object data, int flag) {
        stopRefresh();
        if (flag == 1030) {
            List<TagDetailData> temp = (List<TagDetailData>) data;
            // Page 1 replaces the entries and later pages append. For example, a refresh and then
            // one load-more leaves pages 1 and 2 in order.
            if (page == 1) {
                list.clear();
            }
            list.addAll(temp);
            adapter.notifyDataSetChanged();

        }

        if (flag == 1009) {
            // A result of "1" shows the liked toast; any other value shows the unliked one.
            if (data.equals("1"))
                showToast("点赞成功");
            else
                showToast("取消点赞成功");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    @Override
    public void onLoadMore() {
        // Advanced before the request, so the first load-more after a refresh asks for page 2.
        page++;
        getData(1030, CreateArrayMap.getTagDetailListById("" + page, "" + pageSize, id));
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(1030, CreateArrayMap.getTagDetailListById("" + page, "" + pageSize, id));
    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }
}
