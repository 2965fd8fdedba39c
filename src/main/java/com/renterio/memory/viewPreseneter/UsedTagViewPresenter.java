/*
 * Shows the user's used tags as a paged list of 20 per page. onRefresh and onLoadMore request
 * pages with flag 1028, and setData replaces or extends the list that the adapter shares, then
 * redraws. gotoList opens the tag list screen for one tag.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.UsedTagAdapter;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.TagData;
import com.renterio.memory.fragment.MineUsedTagListFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class UsedTagViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {

    private RenterioSwipyRefreshLayout listView;


    private Toolbar toolbar;
    private TextView title;

    /**
     * The adapter holds this instance, so setData changes it in place rather than replacing it.
     */
    private List<TagData> list = new ArrayList<>();
    private int page = 1;
    private int pagesize = 20;
    private TextView right;
    private UsedTagAdapter adapter;

    @Override
    public void init() {
        initToolBar();
        initListView();
    }

    private void initListView() {
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        initLinearView();
        adapter = new UsedTagAdapter(list, baseActivity, this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }


    private void initLinearView() {
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        // The title view is looked up inside the toolbar, not in the whole layout.
        title = (TextView) toolbar.findViewById(R.id.title);
        title.setText(R.string.mine_used_tag);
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

    public void gotoList(TagData data) {
        Bundle bundle = new Bundle();
        // The list screen receives both the tag id and the whole serialized TagData.
        bundle.putString("id", data.getTagId());
        bundle.putSerializable("data", data);
        baseActivity.add(MineUsedTagListFragment.class, bundle);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void setData(Object data, int flag) {
        // Clears the refresh indicator for any response before the flag is checked.
        listView.setRefreshing(false);
        if (flag==1028){
            List<TagData> tempList=(List<TagData>)data;
            // Page 1 replaces the rows and later pages append. For example, a refresh shows up to
            // 20 tags, and one load-more brings the total to up to 40.
            if (page==1){
                list.clear();
            }
            list.addAll(tempList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so each load-more fetches the next page of 20.
        page++;
        getData(1028, CreateArrayMap.getList(page+"",pagesize+""));
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh restarts from page 1, and setData then clears the old rows.
        page=1;
        getData(1028, CreateArrayMap.getList(page+"",pagesize+""));
    }
}
