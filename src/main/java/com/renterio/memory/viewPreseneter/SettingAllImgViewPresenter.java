/*
 * Shows the user's files as a three-column image grid with sticky headers and pull-to-refresh
 * paging, and opens a full-image viewer for a tapped item. onRefresh and onLoadMore request flag
 * 1054 pages of 50 items, and setData replaces the shared list on page 1 or appends to it
 * otherwise. setData also fills a separate downAllImgDatas list from flag 1109 responses. The
 * toolbar's right button appears only when the user realm reports isHavePc, and it opens
 * GoToPcFragment.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.SettingAllImageAdapter;
import com.renterio.memory.base.MemoryBaseFragment;
import com.renterio.memory.base.MemoryListViewPresenter;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.fragment.GoToPcFragment;
import com.renterio.memory.fragment.PreSettingAllImgFragment;
import com.renterio.memory.task.DownLoadManager;
import com.renterio.memory.util.CreateArrayMap;
import com.renterio.memory.util.PermissionsUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.view.swipyrefreshlayout.SwipyRefreshLayout;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettingAllImgViewPresenter extends MemoryListViewPresenter implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {


    private StickyGridHeadersGridView gridView;
    private SettingAllImageAdapter adapter;

    private List<ImageData> list = new ArrayList<>();

    /**
     * This one bundle is reused by every viewer launch; its keys are overwritten on each call.
     */
    private Bundle preBundle = new Bundle();

    private SwipyRefreshLayout swipyRefreshLayout;

    private Toolbar toolbar;

    private TextView title;

    private TextView right;


    /**
     * One-based page counter. onRefresh resets it and onLoadMore increments it; setData reads it
     * when a flag 1054 response arrives.
     */
    private int page = 1;

    private int pagesize = 50;

    private List<ImageData> downAllImgDatas = new ArrayList<>();

    @Override
    public void init() {
        initToolBar();
        initGridView();
        // Visibility is decided once, during init, from the user realm's isHavePc flag.
        if (baseActivity.getMemoryApplication().getUserRealm().isHavePc()){
            right.setVisibility(View.VISIBLE);
        }else {
            right.setVisibility(View.GONE);
        }
    }

    private void initGridView() {
        swipyRefreshLayout = (SwipyRefreshLayout) getView(R.id.swipyRefreshLayout);
        gridView = (StickyGridHeadersGridView) getView(R.id.gridview);
        // Each column gets a third of the screen width; for example, 1080 px gives 360 px columns.
        gridView.setColumnWidth(SystemUtil.getWidth(baseActivity)/3);
        adapter = new SettingAllImageAdapter(baseActivity,list,this);
        gridView.setAdapter(adapter);
        swipyRefreshLayout.setOnRefreshListener(this);
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        title = (TextView) getView(R.id.title);
        right = (TextView) getView(R.id.right);
        title.setText(getResources().getString(R.string.setting_all_img));
        title.setTextColor(getResources().getColor(R.color.g424242));
        // The right text view is styled as a rounded button.
        right.setBackground(getResources().getDrawable(R.drawable.rdf438_radius40));
        right.setText("下载到电脑");
        right.setOnClickListener(this);
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }

        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        // The navigation icon performs the same plain back as the activity's back method.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.back();
            }
        });
    }

    /**
     * 查看大图
     */
    public void preLocationImgView(ImageData data) {
        // The viewer receives the whole current list plus the tapped position. The cast holds
        // because the field is an ArrayList.
        preBundle.putSerializable("ImageList", (Serializable) list);
        int index = list.indexOf(data);
        // indexOf compares by equals; an item that is not found opens the viewer at the first
        // image instead of passing -1.
        if (index == -1) {
            index = 0;
        }
        preBundle.putInt("index", index);
        baseActivity.add(PreSettingAllImgFragment.class, preBundle);
    }

    @Override
    public void onShow() {
    }


    @Override
    public void setData(Object data, int flag) {
        // A non-null 1109 result fully replaces downAllImgDatas, while a null result leaves the
        // previous contents in place.
        if (flag == 1109){
            List<ImageData> temp = (List<ImageData>) data;
            if (temp != null){
                downAllImgDatas.clear();
                downAllImgDatas.addAll(temp);
            }
        }

        if (flag == 1054) {
            stopRefresh();
            // Only page 1 clears the grid, so a refresh replaces the rows and a load-more adds to
            // them.
            if(page == 1){
                list.clear();
            }
            list.addAll((List<ImageData>)data);
            adapter.notifyDataSetChanged();
        }
    }

    private long calculateFileSize(){
        if (downAllImgDatas.size() > 0){
            long fileSize = 0;
            for (int i = 0; i < downAllImgDatas.size(); i++){
                fileSize += downAllImgDatas.get(i).getLength();
            }
            return fileSize;
        }
        return 0;
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request so that setData appends the response.
        page++;
        getData(1054,CreateArrayMap.getmyfiles_setting(""+page,""+pagesize,true),false);
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from page 1, which makes setData clear the list before adding the new
        // rows.
        page = 1;
        getData(1054,CreateArrayMap.getmyfiles_setting(""+page,""+pagesize,true),false);
    }


    @Override
    public void stopRefresh() {
        swipyRefreshLayout.setRefreshing(false);
    }

    private void savePic(){
        if(!PermissionsUtil.getInstange(baseActivity).isPermissionDeclined("android.permission.WRITE_EXTERNAL_STORAGE")){
            DownLoadManager.getInstance(baseActivity.getMemoryApplication()).addPhotoDownLoad(downAllImgDatas, "-1");
            showToast(R.string.save_pic_hint);
        }else {
            baseActivity.getBaseApplication().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MemoryBaseFragment fragment = getFragment();
                    if (fragment != null){
                        PermissionsUtil.getInstange(baseActivity).checkPermissons(fragment, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, fragment);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.right:
                baseActivity.log("915");
                baseActivity.add(GoToPcFragment.class);
                break;
        }
    }
}
