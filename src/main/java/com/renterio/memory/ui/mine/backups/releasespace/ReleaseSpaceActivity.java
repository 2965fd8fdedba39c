/*
 * Lets the user delete local photos that are already backed up to the cloud, to free phone
 * storage. onRefresh loads those records on a background pool, and taps or the select-all toggle
 * flip each ImgInfo's checked flag. updateCheckNum then rebuilds checkList, the size text
 * spaceCheck, the bottom bar and the counter. Delete asks for confirmation, then AsyncRelSpaceTask
 * removes the files and their local records, rescans media, refreshes the list and reports the
 * freed space. Because checkList and spaceCheck feed both dialogs and the delete task,
 * updateCheckNum must run after every change to the checked flags.
 */
package com.renterio.memory.ui.mine.backups.releasespace;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.utils.NativeDaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.ui.clouds.backup.adapters.ListReleaseSpaceAdapter;
import com.renterio.memory.ui.clouds.dialogs.CommonDialog;
import com.renterio.memory.utils.AnimationUtils;
import com.renterio.memory.utils.NumUtils;
import com.renterio.memory.utils.PictureUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseSwipeRecyclerActivity;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;
import com.frame.library.base.dialogs.BaseDialogFragment;
import com.frame.library.utils.EventUtils;
import com.frame.library.widget.mixed.MixedTextDrawView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 释放空间列表
 */
public class ReleaseSpaceActivity extends BaseSwipeRecyclerActivity<ImgInfo> {
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.delete_tv)
    TextView tvDelete;
    @BindView(R.id.layout)
    View rlPage;
    @BindView(R.id.check_all_tv)
    MixedTextDrawView tvCheckAll;
    /**
     * Set only in updateCheckNum, and quoted in both the confirm dialog and the result dialog.
     */
    private String spaceCheck;//选中的空间

    /**
     * The checked subset of arrayList, rebuilt on each updateCheckNum; the delete task walks it on
     * a background thread.
     */
    private List<ImgInfo> checkList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_release_space;
    }

    @Override
    public void initView() {
        navigationView.setTvTitle("释放手机空间");
        bindRefreshLayout(R.id.refresh_layout);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        // Lets the grid's children go back to the pool when the RecyclerView detaches.
        layoutManager.setRecycleChildrenOnDetach(true);
        bindSwipeRecycler(R.id.recycler_view, layoutManager, new ListReleaseSpaceAdapter(this, arrayList));
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(4, 1));
        // The bottom action bar and select-all stay hidden until data arrives and updateCheckNum
        // decides what to show.
        rlPage.setVisibility(View.GONE);
        tvCheckAll.setVisibility(View.INVISIBLE);
        startRefresh();
    }

    @Override
    public void onRefresh() {
        // The load runs on the app's shared executor rather than AsyncTask's default serial one.
        new AsyncCloudTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        super.onItemClick(viewHolder, view, position);
        ImgInfo imgInfo = arrayList.get(position);
        // Flips the flag; writing it back and calling notifyItemChanged redraws only this cell.
        imgInfo.setChecked(!imgInfo.getChecked());
        arrayList.set(position, imgInfo);
        notifyItemChanged(position);
        updateCheckNum();
    }

    @OnClick({R.id.delete_tv, R.id.check_all_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_tv:
                // The item count and size come from the last updateCheckNum, so they match what is
                // currently ticked.
                new CommonDialog().setTitle("要从手机上删除" + checkList.size() + "项内容以释放" + spaceCheck + "存储空间吗？")
                        .setDetails("这些内容已安全备份到您的始记云盘，您仍可以随时查看它们")
                        .setEnterTxt("确定")
                        .setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
                            @Override
                            public void onCommonDialogClick(BaseDialogFragment dialogFragment, boolean isEnter) {
                                if (isEnter) {
                                    dialogFragment.dismiss();
                                    showDialog("正在释放空间......");
                                    // Deletion uses AsyncTask's default executor, unlike the load
                                    // in onRefresh.
                                    new AsyncRelSpaceTask().execute();
                                } else
                                    dialogFragment.dismiss();
                            }
                        }).show(getSupportFragmentManager());
                break;
            case R.id.check_all_tv:
                // The toggle is updated first, so isChecked below gives the state that every item
                // is then set to.
                tvCheckAll.notifyMixedTextDraw();
                for (int i = 0, size = arrayList.size(); i < size; i++) {
                    ImgInfo imgInfo = arrayList.get(i);
                    imgInfo.setChecked(tvCheckAll.isChecked());
                    arrayList.set(i, imgInfo);
                }
                // The whole grid is redrawn because every cell may have changed.
                notifyDataSetChanged();
                updateCheckNum();
                break;
        }
    }

    /**
     * One pass over arrayList collects the checked items and sums their byte sizes. The MB value
     * is then shown as MB below 1024, and otherwise converted to GB. For example, a sum that
     * converts to 512.4 MB stays in MB, while 1536 MB takes the GB branch.
     */
    private void updateCheckNum() {
        long space = 0;
        checkList.clear();
        for (ImgInfo imgInfo : arrayList) {
            if (imgInfo.isChecked()) {
                space += imgInfo.getFilesize();
                checkList.add(imgInfo);
            }
        }
        float checkSpace = NumUtils.mathSizeToMB(space);
        if (checkSpace < 1024) {
            spaceCheck = NumUtils.decimalDouble(checkSpace, 2) + "MB";
        } else {
            spaceCheck = NumUtils.decimalDouble(NumUtils.mathSizeToGB(checkSpace), 2) + "GB";
        }
        // The visibility checks stop repeat animations: the bar slides up only when it is not
        // already visible, and slides down only when it is not already gone.
        if (checkList.size() > 0 && rlPage.getVisibility() != View.VISIBLE) {
            rlPage.setVisibility(View.VISIBLE);
            AnimationUtils.slideToUp(rlPage, 300);
        } else if (checkList.size() == 0 && rlPage.getVisibility() != View.GONE) {
            AnimationUtils.slideToDown(rlPage, 300, new AnimationUtils.AnimationListener() {
                @Override
                public void onFinish() {
                    // GONE is applied only after the slide ends, so the animation stays visible.
                    rlPage.setVisibility(View.GONE);
                }
            });
        }
        tvCheckAll.setVisibility(arrayList.size() > 0 ? View.VISIBLE : View.GONE);
        // The toggle shows checked exactly when every item is checked; an empty list gives 0 == 0,
        // though the toggle is hidden then.
        tvCheckAll.notifyMixedTextDraw(arrayList.size() == checkList.size());
        tvDelete.setText("从手机删除（" + checkList.size() + "）");
    }

    //查询已备份到云盘的本地图片
    private class AsyncCloudTask extends AsyncTask<String, Integer, List<ImgInfo>> {
        @Override
        protected List<ImgInfo> doInBackground(String... params) {
            // A failed query is logged, and an empty list comes back, so the grid simply shows
            // nothing.
            List<ImgInfo> cloudList = new ArrayList<>();
            try {
                cloudList.addAll(NativeDaoUtils.getInstance().queryNativeCloudList());
            } catch (Exception e) {
                logger.w(e);
            }
            return cloudList;
        }

        @Override
        protected void onPostExecute(List<ImgInfo> cloudList) {
            super.onPostExecute(cloudList);
            stopRefresh();
            arrayList.clear();
            arrayList.addAll(cloudList);
            notifyDataSetChanged();
            updateCheckNum();
        }
    }

    //释放空间
    private class AsyncRelSpaceTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            List<String> deletePath = new ArrayList<>();
            // checkList is read here off the main thread while the progress dialog is showing.
            for (ImgInfo info : checkList) {
                try {
                    // The name is used as the file path, and it is queued for the media update
                    // before the delete is tried.
                    deletePath.add(info.getName());
                    File file = new File(info.getName());
                    // A file that no longer exists counts as gone, so its record is still removed.
                    if (file.exists() && !file.delete()) {
                        info.setChecked(false);
                        continue;
                    }
                    NativeDaoUtils.getInstance().delNativeItem(info.getNativeId());//删除本地记录
                } catch (Exception e) {
                    logger.w(e);
                }
            }
            // Passes the queued paths to the media update so gallery apps can drop the removed
            // files.
            PictureUtils.updateMedia(ReleaseSpaceActivity.this, deletePath);
            // Always true; a file that stays keeps its record and is unticked, so it is not
            // counted as freed.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            super.onPostExecute(ok);
            dismissDialog();
            // updateCheckNum runs before the refresh, so spaceCheck is recomputed from the flags
            // the task left; the result title uses that value.
            updateCheckNum();
            startRefresh();
            EventUtils.getInstances().sendEvent(100025);
            new CommonDialog().setTitle("恭喜您!\n手机恢复了" + spaceCheck + "空间！")
                    .setDetails("部分手机需进入手机相册回收站再次删除")
                    .showOnlyEnter(true)
                    .setEnterTxt("知道了")
                    .setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
                        @Override
                        public void onCommonDialogClick(BaseDialogFragment dialogFragment, boolean isEnter) {
                            if (isEnter) {
                                dialogFragment.dismiss();
                            } else {
                                dialogFragment.dismiss();
                            }
                            // Both buttons dismiss the dialog; the screen closes if arrayList is
                            // empty at that moment.
                            if (arrayList.size() == 0) finish();
                        }
                    }).show(getSupportFragmentManager());
        }
    }
}
