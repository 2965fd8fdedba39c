/*
 * Drives a paged, sortable and searchable contact list in a swipe-refresh recycler view. Requests
 * go out by code: 1023 for the sorted list, 1065 for the owner list and 1052 for search. Every
 * reply comes back through setData, which replaces the list on page 1 and appends on later pages.
 * The fields page, sortBy, searchKey and dataType are shared state: header clicks and search text
 * set them, and onRefresh and onLoadMore replay the last kind of request through initGetData.
 * Tapping an item puts the contact's uid and introduction into an Intent taken from the bundle and
 * starts it.
 */
package com.renterio.memory.contact;

import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.ChooseCommonAdapter;
import com.renterio.memory.allInterface.ChooseCommonClickListener;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.CommonData;
import com.renterio.memory.data.CommonResult;
import com.renterio.memory.dataManager.CommonDataManager;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.LengthFilter;
import com.renterio.memory.util.ToastUtils;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ContactViewPresenter extends MemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    private TextView title;

    private RenterioSwipyRefreshLayout listView;
    private List<CommonData> list = new ArrayList<>();
    private TextView order_join_in;
    private TextView order_know_time;
    private TextView order_common_times;
    /**
     * Pages are counted from 1. Every sort, search or refresh resets this to 1, and onLoadMore
     * increments it.
     */
    private int page = 1;
    /**
     * Used by owner-list and search requests, while initData sends a fixed "30" instead.
     */
    private int pageSize = 50;
    private CommonResult resultData;
    /**
     * The sort code sent with 1023 requests. Header clicks toggle it within the pairs "1"/"2",
     * "3"/"4" and "5"/"6".
     */
    private String sortBy = "1";
    private EditText et_search;
    private boolean isSearch = false;

    private ChooseCommonAdapter adapter;
    /**
     * The adapter checks this list through isChoose, and delete removes entries from it.
     */
    private List<CommonData> chooselist = new ArrayList<>();
    private LengthFilter filter;
    private int MAX = 20;
    private String searchKey;
    /**
     * Holds the "isTask" bundle value sent with owner-list requests, and stays null when the key
     * is absent.
     */
    private String id;
    /**
     * 0.首次请求
     * 1.排序
     * 2.搜索
     */
    private int dataType = 0;

    @Override
    public void init() {
        if (getBundle().containsKey("isTask")) {
            id = getBundle().getString("isTask");
        }
        // The filter is built with MAX, and its listener shows a centred toast quoting the limit.
        filter = new LengthFilter(MAX);
        filter.setListener(new LengthFilter.OutOfMaxHintListener() {
            @Override
            public void showHint() {
                ToastUtils.showToast(baseActivity, "最多输入" + MAX + "字", Gravity.CENTER);
            }
        });

        initHeadView();
        initToolBar();
        initListView();
    }

    private void initListView() {
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        initLinearView();
        adapter = new ChooseCommonAdapter(list, baseActivity);
        adapter.setIsShowChoose();

        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        adapter.setListener(new ChooseCommonClickListener() {
            @Override
            public void add(CommonData data) {
                // The Intent to launch is carried in the bundle under "intent_key". The screen
                // goes back before that Intent is started with the chosen contact's extras.
                Intent intent = getBundle().getParcelable("intent_key");
                intent.putExtra("contactId", data.getUid());
                intent.putExtra("instroduction", data.getIntroduction());
                baseActivity.back();
                baseActivity.startActivity(intent);
            }

            @Override
            public void delete(CommonData data) {
                chooselist.remove(data);
            }

            @Override
            public boolean isChoose(CommonData data) {
                return chooselist.contains(data);
            }
        });
    }

    private void initHeadView() {
        order_join_in = (TextView) getView(R.id.order_join_in);
        order_know_time = (TextView) getView(R.id.order_know_time);
        order_common_times = (TextView) getView(R.id.order_common_times);
        et_search = (EditText) getView(R.id.et_search);
        order_join_in.setOnClickListener(this);
        order_know_time.setOnClickListener(this);
        order_common_times.setOnClickListener(this);

        // Each tag holds its header's toggle state. A true tag makes the next click use the first
        // code of its pair: order_join_in sends "1" and flips to false, so the following click
        // sends "2". order_know_time starts false, so its first click sends "4".
        order_join_in.setTag(true);
        order_know_time.setTag(false);
        order_common_times.setTag(true);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change of non-empty text switches to search mode (dataType 2) and fetches
                // page 1 for that text. Clearing the text returns to sort mode and reloads page 1
                // with the current sortBy.
                if (!s.toString().equals("")) {
                    dataType = 2;
                    isSearch = true;
                    page = 1;
                    searchKey = s.toString();
                    getData(1052, CreateArrayMap.searchcontact(searchKey, page + "", "" + pageSize));
                } else {
                    dataType = 1;
                    isSearch = false;
                    page = 1;
                    searchKey = s.toString();
                    initData(false);
                }
            }
        });
    }

    private void initLinearView() {
        // A grid with one span lays the items out in a single column.
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
        // Auto load-more starts on, and setData switches it off once a sorted page comes back
        // short.
        listView.setIsAuto(true);
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.title);
        title.setText(R.string.common_people2);
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }

        //去掉标题
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);

    }


    @Override
    public void onShow() {
        // A "reflash" key asks for a scroll to the top and a reload of page 1. The key is removed
        // so that later shows only redraw the list.
        if (getBundle().containsKey("reflash")) {
            gotoTopAndReflash();
            getBundle().remove("reflash");
        } else {
            if (isHaveChange()) {
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public boolean isHaveChange() {
        // The answer comes from the CommonDataManager singleton, checked against the current list.
        return CommonDataManager.getInstants().isHaveNetworkchange(list);
    }


    //置顶并刷新
    public void gotoTopAndReflash() {
        listView.scrollToTop();
        page = 1;
        onRefresh();
    }

    public void initData(boolean isShowLoading) {
        // The page comes from the field, but the size is fixed at "30", the same count setData
        // compares against to keep auto load-more on.
        getData(1023, CreateArrayMap.getCommonList(sortBy, page + "", "30"), isShowLoading);
    }


    @Override
    public void setData(Object data, int flag) {
        // The refresh spinner stops for any reply, before the flag is checked.
        stopRefresh();
        if (flag == 1023) {
            resultData = (CommonResult) data;
            List<CommonData> temp = resultData.getCommonDataList();
            CommonDataManager.getInstants().updateCommonDataToMap(temp);
            // Auto load-more stays on only while a page returns at least the 30 items requested.
            listView.setIsAuto(temp.size() >= 30);
            if (page == 1) {
                list.clear();
                adapter.setFirstAll(-1);
                adapter.setFirstNear(-1);
            }
            list.addAll(temp);
            adapter.notifyDataSetChanged();
        }
        // The owner-list reply is a plain List rather than a CommonResult. It is not passed to
        // CommonDataManager and does not change auto load-more.
        if (flag == 1065) {
            if (page == 1) {
                list.clear();
                adapter.setFirstAll(-1);
                adapter.setFirstNear(-1);
            }
            list.addAll((List<CommonData>) data);
            adapter.notifyDataSetChanged();
        }
        if (flag == 1052) {//搜索联系人
            // The list is cleared first, so an empty first page of results still empties it. The
            // toast fires only when the whole list is empty after appending, which on later pages
            // means no page returned anything.
            if (page == 1) {
                list.clear();
                adapter.setFirstAll(-1);
                adapter.setFirstNear(-1);
            }
            resultData = (CommonResult) data;
            List<CommonData> templist = ((CommonResult) data).getCommonDataList();
            CommonDataManager.getInstants().updateCommonDataToMap(templist);
            list.addAll(templist);
            if (list.size() <= 0) {
                showToast("没有搜到相关联系人");
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_join_in:
                dataType = 1;
                page = 1;
                // A true tag gives the pair's first code and flips the tag to false. A false tag
                // gives the second code and flips it back.
                if ((Boolean) v.getTag()) {
                    sortBy = "1";
                    v.setTag(false);
                } else {
                    sortBy = "2";
                    v.setTag(true);
                }
                initData(true);
                break;
            case R.id.order_know_time:
                dataType = 1;
                page = 1;
                if ((Boolean) v.getTag()) {
                    sortBy = "3";
                    v.setTag(false);
                } else {
                    sortBy = "4";
                    v.setTag(true);
                }
                initData(true);
                break;
            case R.id.order_common_times:
                dataType = 1;
                page = 1;
                if ((Boolean) v.getTag()) {
                    sortBy = "5";
                    v.setTag(false);
                } else {
                    sortBy = "6";
                    v.setTag(true);
                }
                initData(true);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The next page reuses whatever mode dataType holds. For example, after searching "a",
        // load-more fetches search page 2 for "a".
        page++;
        initGetData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        initGetData();
    }

    public void initGetData() {
        // 0 means nothing has been sorted or searched yet, so the owner list is fetched by id with
        // a loading indicator. 1 replays the sorted list without one, and any other value repeats
        // the search for searchKey.
        if (dataType == 0) {
            getData(1065, CreateArrayMap.getownerlist(id, page + "", pageSize + ""), true);
        } else if (dataType == 1) {//排序
            initData(false);
        } else {//搜索
            getData(1052, CreateArrayMap.searchcontact(searchKey, page + "", "" + pageSize));
        }
    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }
}
