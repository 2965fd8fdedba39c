/*
 * Shows a paged, single-column list of ImageData items inside a pull-to-refresh view. onRefresh
 * resets page to 1 and onLoadMore advances it, and both send a flag-1054 request. setData receives
 * the result and either replaces or extends the list that the adapter shares. Results with flag
 * 1109 are kept apart in downAllImgDatas, which calculateFileSize sums and savePic queues for
 * download. The toolbar's right button opens GoToPcFragment and is visible only when the user
 * realm reports isHavePc.
 */
package com.renterio.memory.viewPreseneter;

import android.Manifest;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.SettingAllVideoAdapter;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.fragment.GoToPcFragment;
import com.renterio.memory.task.DownLoadManager;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.PermissionsUtil;
import com.renterio.view.recyclerview.RenterioSwipyRefreshLayout;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AllVideoViewPresenter extends MemoryListViewPresenter implements View.OnClickListener,
        SwipyRefreshLayout.OnRefreshListener {
    private SettingAllVideoAdapter adapter;
    private RenterioSwipyRefreshLayout listView;
    /**
     * The adapter holds this same list object, so setData changes it in place and then calls
     * notifyDataSetChanged instead of replacing it.
     */
    private List<ImageData> list = new ArrayList<>();
    private TextView title;
    private TextView right;
    /**
     * Page numbers start at 1. setData treats page 1 as "replace the list" and any later page as
     * "append".
     */
    private int page = 1;
    private int pageSize = 20;
    private Toolbar toolbar;
    /**
     * Filled only by flag-1109 results. A null result leaves the previous contents as they were.
     */
    private List<ImageData> downAllImgDatas = new ArrayList<>();

    @Override
    public void init() {
        // initToolBar must run first because it assigns right, which the visibility check below
        // reads.
        initToolBar();
        initListView();
        if (baseActivity.getMemoryApplication().getUserRealm().isHavePc()) {
            right.setVisibility(View.VISIBLE);
        } else {
            right.setVisibility(View.GONE);
        }
    }

    private void initListView() {
        listView = getView(R.id.list);
        initLinearView();
        adapter = new SettingAllVideoAdapter(list, baseActivity);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
    }

    private void initLinearView() {
        // A GridLayoutManager with a span count of 1 lays the items out as a plain vertical list.
        listView.setLayoutManager(new GridLayoutManager(getInterface.getPresenterActivity(), 1));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
    }

    /**
     * 初始化toolbar
     */
    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) toolbar.findViewById(R.id.title);
        right = (TextView) toolbar.findViewById(R.id.right);
        title.setText("已上传的原视频");
        right.setText("下载到电脑");
        right.setBackground(getResources().getDrawable(R.drawable.rdf438_radius40));
        title.setTextColor(getResources().getColor(R.color.g424242));

        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
        right.setOnClickListener(this);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void stopRefresh() {
        listView.setRefreshing(false);
    }

    @Override
    public void setData(Object data, int flag) {
        // The refresh spinner stops for every flag, including flags this method otherwise ignores.
        stopRefresh();
        if (flag == 1109) {
            List<ImageData> temp = (List<ImageData>) data;
            if (temp != null) {
                downAllImgDatas.clear();
                downAllImgDatas.addAll(temp);
            }
        }
        if (flag == 1054) {
            List<ImageData> temp = (List<ImageData>) data;
            // onRefresh sets page to 1, so its 20 items replace the list. After one onLoadMore,
            // page is 2 and the next 20 items are appended, giving 40.
            if (page == 1) {
                list.clear();
            }

            list.addAll(temp);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds getLength of every item in downAllImgDatas. An empty list returns 0.
     */
    private long calculateFileSize() {
        long total = 0;
        if (downAllImgDatas.size() > 0) {
            for (int i = 0; i < downAllImgDatas.size(); i++) {
                total = total + downAllImgDatas.get(i).getLength();
            }
        }
        return total;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                baseActivity.log("915");
                baseActivity.add(GoToPcFragment.class);
                break;
        }
    }

    private void savePic() {
        // When write-storage permission is not declined, all of downAllImgDatas is queued under
        // the id "-1". Otherwise a permission request is posted to the application handler, and
        // nothing happens if no fragment is attached at that point.
        if (!PermissionsUtil.getInstange(baseActivity).isPermissionDeclined(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            DownLoadManager.getInstance(baseActivity.getMemoryApplication()).addPhotoDownLoad(downAllImgDatas,
                    "-1");
            showToast(R.string.save_pic_hint);
        } else {
            baseActivity.getBaseApplication().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MemoryBaseFragment baseFragment = getFragment();
                    if (baseFragment != null) {
                        PermissionsUtil.getInstange(baseActivity).checkPermissons(baseFragment, new String[]{Manifest
                                .permission.WRITE_EXTERNAL_STORAGE}, baseFragment);
                    }
                }
            });
        }
    }

    @Override
    public void onLoadMore() {
        // The page number is incremented before the request, so the first load-more asks for page
        // 2.
        page++;
        getData(1054, CreateArrayMap.getmyfiles_setting(page + "",
                pageSize + "", false), false);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(1054, CreateArrayMap.getmyfiles_setting(page + "",
                pageSize + "", false), false);
    }
}
