/*
 * Shows a paged list of SupportData in a one-column grid with pull-to-refresh and load-more.
 * onRefresh resets page to 1 and onLoadMore advances it; both request flag 1026 with page and
 * pageSize. setData replaces the list for page 1, appends for later pages, and inserts a single
 * item at the top for flag 1100. onShow starts a refresh once when the bundle carries "reflash".
 */
package com.renterio.memory.viewPreseneter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.SupportAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.SupportData;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SupportViewPresenter extends MemoryListViewPresenter implements View.OnClickListener , SwipyRefreshLayout.OnRefreshListener{

    /**
     * The adapter holds this same list, which is changed in place and followed by
     * notifyDataSetChanged.
     */
    private  List<SupportData> list = new ArrayList<SupportData>();
    private RenterioSwipyRefreshLayout listView;
    private SupportAdapter adapter;
    /**
     * Page numbers start at 1, and 1 is the value that makes setData clear the old items.
     */
    private int page = 1;
    private int pageSize = 20;

    private TextView title , right;
    private Toolbar toolbar;

    private void initListView() {

        listView = (RenterioSwipyRefreshLayout) getView((R.id.list));
        initLinearView();

        adapter = new SupportAdapter(list, baseActivity);

        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    private void initLinearView() {
        // A GridLayoutManager with a span of 1 lays the items out as a single vertical column.
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
    }

    @Override
    public void init() {
        initToolBar();
        initListView();
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView((R.id.toolbar));
        title = (TextView) toolbar.findViewById(R.id.title);
        title.setText(R.string.mine_like);
        title.setTextColor(getResources().getColor(R.color.g424242));

        if(toolbar != null)
        {
            baseActivity.setSupportActionBar(toolbar);
        }

        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                baseActivity.back();
            }
        });

    }

    @Override
    public void onShow() {
        if (getBundle().getBoolean("reflash")) {
            listView.setRefreshing(true);
            // The key is removed so that later onShow calls do not start another refresh.
            getBundle().remove("reflash");
            onRefresh();
        }
    }

    @Override
    public void setData(Object data, int flag) {
        // The spinner stops for any reply, whatever its flag.
        stopRefresh();
        if (flag == 1026) {
            List<SupportData> templist = (List<SupportData>) data;
            if (page == 1) {
                list.clear();
            }
            list.addAll(templist);
            adapter.notifyDataSetChanged();
        }else if(flag == 1100){
            SupportData _data = (SupportData) data;
            // Index 0 puts the new item at the top of the list instead of after the loaded pages.
            list.add(0 , _data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMore() {
        // page is incremented before the request, so on page 1 load-more asks for page 2 with 20
        // items per page.
        page++;
        getData(1026, CreateArrayMap.getList(page + "", pageSize + ""));
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(1026, CreateArrayMap.getList(page + "", pageSize + ""));
    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }
}
