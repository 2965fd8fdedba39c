/*
 * Pages through the user's collected cloud pictures from CACollectRequest into a three-column
 * grid. The page number lives in the request object: onRefresh sets it to 1 and loadMore adds one,
 * and the response handler checks it to tell a fresh load from an appended page. Each page is also
 * written to CACollectDaoUtils in the same order as arrayList, so a grid position can be handed to
 * the big-image screen. Event 100028 reloads from page 1.
 */
package com.renterio.memory.ui.cloudalbum.cloud;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.cloud.OnCACollectListener;
import com.renterio.memory.api.dao.utils.CACollectDaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.https.cloud.CACollectRequest;
import com.renterio.memory.ui.cloudalbum.cloud.adapter.ListCACollectAdapter;
import com.renterio.memory.utils.UISkipUtils;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;
import com.frame.library.base.fragment.BaseSwipeRecyclerMoreFragment;
import com.frame.library.utils.EventUtils;

import java.util.List;

/**
 * 收藏: the collected (liked) cloud pictures from the server, page by page. Each loaded page is
 * also kept in CACollectDaoUtils, where CollectBigImgActivity reads them by offset.
 */
public class CACollectFragment extends BaseSwipeRecyclerMoreFragment<ImgInfo> implements OnCACollectListener {

    /**
     * Created in onActivityCreated and reused for every page; its page field is shared between
     * loading and response handling.
     */
    private CACollectRequest request;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ca_collect_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventUtils.getInstances().registerEvent(this);

        request = new CACollectRequest();
        request.setOnResponseListener(this);

        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeMoreRecycler(R.id.recycler_view, new GridLayoutManager(getContext(), 3),
                new ListCACollectAdapter(getContext(), arrayList));
        // Three columns with a spacing value of 1 between items.
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(3, 1));

        startRefresh();
    }

    @Override
    public void onEventOberver(int code, EventOberserInfo info) {
        super.onEventOberver(code, info);
        if (code == 100028) {//收藏状态改变
            startRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1, so the response replaces both the list and the stored
        // table.
        request.setPage(1);
        request.executePost();
    }

    @Override
    public void loadMore() {
        // Requests the page after the last one asked for; the response appends to what is already
        // shown.
        request.setPage(request.getPage() + 1);
        request.executePost();
    }

    @Override
    public void requestCACollect(List<ImgInfo> imgInfos, BaseResponse baseResponse) {
        stopRefresh();
        // Page 1 means a refresh: the old list and the stored copy are dropped before the new page
        // is added.
        if (request.getPage() == 1) {
            arrayList.clear();
            CACollectDaoUtils.getInstances().delCollectImgList();
        }
        arrayList.addAll(imgInfos);
        // Stored in the same order as arrayList, so grid position N matches stored entry N.
        CACollectDaoUtils.getInstances().saveCollectImgList(imgInfos);
        notifyDataSetChanged();
    }

    @Override
    public void requestNoContent(BaseResponse response) {
        super.requestNoContent(response);
        // An empty first page clears the list and table; an empty later page leaves everything
        // shown as it is.
        if (request.getPage() == 1) {
            arrayList.clear();
            CACollectDaoUtils.getInstances().delCollectImgList();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        // Only the position is passed; the big-image screen finds the picture in the stored table
        // at that offset.
        UISkipUtils.startCollectBigImgAct(getContext(), position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.getInstances().unregisterEvent(this);
        if (request != null) {
            // Cancelled so that a late response does not call back into the destroyed fragment.
            request.cancelRequest();
        }
    }
}
