/*
 * Shows a paged two-column grid of ImageDataRealm photos with refresh and load more, and an empty
 * layout when there is nothing to show. Every request uses code 1014, the flag "true", the current
 * type, page and a page size of 40; answers come back through setData or errorResult. page tracks
 * the last requested page: onRefresh resets it to 1, onLoadMore advances it, setData clears the
 * list only for page 1 and errorResult steps back after a failed later page.
 */
package com.renterio.memory.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.renterio.memory.R;
import com.renterio.memory.adapter.LikePhotosViewAdapter;
import com.renterio.memory.manager.ApplicationManager;
import com.renterio.memory.myrealm.ImageDataRealm;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.memory.tool.SystemUtil;
import com.renterio.view.recyclerview.RenterioStaggeredGridLayoutManager;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class LikePhotosView extends LinearLayout implements SwipyRefreshLayout.OnRefreshListener {

    private RenterioSwipyRefreshLayout listView;
    private LikePhotosViewAdapter adapter;
    private List<ImageDataRealm> list = new ArrayList<>();
    private DividerItemDecoration hdivid;
    private View empty_lay;
    private Context context;
    private RenterioStaggeredGridLayoutManager manager;
    private int page = 1;
    private int pageSize = 40;
    private int width = 0;
    private int type = 0;


    public LikePhotosView(Context context) {
        super(context);

        this.context = context;
        hdivid = new DividerItemDecoration(SystemUtil.dip2px(context, 14));

        initView();
        // Two columns share the width left after 58dp; on a 1080px screen where 58dp is 174px each
        // is 453px. initView must run first because it creates the adapter.
        width = (SystemUtil.getWidth(context) - SystemUtil.dip2px(context, 58)) / 2;
        adapter.setWidth(width);
        initEmptyView();
        getData(type);

    }

    private void initEmptyView() {
        empty_lay = findViewById(R.id.empty_lay);
    }


    private void initView() {
        inflate(context, R.layout.view_like_photos, this);

        listView = findViewById(R.id.list);
        listView.addItemDecoration(hdivid);
        manager = new RenterioStaggeredGridLayoutManager(
                2, 1);
        manager.setGapStrategy(0);
        listView.getRecyClerView().addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        manager.invalidateSpanAssignments();
                    }
                });
        listView.setLayoutManager(manager);
        adapter = new LikePhotosViewAdapter(context, list);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    public void getData(int type) {

        this.type = type;

        // Uses the stored page, so a call right after onLoadMore requests the next page.
        ApplicationManager.getInstants().getData(1014, CreateArrayMap.getAllPhoto("true", type + "", page + "", pageSize + ""), false);
    }

    public void getData(int page, int type) {
        this.type = type;
        this.page = page;
        ApplicationManager.getInstants().getData(1014, CreateArrayMap.getAllPhoto("true", type + "", page + "", pageSize + ""), false);
    }

    public void setData(List<ImageDataRealm> tlist) {
        listView.setRefreshing(false);
        if (page == 1) {
            list.clear();
        }
        // A short page, such as 12 items against a page size of 40, tells the adapter the end has
        // been reached; tlist must not be null.
        if (tlist.size() < pageSize) {
            adapter.setBottom(true);
        }
        list.addAll(tlist);

        if (list.size() == 0) {
            empty_lay.setVisibility(VISIBLE);
            listView.setVisibility(GONE);
        } else {
            listView.setVisibility(VISIBLE);
            empty_lay.setVisibility(GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * As in setData, the empty layout replaces the grid once the list is empty, e.g. after the
     * caller removes the last photo from getList and reports its position.
     */
    public void notifyDataSetChanged(int position) {
        if (position == -1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRemoved(position);
        }

        if (list.size() == 0) {
            empty_lay.setVisibility(VISIBLE);
            listView.setVisibility(GONE);
        } else {
            listView.setVisibility(VISIBLE);
            empty_lay.setVisibility(GONE);
        }
    }

    public void errorResult() {
        listView.setRefreshing(false);
        // Page 1 is kept so a failed refresh never goes to page 0; after page 3 fails, page
        // returns to 2 and the next load more asks for page 3 again.
        if (page > 1) {
            page--;
        }
    }

    public List<ImageDataRealm> getList() {

        return list;
    }


    @Override
    public void onLoadMore() {
        // The page is advanced before the request; errorResult moves it back.
        page += 1;
        getData(type);

    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(type);
    }
}
