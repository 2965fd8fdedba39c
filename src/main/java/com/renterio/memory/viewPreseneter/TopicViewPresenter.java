/*
 * Shows a paged list of items for one topic and lets the user like an item, report or share the
 * topic, or open a release screen prefilled with the first item's tags. onShow reads the topic id
 * from the bundle, and every list request after that uses it. onRefresh and onLoadMore request
 * pages with flag 1043. setData receives the result, replaces or extends the shared list, sets the
 * title from the first item and redraws the adapter. likeTopic stores the row position before its
 * request so that the flag 1045 response in setData can update that row.
 */
package com.renterio.memory.viewPreseneter;

import android.app.Dialog;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.renterio.memory.R;
import com.renterio.memory.adapter.TopicAdapter;
import com.renterio.memory.allInterface.ShareDialogListener;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.TagData;
import com.renterio.memory.data.TagDetailData;
import com.renterio.memory.fragment.ReleaseMainFragment;
import com.renterio.memory.fragment.SuggestFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.DialogUtil;
import com.renterio.memory.util.ShareUtil;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicViewPresenter extends MemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener, ShareDialogListener {


    /**
     * The adapter holds this same list instance, so it is only ever changed in place with clear
     * and addAll. Reassigning it would leave the adapter drawing a stale list.
     */
    private List<TagDetailData> list = new ArrayList<>();

    private RenterioSwipyRefreshLayout listView;

    private TopicAdapter adapter;

    /**
     * This is a 1-based page counter. onRefresh resets it to 1 and onLoadMore increments it before
     * sending. For example, a refresh followed by two load-mores requests pages 1, 2 and 3 of four
     * items each, so up to 12 rows.
     */
    private int page = 1;
    private int pagesize = 4;

    private Toolbar toolbar;
    private TextView title;

    private View add_time_line_lay;


    private String id;

    /**
     * This stays at -1 until likeTopic sets it. The flag 1045 branch of setData uses it as a list
     * index.
     */
    private int likeindex = -1;

    @Override
    public void init() {
        initToolBar();
        initListView();
    }

    private void initListView() {
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        add_time_line_lay = getView(R.id.add_time_line_lay);
        initLinearView();
        adapter = new TopicAdapter(list, baseActivity, this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        // This reassignment leaves the field holding the add_time_line view. That is the view
        // which gets the click listener, and it matches the case handled in onClick.
        add_time_line_lay = getView(R.id.add_time_line);
        add_time_line_lay.setOnClickListener(this);
    }


    private void initLinearView() {
        // A grid with one column lays the rows out as a vertical list.
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar_lay);
        title = (TextView) getView(R.id.title);
        title.setTextColor(getResources().getColor(R.color.g424242));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        // The built-in title is hidden, so only the custom title TextView shows text. setData
        // fills it from the first item.
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
        // Menu item clicks (report and share) are routed to onMenuItemClick.
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public void onShow() {
        // The topic id is read again each time the screen is shown. Both list requests send it.
        id = getBundle().getString("tpid");
    }


    public void like(String id, String picid) {
        // The response arrives in setData with flag 1009. setData has no branch for that flag, so
        // only stopRefresh runs.
        getData(1009, CreateArrayMap.like(id, picid));
    }


    @Override
    public void setData(Object data, int flag) {
        // Runs for every response, whatever its flag, so the refresh spinner stops even for like
        // results.
        stopRefresh();
        if (flag == 1043) {
            List<TagDetailData> temp = (List<TagDetailData>) data;
            // Page 1 replaces the rows and later pages append. After a refresh, four items replace
            // everything; a following load-more adds up to four more.
            if (page == 1) {
                list.clear();
            }
            list.addAll(temp);
            if (list.size() > 0) {
                title.setText(list.get(0).getTitle());
            }
            adapter.notifyDataSetChanged();
        }
        if (flag == 1045) {
            // The server answer "1" marks the stored row as liked. Any other value marks it as not
            // liked.
            if (data.equals("1")) {
                list.get(likeindex).setIslike(true);
                showToast("点赞成功");
            } else {
                list.get(likeindex).setIslike(false);
                showToast("取消点赞成功");
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_time_line:
                // Does nothing until at least one item has loaded, since list.get(0) throws on an
                // empty list. The report item and the share callbacks are guarded the same way.
                if (list.isEmpty()) {
                    break;
                }
                goToAdd(list.get(0));
                break;
        }
    }


    public void goToAdd(TagDetailData data) {
        // usertags has the form "name,id;name,id;". For example, "a,1;b,2;" gives tags a/1 and
        // b/2, because split drops trailing empty strings. An empty usertags yields one empty
        // entry, which the check below skips. An entry without a comma would throw
        // ArrayIndexOutOfBoundsException at tagTemp[1].
        String[] tags = data.getUsertags().split(";");
        List<TagData> tagDatas = new ArrayList<>();
        for (String tagStr : tags) {
            if (!tagStr.equals("")) {
                TagData tagData = new TagData();
                String[] tagTemp = tagStr.split(",");
                tagData.setTagId(tagTemp[1]);
                tagData.setTagname(tagTemp[0]);
                tagDatas.add(tagData);
            }
        }

        // System tags use the same "name,id;" format and the same parsing as the user tags.
        String[] systags = data.getSystags().split(";");
        List<TagData> systagDatas = new ArrayList<>();
        for (String tagStr : systags) {
            if (!tagStr.equals("")) {
                TagData tagData = new TagData();
                String[] tagTemp = tagStr.split(",");
                tagData.setTagId(tagTemp[1]);
                tagData.setTagname(tagTemp[0]);
                systagDatas.add(tagData);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_add_time_line", true);
        // User tags travel as a Serializable ArrayList, while system tags travel below as a Gson
        // JSON string. The receiving fragment must read each key in its own form.
        bundle.putSerializable("tags", (Serializable) tagDatas);
        bundle.putString("taskType", "1");
        // The "isTask" key carries this topic's id.
        bundle.putString("isTask", id);
        bundle.putString("systags", new Gson().toJson(systagDatas));
        getInterface.getPresenterActivity().add(ReleaseMainFragment.class, bundle);

    }


    public void likeTopic(String topid, int position) {
        // The position is saved before the request because the like response carries only a
        // status, not which row it belongs to.
        likeindex = position;
        getData(1045, CreateArrayMap.topiclike(topid));
    }


    @Override
    public void onLoadMore() {
        // The counter moves forward before the request, so the request asks for the next page.
        page++;
        getData(1043, CreateArrayMap.getListByTpid(id, page + "", pagesize + ""));
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(1043, CreateArrayMap.getListByTpid(id, page + "", pagesize + ""));
    }


    /**
     * Inflates topic_menu, whose report and share items are handled in onMenuItemClick.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.topic_menu, menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.report:
                if (list.isEmpty()) {
                    break;
                }
                // The report screen receives the first item's tpid and the type "24".
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "举报");
                bundle1.putString("tpid", list.get(0).getTpid());
                bundle1.putString("type", "24");
                baseActivity.add(SuggestFragment.class, bundle1);
                break;
            case R.id.share:
                Dialog dialogShare = DialogUtil.initShareDialog(baseActivity, this);
                dialogShare.show();
                break;
        }
        // Returns true for every item, so the click is treated as handled even for unmatched ids.
        return true;
    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }

    @Override
    public void wxShareClick(Dialog dialog, int type) {
        if (list.isEmpty()) {
            return;
        }
        TagDetailData tagDetailData = list.get(0);
        ShareUtil shareUtil = new ShareUtil();
        // Shares the first item's share image, title, URL and content to the platform given by the
        // ShareSDK platform name. The dialog is passed along with them.
        shareUtil.share(baseActivity, tagDetailData.getShareimage(), tagDetailData.getSharetitle(), tagDetailData.getShareurl(), Wechat.NAME, tagDetailData.getSharecontent(), dialog);
    }

    @Override
    public void wxFriendsShareClick(Dialog dialog, int type) {
        if (list.isEmpty()) {
            return;
        }
        TagDetailData tagDetailData = list.get(0);
        ShareUtil shareUtil = new ShareUtil();
        shareUtil.share(baseActivity, tagDetailData.getShareimage(), tagDetailData.getSharetitle(), tagDetailData.getShareurl(), WechatMoments.NAME, tagDetailData.getSharecontent(), dialog);
    }

    @Override
    public void blogShareClick(Dialog dialog, int type) {
        if (list.isEmpty()) {
            return;
        }
        TagDetailData data = list.get(0);
    }

    @Override
    public void qqhareClick(Dialog dialog, int type) {
        if (list.isEmpty()) {
            return;
        }
        TagDetailData tagDetailData = list.get(0);
        ShareUtil shareUtil = new ShareUtil();
        shareUtil.share(baseActivity, tagDetailData.getShareimage(), tagDetailData.getSharetitle(), tagDetailData.getShareurl(), QQ.NAME, tagDetailData.getSharecontent(), dialog);
    }

    @Override
    public void firendsClick(Dialog dialog, int type) {

    }


}
