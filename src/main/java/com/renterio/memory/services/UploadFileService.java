/*
 * Runs a backup queue as a scheduled job: each run gathers pending images from the story queue,
 * the backup folders and the manual backup list, and uploads only the first one. The upload takes
 * three asynchronous steps: ask the server for an upload key, send the file with QNUploadUtils,
 * then report success to the server. Each finished item is marked done, which starts a fresh scan,
 * so the queue drains one item at a time until the scan comes back empty and the service stops
 * itself. The fields uploadInfo, type, key, qnUploadInfo and isRunning carry the current item
 * between these callbacks.
 */
package com.renterio.memory.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.upload.OnGetUploadKeyListener;
import com.renterio.memory.api.callback.upload.OnUploadSuccessListener;
import com.renterio.memory.api.dao.utils.BackUpDaoUtils;
import com.renterio.memory.api.dao.utils.CADaoUtils;
import com.renterio.memory.api.dao.utils.NativeDaoUtils;
import com.renterio.memory.api.dao.utils.StoryCheckDaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.data.upload.UploadKeyInfo;
import com.renterio.memory.api.https.upload.GetUploadKeyRequest;
import com.renterio.memory.api.https.upload.UploadSuccessRequest;
import com.renterio.memory.api.impl.upload.UploadFileImpl;
import com.renterio.memory.api.utils.AppUtils;
import com.renterio.memory.api.utils.ImgUtils;
import com.renterio.memory.api.utils.QNUploadUtils;
import com.renterio.memory.api.utils.store.BackupsStore;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.ui.mainac.MainActivity;
import com.renterio.memory.utils.NumUtils;
import com.renterio.memory.utils.UISkipUtils;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.rxnet.utils.Logger;
import com.frame.library.utils.EventUtils;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UploadFileService extends JobService implements OnGetUploadKeyListener,
        OnUploadSuccessListener, QNUploadUtils.OnQNUPloadListener {
    /**
     * Also receives the uploader's completion and progress callbacks, which onCreate registers on
     * the QNUploadUtils singleton.
     */
    private Logger logger = new Logger(this);

    public static final int UPLOAD_TYPE_NOMAL = 0;
    public static final int UPLOAD_TYPE_STORY = 1;              //自动备份  --   故事备份
    public static final int UPLOAD_TYPE_AUTO_CLOUD = 2;         //自动备份  --  文件夹备份
    public static final int UPLOAD_TYPE_HAND_CLOUD = 3;         //手动备份  --  备份

    /**
     * The live request objects are kept so a retry or a new item can cancel the previous request
     * before sending another.
     */
    private GetUploadKeyRequest keyRequest;
    private UploadSuccessRequest successRequest;
    /**
     * Upload result of step two, kept so requestFailure can resend step three without uploading
     * the file again.
     */
    private ResponseInfo qnUploadInfo;

    /**
     * Fixed id, so scheduleJob's cancel and schedule always replace the same single job.
     */
    private final int uploadJobId = 768;
    /**
     * Delay in milliseconds used for the job's latency, deadline and linear backoff.
     */
    private final long requestInterval = 2000L;
    /**
     * Source of the item being uploaded, set by each scan and read by updateBUPState to decide
     * which tables to clear.
     */
    private int type = UPLOAD_TYPE_NOMAL;

    /**
     * Item currently in flight; the callbacks after step one and updateBUPState all act on it, and
     * each does nothing if it is null.
     */
    private ImgInfo uploadInfo;
    private String key;

    private final int NOTICE_ID = 10000;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private Notification notice;
    /**
     * Queue size when the notification was first shown; reset to 0 when the remaining count
     * reaches 1.
     */
    private int totalCount;
    private int percent;
    /**
     * True from the key request until the upload finishes or the item is marked done; it stops a
     * rescan from starting the same head item twice.
     */
    private boolean isRunning = false;

    @Override
    public void onCreate() {
        super.onCreate();
        logger.test_i("onCreate --> ", String.valueOf(uploadJobId));
        QNUploadUtils.getInstances().setOnQNUPloadListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.test_i("onStartCommand --> ", String.valueOf(startId));
        // Every start command cancels and re-registers the job, so repeated starts never pile up
        // duplicate jobs.
        scheduleJob(getJobInfo());
        // START_STICKY replaces whatever flags were passed in.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        logger.test_i("onStartJob --> ", String.valueOf(uploadJobId) + " ** UploadFileService");
        startRefreshUploadData();   //开始备份
        // Returning false tells JobScheduler the job is already finished, while the actual work
        // goes on in the async tasks and network callbacks.
        return false;
    }

    private void startRefreshUploadData() {
        new AsyncUploadTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
    }

    /**
     * Backup is allowed only if the run flag is on and either WiFi is available, or mobile data is
     * available and the user allows backup over mobile data.
     */
    private boolean checkAsyncUploadRunFlag() {
        if (!BackupsStore.getInstance().getUploadRunFlag()) {
            logger.test_i("Upload Run Flag ---> ", String.valueOf(false));
            return false;
        }
        if (BackupsStore.getInstance().getBackupMobileNet() && LoadStore.getInstances().getNetworkMobile()) {
            return true;
        }

        if (LoadStore.getInstances().getNetworkWIFI()) {
            return true;
        }
        logger.test_i("Mobile Network No Upload ---> ", String.valueOf(false));
        //网络都不可用
        return false;
    }

    //第一步：获取上传token
    private void startRequestGetUploadKey(ImgInfo info) {
        // Step one. Videos ask for type 10 and photos for type 1. Local files send their path as
        // the name with loadMore false. Server-side items send their attid with loadMore true, and
        // requestGetUploadKey later reads that flag back to skip the upload.
        isRunning = true;
        // Cancels any earlier key request so only one response can reach requestGetUploadKey.
        if (keyRequest != null) {
            keyRequest.cancelRequest();
            keyRequest = null;
        }

        keyRequest = new GetUploadKeyRequest();
        keyRequest.setOnResponseListener(this);
        keyRequest.setRequestType(1);
        if (info.isVideo()) {
            keyRequest.setType(10);
        } else {
            keyRequest.setType(1);
        }
        keyRequest.setTleId(info.getTleid());
        if (info.isNative()) {
            keyRequest.setLoadMore(false);
            keyRequest.setName(info.getName());
        } else {
            keyRequest.setLoadMore(true);
            keyRequest.setAttid(info.getAttid());
            keyRequest.setTleId(info.getTleid());
        }
        keyRequest.setTime(info.getImagetime());
        keyRequest.executePost();
    }

    @Override
    public void requestStart(BaseResponse response) {

    }

    @Override
    public void requestFailure(BaseResponse response) {
        // Errors with code -100 are ignored with no retry, which leaves the queue idle until the
        // next job run.
        if (response.getError_code() == -100)
            return;
        // The request type says which step failed: 1 resends the key request for the same item, 2
        // resends the success report. Both retry immediately with no limit.
        switch (response.getRequestType()) {
            case 1: {//第一步失败
                if (uploadInfo == null)
                    return;
                startRequestGetUploadKey(uploadInfo);
            }
            break;
            case 2: {  //第三步失败
                startRequestUploadSuccess(key, qnUploadInfo);
            }
            break;
        }
    }

    @Override
    public void requestNoNetwork(BaseResponse response) {
        logger.test_i("requestNoNetwork --> ", String.valueOf("NoNetwork"));
    }

    @Override
    public void requestNoContent(BaseResponse response) {
        logger.test_i("requestNoContent --> ", String.valueOf("noContent"));
    }

    //第二步：上传文件到七牛~
    @Override
    public void requestGetUploadKey(UploadKeyInfo response, BaseResponse BResponse) {
        // A loadMore response belongs to a server-side item, which needs no file upload, so it
        // goes straight to being marked done and the next scan.
        if (BResponse.isLoadMore()) {
            //开始下一次备份
            new AsyncUpdateBupTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
        } else {
            // The server reports that this file is already uploaded, so it is marked done without
            // being sent again.
            if (response.getIsUpload()) {
                new AsyncUpdateBupTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
            } else {
                if (uploadInfo == null)
                    return;

                // The item's name is its local file path; the key and token come from step one.
                QNUploadUtils.getInstances().uploadPath(uploadInfo.getName(), response.getKey(), response.getToken());
            }
        }
    }

    @Override
    public void onQNUpload(String key, ResponseInfo info, JSONObject response) {
        // Clearing isRunning first means any rescan after this point can start the head item
        // again.
        isRunning = false;
        if (info.isOK()) {
            this.key = key;
            this.qnUploadInfo = info;
            logger.i("http://files.example/" + key);

            //第三步：通知服务器上传成功
            startRequestUploadSuccess(key, info);
        } else {
            logger.test_i("Upload File Error : ", String.valueOf(info.error));
            // After a failed upload the queue is scanned again, and the same item, still at the
            // head, is retried.
            startRefreshUploadData();
        }
    }

    @Override
    public void onProgress(String key, double percent) {
        isRunning = true;
        logger.i("Upload Progress: " + percent);
        // The uploader reports a fraction: for example, 0.4567 becomes 45.67 for the progress
        // listener and 45 for the notification bar.
        float progress = (float) (percent * 100);
        float progress1 = NumUtils.decimalFloat(progress, 2);

        UploadFileImpl.getInstance().notifyUploadFileProgress(progress1);
        updateNoticeProgress((int) (percent * 100));
    }

    //第三步
    private void startRequestUploadSuccess(String key, ResponseInfo info) {
        // Step three reports the uploaded key, the attachment type (10 for video, 1 otherwise) and
        // the total size from the upload result.
        if (uploadInfo == null)
            return;
        if (successRequest != null) {
            successRequest.cancelRequest();
            successRequest = null;
        }
        successRequest = new UploadSuccessRequest();
        successRequest.setRequestType(2);
        successRequest.setOnResponseListener(this);
        successRequest.setKey(key);
        successRequest.setAttachType(String.valueOf(uploadInfo.isVideo() ? 10 : 1));
        successRequest.setSize(String.valueOf(info.totalSize));
        successRequest.executePost();
    }

    /**
     * 备份上传成功后需要做的两件事:
     * 1。把上传成功后生成的信息写入本地
     * 2。更新备份状态，并执行下一次备份
     */
    //第三步：上传成功！
    @Override
    public void requestUploadSuccess(ImgInfo info) {
        // Builds the cloud record from the local item plus the server's ids and URLs. The id is
        // cleared so saveCAItem stores it as a new row, and native is set to false so it counts as
        // a cloud item.
        if (uploadInfo == null)
            return;

        ImgInfo newInfo = ImgUtils.transImgItem(uploadInfo);
        newInfo.setAttid(info.getAttid());
        newInfo.setKey(info.getKey());
        newInfo.setUrl(info.getUrl());
        newInfo.setTleid(info.getTleid());
        newInfo.setType(info.getType());
        newInfo.setAttach_type(info.getAttach_type());
        newInfo.setRotate(info.getRotate());
        newInfo.setVideoUrl(info.getVideoUrl());

        newInfo.setNative(false);
        newInfo.setChecked(false);
        newInfo.setId(null);
        // Saving the cloud record and marking the item done run as two separate tasks on the
        // shared executor.
        new AsyncSuccessTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), newInfo);

        //更新备份状态后，执行下一次备份
        new AsyncUpdateBupTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
    }

    /**
     * Runs on a background thread from AsyncUpdateBupTask, and it is the only place an item leaves
     * its queue. If type does not match where uploadInfo came from, the wrong table is cleared and
     * the item is found again on the next scan.
     */
    private void updateBUPState() {
        // type is left by the latest scan as the source of the first queued item. The checks run story,
        // then folder, then hand, so the earliest non-empty source wins. NOMAL changes
        // nothing.
        switch (type) {
            case UPLOAD_TYPE_NOMAL: {

            }
            break;
            case UPLOAD_TYPE_STORY: {   //故事备份
                StoryCheckDaoUtils.getInstance().delStoryCheckImg(uploadInfo);      //从故事备份队列删除该图片
                NativeDaoUtils.getInstance().updateCloudFlag(uploadInfo, true);     //本地数据库已同步标识更新
            }
            break;
            case UPLOAD_TYPE_AUTO_CLOUD: {   //文件夹备份
                NativeDaoUtils.getInstance().updateCloudFlag(uploadInfo, true);     //本地数据库已同步标识更新
            }
            break;
            case UPLOAD_TYPE_HAND_CLOUD: {    //手动备份
                BackUpDaoUtils.getInstance().delBUPImg(uploadInfo);                 //备份界面要删除该备份成功的图片
                NativeDaoUtils.getInstance().updateCloudFlag(uploadInfo, true);     //本地数据库已同步标识更新
            }
            break;
        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // When the system stops the job early, the job is registered again at once.
        scheduleJob(getJobInfo());
        return false;
    }

    /***
     * 调度这个service的job
     *
     * @param info
     */
    public void scheduleJob(JobInfo info) {
        JobScheduler js;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            js = getSystemService(JobScheduler.class);
        } else {
            js = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        }
        if (js != null) {
            // Cancelling first replaces any pending job with this id; schedule returns a result
            // code, which is what gets logged.
            js.cancel(uploadJobId);
            int groupJobId = js.schedule(info);
            logger.test_i("scheduleJob --> ", String.valueOf(groupJobId));
        }
    }

    public JobInfo getJobInfo() {
        // From Android N on, the job is one-shot and runs after about 2000 ms on any network. On
        // older versions it repeats every 2 * 1000 * 60 * 60 = 7,200,000 ms, or two hours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            JobInfo.Builder b = new JobInfo.Builder(uploadJobId, new ComponentName(this, UploadFileService.class))
                    .setBackoffCriteria(requestInterval, JobInfo.BACKOFF_POLICY_LINEAR)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setMinimumLatency(requestInterval)
                    .setOverrideDeadline(requestInterval);

            return b.build();

        } else {
            JobInfo.Builder b = new JobInfo.Builder(uploadJobId, new ComponentName(this, UploadFileService.class))
                    .setBackoffCriteria(requestInterval, JobInfo.BACKOFF_POLICY_LINEAR)
                    .setPeriodic(2 * 1000L * 60 * 60);
            return b.build();


        }
    }

    /**
     * Marks the current item done, then on the main thread clears isRunning and starts the next
     * scan; this is how the queue moves forward.
     */
    private class AsyncUpdateBupTask extends AsyncTask<Boolean, String, Boolean> {

        @Override
        protected Boolean doInBackground(Boolean... booleans) {
            updateBUPState();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            isRunning = false;
            startRefreshUploadData();
            cancel(true);
        }
    }

    /**
     * Shows the number of images left, for example "剩余5张", and calls startForeground each time so
     * the service stays in the foreground while it uploads.
     */
    private void updateNotice(int count) {
        BackupsStore.getInstance().setUploadIsRunning(true);
        // The first call of a backup round records the starting total.
        if (totalCount == 0) {
            //备份初始化
            totalCount = count;
        }
        createNotice();
        builder.setContentText("正在备份，剩余" + count + "张照片...");
        notice = builder.build();
        notice.flags |= Notification.FLAG_ONGOING_EVENT; //在顶部常驻
        createNoticeManger().notify(NOTICE_ID, notice);

        startForeground(NOTICE_ID, notice);

        // A count of 1 means the last image is being uploaded, so the next round starts a new
        // total.
        if (count == 1) {
            //备份结束
            totalCount = 0;
        }
    }

    /**
     * Moves the notification's progress bar to the given percent without changing its text.
     */
    private void updateNoticeProgress(int percent) {
        BackupsStore.getInstance().setUploadIsRunning(true);
        createNotice();
        builder.setProgress(100, percent, false);
        notice = builder.build();
        notice.flags |= Notification.FLAG_ONGOING_EVENT; //在顶部常驻
        createNoticeManger().notify(NOTICE_ID, notice);

        startForeground(NOTICE_ID, notice);
    }

    /**
     * Created lazily; on first creation it also removes any notification left from an earlier run.
     */
    private NotificationManager createNoticeManger() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(NOTICE_ID);
        }
        return notificationManager;
    }

    /**
     * The builder is made once and reused, so the text and progress set later persist between
     * updates.
     */
    private void createNotice() {
        if (builder != null)
            return;

        PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
        // Android O and later need a notification channel, created here with low importance so
        // updates make no sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(AppUtils.getChannelId(), AppUtils.getChannel(), NotificationManager.IMPORTANCE_LOW);
            createNoticeManger().createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this, AppUtils.getChannelId());

            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle("正在备份");
            builder.setTicker("正在备份");
            builder.setContentIntent(pi);
            builder.setProgress(100, 0, false);
            builder.setAutoCancel(false);
        } else {
            builder = new NotificationCompat.Builder(this);

            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle("正在备份");
            builder.setTicker("正在备份");
            builder.setContentIntent(pi);
            builder.setProgress(100, 0, false);
            builder.setAutoCancel(false);
        }
    }


    @Override
    public void onDestroy() {
        // Clearing the stored run flag makes any scan still in progress stop at
        // checkAsyncUploadRunFlag.
        isRunning = false;
        uploadInfo = null;
        BackupsStore.getInstance().setUploadRunFlag(false);
        QNUploadUtils.getInstances().setCancelled(false);
        logger.test_i("UploadFileService --> ", "onDestory!!");
        EventUtils.getInstances().sendEvent(100022);
        // The uploader is left cancelled when the service is gone.
        QNUploadUtils.getInstances().setCancelled(true);
        super.onDestroy();
    }


    /**
     * Saves the new cloud record off the main thread; a null item is skipped.
     */
    private class AsyncSuccessTask extends AsyncTask<ImgInfo, Boolean, String> {
        @Override
        protected String doInBackground(ImgInfo... infos) {
            ImgInfo info = infos[0];
            if (info != null)
                CADaoUtils.getInstance().saveCAItem(info);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            cancel(true);
        }
    }


    /**
     * Scans every queue on a background thread, then on the main thread chooses whether to stop,
     * finish, or start step one for the head item.
     */
    private class AsyncUploadTask extends AsyncTask<String, Boolean, List<ImgInfo>> {

        /**
         * Total number of queued items across all three sources, shown in the notification and
         * reported to listeners.
         */
        private int count;

        public AsyncUploadTask() {
            logger.test_i("AsyncUploadTask --> ", "AsyncUploadTask");
        }

        @Override
        protected List<ImgInfo> doInBackground(String... strings) {
            //检测备份条件  -- >  (1)流量监测 （2）备份标识检测
            boolean b = checkAsyncUploadRunFlag();
            logger.test_i("AsyncUploadTask -- > ", String.valueOf(b));
            // When backup is not allowed, the task returns null so onPostExecute tears down the
            // notification.
            if (!b) {   //备份停止，跳出
                isRunning = false;
                BackupsStore.getInstance().setUploadIsRunning(false);
                return null;
            }

            List<ImgInfo> list = new ArrayList<>();
            try {
                //自动备份  (1)故事备份(2)文件夹备份
                List<ImgInfo> storyCheckList = StoryCheckDaoUtils.getInstance().getStoryCheckList();
                // Sources are added in a fixed order (story, folders, manual), and type follows
                // the first non-empty one. For example, with no story items, 3 folder items and 2
                // manual items, type becomes AUTO_CLOUD, count becomes 5 and the head is a folder
                // image.
                if (!storyCheckList.isEmpty()) {
                    logger.test_i("Auto Cloud : ", "Story --> " + storyCheckList.size());
                    type = UPLOAD_TYPE_STORY;
                    list.addAll(storyCheckList);
                }

                List<String> bupFolderList = BackupsStore.getInstance().getBUPFolderList();
                if (!bupFolderList.isEmpty()) {
                    for (String path : bupFolderList) {
                        List<ImgInfo> noCloudList = NativeDaoUtils.getInstance().queryNativeFolderNoCloudList(path);
                        if (!noCloudList.isEmpty()) {
                            logger.test_i("Auto Cloud : ", "Folder --> " + path + " ** " + noCloudList.size());
                            if (list.isEmpty())
                                type = UPLOAD_TYPE_AUTO_CLOUD;
                            list.addAll(noCloudList);
                        }
                    }
                }

                //手动备份
                List<ImgInfo> bupImgList = BackUpDaoUtils.getInstance().getBUPImgList();
                if (!bupImgList.isEmpty()) {
                    logger.test_i("Auto Cloud : ", "Hand Cloud --> " + bupImgList.size());
                    if (list.isEmpty())
                        type = UPLOAD_TYPE_HAND_CLOUD;
                    list.addAll(bupImgList);
                }
            } catch (Exception e) {
                logger.w(e);
            }

            count = list.size();
            return list;
        }

        @Override
        protected void onPostExecute(List<ImgInfo> infoList) {
            super.onPostExecute(infoList);
            logger.test_i("UploadFileService TYpe : ", String.valueOf(type));
            //检测备份条件  -- >  (1)流量监测 （2）备份标识检测
            boolean b = checkAsyncUploadRunFlag();
            // The conditions are checked again because the user or the network may have changed
            // while the scan ran.
            if (!b || infoList == null) {
                BackupsStore.getInstance().setUploadIsRunning(false);
                createNoticeManger().cancel(NOTICE_ID);
                QNUploadUtils.getInstances().setCancelled(true);
                return;
            }

            QNUploadUtils.getInstances().setCancelled(false);
            if (infoList.size() > 0) {
                logger.test_i("UploadTask ： ", String.valueOf(type) + " ** " + count);
                UploadFileImpl.getInstance().notifyUploadFileSum(count, type);
                updateNotice(count);
            } else {
                isRunning = false;
                logger.test_i("UploadTask ： ", "list not data!!");

                createNoticeManger().cancel(NOTICE_ID);
                BackupsStore.getInstance().setUploadIsRunning(false);
                EventUtils.getInstances().sendEvent(100021);
                UISkipUtils.stopUploadFileService(UploadFileService.this);
                type = UPLOAD_TYPE_NOMAL;

                return;
            }

            ImgInfo info = infoList.get(0);

            //查看是否是网络图片
            if (!info.isNative()) {
                if (uploadInfo != null
                        && TextUtils.equals(info.getKey(), uploadInfo.getKey())
                        && isRunning) {
                    return;
                }

                uploadInfo = info;

                //进入第一步
                startRequestGetUploadKey(uploadInfo);
                return;
            }


            if (uploadInfo != null
                    && TextUtils.equals(info.getName(), uploadInfo.getName())
                    && isRunning) {
                return;
            }

            uploadInfo = info;
            // Except for story items, the timeline id is cleared, which also changes the list item
            // that uploadInfo points to.
            if (type != UPLOAD_TYPE_STORY) {
                //故事备份tleId不变
                uploadInfo.setTleid(0);
            }

            // Local items with no path or a missing file are marked done as if uploaded, so they
            // leave the queue instead of blocking it.
            if (TextUtils.isEmpty(info.getName())) {
                new AsyncUpdateBupTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
                return;
            }

            File file = new File(info.getName());
            if (!file.exists() && uploadInfo.isNative()) {
                new AsyncUpdateBupTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor());
                return;
            }

            // A local file that exists goes to step one.
            startRequestGetUploadKey(uploadInfo);

        }
    }


}
