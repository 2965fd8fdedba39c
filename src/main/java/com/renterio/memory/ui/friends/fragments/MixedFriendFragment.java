/*
 * Shows the user's friends in a pull-to-refresh, load-more list, fetched page by page through one
 * FriendsListRequest that reports back to requestFriendsList. onActivityCreated registers the
 * fragment for events and binds the refresh layout and recycler to the inherited arrayList.
 * onRefresh resets the request to page 1, and loadMore steps it forward one page. Each reply
 * either replaces or extends arrayList, depending on the response's load-more flag, and the
 * empty-state widget is shown only when the list is empty after a reply. Tapping a row opens that
 * friend's detail screen, and event code 100032 redraws the list.
 */
package com.renterio.memory.ui.friends.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.friends.OnFriendsListListener;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.renterio.memory.api.https.friends.FriendsListRequest;
import com.renterio.memory.ui.friends.adapters.ListMixedFriendAdapter;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.NoDataWidget;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.fragment.BaseSwipeRecyclerMoreFragment;
import com.frame.library.utils.EventUtils;

import java.util.List;

/**
 * 社交碎片  好友  混合列表
 */

public class MixedFriendFragment extends BaseSwipeRecyclerMoreFragment<FriendInfo> implements OnFriendsListListener {

    @BindView(R.id.nodata_widget)
    NoDataWidget noDataWidget;

    /**
     * Created lazily on the first refresh; loadMore uses it as is, so it expects onRefresh to have
     * run first.
     */
    private FriendsListRequest request;

    @Override
    public void onEventOberver(int code, EventOberserInfo info) {
        super.onEventOberver(code, info);
        if(code == 100032){
            notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mixed_friend_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregisterEvent call in onDestroy.
        EventUtils.getInstances().registerEvent(this);

        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeMoreRecycler(R.id.recycler_view, new ListMixedFriendAdapter(getContext(), arrayList, getChildFragmentManager()));
        noDataWidget.setNoDataDes("与好友分享原图和原视频，不论多少，写好故事，一个按钮就能搞定");
        noDataWidget.setNoDataImgId(R.mipmap.ic_nodata_friend);
        // Kept hidden until the first reply arrives, then shown or hidden by requestFriendsList.
        noDataWidget.hide();
    }

    @Override
    public void onItemClick(final RecyclerView.ViewHolder viewHolder, View view, int position) {
        super.onItemClick(viewHolder, view, position);

        UISkipUtils.startFriendDetailAct(getContext(), arrayList.get(position));

    }

    @Override
    public void onRefresh() {
        if (request == null) {
            request = new FriendsListRequest();
            request.setOnResponseListener(this);
        }
        request.setPage(1);
        request.setLoadMore(false);
        request.executePost();
    }

    @Override
    public void loadMore() {
        // The page advances before the post, so after page 1 a load-more asks for page 2.
        request.setPage(request.getPage() + 1);
        request.setLoadMore(true);
        request.executePost();
    }

    @Override
    public void requestFriendsList(List<FriendInfo> list, BaseResponse reponse) {
        // A refresh reply replaces the rows and a load-more reply appends them; e.g. 20 shown plus
        // a page of 20 gives 40.
        if (!reponse.isLoadMore()) {
            arrayList.clear();
        }
        arrayList.addAll(list);
        notifyDataSetChanged();
        // Decided after the merge, so a load-more that returns nothing still leaves the widget
        // hidden when earlier rows exist.
        if (arrayList.size() > 0) {
            noDataWidget.hide();
        } else {
            noDataWidget.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.getInstances().unregisterEvent(this);
    }

    public void notifyRefreshAdapter(){
        if(recyclerView.getAdapter() != null) {
            notifyDataSetChanged();
        }
    }

}
