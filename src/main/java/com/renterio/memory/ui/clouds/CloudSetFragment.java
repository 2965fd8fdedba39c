/*
 * Drives the backup screen. On creation it registers for app-wide events and, under the key
 * "cloudState", for upload state and upload count callbacks. It then fills the media counters and
 * starts two background tasks that measure picture and video storage into a shared BackUpInfo,
 * after which updateUI redraws the gauge, counters and load-level GIF. Later events rerun those
 * size tasks, recount pending backups with AsyncCloudNumTask, or show and hide the sync and upload
 * progress layouts. The upload count callback drives the upload seek bar, and switch and menu
 * clicks start or stop the upload service, asking for confirmation when backup is not allowed on
 * the current network.
 */
package com.renterio.memory.ui.clouds;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.dao.utils.BackUpDaoUtils;
import com.renterio.memory.api.dao.utils.CADaoUtils;
import com.renterio.memory.api.dao.utils.NativeDaoUtils;
import com.renterio.memory.api.dao.utils.StoryCheckDaoUtils;
import com.renterio.memory.api.data.cloud.BackUpInfo;
import com.renterio.memory.api.impl.upload.OnUploadFileStateListener;
import com.renterio.memory.api.impl.upload.OnUploadFileSumListener;
import com.renterio.memory.api.impl.upload.UploadFileImpl;
import com.renterio.memory.api.utils.AppUtils;
import com.renterio.memory.api.utils.store.BackupsStore;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.test.SpeedometerBar;
import com.renterio.memory.ui.clouds.dialogs.CommonDialog;
import com.renterio.memory.utils.NumUtils;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.api.data.EventOberserInfo;
import com.frame.library.base.dialogs.BaseDialogFragment;
import com.frame.library.base.fragment.BaseLoadFragment;
import com.frame.library.utils.EventUtils;
import com.frame.library.utils.ToastUtils;
import com.frame.library.widget.fonts.scale.ScaleTextView;
import com.frame.library.widget.imgv.NetImageView;
import com.frame.library.widget.mixed.MixedGroup;
import com.frame.library.widget.mixed.MixedTextDrawView;

import java.util.ArrayList;
import java.util.List;

public class CloudSetFragment extends BaseLoadFragment implements OnUploadFileStateListener,OnUploadFileSumListener,MixedGroup.OnMixedGroupItemClickListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.niv)
    NetImageView niv;
    @BindView(R.id.prompt_tv)
    TextView tvPrompt;
    @BindView(R.id.mixed_group)
    MixedGroup mixedGroup;
    @BindView(R.id.cloud_layout)
    View cloudLayout;
    @BindView(R.id.cloud_stv)
    ScaleTextView stvCloud;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.video_tv)
    TextView tvVideo;
    @BindView(R.id.pic_tv)
    TextView tvPic;
    @BindView(R.id.speed_bar)
    SpeedometerBar speedBar;
    @BindView(R.id.sync_layout)
    View syncLayout;
    @BindView(R.id.sync_seek_bar)
    SeekBar syncSeekBar;
    @BindView(R.id.mixed_switch)
    MixedTextDrawView mixedSwitch;
    /**
     * Written field by field by the two AsyncCloudTask runs and handed whole to the speedometer in
     * updateUI. It is created in onActivityCreated before either task is started.
     */
    private BackUpInfo info;

    /**
     * type and totalCount hold the phase and starting count of the current upload phase for
     * OnUplaodFileSum. syncTotalCount stays 0 until event 100020 loads it, and while it is 0 event
     * 100027 always hides the sync layout.
     */
    private int type, totalCount,syncTotalCount;

    /**
     * Measures one media kind off the UI thread: pictures when built with true, videos with false,
     * so each kind can be refreshed on its own.
     */
    private class AsyncCloudTask extends AsyncTask<String, Boolean, Float> {

        private boolean loadPicture;

        public AsyncCloudTask(boolean isPicture) {
            super();
            this.loadPicture = isPicture;
        }

        @Override
        protected Float doInBackground(String... Strings) {
            try {
                if (loadPicture) {
                    // Total picture size from the native DAO, converted to GB and passed to
                    // decimalFloat with 2 before being returned.
                    float picSize = NumUtils.decimalFloat(NumUtils.mathSizeToGB(NativeDaoUtils.getInstance().mathPicTotalSize()), 2);
                    logger.test_i("pic size : ",String.valueOf(picSize));
                    return picSize;
                }
                float videoSize = NumUtils.decimalFloat(NumUtils.mathSizeToGB(NativeDaoUtils.getInstance().mathVideoTotalSize()), 2);
                logger.test_i("video size : ",String.valueOf(videoSize));
                return videoSize;
            } catch (Exception e) {
                logger.w(e);
            }
            // Reached only after an exception. The null goes to onPostExecute and from there to
            // the BackUpInfo setter.
            return null;
        }

        @Override
        protected void onPostExecute(Float aFloat) {
            super.onPostExecute(aFloat);
            try {
                if (loadPicture) {
                    info.setPicSize(aFloat);
                } else {
                    info.setVideoSize(aFloat);
                }
                updateUI();
            } catch (Exception e) {
                logger.w(e);
            }
            cancel(true);
        }
    }


    @Override
    public void onEventOberver(int vaules, EventOberserInfo eventOberserInfo) {
        super.onEventOberver(vaules, eventOberserInfo);
        switch (vaules) {
            case 100011:
                logger.test_i("Native Pic state : ", " ----------- ");
                //当图片数据有更新时
                AsyncCloudTask asyncCloudTask = new AsyncCloudTask(true);
                asyncCloudTask.executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), new String[]{});
                break;
            //当视频数据有更新时
            case 100012:
                logger.test_i("Native Video state : ", " ----------- ");
                AsyncCloudTask asyncCloudVideoTask = new AsyncCloudTask(false);
                asyncCloudVideoTask.executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), new String[]{});
                break;
            case 100020:
                syncTotalCount = LoadStore.getInstances().getCloudAlbumCount();
                break;
            case 100026:
                syncLayout.setVisibility(View.GONE);
                break;
            case 100027:
                int nativeSize = CADaoUtils.getInstance().getCATotalSize();
                logger.i(" ==== nativeSize : " + nativeSize +" ==== ");
                // The sync bar shows only while the cloud album count is known and more than 500
                // ahead of the local count. For example, 2000 in the cloud and 1000 locally gives
                // a gap of 1000, so the bar shows 1000/2000*100 = 50; 1600 locally leaves a gap of
                // 400 and hides the layout.
                if(syncTotalCount > 0 && (syncTotalCount - nativeSize) > 500){
                    syncLayout.setVisibility(View.VISIBLE);
                    float progress = NumUtils.decimalFloat(((float) nativeSize / (float) syncTotalCount) * 100f, 0);
                    int i = (int) progress;
                    syncSeekBar.setProgress(i);
                }else{
                    syncLayout.setVisibility(View.GONE);
                }
                break;

            //Enable the backup switch
            case 100018:
                mixedSwitch.notifyMixedTextDraw(true);
            break;
            //Disable the backup switch and hide the progress layout
            case 100021:
                mixedSwitch.notifyMixedTextDraw(false);
                cloudLayout.setVisibility(View.GONE);
            break;
            //Show the paused state
            case 100022:
                stvCloud.animateText("任务暂停，请手动启动...");
                mixedSwitch.notifyMixedTextDraw(false);
                break;

            case 100025:
                // Refreshes both sizes at once. The two tasks run independently on the shared pool
                // and may finish in either order.
                new AsyncCloudTask(true).executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), new String[]{});
                new AsyncCloudTask(false).executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), new String[]{});
                break;

            case 100017:
                logger.test_i("CloudSet : ","Native Date Merge Over ！！");
                //本地数据合并完成后重新统计待备份数量
                AsyncCloudNumTask asyncCloudMergeTasky = new AsyncCloudNumTask();
                asyncCloudMergeTasky.executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), new String[]{});
                break;
        }
    }

    /**
     * Counts items waiting for backup by concatenating three lists: the story check list, the
     * queryNativeFolderNoCloudList result for each folder id from getBUPFolderList, and
     * getBUPImgList. An entry present in several lists is counted once per list, and an exception
     * midway returns the count gathered up to that point.
     */
    private class AsyncCloudNumTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... strings) {
            List backupPicList = new ArrayList<>();
            try {
                List storyList = StoryCheckDaoUtils.getInstance().getStoryCheckList();
                if (!storyList.isEmpty()) {
                    logger.test_i("Auto Cloud : ","Story --> " + storyList.size());
                    backupPicList.addAll(storyList);
                }
                List<String> FolderList = BackupsStore.getInstance().getBUPFolderList();
                if (!FolderList.isEmpty()) {
                    List folderInfoList;
                    for (String folderId : FolderList) {
                        folderInfoList = NativeDaoUtils.getInstance().queryNativeFolderNoCloudList(folderId);
                        if (!folderInfoList.isEmpty()) {
                            logger.test_i("Auto Cloud : ","Folder --> " + folderId + " ** " + folderInfoList.size());
                            backupPicList.addAll(folderInfoList);
                        }
                    }
                }
                List handList = BackUpDaoUtils.getInstance().getBUPImgList();
                if (!handList.isEmpty()) {
                    logger.test_i("Auto Cloud : ","Hand Cloud --> " + handList.size());
                    backupPicList.addAll(handList);
                }
            } catch (Exception e) {
                logger.w(e);
            }
            return backupPicList.size();
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // The paused prompt appears only when something is pending and the upload cannot run
            // now. If the upload can run, or nothing is pending, the views are left unchanged.
            if(checkAsyncUploadRunFlag() || integer <= 0) return;
            cloudLayout.setVisibility(View.VISIBLE);
            mixedSwitch.notifyMixedTextDraw(false);
            stvCloud.animateText("任务暂停，请手动启动...");
        }

        /**
         * @desc : Checks whether the upload may run now
         */
        private boolean checkAsyncUploadRunFlag(){
            //Background upload flag is off
            if(!BackupsStore.getInstance().getUploadRunFlag()){
                logger.test_i("Upload Run Flag ---> ", String.valueOf(false));
                return false;
            }
            //Determines if it can be uploaded for the current network
            if(BackupsStore.getInstance().getBackupMobileNet()) return true;
            if(LoadStore.getInstances().getNetworkWIFI()) return true;
            logger.test_i("Mobile Network No Upload ---> ", String.valueOf(false));
            return false;
        }
    }

    /**
     * @param BackupRseultCount : remaining count
     * @param type              : upload phase, 0 is ignored
     */
    @Override
    public void OnUplaodFileSum(int BackupRseultCount, int type) {
        // Phase-0 calls are dropped before any state changes, so they neither reset totalCount nor
        // replace the stored phase.
        if(type == 0) return;
        // totalCount resets when the phase differs from the previous call or is still 0, so progress
        // within a phase is measured against the first non-zero count of that phase.
        if ((type == 0 && this.type != 1) || (this.type != type) || totalCount == 0) {
            totalCount = BackupRseultCount;
        }
        this.type = type;
        if (BackupRseultCount > 0) {
            cloudLayout.setVisibility(View.VISIBLE);
            syncLayout.setVisibility(View.GONE);
            stvCloud.animateText("正在备份,剩余" + BackupRseultCount + "张照片...");
            // Progress is the share of the phase's starting count already done. For example,
            // totalCount 200 with 50 remaining gives (200-50)/200 = 0.75, shown as 75.
            float doneFraction = (float)(totalCount - BackupRseultCount) / totalCount;
            float v = doneFraction * 100.0f;
            int i = (int) v;
            seekBar.setProgress(i);
        }else{
            cloudLayout.setVisibility(View.GONE);
            mixedSwitch.notifyMixedTextDraw(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cloud_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Views are bound by this point, so every step below may touch them. The size tasks start
        // last, after info exists, because their onPostExecute writes into it.
        super.onActivityCreated(savedInstanceState);
        //Register the Event Bus
        EventUtils.getInstances().registerEvent(this);
        //Register the Upload IsRunning
        UploadFileImpl.getInstance().addUploadFileStateListener("cloudState", this);
        //Register the Upload File Sum
        UploadFileImpl.getInstance().addUploadFileSumListener("cloudState", this);
        //Init Nav Title
        navigationView.setIvLeft(R.mipmap.ic_nav_ling);
        navigationView.setTvTitle("备份");
        navigationView.setIvRight(R.mipmap.ic_nav_search);
        navigationView.setIvLeftRedCirNum(LoadStore.getInstances().getNoticeNum());
        //隐藏标题
        navigationView.setVisibility(View.GONE);
        //Init GIF
        niv.loadGif(R.mipmap.gif_cloud_one,0);
        //Register MixedGroup Item Click Event Bus
        mixedGroup.setOnMixedGroupItemClickListener(this);
        //Show native video and picture counts
        tvVideo.setText("手机内视频\n" + NativeDaoUtils.getInstance().getNativeVideoCount() + "段");
        tvPic.setText("手机内图片\n" + NativeDaoUtils.getInstance().getNativePicCount() + "张");
        //init Back InFo
        info = new BackUpInfo();
        //Hide the progress layouts
        cloudLayout.setVisibility(View.GONE);
        syncLayout.setVisibility(View.GONE);
        // With no local cloud-album entries yet, the sync layout is shown from the start, before
        // any 100027 event decides its visibility.
        if(CADaoUtils.getInstance().getCATotalSize() == 0){
            syncLayout.setVisibility(View.VISIBLE);
        }
        //Restore the switch state
        mixedSwitch.notifyMixedTextDraw(BackupsStore.getInstance().getUploadRunFlag());
        //激活记录上次点击效果
        mixedGroup.setCurrentItem(LoadStore.getInstances().getCloudBtnClick());

        //Compute picture and video total sizes
        AsyncCloudTask asyncCloudTask = new AsyncCloudTask(true);
        asyncCloudTask.executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), new String[]{});
        AsyncCloudTask asyncCloudVideoTask = new AsyncCloudTask(false);
        asyncCloudVideoTask.executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), new String[]{});
    }

    @OnClick({R.id.title_left_iv,R.id.title_right_iv,R.id.niv,R.id.cloud_layout,R.id.mixed_switch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                //左视图
                UISkipUtils.startNoticeDynamicAct(getContext());
                // Clears the notice badge both in the store and on screen, then sends 100020, the
                // event this fragment's handler answers by reloading syncTotalCount.
                LoadStore.getInstances().setNoticeNum(0);
                navigationView.setIvLeftRedCirNum(0);
                EventUtils.getInstances().sendEvent(100020);
                break;
            case R.id.title_right_iv:
                //打开全局搜索
                UISkipUtils.startSearchOverallAct(getContext());
                break;
            case R.id.cloud_layout:
                UISkipUtils.startAutoCloudAct(getContext());
                mixedSwitch.notifyMixedTextDraw(true);
                break;
            case R.id.mixed_switch:
                //备份开关
                //1、网络类型判断 ： 流量or非WIFI、WIFI
                if(mixedSwitch.isChecked() || LoadStore.getInstances().getNetworkWIFI() || BackupsStore.getInstance().getBackupMobileNet()) {
                    // An unchecked switch means backup is being turned on: mark the upload state
                    // true and start the service. Otherwise mark it false and stop the service.
                    if(!mixedSwitch.isChecked()){
                        UploadFileImpl.getInstance().notifyUploadFileState(true);
                        UISkipUtils.startUploadFileService(getContext());
                    }else{
                        UploadFileImpl.getInstance().notifyUploadFileState(false);
                        UISkipUtils.stopUploadFileService(getContext());
                    }
                    return;
                }
                //2、流量和非WIFI跳转Dialog
                CommonDialog dialog = new CommonDialog();
                dialog.setTitle("温馨提示");
                dialog.setDetails("当前非WIFI环境，是否继续备份?");
                dialog.setEnterTxt("继续");
                dialog.setCancelTxt("取消");
                // The same toggle runs only when the dialog reports true. Cancelling leaves the
                // switch and the service as they were.
                dialog.setOnCommonDialogListener((baseDialogFragment, b) -> {
                    if(b){
                        //OK Start Again
                        if(!mixedSwitch.isChecked()){
                            UploadFileImpl.getInstance().notifyUploadFileState(true);
                            UISkipUtils.startUploadFileService(getContext());
                        }else{
                            UploadFileImpl.getInstance().notifyUploadFileState(false);
                            UISkipUtils.stopUploadFileService(getContext());
                        }
                    }
                });
                dialog.show(getChildFragmentManager());
                break;
        }
    }

    /**
     * @desc : 按钮转Dialog提示
     */
    @Override
    public void mixedItemClick(MixedTextDrawView mixedTextDrawView, int i) {
        mixedTextDrawView.notifyMixedTextDraw(true);
        String brand = AppUtils.getBrand();
        logger.i(" --------- Brand : " + brand + " ------------- ");
        if (!LoadStore.getInstances().getCloudPrompt()) {
            new CommonDialog().setTitle("温馨提示").setDetails("传播色情内容，将被封号追责！").showOnlyEnter(true).setEnterTxt("知道了").setOnCommonDialogListener((baseDialogFragment, b) -> {
                switch (i) {
                    case R.id.mixed_cloud_auto:
                        //备份目录为空时先去选择备份目录
                        if (TextUtils.isEmpty(BackupsStore.getInstance().getBackupFolder())) {
                            UISkipUtils.startCheckBackupFolderAct(getContext(),true);
                            return;
                        }
                        UISkipUtils.startAutoCloudAct(getContext());
                        break;
                    case R.id.mixed_cloud_hand:
                        UISkipUtils.startManualCloudAct(getContext());
                        break;
                }

            }).show(getChildFragmentManager());
            // Stored as soon as the dialog is shown, not when it is confirmed, so this branch is
            // taken only once.
            LoadStore.getInstances().setCloudPrompt(true);
            return;
        }

        if(BackupsStore.getInstance().getUploadIsRunning()){
            ToastUtils.show(getContext(),"备份进行中，请稍等...");
            return;
        }

        switch (i) {
            case R.id.mixed_cloud_auto:
                //备份目录为空时先去选择备份目录
                if (TextUtils.isEmpty(BackupsStore.getInstance().getBackupFolder())) {
                    UISkipUtils.startCheckBackupFolderAct(getContext(), true);
                    return;
                }
                UISkipUtils.startAutoCloudAct(getContext());
                break;
            case R.id.mixed_cloud_hand:
                UISkipUtils.startManualCloudAct(getContext());
                break;
        }
    }

    /**
     * Redraws the gauge from info and re-reads both counts. The combined count picks the GIF and
     * prompt: under 500 (e.g. 300) the first, 500 to 999 (e.g. 700) the second, 1000 or more the
     * third.
     */
    private void updateUI() {
        speedBar.setAdapter(info);
        int video = NativeDaoUtils.getInstance().getNativeVideoCount();
        int pic = NativeDaoUtils.getInstance().getNativePicCount();
        tvVideo.setText("手机内视频\n" + video + "段");
        tvPic.setText("手机内图片\n" + pic + "张");
        int i = video + pic;
        if (i < 500) {
            niv.loadGif(R.mipmap.gif_cloud_one,0);
            tvPrompt.setText("您的手机运行流畅，备份后会更棒！");
        } else if (i < 1000) {
            niv.loadGif(R.mipmap.gif_cloud_two,0);
            tvPrompt.setText("您的手机负重运行，建议赶紧备份！");
        } else {
            tvPrompt.setText("您的手机负载严重，请立即备份!");
            niv.loadGif(R.mipmap.gif_cloud_three,0);
        }
    }

    /**
     * @desc : Upload run state callback
     */
    @Override
    public void OnUploadFileState(boolean isHaveInfo) {
        if(!isHaveInfo){
            stvCloud.animateText("任务暂停，请手动启动...");
        }
        mixedSwitch.notifyMixedTextDraw(isHaveInfo);
        BackupsStore.getInstance().setUploadRunFlag(isHaveInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.getInstances().unregisterEvent(this);
        UploadFileImpl.getInstance().removeUploadFileStateListener("cloudState");
        UploadFileImpl.getInstance().removeUploadFileSumListener("cloudState");
    }
}
