/*
 * Lists address results for a timeline search, paged and with pull-to-refresh. Any non-empty text
 * in the search box calls search, including a KEYWORD passed in the bundle. search resets page to
 * 1 and calls getData with flag 1060 and CreateArrayMap.getSearchList, while onLoadMore and
 * onRefresh send the same request for the next page or page 1. setData handles flag 1060 by
 * replacing or extending list and updating the result count hint.
 */
package com.renterio.memory.viewPreseneter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.SearchTimeLineCheckMoreAddressAdapter;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.ChooseAddressData;
import com.renterio.memory.data.SearchTimeLineAddressData;
import com.renterio.memory.fragment.SearchTimeLineFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchTimeLineCheckMoreAddressViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    private RenterioSwipyRefreshLayout listView;

    private SearchTimeLineCheckMoreAddressAdapter adapter;

    private TextView right;
    private TextView left;

    private EditText et_search;

    private Toolbar toolbar;

    private TextView search_result_tv;//搜索结果

    /**
     * Backs adapter; cleared only when a page 1 result arrives, otherwise appended to.
     */
    private List<ChooseAddressData> list = new ArrayList<>();//搜索出来的结果

    private SearchTimeLineAddressData resultData;//结果类 分页之类

    /**
     * Reset to 1 by search and onRefresh; onLoadMore is the only place it grows.
     */
    private int page = 1;//页码
    private int pageSize = 20;//每页条目数

    private String searchKey = "";//搜索关键字



    @Override
    public void init() {

        search_result_tv = (TextView) getView(R.id.search_result_tv);

        initToolBar();

        initListView();

    }


    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        right = (TextView) getView(R.id.right);
        left = (TextView) getView(R.id.left);
        et_search = (EditText) getView(R.id.et_search);
        right.setVisibility(View.VISIBLE);
        right.setText("取消");
        right.setTextColor(getResources().getColor(R.color.rb52825));
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Clearing the box sends no request and leaves the last results on screen.
            @Override
            public void afterTextChanged(Editable s) {
                {
                    if (!s.toString().equals(""))
                        search(s.toString());
                }
            }
        });
        right.setOnClickListener(this);
        left.setOnClickListener(this);
        if (null != toolbar) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        // setText runs the TextWatcher, so a KEYWORD in the bundle starts the first search with
        // that text.
        if(getBundle().containsKey("KEYWORD"))
            et_search.setText(getBundle().getString("KEYWORD"));
    }

    private void initListView() {
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);

        adapter = new SearchTimeLineCheckMoreAddressAdapter(list, baseActivity, this);

        listView.setAdapter(adapter);

        listView.setOnRefreshListener(this);

        initLinearView();
    }

    private void initLinearView() {
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
        listView.setIsAuto(true);

    }

    @Override
    public void onShow() {
    }


    @Override
    public void setData(Object data, int flag) {
        // Ends the refresh indicator whenever a result arrives, for load-more and pull-to-refresh
        // alike.
        listView.setRefreshing(false);
        if (flag == 1060) {
            resultData = (SearchTimeLineAddressData) data;
            // Page 1 replaces the list. The hint is set and shown only when page 1 has rows;
            // otherwise it is hidden.
            if (page == 1) {
                list.clear();
                if (resultData.getList().size() > 0) {
                    search_result_tv.setText(String.format(getResources().getString(R.string.search_result_hint), resultData.getNum()));
                    search_result_tv.setVisibility(View.VISIBLE);
                } else {
                    search_result_tv.setVisibility(View.GONE);
                }
            }

            // Runs for every page; on page 1 it follows the clear above, so the list then holds
            // only the new rows, e.g. 20 on page 1 plus 7 on page 2 gives 27.
            list.addAll(resultData.getList());
            adapter.setSearchKey(searchKey);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Always starts over from page 1 with the given key.
     */
    public void search(String key) {
        searchKey = key;
        page = 1;
        getData(1060, CreateArrayMap.getSearchList(searchKey, page + "", pageSize + ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right: {
                // The right button, set to 取消 in initToolBar, returns to SearchTimeLineFragment,
                // while left goes back one step.
                baseActivity.back(SearchTimeLineFragment.class);
            }
            break;
            case R.id.left: {
                baseActivity.back();
            }
            break;
        }
    }
    @Override
    public void onLoadMore() {
        // The first load-more moves page from 1 to 2 while searchKey stays, so the new page
        // continues the current search.
        page++;
        getData(1060, CreateArrayMap.getSearchList(searchKey, page + "", pageSize + ""));
    }

    @Override
    public void onRefresh() {
        // Page 1 makes setData clear list and reset the count hint.
        page = 1;
        getData(1060, CreateArrayMap.getSearchList( searchKey, page + "", pageSize + ""));
    }
}
