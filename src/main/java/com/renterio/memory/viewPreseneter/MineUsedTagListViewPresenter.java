/*
 * Shows a tag the user has used: a header with the tag's name and rounded image, followed by a
 * paged list of that tag's entries. onShow reads the TagData passed under "data", and initData
 * fills the header and keeps the tag id. onRefresh and onLoadMore use that id to request flag
 * 1029, twenty per page. setData replaces the list on page 1, appends otherwise, and toasts like
 * results (flag 1009). Tapping the header opens HotTagListFragment with the same TagData.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renterio.memory.R;
import com.renterio.memory.adapter.MineUsedTagAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.TagData;
import com.renterio.memory.data.TagDetailData;
import com.renterio.memory.fragment.HotTagListFragment;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.tool.ToolUtil;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MineUsedTagListViewPresenter extends MemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    private RenterioSwipyRefreshLayout listView;
    private List<TagDetailData> list = new ArrayList<>();
    private MineUsedTagAdapter adapter;
    /**
     * Current page: onRefresh resets it to 1, and onLoadMore advances it before each request.
     */
    private int page = 1;
    private int pageSize = 20;
    private TextView title, right;
    private View headView, head_lay;
    private ImageView tag_img;
    private TextView tag_tv;
    private TagData tagData;
    private String id;
    private MaterialDialog dialog;
    private TextView closeDialog;

    @Override
    public void init() {
        initToolBar();
        initListView();
    }


    private void initListView() {
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        initLinearView();
        adapter = new MineUsedTagAdapter(list, baseActivity, this);
        // The header is inflated without a parent and added before the adapter is set; its
        // head_lay area routes taps to onClick.
        headView = View.inflate(baseActivity, R.layout.view_mine_used_tag_head, null);
        head_lay = headView.findViewById(R.id.head_lay);
        tag_tv = (TextView) headView.findViewById(R.id.tag_tv);
        tag_img = (ImageView) headView.findViewById(R.id.tag_img);
        head_lay.setOnClickListener(this);
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    private void initLinearView() {
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.title);
        title.setText(R.string.mine_used_tag_title);

        title.setTextColor(getResources().getColor(R.color.g424242));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
    }

    @Override
    public void onShow() {
        // The bundle must hold a TagData under "data", since initData reads its id, name and url
        // right away.
        tagData = (TagData) getBundle().getSerializable("data");
        initData();
    }

    private void initData() {
        id = tagData.getTagId();
        tag_tv.setText(tagData.getTagname());
        // The image is rounded with a radius of ToolUtil.dip2px(baseActivity, 10).
        GlideImagSetUtil.setRoundNoOverrideImg(baseActivity, tagData.getUrl(), tag_img, ToolUtil.dip2px(baseActivity, 10));
    }

    public void like(String id, String picid) {
        getData(1009, CreateArrayMap.like(id, picid));
    }

    @Override
    public void setData(Object data, int flag) {
        stopRefresh();
        if (flag == 1029) {
            List<TagDetailData> temp = (List<TagDetailData>) data;
            // Page 1 replaces the entries and later pages append. For example, a refresh and then
            // two load-mores leaves pages 1, 2 and 3 in order.
            if (page == 1) {
                list.clear();
            }
            list.addAll(temp);
            adapter.notifyDataSetChanged();

        }

        if (flag == 1009) {
            // A result of "1" shows the liked toast; any other value shows the unliked one.
            if (data.equals("1"))
                showToast("点赞成功");
            else
                showToast("取消点赞成功");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_lay:
                Bundle bundle = new Bundle();
                // The TagData goes under "data", the key HotTagListViewPresenter.onShow reads, and
                // the tag id also goes under "id".
                bundle.putSerializable("data", tagData);
                bundle.putString("id", tagData.getTagId());
                baseActivity.add(HotTagListFragment.class, bundle);
                break;

        }
    }


    @Override
    public void onLoadMore() {
        // Advanced before the request, so the first load-more after a refresh asks for page 2.
        page++;
        getData(1029, CreateArrayMap.getTagDetailListById("" + page, "" + pageSize, id));
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(1029, CreateArrayMap.getTagDetailListById("" + page, "" + pageSize, id));
    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }
}
