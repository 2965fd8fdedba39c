/*
 * Shows a horizontal strip of pictures to pick for sharing (up to nine) and a strip of chosen
 * friends, then sends the picked pictures either to those friends as custom chat messages or as
 * one link through WeChat. The host passes the picture list and start position through an
 * OnTransTableMoveListener or by calling formatData. formatData preselects the picture at that
 * position. Taps toggle selection through updateCheck, which keeps checkList in step with each
 * picture's checked flag. Friends come back from the friend picker in onActivityResult. Sending to
 * friends runs on a background AsyncTask that works on copies of both lists.
 */
package com.renterio.memory.ui.bigimage.calook;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.chats.ChatCustomInfo;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.renterio.memory.api.impl.OnTransTableMoveListener;
import com.renterio.memory.api.imsdk.IMApi;
import com.renterio.memory.api.utils.ImgUtils;
import com.renterio.memory.api.utils.WXUtils;
import com.renterio.memory.ui.bigimage.share.adapter.ListShareCloudPicAdapter;
import com.renterio.memory.ui.bigimage.share.adapter.ListShareFriendAdapter;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;
import com.frame.library.base.fragment.BaseSwipeRecyclerFragment;
import com.frame.library.utils.EventUtils;
import com.frame.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture list is the inherited arrayList shown in the inherited recyclerView; checkList holds
 * the checked subset, and friendList backs the friend strip.
 */
public class ShareCloudPicFragment extends BaseSwipeRecyclerFragment<ImgInfo> {
    @BindView(R.id.navigation_view)
    NavigationView       navigationView;
    @BindView(R.id.friend_recycler_view)
    RecyclerView         friendRecyclerView;
    @BindView(R.id.send_tv)
    TextView             tvSend;

    /**
     * Source of the initial picture list and position; if it is set before onActivityCreated, the
     * data is loaded there.
     */
    private OnTransTableMoveListener listener;
    private List<ImgInfo>    checkList  = new ArrayList<>();
    private List<FriendInfo> friendList = new ArrayList<>();

    /**
     * Index to preselect and scroll to, or -1 once the scroll has been done.
     */
    private int currentItem;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share_cloud_pic;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        navigationView.setWhiteTitleBar(R.color.none);
        navigationView.setTvTitle("");
        navigationView.getTvTitle().setTextColor(getResColor(R.color.white));
        navigationView.setIvLeft(R.mipmap.niv_back_white);
        navigationView.getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.getInstances().sendEvent(100016);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The picture strip scrolls sideways and is backed by the inherited arrayList, so
        // formatData and onItemClick only edit that list and then notify.
        bindSwipeRecycler(R.id.recycler_view, manager, new ListShareCloudPicAdapter(getContext(), arrayList));
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(1, 10));

        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        friendRecyclerView.setLayoutManager(manager1);
        friendRecyclerView.setAdapter(new ListShareFriendAdapter(getContext(), friendList));
        friendRecyclerView.addItemDecoration(new BaseSpaceItemDecoration(1, 10));

        // The friend send button stays hidden until onActivityResult brings back at least one
        // friend.
        tvSend.setVisibility(View.GONE);
        logger.test_i("share : ", "onActivityCreated");

        // Loads here because the views and adapters above must exist before formatData touches
        // them.
        if (listener != null) {
            formatData(listener.getPictureList(), listener.getMovePosition());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logger.test_i("share : ", "onViewCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        logger.test_i("share : ", "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.test_i("share : ", "onResume");
    }

    /**
     * Needs the views bound, since it uses friendRecyclerView's adapter. It resets the selection
     * and friends, then checks only the item at position. For example, with five pictures and
     * position 2, only picture 2 ends up checked, checkList has one entry, the title count reads
     * 1, and the strip scrolls to index 2.
     */
    public void formatData(List<ImgInfo> lists, int position) {
        currentItem = position;
        checkList.clear();
        friendList.clear();
        // Notifies right after clearing friendList so the friend strip never binds to entries that
        // are gone.
        friendRecyclerView.getAdapter().notifyDataSetChanged();
        arrayList.clear();
        arrayList.addAll(lists);
        tvSend.setVisibility(View.GONE);

        for (int i = 0; i < arrayList.size(); i++) {
            ImgInfo info = arrayList.get(i);
            // Clears the flag first so updateCheck toggles it on and adds it to checkList.
            // checkList was just cleared, so the nine-picture limit cannot block this. The flag is
            // then set true again explicitly.
            if (i == currentItem) {
                info.setChecked(false);
                updateCheck(info);
                info.setChecked(true);
                arrayList.set(currentItem, info);
            } else {
                // Drops any checked state left on other items from an earlier call, so the flags
                // match the one-entry checkList.
                if (info.isChecked()) {
                    info.setChecked(false);
                    arrayList.set(i, info);
                }
            }
        }
        notifyDataSetChanged();
        // The scroll happens once per load; resetting to -1 keeps a later call from reusing a
        // stale index.
        if (currentItem != -1) {
            recyclerView.scrollToPosition(currentItem);
            currentItem = -1;
        }
        // Title shows the selected count, or is blank when there are no pictures.
        if (arrayList.size() > 0) {
            navigationView.setTvTitle("\u5df2\u9009" + checkList.size() + "\u5f20");
        } else {
            navigationView.setTvTitle("");
        }
    }

    @Override
    public void onRefresh() {

    }

    @OnClick(value = {
            R.id.add_tv, R.id.send_tv, R.id.wx_friend_tv, R.id.wx_circle_tv,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_tv:
                // Opens the friend picker with the current friends; the chosen list comes back
                // through onActivityResult.
                UISkipUtils.startCheckFriendAct(getActivity(), friendList);
                break;
            case R.id.send_tv:
                if (checkList.size() > 0) {
                    showDialog("\u6b63\u5728\u5206\u4eab\u7ed9\u597d\u53cb...");
                    // The task copies checkList and friendList when it is constructed here on the
                    // UI thread, so later taps do not change what is sent.
                    new AsyncShareFriendTask().execute();
                } else {
                    ToastUtils.show(getContext(), "\u8bf7\u9009\u62e9\u5206\u4eab\u7684\u56fe\u7247\uff01\uff01");
                }
                break;
            case R.id.wx_friend_tv:
                if (checkList.size() > 0) {
                    if (!WXUtils.isWXInstall(getContext())) {
                        ToastUtils.show(getContext(), "\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u65e0\u6cd5\u8fdb\u884c\u5206\u4eab\uff01\uff01");
                    } else {
                        // Builds one link: the server from the memory.server system property, or
                        // the default host, plus the share path and an attids query. Each
                        // picture's attid is followed by a comma, so two pictures give ids like
                        // a,b, in order of selection.
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(System.getProperty("memory.server", "http://cloud.example") + "/share/newshareattach");
                        buffer.append("?attids=");
                        for (ImgInfo info : checkList) {
                            buffer.append(info.getAttid());
                            buffer.append(",");
                        }
                        WXUtils.getInstances().shareWXUrlFriend(buffer.toString(), "\u4e00\u5927\u6ce2\u7f8e\u56fe\u6765\u4e86", "\u7528\u59cb\u8bb0\u5206\u4eab\u56fe\u7247\u7ed9\u5fae\u4fe1\u597d\u53cb\uff0c\u9ad8\u901f\u8fd8\u4e0d\u9650\u91cf\u54e6");
                    }
                } else {
                    ToastUtils.show(getContext(), "\u8bf7\u9009\u62e9\u5206\u4eab\u7684\u56fe\u7247\uff01\uff01");
                }
                break;
            case R.id.wx_circle_tv:
                if (checkList.size() > 0) {
                    if (!WXUtils.isWXInstall(getContext())) {
                        ToastUtils.show(getContext(), "\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u65e0\u6cd5\u8fdb\u884c\u5206\u4eab\uff01\uff01");
                    } else {
                        // Same link as the friend case, passed to the circle share call instead.
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(System.getProperty("memory.server", "http://cloud.example") + "/share/newshareattach");
                        buffer.append("?attids=");
                        for (ImgInfo info : checkList) {
                            buffer.append(info.getAttid());
                            buffer.append(",");
                        }
                        WXUtils.getInstances().shareWXUrlCircle(buffer.toString(), "\u4e00\u5927\u6ce2\u7f8e\u56fe\u6765\u4e86", "\u7528\u59cb\u8bb0\u5206\u4eab\u56fe\u7247\u7ed9\u5fae\u4fe1\u597d\u53cb\uff0c\u9ad8\u901f\u8fd8\u4e0d\u9650\u91cf\u54e6");
                    }
                } else {
                    ToastUtils.show(getContext(), "\u8bf7\u9009\u62e9\u5206\u4eab\u7684\u56fe\u7247\uff01\uff01");
                }
                break;
        }
    }


    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        ImgInfo info = arrayList.get(position);
        // Replaces the item and redraws only when updateCheck reports a change; at the
        // nine-picture limit, nothing is redrawn.
        if (updateCheck(info)) {
            arrayList.set(position, info);
            notifyDataSetChanged();
        }
        if (arrayList.size() > 0) {
            navigationView.setTvTitle("\u5df2\u9009" + checkList.size() + "\u5f20");
        } else {
            navigationView.setTvTitle("");
        }
    }

    /**
     * Toggles the picture's checked flag and mirrors it in checkList. Returns false without
     * toggling when nine are already checked and this one is not. When unchecking, it removes the
     * first entry that ImgUtils.equalsImg matches. It returns false if no entry matches, though
     * the flag has already been flipped.
     */
    private boolean updateCheck(ImgInfo info) {
        if (checkList.size() >= 9 && !info.isChecked()) {
            ToastUtils.show(getContext(), "\u6700\u591a\u9009\u62e99\u5f20\uff01\uff01");
            return false;
        }
        info.setChecked(!info.isChecked());
        if (info.isChecked()) {
            checkList.add(info);
            return true;
        } else {
            for (int i = 0; i < checkList.size(); i++) {
                if (ImgUtils.equalsImg(checkList.get(i), info)) {
                    checkList.remove(i);
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1009 with data is handled; the returned lists extra replaces friendList
        // entirely, and an absent or empty list leaves it empty.
        if (resultCode == 1009 && data != null) {
            List<FriendInfo> lists = data.getParcelableArrayListExtra("lists");
            friendList.clear();
            if (lists != null && lists.size() > 0) {
                friendList.addAll(lists);
            }
            friendRecyclerView.getAdapter().notifyDataSetChanged();
            tvSend.setVisibility(friendList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Must be called before onActivityCreated for the initial load to use it.
     */
    public void setOnSharePicFormatListener(OnTransTableMoveListener listener) {
        this.listener = listener;
    }

    private class AsyncShareFriendTask extends AsyncTask<String, Integer, Boolean> {
        // Copied on the UI thread when the task is created.
        private final List<ImgInfo>    pics    = new ArrayList<>(checkList);
        private final List<FriendInfo> friends = new ArrayList<>(friendList);
        @Override
        protected Boolean doInBackground(String... strings) {
            List<ChatCustomInfo> chatInfos = new ArrayList<>();
            for (ImgInfo imgInfo : pics) {
                ChatCustomInfo chatCustomInfo = new ChatCustomInfo();
                chatCustomInfo.setType(1);
                chatCustomInfo.setUrl(imgInfo.getUrl());
                chatCustomInfo.setWidth(imgInfo.getWidth());
                chatCustomInfo.setHeight(imgInfo.getHeight());
                chatCustomInfo.setSize(imgInfo.getFilesize());
                logger.test_i("Send Cloud Img : ", chatCustomInfo.toString());
                chatInfos.add(chatCustomInfo);
            }

            // send every selected picture to every chosen friend
            for (FriendInfo info : friends) {
                // The identifier is set before each friend's batch so that the following
                // sendCustom calls go to that friend. Two friends and three pictures give six
                // sends.
                IMApi.getInstance().getSendApi().setIdentifier(info);
                for (ChatCustomInfo chatInfo : chatInfos) {
                    IMApi.getInstance().getSendApi().sendCustom(chatInfo);
                }
            }

            // Always reports true; the send calls' results are not checked.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            // Closes the dialog opened in onClick before showing the result toast.
            dismissDialog();
            ToastUtils.show(getContext(), "\u6210\u529f\u5206\u4eab\uff01\uff01");
        }
    }
}
