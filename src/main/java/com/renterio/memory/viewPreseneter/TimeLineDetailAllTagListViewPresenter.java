/*
 * Shows the tag groups of one timeline entry and lets the user delete tags in an edit mode. The
 * entry comes from the bundle as the serializable detailData, read on each onShow. Refresh and
 * load more both request flag 1037 for that entry's tleid, and the reply replaces the whole list.
 * The right toolbar button toggles the adapter's edit mode. Leaving edit mode sends flag 1059 if
 * the adapter holds a tag id, and the reply clears that id.
 */
package com.renterio.memory.viewPreseneter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.TimeLineDetialAllTagListAdapter;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.DetailTagData;
import com.renterio.memory.data.TagData;
import com.renterio.memory.data.TimeLineData;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TimeLineDetailAllTagListViewPresenter extends MemoryListViewPresenter implements View.OnClickListener,SwipyRefreshLayout.OnRefreshListener {
    private RenterioSwipyRefreshLayout listView;
    private List<DetailTagData> list=new ArrayList<DetailTagData>();
    private TimeLineDetialAllTagListAdapter adapter;
    private Toolbar toolbar;
    private TextView title;
    private TextView right;
    private TimeLineData detailData;
    private int index = -1;

    @Override
    public void init() {
        initUI();
        initToolBar();
    }
    private void initUI() {
        listView = (RenterioSwipyRefreshLayout) getView(R.id.list);
        adapter = new TimeLineDetialAllTagListAdapter(list, baseActivity,this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);

        initLinearView();
    }

    @Override
    public void onShow() {
        // detailData must be in the bundle by the first onShow, since setData() below reads it.
        if (getBundle().containsKey("detailData")) {
            detailData = (TimeLineData) getBundle().getSerializable("detailData");
        }
        // 更新标签
        if (getBundle().containsKey("tags")) {
            List<TagData> tags = (List<TagData>) getBundle().getSerializable("tags");
            // Removed after reading so these tags are appended once, not again on every later
            // onShow.
            getBundle().remove("tags");
            for (int i = 0; i < list.size(); i++) {
                // Only groups whose ismine is true get the new tags, and each such group gets all
                // of them.
                if (list.get(i).ismine()) {
                    list.get(i).getTags().addAll(tags);
                }
            }
            adapter.notifyDataSetChanged();
        }
        // The adapter gets the current entry before the toolbar text is updated.
        adapter.setDetailData(detailData);
        setData();
    }

    private void initLinearView() {
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
    }

    @Override
    public void setData(Object data, int flag) {
        stopRefresh();
        if (flag == 1037) {
            List<DetailTagData> templist = (List<DetailTagData>) data;
            // Each 1037 reply replaces the list, so load more repeats a refresh rather than
            // paging.
            list.clear();
            list.addAll(templist);
        }
        if (flag == 1059) {
            // With the tag id cleared, the next exit from edit mode sends no delete unless the
            // adapter sets a new one.
            adapter.setTagid("");
            showToast("删除成功！");
        }
        // Runs for every flag, so the list redraws after any reply.
        adapter.notifyDataSetChanged();
    }

    private void setData() {
        title.setText(String.format(getResources().getString(R.string.alltags_no_num)));
        // The edit label appears only for entries that are launched or common. Otherwise the
        // button shows empty text, but clicks on it still reach onClick.
        if (detailData.isLaunch() || detailData.isCommon()) {
            right.setText("编辑");
        } else {
            right.setText("");
        }
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        right = (TextView) getView(R.id.right);
        right.setText("编辑");
        right.setTextColor(getResources().getColor(R.color.ree4d4e));
        title.setText(String.format(getResources().getString(R.string.alltags_no_num)));
        title.setTextColor(getResources().getColor(R.color.g424242));
        right.setOnClickListener(this);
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
    /**
     * Edit mode flag. The first click on the right button enters edit mode, the next leaves it,
     * and so on.
     */
    private boolean isEdit=false;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                if (!isEdit) {
                    adapter.setIsEdit(true);
                    right.setText("完成");
                } else {
                    right.setText("编辑");
                    adapter.setIsEdit(false);
                    // The delete is sent only when leaving edit mode, and only if the adapter
                    // holds a non-empty tag id.
                    if (adapter.getTagid() != null && adapter.getTagid().length() > 0) {
                        getData(1059, CreateArrayMap.deletetags(detailData.getTleid(), adapter.getTagid()));
                    }
                }
                adapter.notifyDataSetChanged();
                isEdit = isEdit ? false : true;
                break;
        }
    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        getData(1037, CreateArrayMap.getListByTleid(detailData.getTleid()));
    }

    @Override
    public void onRefresh() {
        getData(1037, CreateArrayMap.getListByTleid(detailData.getTleid()));
    }
}
