/*
 * A scheduled job that copies cloud album records from the server into the local database and then
 * checks the local records against the server. onStartCommand schedules the job, and onStartJob
 * starts paging from the last local attid. Each non-empty page is saved on the pool and the next
 * page is requested from the last attid plus one. An empty page marks the merge as done and
 * switches to inspection. Inspection sends batches of local attids starting at the stored index,
 * saves the records reported missing, deletes those reported removed, advances the index and
 * repeats until no attids remain. Failed requests are retried after requestInterval, except error
 * code -100.
 */
package com.renterio.memory.services;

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
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renterio.memory.api.callback.albums.OnInspectSyncAlbumListener;
import com.renterio.memory.api.callback.albums.OnSyncServerAlbumListener;
import com.renterio.memory.api.dao.data.CloudAlbumInfo;
import com.renterio.memory.api.dao.utils.CADaoUtils;
import com.renterio.memory.api.dao.utils.MergeDaoUtils;
import com.renterio.memory.api.https.albums.InspectSyncAlbumRequest;
import com.renterio.memory.api.https.albums.SyncServerAlbumRequest;
import com.renterio.memory.api.utils.store.LoadStore;
import com.renterio.memory.manager.ThreadPoolManager;
import com.frame.library.api.https.BaseResponse;
import com.frame.library.rxnet.utils.Logger;
import com.frame.library.utils.EventUtils;

import java.util.List;

public class SyncServerService extends JobService implements OnInspectSyncAlbumListener, OnSyncServerAlbumListener {

    private Logger logger = new Logger(this);

    /**
     * Id used both to cancel and to schedule the job, so each schedule replaces the one before.
     */
    private final int syncJobId = 512;
    /**
     * 2000 ms, used as the retry delay, the linear backoff, the minimum latency and the override
     * deadline.
     */
    private final long requestInterval = 2 * 1000L;

    /**
     * At most one inspection request and one paging request are kept; starting a new one cancels
     * the previous one of the same kind.
     */
    private InspectSyncAlbumRequest inspectRequest;
    private SyncServerAlbumRequest request;

    /**
     * Holds the start time set in requestStart, then is overwritten with the elapsed milliseconds
     * when a page arrives.
     */
    private long time;

    @Override
    public void onCreate() {
        super.onCreate();
        logger.test_i("onCreate --> ", String.valueOf(syncJobId));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.test_i("onStartCommand --> ", String.valueOf(startId));
        // Every start command cancels and reschedules the job; START_NOT_STICKY means the system
        // does not restart the service after it is killed.
        scheduleJob(getJobInfo());
        return Service.START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        logger.test_i("onStartJob --> ", String.valueOf(syncJobId));

        /**
         * 筛查位置不小于云相册数量时，将其重置为云相册数量
         */
        int inspectCA = LoadStore.getInstances().getInspectCAIndex();
        int dataCount = LoadStore.getInstances().getCloudAlbumCount();

        // For example, an index of 1200 with 1000 cloud records is reset to 1000.
        if (inspectCA >= dataCount) {
            LoadStore.getInstances().setInspectCAIndex(dataCount);
        }

        logger.test_i("onStartJob --> inspectCA : ", inspectCA + " ** " +
                dataCount + " ** " + LoadStore.getInstances().getInspectCAIndex());

        startNewSysnCloudRequest(CADaoUtils.getInstance().queryLastAttid());
        // Returning false tells JobScheduler that the job's work is finished; the request chain
        // goes on through the listener callbacks.
        return false;
    }

    @Override
    public void requestStart(BaseResponse response) {
        time = System.currentTimeMillis();
    }

    @Override
    public void requestFailure(final BaseResponse response) {
        logger.test_i("requestFailure --> ",
                response.getError_msg() + " ** " +
                        response.getRequestType());

        // Error code -100 ends the chain without a retry.
        if (response.getError_code() == -100) {
            return;
        }

        // Other failures retry after requestInterval. Unknown types fall back to paging.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (response.getRequestType()) {
                    case 1:
                        startNewSysnCloudRequest(CADaoUtils.getInstance().queryLastAttid());
                        break;
                    case 2:
                        startInspectSyncRequest();
                        break;
                    default:
                        startNewSysnCloudRequest(CADaoUtils.getInstance().queryLastAttid());
                        break;
                }
            }
        }, requestInterval);
    }

    @Override
    public void requestNoNetwork(BaseResponse response) {
        logger.test_i("requestNoNetwork --> ", String.valueOf("NoNetwork"));
    }

    @Override
    public void requestNoContent(BaseResponse response) {
        logger.test_i("requestNoContent --> ", String.valueOf("noContent"));
    }

    @Override
    public void requestSyncServerAlbum(List<CloudAlbumInfo> lists) {

        time = System.currentTimeMillis() - time;
        logger.test_i("requestSyncServerAlbum --> ", String.valueOf("success") + " ** time : " + time);

        // The save runs on the pool while the next page is already requested; for example, a page
        // ending at attid 500 requests from 501.
        if (lists.size() > 0) {
            new AsyncSaveServerTask(lists).executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), new Boolean[0]);
            startNewSysnCloudRequest(lists.get(lists.size() - 1).getAttid() + 1);
            /**
             * 第云更新了本地数据库，发送更新事件
             */
            EventUtils.getInstances().sendEvent(100027);

        } else {
            // An empty page means paging is complete, so the service moves on to inspection.
            EventUtils.getInstances().sendEvent(100026);
            //下台服务标记，是否已经全部第云过，true 已经全部第云
            MergeDaoUtils.getInstance().setMergeCloudAlbum(true);
            startInspectSyncRequest();
        }
    }

    private void startNewSysnCloudRequest(long attid) {
        if (request != null) {
            request.cancelRequest();
        }
        request = new SyncServerAlbumRequest();
        request.setOnResponseListener(this);
        request.setStart(attid);
        request.setRequestType(1);
        request.executePost();
    }

    @Override
    public void requestInspectSyncAlbum(List<CloudAlbumInfo> hiatusList, List<CloudAlbumInfo> delList) {

        int index = LoadStore.getInstances().getInspectCAIndex();
        int size = LoadStore.getInstances().getOnlyInspectPageSize();
        // The index moves forward before the batch is saved; for example, an index of 2000 with a
        // page size of 500 becomes 2500.
        LoadStore.getInstances().setInspectCAIndex(index + size);

        new AsyncSaveInspectTask(hiatusList, delList).executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), new Boolean[0]);

        // Repeats until the query at the new index returns no attids, at which point
        // requestInspectSync sends nothing and inspection stops.
        startInspectSyncRequest();
    }

    private void startInspectSyncRequest() {
        if (inspectRequest != null) {
            inspectRequest.cancelRequest();
        }

        // The attids are read off the main thread, and the new request is built in onPostExecute.
        new AsyncInspectTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), new Boolean[0]);
    }

    private void requestInspectSync(String attids) {
        // An empty string ends inspection without a request.
        if (!TextUtils.isEmpty(attids)) {
            inspectRequest = new InspectSyncAlbumRequest();
            inspectRequest.setOnResponseListener(this);
            inspectRequest.setRequestType(2);
            inspectRequest.setAttids(attids);
            inspectRequest.executePost();
        }
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Reschedules the job, and returning false asks the system not to apply its own backoff
        // retry.
        scheduleJob(getJobInfo());
        return false;
    }

    public void scheduleJob(JobInfo jobInfo) {
        JobScheduler scheduler = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scheduler = getSystemService(JobScheduler.class);
        } else {
            scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        }

        if (scheduler != null) {
            // Cancelling first removes any pending job with the same id; the schedule result
            // logged here is the JobScheduler success or failure code.
            scheduler.cancel(syncJobId);
            int result = scheduler.schedule(jobInfo);
            logger.test_i("scheduleJob --> ", String.valueOf(result));
        }

    }

    public JobInfo getJobInfo() {
        JobInfo.Builder builder;

        // From Android N the job is one-shot, needs any network and runs between 2 and 2 seconds
        // after scheduling. Older versions use a two-hour periodic job instead. Both use a linear
        // backoff of requestInterval.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder = new JobInfo.Builder(syncJobId, new ComponentName(this, SyncServerService.class))
                    .setBackoffCriteria(requestInterval, JobInfo.BACKOFF_POLICY_LINEAR)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setMinimumLatency(requestInterval)
                    .setOverrideDeadline(requestInterval);
        } else {
            builder = new JobInfo.Builder(syncJobId, new ComponentName(this, SyncServerService.class))
                    .setBackoffCriteria(requestInterval, JobInfo.BACKOFF_POLICY_LINEAR)
                    .setPeriodic(2 * 60 * 60 * 1000);

        }

        return builder.build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.i(" --------- Sync Server Service OnDestory --------- ");
    }

    /**
     * Reads up to 1000 attids from the stored inspection index and hands the joined string to
     * requestInspectSync on the main thread.
     */
    private class AsyncInspectTask extends AsyncTask<Boolean, Integer, String> {

        @Override
        protected String doInBackground(Boolean... booleen) {

            String attids = CADaoUtils.getInstance().queryAttids(LoadStore.getInstances().getInspectCAIndex(),
                    1000);

            return attids;
        }

        @Override
        protected void onPostExecute(String attids) {
            super.onPostExecute(attids);
            requestInspectSync(attids);
        }
    }

    /**
     * Writes the records the server reports as missing locally and deletes those it reports as
     * removed, in that order, on a pool thread.
     */
    private class AsyncSaveInspectTask extends AsyncTask<Boolean, Integer, String> {

        private List<CloudAlbumInfo> hiatusList;
        private List<CloudAlbumInfo> delList;

        public AsyncSaveInspectTask(List<CloudAlbumInfo> hiatusList, List<CloudAlbumInfo> delList) {
            this.hiatusList = hiatusList;
            this.delList = delList;
        }

        @Override
        protected String doInBackground(Boolean... param) {
            CADaoUtils.getInstance().saveCAList(hiatusList);
            CADaoUtils.getInstance().deleteCAList(delList);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    /**
     * Stores one page of server records on a pool thread, while the next page request proceeds
     * independently.
     */
    private class AsyncSaveServerTask extends AsyncTask<Boolean, Integer, String> {

        private List<CloudAlbumInfo> lists;

        public AsyncSaveServerTask(List<CloudAlbumInfo> lists) {
            this.lists = lists;
        }

        @Override
        protected String doInBackground(Boolean... param) {
            CADaoUtils.getInstance().saveCAList(lists);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

}
