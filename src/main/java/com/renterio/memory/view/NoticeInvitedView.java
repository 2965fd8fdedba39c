/*
 * Scrolling list of invitation notices built in code; each setData call replaces the whole list,
 * which is the same list object the adapter was built with.
 */
package com.renterio.memory.view;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.adapter.NoticeInvitedAdapter;
import com.renterio.memory.data.NoticeData;

import java.util.ArrayList;
import java.util.List;

/** Second page of the notice screen: the invitations. */
public class NoticeInvitedView extends LinearLayout {
    private final List<NoticeData> list = new ArrayList<>();
    private final NoticeInvitedAdapter adapter;

    public NoticeInvitedView(Context context) {
        super(context);
        RecyclerView listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NoticeInvitedAdapter(context, list);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(List<NoticeData> data) {
        // No paging: earlier entries are dropped before the new ones are added.
        list.clear();
        list.addAll(data);
        adapter.notifyDataSetChanged();
    }
}
