/*
 * Lists notices with pull-to-refresh: onActivityCreated binds the refresh layout and a recycler
 * whose adapter reads the shared arrayList, then builds a NoticeDynamicListRequest with this
 * fragment as listener. Each refresh posts the request, and requestNoticeDynamic replaces the list
 * contents with the response and toggles the empty-state widget. Tapping a row opens story details
 * when that notice has a positive tleid.
 */
package com.renterio.memory.ui.noticesearch.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.noticesearch.OnNoticeDynamicListener;
import com.renterio.memory.api.data.noticesearch.NoticeInfo;
import com.renterio.memory.api.https.noticesearch.NoticeDynamicListRequest;
import com.renterio.memory.ui.noticesearch.adapters.ListNoticeListAdapter;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.NoDataWidget;
import com.frame.library.base.fragment.BaseSwipeRecyclerFragment;

import java.util.List;

public class DynamicListFragment extends BaseSwipeRecyclerFragment<NoticeInfo> implements OnNoticeDynamicListener {
    @BindView(R.id.nodata_widget)
    NoDataWidget noDataWidget;
    private NoticeDynamicListRequest request;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic_list_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindRefreshLayout(R.id.refresh_layout);
        // The adapter gets arrayList itself, so the clear and addAll in requestNoticeDynamic
        // change what it shows once notifyDataSetChanged runs.
        bindSwipeRecycler(R.id.recycler_view, new ListNoticeListAdapter(getContext(), arrayList));
        request = new NoticeDynamicListRequest();
        request.setOnResponseListener(this);
        // Type 2 is the only setting that separates this request from NoticeListFragment's, which
        // passes 1.
        request.setType(2);
        noDataWidget.setNoDataDes("没发现新动态");
        noDataWidget.hide();

        // request is built before this call because onRefresh posts it without a null check.
        startRefresh();
    }

    @Override
    public void onRefresh() {
        request.executePost();
    }

    @Override
    public void requestNoticeDynamic(List<NoticeInfo> noticeInfos) {
        stopRefresh();
        arrayList.clear();
        arrayList.addAll(noticeInfos);
        notifyDataSetChanged();
        // An empty response leaves size 0 and shows the widget; three notices hide it.
        if (arrayList.size() > 0)
            noDataWidget.hide();
        else
            noDataWidget.show();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        NoticeInfo noticeInfo = arrayList.get(position);
        // Notices with a tleid of zero or below are ignored on tap.
        if (noticeInfo.getTleid() > 0)
            UISkipUtils.startStoryDetailsAct(getContext(), noticeInfo.getTleid());
    }
}
