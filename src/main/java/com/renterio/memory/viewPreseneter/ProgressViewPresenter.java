/*
 * Shows the upload progress screen: a recycler list with a fixed-size header, backed by
 * ProgressAdapter. The bottom hint area opens the clear-space settings screen. Back, from the
 * toolbar or the system, returns through resultBack when a bundle is present. dropView releases
 * the adapter.
 */
package com.renterio.memory.viewPreseneter;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.adapter.ProgressAdapter;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.fragment.SettingClearSpaceFragment;
import com.renterio.memory.util.SystemUtil;
import com.renterio.view.recyclerview.RenterioRecyclerView;
import com.renterio.view.recyclerview.OnRecyclerViewScrollListener;

/**
 * 上传终点 显示图片记忆 视频记忆 等 显示到终点事件
 */


public class ProgressViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView title;
    //头部视图
    private View headView;
    //底部提示
    private TextView progress_del_img_hint;
    //底部事件
    private View progress_del_img_lay;

    private RenterioRecyclerView listView;
    private ProgressAdapter adapter;
    private OnRecyclerViewScrollListener refreshListener;
    private TextView right;


    @Override
    public void init() {

        initToolBar();
        initHeadView();

        progress_del_img_lay = getView(R.id.progress_del_img_lay);
        progress_del_img_hint = (TextView) getView(R.id.progress_del_img_hint);
        progress_del_img_lay.setOnClickListener(this);

        listView = (RenterioRecyclerView) getView(R.id.listview);
        listView.setLayoutManager(new LinearLayoutManager(getInterface.getPresenterActivity()));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(null);
        // A bare scroll listener instance, registered on the list and also given to the adapter so
        // both share the same object.
        refreshListener = new OnRecyclerViewScrollListener() {
        };
        listView.addOnScrollListener(refreshListener);
        adapter = new ProgressAdapter(baseActivity.getMemoryApplication(), listView, refreshListener);
        // The header is attached before the adapter is set on the list.
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);

    }

    private void initHeadView() {
        headView = View.inflate(baseActivity, R.layout.view_progress_head, null);
        // Header spans the screen width and is 95dp tall, e.g. 285 px at a density of 3.
        headView.setLayoutParams(new ViewGroup.LayoutParams(SystemUtil.getWidth(baseActivity), SystemUtil.dip2px(baseActivity, 95)));
    }

    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar_lay);
        title = (TextView) toolbar.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.uploading_title));
        title.setTextColor(getResources().getColor(R.color.g3e3e3e));

        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_r_50px);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               back();
            }
        });


    }

    @Override
    public void onShow() {
        // Refreshes the whole list each time the screen is shown.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setData(Object data, int flag) {

    }

    @Override
    public boolean onBackPress() {
      // Handles back itself and returns true so the press is consumed here.
      back();
        return true;
    }

    public void back()
    {
        Bundle bundle = getBundle();
        // With no bundle this is a plain back; with one, the bundle is returned to the caller as
        // the result.
        if (bundle == null)
            baseActivity.back();
        else
            baseActivity.resultBack(bundle);
    }

    @Override
    public void dropView() {
        super.dropView();
        // After the base teardown, the adapter is told to remove itself.
        adapter.remove();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.progress_del_img_lay:
                baseActivity.add(SettingClearSpaceFragment.class);
                break;
        }
    }
}
