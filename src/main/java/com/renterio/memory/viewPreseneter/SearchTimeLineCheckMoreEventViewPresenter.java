/*
 * Shows a paged, pull-to-refresh list of timeline search results for the keyword typed into the
 * toolbar's search field. Each non-empty edit of that field calls search, which resets to page 1
 * and requests flag 1061 with the key, the descending order and a page size of 20. Pull-to-refresh
 * repeats page 1, and load-more asks for the next page. Every response arrives in setData, which
 * replaces the shared list on page 1 and appends to it otherwise, then redraws. The page,
 * searchKey and list fields are shared by all of these paths, so setData decides replace-or-append
 * from whatever page holds when the response arrives.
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
import com.renterio.memory.adapter.SearchTimeLineCheckMoreEventAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.SearchTimeLineCommentCheckMoreResultData;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.dataManager.TimeLineDataManager;
import com.renterio.memory.fragment.SearchTimeLineFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.ToastUtils;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchTimeLineCheckMoreEventViewPresenter extends MemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    private SearchTimeLineCommentCheckMoreResultData resultData;

    private TextView search_result_tv;

    private Toolbar toolbar;
    private TextView right;
    private TextView left;

    private EditText et_search;

    private RenterioSwipyRefreshLayout listView;

    private SearchTimeLineCheckMoreEventAdapter adapter;

    private List<TimeLineData> list = new ArrayList<>();

    /**
     * One-based page counter. search and onRefresh reset it to 1, onLoadMore increments it, and
     * setData reads it.
     */
    private int page = 1;

    /**
     * Sent as a string with every request; setData's auto-load check compares the page length with
     * the literal 20, which matches this value.
     */
    private int pagesize = 20;
    /**
     * Holds the last key passed to search; refresh and load-more reuse it rather than reading the
     * text field again.
     */
    private String searchKey = "";

    private String type4_order2 = "desc";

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

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text sends no request, so clearing the field leaves the previous results
                // on screen.
                if (!s.toString().equals("")) {
                    search(s.toString());
                }
            }
        });

        right.setOnClickListener(this);
        left.setOnClickListener(this);

        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Setting the text fires the watcher registered above, so an incoming KEYWORD starts the
        // first search; the watcher has to be added before this line for that to happen.
        if (getBundle().containsKey("KEYWORD")) {
            et_search.setText(getBundle().getString("KEYWORD"));
        }
    }

    private void initListView() {
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);

        adapter = new SearchTimeLineCheckMoreEventAdapter(list, baseActivity, this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        initLinearView();
    }

    private void initLinearView() {
        // A grid with one column lays the items out as a plain vertical list.
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
        listView.setIsAuto(true);
    }

    @Override
    public void onShow() {
        isHaveChange();

        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isHaveChange() {
        return TimeLineDataManager.getInstants().dataChange(list);
    }

    @Override
    public void setData(Object data, int flag) {
        // The spinner is stopped for every flag, before the flag is checked.
        listView.setRefreshing(false);

        if (flag == 1061) {
            List<TimeLineData> templist;

            resultData = (SearchTimeLineCommentCheckMoreResultData) data;


            // The header shows the total event count from the response, formatted into the hint
            // string.
            search_result_tv.setText(String.format(getResources().getString(R.string.search_result_hint),resultData.getEventsnum()));
            search_result_tv.setVisibility(View.VISIBLE);

            templist = resultData.getList();

            // Auto load-more stays on only when this page returned at least 20 items: 20 items
            // keep it on, while 7 items or a null list turn it off.
            listView.setIsAuto(templist != null && templist.size() >= 20);
            // On page 1 the list is cleared and scrolled to the top. A null result shows a toast
            // and leaves the list empty.
            if (page == 1) {
                list.clear();
                listView.scrollToTop();
                if (templist != null) {
                    list.addAll(templist);
                }else {
                    ToastUtils.showToast(baseActivity,R.string.no_data_one_hint);
                }
            } else {
                // Later pages append only non-empty results, so a null or empty page leaves the
                // existing rows unchanged.
                if (templist != null && templist.size() != 0) {
                    list.addAll(templist);
                }

            }
            // The adapter receives the field's current text rather than searchKey.
            adapter.setSearchKey(et_search.getText().toString());

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }

    public void search(String key) {
        searchKey = key;
        page = 1;
        getData(1061, CreateArrayMap.searchAddressTimeLine("", null, searchKey, type4_order2, page + "", pagesize + ""));
    }

    @Override
    public void onClick(View v) {
        // The right button goes back to SearchTimeLineFragment; the left button does a plain back.
        switch (v.getId()) {
            case R.id.right:
                baseActivity.back(SearchTimeLineFragment.class);
                break;
            case R.id.left:
                baseActivity.back();
                break;

        }
    }

    @Override
    public void onLoadMore() {
        // The page is bumped before the request, so setData sees a value above 1 and appends.
        page++;
        getData(1061, CreateArrayMap.searchAddressTimeLine("", null, searchKey, type4_order2, page + "", pagesize + ""));
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(1061, CreateArrayMap.searchAddressTimeLine("", null, searchKey, type4_order2, page + "", pagesize + ""));
    }
}
