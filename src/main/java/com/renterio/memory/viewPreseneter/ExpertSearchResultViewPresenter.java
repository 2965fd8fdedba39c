/*
 * Runs a search screen that asks the server for matching entries and shows them in a one-column
 * list with a result count or an empty-state layout. Requests go out when the text changes, when
 * the search button is pressed, on pull-to-refresh and on load-more, and every one carries flag
 * 1084 with the current text, page and page size. Responses come back through setData, which uses
 * the shared page counter to decide whether to replace or append. The list, page and srarchStr
 * fields are shared by every request path and by setData.
 */
package com.renterio.memory.viewPreseneter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.ExpertAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.BriefData;
import com.renterio.memory.data.ExpertResultData;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.UiUtil;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ExpertSearchResultViewPresenter extends MemoryListViewPresenter
        implements View.OnClickListener , SwipyRefreshLayout.OnRefreshListener{

    private Toolbar toolbar;
    private TextView title;
    /**
     * Backs the adapter and is changed in place, so notifyDataSetChanged is enough to show new
     * rows.
     */
    private List<BriefData> list = new ArrayList<>();
    private ExpertAdapter adapter;

    private RenterioSwipyRefreshLayout listView;

    /**
     * One-based page number. Every new query resets it to 1 and onLoadMore raises it. setData
     * reads it to choose between replacing the list (page 1) and appending to it.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Latest search text, reused by the button, refresh and load-more requests, and handed to the
     * adapter with each response.
     */
    private String srarchStr = "";


    private EditText search_ed;
    private ImageView search_btn;
    private TextView search_num;
    private View search_empty_lay;


    @Override
    public void init() {
        // initUI must run before initList, because initList configures the listView that initUI
        // looks up.
        initToobar();
        initUI();
        initList();

    }


    private void initList() {
        final GridLayoutManager manager = new GridLayoutManager(baseActivity, 1);
        listView.setLayoutManager(manager);
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
        adapter = new ExpertAdapter(list, baseActivity);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setIsAuto(true);
    }

    private void initUI() {
        search_ed = (EditText) getView(R.id.search_ed);
        search_btn = (ImageView) getView(R.id.search_btn);
        search_num = (TextView) getView(R.id.search_num);
        search_empty_lay = getView(R.id.search_empty_lay);
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        search_btn.setOnClickListener(this);
        search_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any edit starts a fresh query, so later results replace the list instead of
                // extending an older one.
                page = 1;
                srarchStr = s.toString();

                // Empty text clears the rows locally without a request, and leaves the count and
                // empty views as they were.
                if (srarchStr.equals("")) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    getData(1084,
                            CreateArrayMap.searchcontact(srarchStr, "" + page, "" + pageSize));
                }

            }
        });

        showInpout();
    }

    /**
     * Gives the field focus, then calls UiUtil.isHideInpout with false 100 ms later on the
     * application handler instead of right away.
     */
    private void showInpout() {
        search_ed.setFocusable(true);
        search_ed.setFocusableInTouchMode(true);
        search_ed.requestFocus();
        baseActivity.getMemoryApplication().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UiUtil.isHideInpout(search_ed, false);
            }
        }, 100);
    }

    private void initToobar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        title.setTextColor(getResources().getColor(R.color.g464646));
        title.setText(baseActivity.getResources().getString(R.string.search_old_hand));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back_r_50px));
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
    public void setData(Object data, int flag) {

        // On page 1 the header reflects the total. For example, num 37 shows the count line with
        // 37 and the list, while num 0 shows the empty layout and hides the list and count. The
        // old rows are cleared only after this.
        if (flag == 1084) {
            ExpertResultData result = (ExpertResultData) data;
            if (page == 1) {
                if (result.getNum() > 0) {
                    search_num.setVisibility(View.VISIBLE);
                    search_empty_lay.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    search_num.setText("为你搜索到" + result.getNum() + "个结果");
                } else {
                    search_empty_lay.setVisibility(View.VISIBLE);
                    search_num.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }
                list.clear();
            }
            // Later pages only append and leave the header views alone. An empty page adds
            // nothing, but the adapter is still refreshed with the current text.
            List<BriefData> templist = result.getList();
            if (templist.size() > 0)
                list.addAll(templist);
            adapter.setSearchStr(srarchStr);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn:
                // Re-runs the current text from page 1. With empty text it still sends a request,
                // unlike the text watcher.
                page = 1;
                getData(1084,
                        CreateArrayMap.searchcontact(srarchStr, "" + page, "" + pageSize));
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request. With size 20, the first load-more asks for page 2
        // and its rows are appended in setData.
        page++;
        getData(1084,
                CreateArrayMap.searchcontact(srarchStr, "" + page, "" + pageSize));
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(1084,
                CreateArrayMap.searchcontact(srarchStr, "" + page, "" + pageSize));
    }

    @Override
    public void stopRefresh() {
        // Ends the pull-to-refresh spinner.
        listView.setRefreshing(false);
    }
}
