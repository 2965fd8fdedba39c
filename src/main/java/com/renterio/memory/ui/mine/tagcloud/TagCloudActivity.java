/*
 * Shows the tag cloud as a swipe-to-refresh, paged list, where each row is a group (a List of
 * CATagInfo) shown by ListTwoCaTagAdapter. A refresh resets the single reused request to page 1
 * and posts it. The response listener then replaces or extends the shared arrayList and shows the
 * empty-state widget only when nothing is left.
 */
package com.renterio.memory.ui.mine.tagcloud;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.cloud.OnCloudTwoTagListener;
import com.renterio.memory.api.data.cloud.CATagInfo;
import com.renterio.memory.api.https.cloud.CloudTwoTagRequest;
import com.renterio.memory.ui.mine.tagcloud.adapter.ListTwoCaTagAdapter;
import com.renterio.memory.widget.NoDataWidget;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.activity.BaseSwipeRecyclerActivity;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;

import java.util.List;

public class TagCloudActivity extends BaseSwipeRecyclerActivity<List<CATagInfo>>
        implements OnCloudTwoTagListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.nodata_widget)
    NoDataWidget noDataWidget;

    /**
     * Created and wired in initView before startRefresh, because onRefresh uses it without a null
     * check.
     */
    private CloudTwoTagRequest request;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_two_ca_tag_cloud_view;
    }

    @Override
    public void initView() {
        navigationView.setTvTitle("标签云");
        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeRecycler(R.id.recycler_view, new ListTwoCaTagAdapter(this, this.arrayList));
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(1, 1));
        request = new CloudTwoTagRequest();
        request.setOnResponseListener(this);

        noDataWidget.setNoDataImgId(R.mipmap.ic_nodata_tagcloud);
        noDataWidget.setNoDataDes("赶紧备份两张，感受智能标签带来的惊喜吧！");
        // Hidden at start; requestCloudTwoTag decides visibility once data arrives.
        noDataWidget.hide();
        startRefresh();
    }

    @Override
    public void onRefresh() {
        request.setPage(1);
        request.setLoadMore(false);
        request.executePost();
    }

    @Override
    public void requestCloudTwoTag(List<List<CATagInfo>> dataList, BaseResponse response) {
        stopRefresh();
        // A load-more response appends, while any other response replaces. For example, 5 groups
        // followed by a load-more of 3 gives 8, but a fresh refresh returning 3 leaves 3.
        if (!response.isLoadMore()) {
            arrayList.clear();
        }
        arrayList.addAll(dataList);
        notifyDataSetChanged();
        // The widget appears only when the merged list is empty, so an empty load-more page keeps
        // earlier rows visible.
        if (arrayList.size() > 0) {
            noDataWidget.hide();
        } else {
            noDataWidget.show();
        }
    }
}
