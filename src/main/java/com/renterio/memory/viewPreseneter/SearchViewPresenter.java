/*
 * Runs a keyword search and shows paged results in one list, with topic likes and navigation to a
 * topic. A search starts from the toolbar's right button, which stores the keyword and requests
 * page 1. Refresh and load more reuse that stored keyword. Replies come into setData: 1044 carries
 * a result page and 1045 a like toggle. likeTopic stores the row in likeindex so the 1045 reply
 * knows which item to change.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrinia.common.library.util.PatternUtil;
import com.renterio.memory.R;
import com.renterio.memory.adapter.SearchAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.TagDetailData;
import com.renterio.memory.fragment.TopicFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索viewpresenter;
 */
public class SearchViewPresenter extends MemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private RenterioSwipyRefreshLayout listView;
    private List<TagDetailData> list = new ArrayList<TagDetailData>();
    private SearchAdapter adapter;
    private Toolbar toolbar;
    private TextView right;
    private EditText search_ed;
    private int page = 1;
    /**
     * Results requested per page, sent as a string.
     */
    private int pagesize = 4;
    /**
     * Keyword of the last submitted search. Refresh and load more send it, so it is null before
     * any search.
     */
    private String keyword;
    /**
     * Row whose like is pending. likeTopic sets it and the 1045 reply reads it.
     */
    private int likeindex = -1;

    @Override
    public void init() {
        initToolBar();
        initListView();
    }

    private void initListView() {
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        initLinearView();
        adapter = new SearchAdapter(list, baseActivity, this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    private void initLinearView() {
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
    }

    /**
     * 初始化工具栏
     */
    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        search_ed = (EditText) toolbar.findViewById(R.id.search_ed);
        right = (TextView) toolbar.findViewById(R.id.right);
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
        // Clicks on search_ed also reach onClick, but only the right button has a case there.
        search_ed.setOnClickListener(this);
        right.setOnClickListener(this);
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

    }

    public void like(String id, String picid) {
        // Sends flag 1009, which setData has no branch for.
        getData(1009, CreateArrayMap.like(id, picid));
    }

    @Override
    public void setData(Object data, int flag) {
        // Any reply stops the refresh spinner, whatever its flag.
        stopRefresh();
        if (flag == 1044) {
            List<TagDetailData> temp = (List<TagDetailData>) data;
            // Page 1 clears the old results and later pages append to them. The reply must be a
            // non-null list.
            if (page == 1) {
                list.clear();
            }
                list.addAll(temp);
            adapter.notifyDataSetChanged();
        }
        if (flag == 1045) {
            // A reply of "1" marks the row liked. Anything else marks it unliked and shows the
            // matching toast.
            if (data.equals("1")) {
                // 点赞
                list.get(likeindex).setIslike(true);
                showToast("点赞成功");
            } else {
                list.get(likeindex).setIslike(false);
                showToast("取消点赞成功");
            }
            adapter.notifyDataSetChanged();

        }
    }

    //去哪个topic
    public void gotoTopic(String topid) {
        // With no network only a toast is shown. Otherwise a TopicFragment is added with the topic
        // id under tpid.
        if (!ToolUtil.isNetworkAvailable(baseActivity)) {
            ToastUtils.showToast(baseActivity, R.string.not_network);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("tpid", topid);
            baseActivity.add(TopicFragment.class, bundle);
        }
    }

    public void likeTopic(String topid,int position) {
        likeindex=position;
        getData(1045, CreateArrayMap.topiclike(topid));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                ToolUtil.isHideInpout(search_ed, true);
                // Input that is empty after PatternUtil.replaceBlank sends nothing. Otherwise the
                // keyword is kept as typed and page "1" is requested.
                if (!PatternUtil.replaceBlank(search_ed.getText().toString()).equals("")) {
                    keyword = search_ed.getText().toString();
                    page = 1;
                    getData(1044, CreateArrayMap.getSearchList(search_ed.getText().toString(), "1", pagesize + ""));
                }
                break;
        }
    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        // Incremented before sending, so the reply sees page greater than 1 and appends.
        page++;
        getData(1044, CreateArrayMap.getSearchList(keyword, page + "", pagesize + ""));
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(1044, CreateArrayMap.getSearchList(keyword, page + "", pagesize + ""));
    }
}
