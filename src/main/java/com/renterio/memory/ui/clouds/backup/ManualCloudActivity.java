/*
 * Shows device pictures not yet backed up, grouped by date, and queues the ticked ones for backup.
 * AsyncManualDateTask loads pages of up to 80 pictures on a pool executor and merges them into
 * arrayList on the UI thread. changeLists is then rebuilt from each group's check list, and its
 * size drives the label on the backup button. On result code 1002, the selection is reread from
 * BackUpDaoUtils and reapplied to every group. Event registration starts in initView and ends in
 * onDestroy.
 */
package com.renterio.memory.ui.clouds.backup;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.utils.BackUpDaoUtils;
import com.renterio.memory.api.dao.utils.NativeDaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.album.ImgDateInfo;
import com.renterio.memory.api.utils.AppUtils;
import com.renterio.memory.api.utils.DaoHelperUtils;
import com.renterio.memory.api.utils.ImgUtils;
import com.renterio.memory.api.utils.store.BackupsStore;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.ui.clouds.backup.adapters.ListManualCloudAdapter;
import com.renterio.memory.ui.clouds.dialogs.CommonDialog;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.NoDataWidget;
import com.renterio.memory.widget.dialog.RemindPromptDialog;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.base.activity.BaseSwipeRecyclerMoreActivity;
import com.frame.library.base.dialogs.BaseDialogFragment;
import com.frame.library.utils.EventUtils;
import com.frame.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ManualCloudActivity extends BaseSwipeRecyclerMoreActivity<ImgDateInfo> {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.bup_tv)
    TextView tvBup;
    @BindView(R.id.nodata_widget)
    NoDataWidget noDataWidget;

    //选中的数据变量
    private List<ImgInfo> changeLists = new ArrayList<>();

    @Override
    public void onEventOberver(int eventType, EventOberserInfo eventInfo) {
        super.onEventOberver(eventType, eventInfo);
        // Event 100013 only recounts the selection, while 100017 and 100034 reload the first page
        // from scratch.
        switch (eventType) {
            case 100013: {
                //刷新备份列表的提示状态
                updateCheckList();
                break;
            }
            case 100017:
            case 100034: {
                //本地数据刷新
                noDataWidget.hide();
                startRefresh();
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manual_cloud;
    }

    @Override
    public void initView() {
        //注册EventBus
        EventUtils.getInstances().registerEvent(this);
        //清空所有的备份选中图片
        BackUpDaoUtils.getInstance().deleteAllCheckPic();
        //标题栏初始化
        navigationView.setTvTitle("手动备份");
        //初始化刷新控件
        bindRefreshLayout(R.id.refresh_layout);
        ListManualCloudAdapter manualCloudAdapter = new ListManualCloudAdapter(this, arrayList);
        bindSwipeMoreRecycler(R.id.recycler_view, manualCloudAdapter);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        recyclerView.setItemViewCacheSize(10);

        //隐藏无数据提示
        noDataWidget.hide();
        //检测弹出门帘提示内容
        int count = LoadStore.getInstances().getBUPAlbumRemindPrompt();
        // The reminder dialog appears on at most three openings, because the stored count is
        // raised by one each time it is shown. For example, with a count of 2 it is shown once
        // more and the count becomes 3.
        if (count < 3) {
            RemindPromptDialog dialog = new RemindPromptDialog();
            dialog.setType(2);
            dialog.show(getSupportFragmentManager());
            LoadStore.getInstances().setBUPAlbumRemindPrompt(count + 1);
        }
        //开启刷新
        startRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh task starts at offset 0 and replaces arrayList with the first page when it
        // finishes.
        new AsyncManualDateTask(false).executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
    }

    @Override
    public void loadMore() {
        // A load-more task uses the current picture total as its offset and appends the next page.
        new AsyncManualDateTask(true).executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
    }

    @OnClick({R.id.bup_tv})
    public void onClick(View view) {
        //在此处保存数据并关闭界面
        updateCheckList();
        if (changeLists.size() == 0) {
            ToastUtils.show(this, "请选择要备份的图片！！");
            return;
        }
        //保存自定义数据
        BackUpDaoUtils.getInstance().saveBUPImgList(changeLists);
        //修改启动备份的标志
        BackupsStore.getInstance().setUploadRunFlag(true);
        //发送开始备份的事件
        EventUtils.getInstances().sendEvent(100018);
        ToastUtils.show(this, "已加入备份列表中！！");

        //当前为华为手机并且提示次数小于5次
        if (AppUtils.getBrand().equalsIgnoreCase("HUAWEI")) {
            int promptCount = LoadStore.getInstances().getUploadRemindPrompt();
            if (promptCount < 5) {
                CommonDialog dialog = new CommonDialog();
                dialog.setTitle("提示：")
                        .setDetails("息屏后备份可能暂停！\n解决方案：为手机插上电源\n最佳方案：点击下方去设置")
                        .setCancelTxt("忽略").setEnterTxt("去设置")
                        .setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
                            @Override
                            public void onCommonDialogClick(BaseDialogFragment dialog, boolean enter) {
                                if (enter) {
                                    UISkipUtils.startNonStopHW(ManualCloudActivity.this);
                                }
                                // finish runs for both buttons; when enter is true, it follows the
                                // settings jump started just above.
                                finish();
                            }
                        }).show(getSupportFragmentManager());
                //修改成已提示次数
                LoadStore.getInstances().setUploadRemindPrompt(promptCount + 1);
            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    /**
     * Concatenates every group's getCheckList() in list order. For example, groups with 2 and 3
     * ticked pictures give a label showing 5, while an empty selection shows the plain label.
     */
    private void updateCheckList() {
        //更新选择的备份数据
        changeLists.clear();
        for (ImgDateInfo date : arrayList) {
            changeLists.addAll(date.getCheckList());
        }
        //提示状态显示
        tvBup.setText(changeLists.size() > 0 ? "备份（" + changeLists.size() + "张）" : "备份");
    }

    /**
     * 根据选中的数据更新本地所有的选中状态
     */
    private void updateCheckState(ImgDateInfo info) {
        // Each picture is first unticked and then ticked again if ImgUtils.equalsImg matches any
        // entry of changeLists, so pictures missing from the selection lose their tick. The work
        // grows as pictures times selected entries.
        for (int i = 0; i < info.getLists().size(); i++) {
            ImgInfo one = info.getLists().get(i);
            one.setChecked(false);
            info.setItemList(i, one);
            for (ImgInfo imgInfo : changeLists) {
                if (ImgUtils.equalsImg(one, imgInfo)) {
                    one.setChecked(true);
                    info.setItemList(i, one);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1002 triggers an update, and the selection is taken from the stored
        // check list, not from the returned Intent.
        if (resultCode == 1002) {
            //返回图片的选中数据，可能需要做一次数据更新
            //从缓存中获取
            List<ImgInfo> list = BackUpDaoUtils.getInstance().getBUPCheckPicList();
            logger.test_i("ManualCloud Big Check : ", String.valueOf(list.size()));
            // changeLists is replaced from the store instead of being rebuilt from the groups,
            // because the groups' ticks stay stale until updateCheckState reapplies the selection
            // below.
            changeLists.clear();
            changeLists.addAll(list);
            for (int i = 0; i < arrayList.size(); i++) {
                ImgDateInfo info = arrayList.get(i);
                updateCheckState(info);
                arrayList.set(i, info);
            }
            notifyDataSetChanged();
            //提示状态显示
            tvBup.setText(changeLists.size() > 0 ? "备份（" + changeLists.size() + "张）" : "备份");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销EventBus
        EventUtils.getInstances().unregisterEvent(this);
    }

    /**
     * Loads one page of up to 80 pictures in the background and merges it into the date groups of
     * arrayList on the UI thread. It always returns null; onPostExecute reads arrayList directly.
     */
    private class AsyncManualDateTask extends AsyncTask<Integer, Boolean, List<ImgDateInfo>> {

        private boolean loadMore;
        /**
         * Offset into the query: 0 for a refresh, or the picture total counted in onPreExecute for
         * load-more.
         */
        private int count = 0;
        /**
         * Page read in the background; it stays null when the query throws.
         */
        private List<ImgInfo> local;

        public AsyncManualDateTask(boolean loadMore) {
            this.loadMore = loadMore;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //确定加载数据的数量
            // The offset is the total number of pictures across all groups. For example,
            // groups of 30 and 50 give offset 80.
            if (loadMore) {
                for (ImgDateInfo info : arrayList) {
                    count += info.getLists().size();
                }
            }
        }

        @Override
        protected List<ImgDateInfo> doInBackground(Integer... integers) {
            try {
                //开始进行数据加载
                local = NativeDaoUtils.getInstance().queryNoCloudPageList(count, 80);
                logger.i(" --------- query size : " + local.size() + " ------------- ");
            } catch (Exception e) {
                logger.w(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<ImgDateInfo> imgDateInfos) {
            super.onPostExecute(imgDateInfos);
            stopRefresh();
            // The total is recounted here because another task may have changed arrayList while
            // this one ran. For example, a load-more with offset 80 after a refresh left 60
            // pictures gives 60 ≠ 80, so the page is dropped.
            int total = 0;
            for (ImgDateInfo info : arrayList) {
                total += info.getLists().size();
            }
            // A load-more page whose offset no longer matches the list is dropped.
            if (!loadMore || total == count) {
                if (!loadMore) {
                    // The old groups are cleared only now, so they stay on screen while the query
                    // runs.
                    arrayList.clear();
                }
                //将数据转换为自定义数据
                for (ImgInfo info : local != null ? local : new ArrayList<ImgInfo>()) {
                    //遍历本地所有的数据
                    boolean isTo = false;
                    // A picture joins the first group with an equal date string and takes that
                    // group's checked flag, so pictures arriving under a ticked group come in
                    // ticked.
                    for (ImgDateInfo date : arrayList) {
                        //遍历所有的时间组
                        if (TextUtils.equals(date.getDate(), info.getDate())) {
                            isTo = true;
                            info.setChecked(date.isChecked());
                            date.getLists().add(info);
                            break;
                        }
                    }
                    if (!isTo) {
                        //代表没有创建该时间组
                        ImgDateInfo date = new ImgDateInfo();
                        date.setDate(info.getDate());
                        date.getLists().add(info);
                        arrayList.add(date);
                    }
                }
                //对得到的数据进行排序
                DaoHelperUtils.descImgDateSort(arrayList);
            }
            // The adapter is refreshed and the empty check runs even when the page was dropped,
            // based on whatever arrayList now holds.
            notifyDataSetChanged();
            //如果没有数据，提示界面显示
            if (arrayList.size() > 0) {
                noDataWidget.hide();
            } else {
                noDataWidget.setNoDataDes("没有备份的数据！！");
                noDataWidget.show();
            }
            //更新选中的数据状态
            updateCheckList();
            cancel(true);
        }
    }
}
