/*
 * Picks up to nine images from the list that BigImgSeeUtils provides, and shares them with friends
 * through IMApi or through WeChat. A refresh loads that list off the main thread, preselects the
 * image at the "id" extra index, restores ticks already held in checkList and scrolls to that
 * image once. updateCheck changes checkList together with each image's checked flag. friendList
 * holds the recipients returned by the friend picker and decides whether the send button shows.
 * WeChat gets a single image as a bitmap, or several images as one link listing their attachment
 * ids.
 */
package com.renterio.memory.ui.bigimage.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.utils.BigImgSeeUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.chats.ChatCustomInfo;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.renterio.memory.api.imsdk.IMApi;
import com.renterio.memory.api.utils.ImgUtils;
import com.renterio.memory.api.utils.WXUtils;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.ui.bigimage.share.adapter.ListShareCloudPicAdapter;
import com.renterio.memory.ui.bigimage.share.adapter.ListShareFriendAdapter;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseSwipeRecyclerActivity;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;
import com.frame.library.utils.ToastUtils;
import com.frame.library.widget.imgv.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class ShareCloudPicActivity extends BaseSwipeRecyclerActivity<ImgInfo> {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.friend_recycler_view)
    RecyclerView friendRecyclerView;
    @BindView(R.id.send_tv)
    TextView tvSend;

    /**
     * Chosen images, capped at 9 by updateCheck and matched with ImgUtils.equalsImg rather than by
     * object identity.
     */
    private List<ImgInfo> checkList = new ArrayList<>();
    /**
     * Recipients for the in-app send. This same list backs the friend strip's adapter, so clearing
     * it, refilling it and notifying the adapter redraws the strip.
     */
    private List<FriendInfo> friendList = new ArrayList<>();

    /**
     * Index to preselect and scroll to after the first load; -1 means none, and it is set back to
     * -1 once used.
     */
    private int currentItem;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_cloud_pic;
    }

    @Override
    public void initView() {
        currentItem = getIntent().getIntExtra("id", -1);
        navigationView.setWhiteTitleBar(R.color.none);
        navigationView.setTvTitle("");
        navigationView.getTvTitle().setTextColor(getResColor(R.color.white));
        navigationView.setIvLeft(R.mipmap.niv_back_white);

        bindRefreshLayout(R.id.refresh_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bindSwipeRecycler(R.id.recycler_view, linearLayoutManager, new ListShareCloudPicAdapter(this, arrayList));
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(1, 10));

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        friendRecyclerView.setLayoutManager(linearLayoutManager1);
        friendRecyclerView.setAdapter(new ListShareFriendAdapter(this, friendList));
        friendRecyclerView.addItemDecoration(new BaseSpaceItemDecoration(1, 10));

        // Hidden until onActivityResult brings back at least one friend.
        tvSend.setVisibility(View.GONE);
        startRefresh();
    }

    @Override
    public void onRefresh() {
        // Loading runs on the shared pool executor rather than on AsyncTask's default serial
        // executor.
        new AsyncBigImageTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
    }


    @OnClick({R.id.add_tv, R.id.send_tv, R.id.wx_circle_tv, R.id.wx_friend_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_tv:
                // Opens the friend picker with the current recipients; its answer is handled in
                // onActivityResult.
                UISkipUtils.startCheckFriendAct(this, friendList);
                break;
            case R.id.send_tv:
                if (checkList.size() > 0) {
                    loadDialog.setMessage("正在分享给好友...");
                    loadDialog.show();
                    // The dialog is dismissed in the task's onPostExecute, which also closes the
                    // screen.
                    new AsyncShareFriendTask().execute();
                } else {
                    ToastUtils.show(this, "请选择分享的图片！！");
                }
                break;
            case R.id.wx_circle_tv:
                if (checkList.size() > 0) {
                    if (!WXUtils.isWXInstall(this)) {
                        ToastUtils.show(this, "未安装微信，无法进行分享！！");
                        return;
                    }
                    // Several images are shared as one link: each attachment id is followed by a
                    // comma, so ids 5 and 8 give attids=5,8, and the base address comes from the
                    // memory.server system property or a built-in default.
                    if (checkList.size() > 1) {
                        StringBuffer url = new StringBuffer();
                        url.append(System.getProperty("memory.server", "http://share.example") + "/share/newshareattach");
                        url.append("?attids=");
                        for (ImgInfo info : checkList) {
                            url.append(info.getAttid());
                            url.append(",");
                        }
                        WXUtils.getInstances().shareWXUrlCircle(url.toString(), "一大波美图来了",
                                "用始记分享图片给微信好友，高速还不限量哦");
                    } else {
                        // A single image is downloaded as a bitmap and shared as an image;
                        // shareWxImg gets 1 in this branch and 0 in the friend branch.
                        NetImageView.loadBitmap(this, checkList.get(0).getUrl(), new NetImageView.OnLoadBitmapListener() {
                            @Override
                            public void loadSuccess(Bitmap bitmap) {
                                WXUtils.getInstances().shareWxImg(bitmap, 1);
                            }

                            @Override
                            public void loadFailed() {
                            }
                        });
                    }
                } else {
                    ToastUtils.show(this, "请选择分享的图片！！");
                }
                break;
            case R.id.wx_friend_tv:
                if (checkList.size() > 0) {
                    if (!WXUtils.isWXInstall(this)) {
                        ToastUtils.show(this, "未安装微信，无法进行分享！！");
                        return;
                    }
                    // Same as the circle branch, except that the link goes through
                    // shareWXUrlFriend.
                    if (checkList.size() > 1) {
                        StringBuffer url = new StringBuffer();
                        url.append(System.getProperty("memory.server", "http://share.example") + "/share/newshareattach");
                        url.append("?attids=");
                        for (ImgInfo info : checkList) {
                            url.append(info.getAttid());
                            url.append(",");
                        }
                        WXUtils.getInstances().shareWXUrlFriend(url.toString(), "一大波美图来了",
                                "用始记分享图片给微信好友，高速还不限量哦");
                    } else {
                        // Unlike the circle branch, a failed download is logged here; in both
                        // branches nothing is shared when the bitmap cannot be loaded.
                        NetImageView.loadBitmap(this, checkList.get(0).getUrl(), new NetImageView.OnLoadBitmapListener() {
                            @Override
                            public void loadSuccess(Bitmap bitmap) {
                                WXUtils.getInstances().shareWxImg(bitmap, 0);
                            }

                            @Override
                            public void loadFailed() {
                                logger.w("Wx Share loadBitmap Failture!!");
                            }
                        });
                    }
                } else {
                    ToastUtils.show(this, "请选择分享的图片！！");
                }
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        ImgInfo info = arrayList.get(position);
        // The row is redrawn only when updateCheck accepted the change, so a refused tenth pick
        // leaves the list as it was.
        if (updateCheck(info)) {
            arrayList.set(position, info);
            notifyDataSetChanged();
        }

        // The title shows how many images are chosen; for example, three picks show 已选3张.
        if (arrayList.size() > 0) {
            navigationView.setTvTitle("已选" + checkList.size() + "张");
        } else {
            navigationView.setTvTitle("");
        }
    }

    private boolean updateCheck(final ImgInfo info) {
        // Only a new pick is refused at the cap, and unticking is always allowed. With nine
        // chosen, tapping a tenth image shows a toast and returns false without touching its flag.
        if (checkList.size() >= 9 && !info.isChecked()) {
            ToastUtils.show(ShareCloudPicActivity.this, "最多选择9张！！");
            return false;
        }
        // The flag is flipped before checkList is updated, so isChecked now tells whether to add
        // the image or remove it.
        info.setChecked(!info.isChecked());
        if (info.isChecked()) {
            checkList.add(info);
            return true;
        } else {
            // Removal matches with ImgUtils.equalsImg, because the entry in checkList may be a
            // different object from the tapped row. Only the first match is removed, and false is
            // returned if nothing matches.
            for (int i = 0; i < checkList.size(); i++) {
                if (ImgUtils.equalsImg(checkList.get(i), info)) {
                    checkList.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1002 with data is handled. The recipient list is replaced, not merged,
        // so an empty answer clears it and hides the send button.
        if (resultCode == 1002 && data != null) {
            List<FriendInfo> lists = data.getParcelableArrayListExtra("lists");
            friendList.clear();
            if (lists != null && lists.size() > 0) {
                friendList.addAll(lists);
            }
            friendRecyclerView.getAdapter().notifyDataSetChanged();
            tvSend.setVisibility(friendList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private class AsyncBigImageTask extends AsyncTask<String, Boolean, List<ImgInfo>> {

        @Override
        protected List<ImgInfo> doInBackground(String... strings) {
            // Runs on a pool thread; onPostExecute receives the list on the main thread.
            return BigImgSeeUtils.getInstances().getBigImgList();
        }

        @Override
        protected void onPostExecute(List<ImgInfo> lists) {
            super.onPostExecute(lists);
            stopRefresh();
            // 更新选中状态
            arrayList.clear();
            // The preselect runs only for an index in range. For example, an unticked image at
            // index 2 is ticked by updateCheck and added to checkList; if the loaded image was
            // already ticked, updateCheck turns it off and setChecked(true) turns it back on.
            if (lists.size() > currentItem && currentItem > -1) {
                ImgInfo info = lists.get(currentItem);
                updateCheck(info);
                info.setChecked(true);
                lists.set(currentItem, info);
            }
            // Ticks images already in checkList again, so picks survive a refresh that returns new
            // objects; break stops at the first match.
            for (ImgInfo item : lists) {
                for (ImgInfo checked : checkList) {
                    if (ImgUtils.equalsImg(checked, item)) {
                        item.setChecked(true);
                        break;
                    }
                }
            }
            arrayList.addAll(lists);
            notifyDataSetChanged();

            // The scroll happens only once; clearing currentItem stops later refreshes from
            // scrolling back and from preselecting again.
            if (currentItem != -1) {
                recyclerView.scrollToPosition(currentItem);
                currentItem = -1;
            }
            if (arrayList.size() > 0) {
                navigationView.setTvTitle("已选" + checkList.size() + "张");
            } else {
                navigationView.setTvTitle("");
            }
        }
    }

    private class AsyncShareFriendTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            ChatCustomInfo chatCustomInfo;
            List<ChatCustomInfo> lists = new ArrayList<>();
            // Each chosen image becomes one custom message of type 1 that carries its URL, width,
            // height and file size.
            for (ImgInfo info : checkList) {
                chatCustomInfo = new ChatCustomInfo();
                chatCustomInfo.setType(1);
                chatCustomInfo.setUrl(info.getUrl());
                chatCustomInfo.setWidth(info.getWidth());
                chatCustomInfo.setHeight(info.getHeight());
                chatCustomInfo.setSize(info.getFilesize());

                logger.test_i("Send Cloud Img : ", chatCustomInfo.toString());
                lists.add(chatCustomInfo);
            }
            // 发好友
            for (FriendInfo friendInfo : friendList) {
                IMApi.getInstance().getSendApi().setIdentifier(friendInfo);
                for (ChatCustomInfo chat : lists) {
                    IMApi.getInstance().getSendApi().sendCustom(chat);
                }
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Closes the dialog opened in onClick before the screen finishes.
            loadDialog.dismiss();

            ToastUtils.show(ShareCloudPicActivity.this, "成功分享！！");
            finish();
        }
    }

}
