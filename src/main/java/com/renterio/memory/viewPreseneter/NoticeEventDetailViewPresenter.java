/*
 * Shows the items of one notice conversation as a one-column list under a header that holds the
 * notice title. init reads the NoticeData passed under "DETAILDATA_BUNDLE" and marks the Rong
 * system conversation with that tleid as read. It then builds the toolbar and the list and
 * requests the items with flag 1038. setData puts the reply into the shared list that the adapter
 * draws.
 */
package com.renterio.memory.viewPreseneter;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.NoticeEventDetailAdapter;
import com.renterio.memory.base.AbstractMemoryListViewPresenter;
import com.renterio.memory.data.NoticeData;
import com.renterio.memory.tool.CreateArrayMap;
import com.renterio.view.recyclerview.RenterioStaggeredGridLayoutManager;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * NoticeEventDetailViewPresenter
 */
public class NoticeEventDetailViewPresenter extends AbstractMemoryListViewPresenter implements View.OnClickListener {
    /**
     * Page size sent with every request, so each call asks for up to 50 items.
     */
    private static final int PAGESIZE=50;
    private List<NoticeData> list = new ArrayList<>();
    /**
     * One-based page number; setData replaces the list only while it is 1.
     */
    private int page=1;
    private NoticeEventDetailAdapter adapter;
    private TextView headView;
    private RenterioSwipyRefreshLayout listView;

    @Override
    public void init() {
        // The bundle must hold a NoticeData, because its tleid keys both the read-status call and
        // the item request.
        NoticeData noticeData= (NoticeData) getBundle().getSerializable("DETAILDATA_BUNDLE");
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, noticeData.getTleid(), new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        initTooBar();
        // Inflated before initView because initView adds it as the list header.
        headView = (TextView) LayoutInflater.from(baseActivity).inflate(R.layout.adapter_notice_evnet_detail_head, null);
        initView();
        headView.setText(noticeData.getTitle());
        // Flag 1038 ties this request to setData; the page and PAGESIZE are sent as strings, here
        // "1" and "50".
        getData(1038,CreateArrayMap.getListByTleid(noticeData.getTleid(),""+page,""+PAGESIZE));
    }
    private void initView() {
        listView= (RenterioSwipyRefreshLayout) getView(R.id.list);
        RenterioStaggeredGridLayoutManager layoutManager=new RenterioStaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        // A single vertical column, and GAP_HANDLING_NONE stops the manager from moving items to
        // fill gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        listView.setLayoutManager(layoutManager);
        listView.setHasFixedSize(true);
        listView.addHeaderView(headView);
        adapter = new NoticeEventDetailAdapter(baseActivity, list);
        listView.setAdapter(adapter);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void setData(Object data, int flag) {
        if (flag == 1038) {
            List<NoticeData> tlist= (List<NoticeData>) data;
            // On page 1 the old rows are dropped before appending, so a reload does not duplicate
            // items.
            if(page==1)
                list.clear();
            list.addAll(tlist);
            adapter.notifyDataSetChanged();
        }
    }

    private void initTooBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        TextView tlite = (TextView) getView(R.id.title);
        tlite.setText(baseActivity.getResources().getString(R.string.notice_event));

        toolbar.setBackgroundColor(getResources().getColor(R.color.tran));
        baseActivity.setSupportActionBar(toolbar);
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
    }
    @Override
    public void stopRefresh() {
        // Hides the swipe-to-refresh indicator.
        listView.setRefreshing(false);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
