/*
 * Lets the user pick members for a story and returns the ticked rows to the caller. The list comes
 * from MemberListRequest, with the story's existing owners pre-ticked and the search box as a
 * filter. initView reads the StoryDetailInfo extra, seeds checkList with the owners and starts the
 * first refresh. onRefresh and loadMore page the request, and requestMemberList rebuilds arrayList
 * with checkList on top, followed by server rows whose uid is not already selected. Selection
 * survives a refresh through the "check" tag in nameascii, and the done button sends back the
 * checked rows, one per uid.
 */
package com.renterio.memory.ui.friends;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.storys.OnMemberListListener;
import com.renterio.memory.api.data.friends.FriendInfo;
import com.renterio.memory.api.data.story.StoryDetailInfo;
import com.renterio.memory.api.https.storys.MemberListRequest;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.api.utils.WXUtils;
import com.renterio.memory.ui.friends.adapters.ListAddFriendAdapter;
import com.renterio.memory.utils.DateUtils;
import com.renterio.memory.utils.NumUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.base.activity.BaseSwipeRecyclerMoreActivity;
import com.frame.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 添加成员
 */
public class AddFriendsAcitivity extends BaseSwipeRecyclerMoreActivity<FriendInfo> implements OnMemberListListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    @BindView(R.id.edt)
    EditText edt;

    @BindView(R.id.del_iv)
    ImageView ivDel;

    @BindView(R.id.wx_tv)
    TextView tvWx;

    @BindView(R.id.line)
    View lineView;

    /**
     * Assigned in initView after the text watcher is registered; it carries the keyword and
     * current page between refresh and load-more calls.
     */
    private MemberListRequest request;
    /**
     * Story read from the "flag" extra; initView uses its tleid and owners, and the share button
     * uses its dates, city, photo count and size.
     */
    private StoryDetailInfo info;

    /**
     * Rows kept at the top of the list on every refresh: the owners at start, then whatever rows
     * carry the "check" tag when onRefresh runs.
     */
    private List<FriendInfo> checkList = new ArrayList<>();
    /**
     * True only for the refresh started by initView, so that first onRefresh keeps the
     * owner-seeded checkList instead of rebuilding it from the still-empty arrayList.
     */
    private boolean isFirstStart = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_friends;
    }

    @Override
    public void initView() {
        info = getIntent().getParcelableExtra("flag");
        navigationView.setTvTitle("添加成员");
        navigationView.setTvRight("完成");
        bindRefreshLayout(R.id.refresh_layout);
        bindSwipeMoreRecycler(R.id.recycler_view, new ListAddFriendAdapter(this, arrayList));

        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so a query of only spaces counts as empty: the clear icon hides and the
                // keyword sent is "".
                String key = s.toString().trim();
                if (TextUtils.isEmpty(key) && ivDel.getVisibility() != View.GONE)
                    ivDel.setVisibility(View.GONE);
                else if (!TextUtils.isEmpty(key) && ivDel.getVisibility() != View.VISIBLE)
                    ivDel.setVisibility(View.VISIBLE);

                // Each edit sets the new keyword and restarts the list through startRefresh, so
                // results always reflect the latest text.
                request.setKeyword(key);

                startRefresh();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A tleid of 0 hides the invite-share entry and its divider.
        if (info.getTleid() == 0) {
            tvWx.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        request = new MemberListRequest();
        request.setOnResponseListener(this);

        isFirstStart = true;

        // Owners are tagged "check" and ticked so they show as selected and pass the tag filter in
        // onRefresh; set(i) writes the same object back.
        if (info.getOwners() != null && info.getOwners().size() > 0) {
            for (int i = 0; i < info.getOwners().size(); i++) {
                FriendInfo friendInfo = info.getOwners().get(i);
                friendInfo.setNameascii("check");
                friendInfo.setChecked(true);
                info.getOwners().set(i, friendInfo);
            }
            // checkList holds the same objects as the story's owner list, not copies.
            checkList.addAll(info.getOwners());
        }
        startRefresh();
    }

    @Override
    public void onRefresh() {
        if (!isFirstStart) {
            // Only rows tagged "check" (the owners and the rows the user ticked) survive a refresh.
            checkList.clear();
            for (FriendInfo friendInfo : arrayList) {
                if (TextUtils.equals(friendInfo.getNameascii(), "check"))
                    checkList.add(friendInfo);
            }
        }
        // A refresh always restarts at page 1 with loadMore false, which tells requestMemberList
        // to replace rather than append.
        request.setPage(1);
        request.setLoadMore(false);
        request.executePost();
        // Cleared after the first request so later refreshes rebuild checkList from the tags.
        isFirstStart = false;
    }

    @Override
    public void loadMore() {
        // Steps from the request's current page; loadMore true makes requestMemberList append.
        request.setPage(request.getPage() + 1);
        request.setLoadMore(true);
        request.executePost();
    }

    @Override
    public void requestMemberList(List<FriendInfo> data, BaseResponse rsp) {
        stopRefresh();
        // A fresh page rebuilds the list with the selected rows first; a load-more page appends
        // after the rows already shown.
        if (!rsp.isLoadMore()) {
            arrayList.clear();
            arrayList.addAll(checkList);
        }
        // Example: checkList has uids 3 and 7 and the server returns 3, 5, 7; rows 3 and 7 are
        // removed, with i-- re-checking the index the next row shifted into, giving the list 3, 7,
        // 5. Later pages drop selected uids the same way.
        for (int i = 0; i < data.size(); i++) {
            FriendInfo friendInfo = data.get(i);
            // Matching is by uid. A selected member is listed once, from checkList, so its server
            // row is left out.
            for (FriendInfo check : checkList) {
                if (friendInfo.getUid() == check.getUid()) {
                    data.remove(i--);
                    break;
                }
            }
        }
        arrayList.addAll(data);
        notifyDataSetChanged();
    }

    @OnClick({R.id.title_right_tv, R.id.del_iv, R.id.wx_tv})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.wx_tv:
                // Invite link built from the server base (the memory.server system property or a
                // built-in default), the current user's uid, the story's tleid and the current
                // time in seconds.
                StringBuffer sb1=new StringBuffer()
                        .append(System.getProperty("memory.server", "http://share.example") + "/public/page/share/add_story.html").append("?by=")
                        .append(UserUtils.getInstances().getUserInfo().getUid())
                        .append("&tleid=").append(info.getTleid())
                        .append("&created=").append(System.currentTimeMillis()/1000);
                // created is treated as seconds and scaled to milliseconds for the Calendar.
                Calendar calendar= DateUtils.toCalendar(info.getCreated()*1000);
                // Share description: date, weekday, month (Calendar.MONTH counts from 0, hence
                // +1), day, city, photo count and the file size formatted by NumUtils.
                StringBuffer sb2=new StringBuffer()
                        .append("故事发生在").append(DateUtils.getStandDate(info.getCreated())).append("，")
                        .append(DateUtils.getWeek(calendar)).append("，")
                        .append((calendar.get(Calendar.MONTH)+1)).append("月")
                        .append(calendar.get(Calendar.DATE)).append("日，")
                        .append(info.getCity()).append("，")
                        .append(info.getPhotonum()).append("张原图，")
                        .append(NumUtils.mathFileSize(info.getFilesize(),2));
                WXUtils.getInstances().shareWXUrlFriend(sb1.toString(),UserUtils.getInstances().getUserInfo().getName()+"  把这段故事永久保存在\"始记\"中，邀你共同拥有。",sb2.toString());
                break;

            case R.id.title_right_tv://完成
                List<Integer> ids = new ArrayList<>();
                List<FriendInfo> infos = new ArrayList<>();
                for (FriendInfo friendInfo : arrayList) {
                    // Keeps only the first checked row per uid.
                    if (friendInfo.isChecked() && !ids.contains(friendInfo.getUid())) {
                        ids.add(friendInfo.getUid());
                        infos.add(friendInfo);
                    }
                }
                // With nothing checked a toast is shown and the activity stays open.
                if (infos.size() == 0) {
                    ToastUtils.show(this, "未选择任何好友！！");
                    return;
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("lists", (ArrayList<FriendInfo>) infos);
                // The chosen rows go back under "lists" with result code 1007 before the activity
                // closes.
                setResult(1007, intent);
                finish();
                break;
            case R.id.del_iv://删除
                // Clearing the text fires onTextChanged, which hides this icon and refreshes with
                // an empty keyword.
                edt.setText("");
                break;
        }
    }
}
