package com.renterio.memory.view;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.adapter.NoticeEventAdapter;
import com.renterio.memory.data.NoticeData;
import com.renterio.memory.viewPreseneter.NoticeViewPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * First page of the notice screen: system notices, newest first. Scrolling to the end asks the
 * presenter for the notices sent before the last one shown.
 */
public class NoticeEventView extends LinearLayout {
    private final List<NoticeData> list = new ArrayList<>();
    private final NoticeEventAdapter adapter;
    private boolean loadingMore = false;

    public NoticeEventView(Context context, final NoticeViewPresenter presenter) {
        super(context);
        RecyclerView listView = new RecyclerView(context);
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        listView.setLayoutManager(manager);
        adapter = new NoticeEventAdapter(context, list);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loadingMore && list.size() > 0
                        && manager.findLastVisibleItemPosition() == list.size() - 1) {
                    loadingMore = true;
                    // creattime is in seconds; the conversation page wants milliseconds.
                    presenter.getAllData(list.get(list.size() - 1).getCreattime() * 1000);
                }
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The first page replaces the list; a page asked for by scrolling is added below it. */
    public void setData(List<NoticeData> data) {
        if (!loadingMore) {
            list.clear();
        }
        loadingMore = false;
        list.addAll(data);
        adapter.notifyDataSetChanged();
    }
}
