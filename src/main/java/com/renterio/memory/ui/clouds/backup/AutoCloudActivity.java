/*
 * Shows the photos waiting for cloud backup in a four-column grid and controls the background
 * upload from the same screen. On start it registers itself with the upload singleton under one
 * key for count, state and progress callbacks, marks the upload as running, starts the upload
 * service and begins a once-a-second speed readout on the main thread. A background task rebuilds
 * the list from three local sources. Each remaining-count callback trims finished items off the
 * front of the list and moves the progress bar. The switch and event-bus codes pause, resume or
 * finish the page, and onDestroy removes the listeners by that same key.
 */
package com.renterio.memory.ui.clouds.backup;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.utils.BackUpDaoUtils;
import com.renterio.memory.api.dao.utils.NativeDaoUtils;
import com.renterio.memory.api.dao.utils.StoryCheckDaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.impl.upload.OnUploadFileProgressListener;
import com.renterio.memory.api.impl.upload.OnUploadFileStateListener;
import com.renterio.memory.api.impl.upload.OnUploadFileSumListener;
import com.renterio.memory.api.impl.upload.UploadFileImpl;
import com.renterio.memory.api.utils.store.BackupsStore;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.ui.clouds.backup.adapters.ListAutoCloudAdapter;
import com.renterio.memory.ui.clouds.dialogs.CommonDialog;
import com.renterio.memory.utils.NetworkSpeedUtils;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.NoDataWidget;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.base.activity.BaseSwipeRecyclerActivity;
import com.frame.library.base.adapter.BaseSpaceItemDecoration;
import com.frame.library.base.dialogs.BaseDialogFragment;
import com.frame.library.utils.EventUtils;
import com.frame.library.utils.ToastUtils;
import com.frame.library.widget.fonts.scale.ScaleTextView;
import com.frame.library.widget.mixed.MixedTextDrawView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 自动上传界面
 */
public class AutoCloudActivity extends BaseSwipeRecyclerActivity<ImgInfo> implements View.OnClickListener, OnUploadFileProgressListener, OnUploadFileStateListener, OnUploadFileSumListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.mixed_switch)
    MixedTextDrawView mixedSwitch;
    @BindView(R.id.cloud_layout)
    View rlPage;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.cloud_stv)
    ScaleTextView stvCloud;
    @BindView(R.id.speed_tv)
    ScaleTextView tvSpeed;

    @BindView(R.id.nodata_widget)
    NoDataWidget noDataWidget;

    /**
     * totalCount is the remaining count when the current pass began, updateCount is the last
     * remaining count already reflected in the list, and type is the backup type from the previous
     * count callback.
     */
    private int totalCount, type, updateCount;
    private ListAutoCloudAdapter adapter;

    private NetworkSpeedUtils speedUtils = new NetworkSpeedUtils();

    /**
     * Main-thread handler that reschedules itself: each dispatched message refreshes the speed
     * text and posts message 1 again one second later. The readout therefore keeps looping until
     * message 1 is removed, which happens when the switch pauses the upload or in onDestroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            tvSpeed.animateText(speedUtils.mathSpeed());
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_cloud;
    }

    @Override
    public void initView() {
        EventUtils.getInstances().registerEvent(this);
        // All three listeners share the "autoCloudState" key, so onDestroy can remove each of them
        // with that one key.
        UploadFileImpl.getInstance().addUploadFileStateListener("autoCloudState", this);
        UploadFileImpl.getInstance().addUploadFileSumListener("autoCloudState", this);
        UploadFileImpl.getInstance().addUploadFileProgressListener("autoCloudState", this);

        navigationView.setTvTitle("上传列表");

        bindRefreshLayout(R.id.refresh_layout);

        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

        // The grid gets its own recycled view pool and recycles children on detach, so item views
        // go back to that pool when the list is detached.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setRecycleChildrenOnDetach(true);
        adapter = new ListAutoCloudAdapter(this, arrayList);
        bindSwipeRecycler(R.id.recycler_view, layoutManager, adapter);
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(4, 1));

        // The switch is first drawn from the stored run flag and then forced on a few lines below
        // once the service is started, so this method always leaves the page in the running state.
        mixedSwitch.notifyMixedTextDraw(BackupsStore.getInstance().getUploadRunFlag());

        noDataWidget.setEnterTextClick(this);
        noDataWidget.showEnterText(0);
        noDataWidget.hide();
        startRefresh();

        //启动后台上传任务
        BackupsStore.getInstance().setUploadIsRunning(true);
        UISkipUtils.startUploadFileService(this);

        mixedSwitch.notifyMixedTextDraw(true);
        UploadFileImpl.getInstance().notifyUploadFileState(true);

        //开始计算网速
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onRefresh() {
        //本地访问，异步任务
        new AsyncCloudTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
    }

    @OnClick({R.id.mixed_switch, R.id.enter_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mixed_switch:
                //执行后台上传任务
                if (mixedSwitch.isChecked() || LoadStore.getInstances().getNetworkWIFI() || BackupsStore.getInstance().getBackupMobileNet()) {
                    if (!mixedSwitch.isChecked()) {
                        handler.sendEmptyMessage(1);
                        UploadFileImpl.getInstance().notifyUploadFileState(true);
                        UISkipUtils.startUploadFileService(this);
                    } else {
                        handler.removeMessages(1);
                        UploadFileImpl.getInstance().notifyUploadFileState(false);
                        UISkipUtils.stopUploadFileService(this);
                    }
                    return;
                }
                //提示当前是否在非WIFI环境下备份
                CommonDialog dialog = new CommonDialog();
                dialog.setTitle("温馨提示");
                dialog.setDetails("当前非WIFI环境，是否继续备份?");
                dialog.setEnterTxt("继续");
                dialog.setCancelTxt("取消");
                dialog.setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
                    @Override
                    public void onCommonDialogClick(BaseDialogFragment dialog, boolean enter) {
                        if (!enter) return;
                        // Confirming stores the mobile-data permission, so later toggles pass the
                        // check above without this dialog.
                        BackupsStore.getInstance().setBackupMobileNet(true);
                        if (!mixedSwitch.isChecked()) {
                            handler.sendEmptyMessage(1);
                            UploadFileImpl.getInstance().notifyUploadFileState(true);
                            UISkipUtils.startUploadFileService(AutoCloudActivity.this);
                        } else {
                            handler.removeMessages(1);
                            UploadFileImpl.getInstance().notifyUploadFileState(false);
                            UISkipUtils.stopUploadFileService(AutoCloudActivity.this);
                        }
                    }
                });
                dialog.show(getSupportFragmentManager());
                break;
            case R.id.enter_tv:
                // Opens the check-backup-folder screen with true and closes this page.
                UISkipUtils.startCheckBackupFolderAct(this, true);
                finish();
                break;
        }

    }

    @Override
    public void OnUplaodFileSum(int sum, int backUpType) {
        // A new pass is detected when backUpType is 0 or differs from the last type; totalCount
        // and updateCount then reset to sum, so the bar restarts at 0. For example, totalCount 40
        // and sum 30 give (40 - 30) / 40 * 100 = 25 percent.
        if (backUpType == 0 || type != backUpType) {
            totalCount = sum;
            updateCount = sum;
        }
        type = backUpType;
        stvCloud.animateText("正在备份,剩余" + sum + "张照片...");
        if (sum <= 0)
            mixedSwitch.notifyMixedTextDraw(false);
        int numCount = (int) ((float) (totalCount - sum) / totalCount * 100);
        seekBar.setProgress(numCount);

        //是否需要移除列表条目
        if (arrayList.size() > 0 && sum < updateCount) {
            int number = updateCount - sum;
            if (number > 1) {
                for (int i = 0; i < number && !arrayList.isEmpty(); i++) {
                    arrayList.remove(0);
                }
            } else {
                arrayList.remove(0);
            }
            updateCount = sum;
            notifyDataSetChanged();
        }

    }

    @Override
    public void OnUploadFileState(boolean state) {
        // A false state shows the paused text. The state is drawn on the switch and also saved as
        // the run flag that initView reads first on the next opening.
        if (!state) {
            stvCloud.animateText("任务暂停，请手动启动...");
        }
        mixedSwitch.notifyMixedTextDraw(state);
        BackupsStore.getInstance().setUploadRunFlag(state);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtils.getInstances().unregisterEvent(this);
        // Removing message 1 ends the self-rescheduling speed loop, so no further ticks update
        // this activity's views after it is destroyed.
        handler.removeMessages(1);

        UploadFileImpl.getInstance().removeUploadFileStateListener("autoCloudState");
        UploadFileImpl.getInstance().removeUploadFileSumListener("autoCloudState");
        UploadFileImpl.getInstance().removeUploadFileProgressListener("autoCloudState");
    }

    @Override
    public void onEventOberver(int code, EventOberserInfo info) {
        super.onEventOberver(code, info);
        // 100017 hides the empty view and reloads the list with the switch on, 100018 only redraws
        // the switch as on, 100022 shows the paused text with the switch off, and 100021 shows a
        // toast, hides the upload panel, empties the list and shows the empty view with its
        // message.
        switch (code) {
            case 100017:     //上传任务更新
                mixedSwitch.notifyMixedTextDraw(true);
                noDataWidget.hide();

                startRefresh();
                break;
            case 100018:
                mixedSwitch.notifyMixedTextDraw(true);
                break;
            case 100022:
                stvCloud.animateText("任务暂停，请手动启动...");
                mixedSwitch.notifyMixedTextDraw(false);
                break;
            case 100021:
                ToastUtils.show(AutoCloudActivity.this, "备份已完成！！");
                rlPage.setVisibility(View.GONE);

                arrayList.clear();
                notifyDataSetChanged();

                noDataWidget.setNoDataDes("您的数据已备份完毕,\n\n或没有需要备份的数据！！");
                noDataWidget.show();
                break;
        }
    }

    @Override
    public void OnUploadFileProgress(float progress) {
        // Per-file progress goes straight to the adapter and does not change the list itself.
        adapter.updatePercent(progress);
    }

    /**
     * 异步刷新上传数据
     */
    private class AsyncCloudTask extends AsyncTask<String, Integer, List<ImgInfo>> {

        /**
         * Collects images in this order: story-check images, then not-yet-uploaded images from
         * each folder in the backup folder list, then images from the backup table. Any exception
         * ends collection but keeps what was already added, so a failing source gives a partial
         * list instead of none.
         */
        protected List<ImgInfo> doInBackground(String... params) {
            List<ImgInfo> imgList = new ArrayList<>();
            try {
                List<ImgInfo> imgInfoList = StoryCheckDaoUtils.getInstance().getStoryCheckList();
                if (!imgInfoList.isEmpty()) {
                    logger.test_i("Auto Cloud : ", "Story --> " + imgInfoList.size());
                    imgList.addAll(imgInfoList);
                }

                List<String> folderList = BackupsStore.getInstance().getBUPFolderList();
                if (!folderList.isEmpty()) {
                    for (String folderName : folderList) {
                        List<ImgInfo> imgInfos = NativeDaoUtils.getInstance().queryNativeFolderNoCloudList(folderName);
                        if (!imgInfos.isEmpty()) {
                            logger.test_i("Auto Cloud : ", "Folder --> " + folderName + " ** " + imgInfos.size());
                            imgList.addAll(imgInfos);
                        }
                    }
                }

                List<ImgInfo> bupList = BackUpDaoUtils.getInstance().getBUPImgList();
                if (!bupList.isEmpty()) {
                    logger.test_i("Auto Cloud : ", "Hand Cloud --> " + bupList.size());
                    imgList.addAll(bupList);
                }
            } catch (Exception e) {
                logger.w(e);
            }

            return imgList;
        }

        /**
         * Runs on the main thread. It stops the refresh indicator and replaces the list contents,
         * clearing first so that a repeated refresh never duplicates items, then shows the upload
         * panel or the empty view depending on whether anything was found.
         */
        protected void onPostExecute(List<ImgInfo> imgInfos) {
            super.onPostExecute(imgInfos);
            stopRefresh();
            arrayList.clear();
            arrayList.addAll(imgInfos);
            notifyDataSetChanged();

            if (arrayList.size() > 0) {
                rlPage.setVisibility(View.VISIBLE);
                noDataWidget.hide();
            } else {
                //没有数据
                rlPage.setVisibility(View.GONE);

                noDataWidget.setNoDataDes("该文件夹已经备份完毕,\n\n或没有发现新照片！！");
                noDataWidget.show();
            }
        }

    }

}
