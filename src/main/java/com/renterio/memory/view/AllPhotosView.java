/*
 * Shows all photos in a four-column grid with full-width date headers and loads them one page at a
 * time. getData records the page and type and sends request 1013 through ApplicationManager;
 * setData and errorResult take in the outcome. One list instance is shared with the adapter and
 * the span lookup and returned by getList, so it is changed in place and never replaced. A caller
 * that removes an item from it then calls notifyItemRemoved.
 */
package com.renterio.memory.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.renterio.memory.R;
import com.renterio.memory.adapter.AllPhotosViewAdapter;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.myrealm.ImageDataRealm;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.DataUtils;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * "All photos" page: a four-column grid of every photo, a date header before each day, paged 40
 * at a time (as LikePhotosView, which holds the liked ones).
 */
public class AllPhotosView extends LinearLayout implements SwipyRefreshLayout.OnRefreshListener {
    private static final int COLUMNS = 4;
    private RenterioSwipyRefreshLayout listView;
    private AllPhotosViewAdapter adapter;
    private List<ImageDataRealm> list = new ArrayList<>();
    private View empty_lay;
    /**
     * The page last requested, starting at 1; errorResult moves it back after a later page fails.
     */
    private int page = 1;
    private int pageSize = 40;
    /**
     * Sent as the type filter of each request and kept for refresh and load-more.
     */
    private int type = 0;

    public AllPhotosView(Context context) {
        super(context);
        inflate(context, R.layout.view_like_photos, this);
        empty_lay = findViewById(R.id.empty_lay);
        listView = findViewById(R.id.list);
        GridLayoutManager manager = new GridLayoutManager(context, COLUMNS);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Date headers (null key) take the whole row.
                return list.get(position).getKey() == null ? COLUMNS : 1;
            }
        });
        listView.setLayoutManager(manager);
        adapter = new AllPhotosViewAdapter(context, list);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    public void getData(int page, int type) {
        // Stored before the request so that setData can tell a first page from a later one.
        this.page = page;
        this.type = type;
        ApplicationManager.getInstants().getData(1013, CreateArrayMap.getAllPhoto("false", type + "", page + "", pageSize + ""), false);
    }

    /** Page 1 replaces the list, later pages append; headers are put in by DataUtils.getLists. */
    public void setData(List<ImageDataRealm> tlist) {
        listView.setRefreshing(false);
        // Page 1, from a refresh or a new type, replaces the items; later pages are appended.
        if (page == 1) {
            list.clear();
        }
        // A short page marks the end: 25 items out of 40 sets the bottom flag.
        adapter.setBottom(tlist.size() < pageSize);
        DataUtils.getLists(list, tlist);
        showEmpty();
        adapter.notifyDataSetChanged();
    }

    /** -1 refreshes everything, otherwise the item at position changed. */
    public void notifyDataSetChanged(int position) {
        if (position == -1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(position);
        }
    }

    /** The item at position has already been taken out of getList(). */
    public void notifyItemRemoved(int position) {
        adapter.notifyItemRemoved(position);
        showEmpty();
    }

    private void showEmpty() {
        empty_lay.setVisibility(list.size() == 0 ? VISIBLE : GONE);
        listView.setVisibility(list.size() == 0 ? GONE : VISIBLE);
    }

    public void errorResult() {
        listView.setRefreshing(false);
        // Steps back so the next load-more asks for the same page again; a failed page 3 leaves
        // page at 2.
        if (page > 1) {
            page--;
        }
    }

    public List<ImageDataRealm> getList() {
        return list;
    }

    @Override
    public void onLoadMore() {
        getData(page + 1, type);
    }

    @Override
    public void onRefresh() {
        getData(1, type);
    }
}
