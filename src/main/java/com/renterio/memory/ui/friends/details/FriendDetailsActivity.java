/*
 * Shows one friend's details: a collapsing header bar filled from the FriendInfo passed in the
 * intent under "flag", and a paged list of stories shared with that friend. One
 * FriendDetailsRequest serves the whole screen. onRefresh resets it to page 1 and loadMore
 * advances its page; both then post it, and the results arrive in requestFriendDetails. The
 * header's unread-chat count is refreshed on resume and on two event codes, which relies on the
 * event registration made in initView and removed in onDestroy.
 */
package com.renterio.memory.ui.friends.details;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.friends.OnFriendDetailsListener;
import com.renterio.memory.api.data.friends.FriendDetailsInfo;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.renterio.memory.api.https.friends.FriendDetailsRequest;
import com.renterio.memory.ui.friends.details.behavior.FriendDetailsBehaviorBar;
import com.renterio.memory.utils.UISkipUtils;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.activity.BaseSwipeRecyclerMoreActivity;
import com.frame.library.utils.EventUtils;

import java.util.List;

/**
 * 好友详情：收缩头部栏（FriendDetailsBehaviorBar）和与好友共同的故事及其图片，分页加载
 */
public class FriendDetailsActivity extends BaseSwipeRecyclerMoreActivity<FriendDetailsInfo> implements OnFriendDetailsListener {

    FriendDetailsBehaviorBar behaviorBar;

    private FriendInfo info;
    private FriendDetailsRequest request;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_details;
    }

    @Override
    public void initView() {
        behaviorBar = findViewById(R.id.behavior_bar);
        // The intent must carry the friend's FriendInfo under "flag". It is used unchecked by the
        // header bar and for the friend id below.
        info = getIntent().getParcelableExtra("flag");
        EventUtils.getInstances().registerEvent(this);
        behaviorBar.setDataBar(info);
        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeMoreRecycler(R.id.recycler_view, new ListFriendDetailsAdapter(this, arrayList));
        request = new FriendDetailsRequest();
        // The activity is the request's listener, so every page comes back through
        // requestFriendDetails.
        request.setOnResponseListener(this);
        request.setFriendId(info.getUid());
        // Called last, once the adapter and the request are ready, to load the first page.
        startRefresh();
    }

    @Override
    public void onEventOberver(int code, EventOberserInfo eventInfo) {
        super.onEventOberver(code, eventInfo);
        // 收到或读过消息，刷新未读数
        if (code == 100032 || code == 100035) {
            behaviorBar.refreshUnReadChat();
        }
    }

    @Override
    public void onRefresh() {
        request.setPage(1);
        request.setLoadMore(false);
        request.executePost();
    }

    @Override
    public void loadMore() {
        // The page is raised before posting, so after the first page the next call asks for page
        // 2.
        request.setPage(request.getPage() + 1);
        request.setLoadMore(true);
        request.executePost();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        // Opens the story in this row by its tleid.
        UISkipUtils.startStoryDetailsAct(this, arrayList.get(position).getTleid());
    }

    @Override
    public void requestFriendDetails(List<FriendDetailsInfo> list, BaseResponse response) {
        stopRefresh();
        // Whether to replace or append comes from the response's load-more flag, which was set on
        // the request. A refresh replaces the list, and a load-more adds the new stories to its
        // end.
        if (!response.isLoadMore()) {
            arrayList.clear();
        }
        arrayList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume picks up messages that were read or received while another screen
        // was on top.
        behaviorBar.refreshUnReadChat();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.getInstances().unregisterEvent(this);
    }
}
