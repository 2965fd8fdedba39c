/*
 * Lets the user tick friends to share with, from a paged list that can be refreshed and loaded by
 * CheckFriendRequest. Friends chosen earlier arrive in the "lists" extra and are kept in
 * checkList. Each page that comes back through requestCheckFriend has those friends marked as
 * checked before it is shown. Tapping a row flips its tick, and the confirm button merges the
 * ticks into checkList and returns it under "lists" with result code 1009.
 */
package com.renterio.memory.ui.bigimage.share;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.cloud.OnCheckFriendListener;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.renterio.memory.api.https.cloud.CheckFriendRequest;
import com.renterio.memory.ui.bigimage.share.adapter.ListCheckFriendAdapter;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.activity.BaseSwipeRecyclerMoreActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择分享的好友
 */

public class CheckFriendActivity extends BaseSwipeRecyclerMoreActivity<FriendInfo> implements OnCheckFriendListener {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    /**
     * One request object serves both refresh and load-more, and it keeps its page number between
     * calls, so loadMore counts on from the page set by the last refresh.
     */
    private CheckFriendRequest request;
    /**
     * Friends chosen so far, matched to rows by uid; filled from the intent and rebuilt when the
     * user confirms.
     */
    private List<FriendInfo> checkList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_friend;
    }

    @Override
    public void initView() {
        List<FriendInfo> lists = getIntent().getParcelableArrayListExtra("lists");
        if (lists != null && lists.size() > 0) {
            checkList.addAll(lists);
        }

        navigationView.setWhiteTitleBar(R.color.color_44558f);
        navigationView.setTvTitle("选择更多好友");
        navigationView.getTvTitle().setTextColor(getResColor(R.color.white));
        navigationView.setIvLeft(R.mipmap.niv_back_white);

        bindRefreshLayout(R.id.refresh_layout);
        // arrayList is the inherited list that the adapter shows; requestCheckFriend fills it.
        bindSwipeMoreRecycler(R.id.recycler_view, new ListCheckFriendAdapter(this, arrayList));

        request = new CheckFriendRequest();
        // The activity receives results itself through requestCheckFriend, and it is registered
        // before startRefresh.
        request.setOnResponseListener(this);
        startRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 with load-more off; requestCheckFriend clears the list when
        // the response is not a load-more one.
        request.setPage(1);
        request.setLoadMore(false);
        request.executePost();
    }

    @Override
    public void loadMore() {
        // Example: after a refresh the page is 1, so the first loadMore asks for page 2 and the
        // next one for page 3.
        request.setPage(request.getPage() + 1);
        request.setLoadMore(true);
        request.executePost();
    }

    @OnClick(R.id.enter_tv)
    public void onClick(View view) {
        // checkList takes the ticks from the loaded pages. A preselected friend not on any loaded
        // page is kept in the result.
        for (FriendInfo friendInfo : arrayList) {
            // Runs backwards so that removing an entry does not skip the next one. Every entry
            // with the row's uid is dropped, and the row is added back only if it is still ticked,
            // so a row unticked here leaves the result.
            for (int i = checkList.size() - 1; i >= 0; i--) {
                if (checkList.get(i).getUid() == friendInfo.getUid())
                    checkList.remove(i);
            }
            if (friendInfo.isChecked())
                checkList.add(friendInfo);
        }
        Intent intent = new Intent();
        // The cast holds because checkList is created as an ArrayList.
        intent.putParcelableArrayListExtra("lists", (ArrayList<? extends Parcelable>) checkList);
        setResult(1009, intent);
        finish();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        FriendInfo info = arrayList.get(position);
        info.setChecked(!info.isChecked());
        arrayList.set(position, info);
        notifyDataSetChanged();
    }

    @Override
    public void requestCheckFriend(List<FriendInfo> lists, BaseResponse response) {
        stopRefresh();
        // A refresh drops the old rows, while a load-more page is appended after them.
        if (!response.isLoadMore()) {
            arrayList.clear();
        }
        for (int i = 0; i < lists.size(); i++) {
            FriendInfo friendInfo = lists.get(i);
            for (FriendInfo checkFriend : checkList) {
                // A row is marked checked when any chosen friend has the same uid; a row with no
                // match keeps the checked flag it arrived with.
                if (friendInfo.getUid() == checkFriend.getUid()) {
                    friendInfo.setChecked(true);
                    lists.set(i, friendInfo);
                }
            }
        }
        arrayList.addAll(lists);
        notifyDataSetChanged();
    }
}
