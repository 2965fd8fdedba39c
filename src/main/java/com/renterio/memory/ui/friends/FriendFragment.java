/*
 * Shows the friend list under a card gallery of recall items. onActivityCreated registers for app
 * events, configures the title bar and then hides it, sets up the adapter and the empty-state
 * widget, and starts a refresh. Each onRefresh posts GetRecallRequest and page 1 of
 * FriendsListRequest, creating the latter on first use, while loadMore asks for the next friends
 * page. Both responses stop the refresh indicator; the recall data feeds the gallery, and the
 * friend data fills the list and toggles the empty view. Event tags trigger a refresh, a badge
 * update or a redraw, and onDestroy undoes the event registration.
 */
package com.renterio.memory.ui.friends;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.friends.OnFriendsListListener;
import com.renterio.memory.api.callback.friends.OnGetRecallListener;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.renterio.memory.api.data.friends.RecallInfo;
import com.renterio.memory.api.https.friends.FriendsListRequest;
import com.renterio.memory.api.https.friends.GetRecallRequest;
import com.renterio.memory.api.imsdk.IMApi;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.ui.friends.adapters.ListMixedFriendAdapter;
import com.renterio.memory.ui.friends.widget.CardGrallyView;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.NoDataWidget;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.fragment.BaseSwipeRecyclerMoreFragment;
import com.frame.library.utils.EventUtils;
import com.frame.library.widget.mixed.MixedGroup;

import java.util.List;

public class FriendFragment extends BaseSwipeRecyclerMoreFragment<FriendInfo> implements OnFriendsListListener,OnGetRecallListener {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    @BindView(R.id.card_grally_view)
    CardGrallyView grallyView;

    @BindView(R.id.mixed_tab)
    MixedGroup mixedFriend;

    @BindView(R.id.nodata_recyclerview)
    NoDataWidget noDataWidget;

    private FriendsListRequest request;
    private GetRecallRequest recallRequest;

    /**
     * Tags 100005 and 100006 reload both requests, 100020 re-reads the stored notice count for the
     * badge, and 100032 and 100035 only redraw the existing rows.
     */
    @Override
    public void onEventOberver(int tag, EventOberserInfo info) {
        super.onEventOberver(tag, info);
        switch (tag) {
            case 100005:
            case 100006:
                startRefresh();
                break;

            case 100020:
                navigationView.setIvLeftRedCirNum(LoadStore.getInstances().getNoticeNum());
                break;

            case 100032:
            case 100035:
                notifyDataSetChanged();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friend_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventUtils.getInstances().registerEvent(this);
        IMApi.getInstance().getReceivedApi().addMsgListener();
        navigationView.setIvLeft(R.mipmap.ic_nav_ling);
        navigationView.setTvTitle("好友");
        navigationView.setIvRight(R.mipmap.ic_nav_search);
        navigationView.setIvLeftRedCirNum(LoadStore.getInstances().getNoticeNum());
        navigationView.setVisibility(View.GONE);
        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeMoreRecycler(R.id.recycler_view, new ListMixedFriendAdapter(getContext(), arrayList,getChildFragmentManager()));

        noDataWidget.setNoDataDes("与好友分享原图和原视频，不论多少，写好故事，一个按钮就能搞定");
        noDataWidget.setNoDataImgId(R.mipmap.ic_nodata_friend);
        // Hidden until the first friends response decides whether the list is empty.
        noDataWidget.hide();

        recallRequest=new GetRecallRequest();
        recallRequest.setOnResponseListener(this);
        // The recall request is fixed at page 1; loadMore never pages it.
        recallRequest.setRequestType(1);
        recallRequest.setPage(1);
        startRefresh();
    }

    @Override
    public void onRefresh() {
        recallRequest.executePost();
        // FriendsListRequest is created on the first refresh, so loadMore depends on a refresh
        // having run first; the startRefresh in onActivityCreated provides that.
        if (request == null) {
            request = new FriendsListRequest();
            recallRequest.setRequestType(2);
            request.setOnResponseListener(this);
        }
        request.setPage(1);
        request.setLoadMore(false);
        request.executePost();
    }

    @Override
    public void loadMore() {
        request.setPage(request.getPage() + 1);
        request.setLoadMore(true);
        request.executePost();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        // position is used directly as an index into arrayList.
        UISkipUtils.startFriendDetailAct(getContext(), arrayList.get(position));
    }

    @Override
    public void requestGetRecall(List<RecallInfo> data, BaseResponse rsp) {
        // Both responses call stopRefresh, so whichever arrives first ends the indicator.
        stopRefresh();
        grallyView.setData(data);
    }

    @Override
    public void requestFriendsList(List<FriendInfo> data, BaseResponse rsp) {
        stopRefresh();
        // Page 1 replaces the list and load-more appends; the empty view shows only when the
        // combined list ends up with no rows.
        if (!rsp.isLoadMore()) {
            arrayList.clear();
        }

        arrayList.addAll(data);
        notifyDataSetChanged();
        if (arrayList.size() > 0) {
            noDataWidget.hide();
        } else {
            noDataWidget.show();
        }
    }

    @OnClick({R.id.add_iv, R.id.title_right_iv,R.id.title_left_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv://消息
                UISkipUtils.startNoticeDynamicAct(getContext());
                // Opening notices resets the stored count to 0, clears the badge and sends tag
                // 100020, which this fragment's own handler answers by re-reading the now-zero
                // count.
                LoadStore.getInstances().setNoticeNum(0);
                navigationView.setIvLeftRedCirNum(0);
                EventUtils.getInstances().sendEvent(100020);
                break;
            case R.id.title_right_iv://搜索
                UISkipUtils.startSearchOverallAct(getContext());
                break;
            case R.id.add_iv://添加
                // A new dialog instance is created on each tap and shown through the child
                // fragment manager.
                new FDAddWXDialog().show(getChildFragmentManager());
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerEvent call in onActivityCreated.
        EventUtils.getInstances().unregisterEvent(this);
    }
}
