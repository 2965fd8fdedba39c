/*
 * Pull-to-refresh list of memory groups with an empty-state view. It sends a data request when
 * created and on each refresh. The request returns nothing here; the list changes only when
 * setData is called with the loaded groups.
 */
package com.renterio.memory.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renterio.memory.R;
import com.renterio.memory.adapter.MemoryPhotosViewAdapter;
import com.renterio.memory.data.MemoryData;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/** "Memories" page of the photos screen: the list of memory groups, loaded when it is made. */
public class MemoryPhotosView extends LinearLayout implements SwipyRefreshLayout.OnRefreshListener {
    private RenterioSwipyRefreshLayout listView;
    private MemoryPhotosViewAdapter adapter;
    private List<MemoryData> list = new ArrayList<>();
    private View empty_lay;

    public MemoryPhotosView(Context context) {
        super(context);
        inflate(context, R.layout.view_like_photos, this);
        empty_lay = findViewById(R.id.empty_lay);
        listView = findViewById(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MemoryPhotosViewAdapter(context, list);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        getData();
    }

    private void getData() {
        ApplicationManager.getInstants().getData(1015, new ArrayMap<String, String>(), false);
    }

    public void setData(List<MemoryData> tlist) {
        // Ends the refresh spinner first, whatever arrives.
        listView.setRefreshing(false);
        list.clear();
        // Refills, in place, the list object the adapter was built with.
        list.addAll(tlist);
        // Exactly one of the empty view and the list is visible; an empty result shows the empty
        // view.
        empty_lay.setVisibility(list.size() == 0 ? VISIBLE : GONE);
        listView.setVisibility(list.size() == 0 ? GONE : VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // No paging: a load-more pull only ends the spinner.
        listView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        getData();
    }
}
