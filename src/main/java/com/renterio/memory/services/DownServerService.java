/*
 * Downloads cloud album items that are still pending, one at a time, through the system
 * DownloadManager, using a single shared instance. A run begins in startDownCloudAlbumPic, which
 * reads the pending list from the DAO on a pool thread. If that list is not empty, the main-thread
 * handler enqueues the first item. Each later call to downSuccess deletes that item from the DAO
 * and starts a new check, so the loop goes on until the DAO returns nothing or
 * stopDownCloudAlbumPic clears isRunning. The lists, downId and isRunning fields are shared by the
 * pool thread and the main thread.
 */
package com.renterio.memory.services;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.api.dao.utils.DownPicDaoUtils;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.manager.ThreadPoolManager;
import com.renterio.memory.utils.FileUtils;
import com.renterio.memory.utils.PictureUtils;
import com.frame.library.rxnet.utils.Logger;
import com.frame.library.utils.EventUtils;

import java.util.ArrayList;
import java.util.List;

public class DownServerService {

    /**
     * Built on the first getInstance call and returned by every later call.
     */
    private static DownServerService downServer;
    private Logger logger = new Logger(this);

    private DownloadManager downloadManager;
    private String downFolder;

    /**
     * Only written to the log when a run starts.
     */
    private final int syncJobId = 768;
    private final long requestInterval = 2 * 1000L;

    /**
     * Set by start and cleared by stop or by an empty pending list; downCheckCloudPic returns at
     * once when it is false, which is how a stop ends the loop.
     */
    private boolean isRunning;
    /**
     * Id of the most recently enqueued download, which stopDownCloudAlbumPic uses to cancel it.
     */
    private long downId;
    /**
     * Pending items reloaded on every check; index 0 is the item being downloaded and the one
     * downSuccess deletes.
     */
    private List<ImgInfo> lists = new ArrayList<>();

    /**
     * Message 1 downloads the head of lists on the main thread, and message 2 starts the next
     * check on the pool executor.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    downPic(lists.get(0));
                    break;
                case 2:
                    new AsyncDownTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), new String[0]);
                    break;
            }
        }
    };

    public static DownServerService getInstance() {

        if (downServer == null) {
            downServer = new DownServerService();
        }

        return downServer;
    }

    public void startDownCloudAlbumPic() {
        logger.test_i("onStartJob --> ", String.valueOf(syncJobId));
        isRunning = true;
        new AsyncDownTask().executeOnExecutor(ThreadPoolManager.getInstance().getExecutor(), new String[0]);
    }

    /**
     * The download manager is created lazily in downPic, so before the first download there is
     * nothing to cancel and only the flag is cleared.
     */
    public void stopDownCloudAlbumPic() {
        isRunning = false;

        if (downloadManager != null) {
            downloadManager.remove(downId);
        }
    }

    /**
     * 查询是否有远端照片没有下载，如有就开启下载服务
     */
    private void downCheckCloudPic() {

        if (!isRunning) return;

        try {
            // Clearing before addAll makes the list mirror the DAO exactly, so an item deleted by
            // downSuccess cannot reappear at index 0.
            lists.clear();
            lists.addAll(DownPicDaoUtils.getInstance().getDownPicList());
            logger.test_i("downCheckCloudPic : ", String.valueOf(lists.size()));
            if (!lists.isEmpty()) {
                handler.sendEmptyMessage(1);
            } else {
                // An empty queue ends the run, so isRunning() reports false afterwards.
                isRunning = false;
            }
        } catch (Exception e) {
            logger.w(e);
        }
    }

    private void downPic(ImgInfo info) {

        // Fetched once from the application context and then reused for enqueue and remove.
        if (downloadManager == null) {
            downloadManager = (DownloadManager) MemoryApplication.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        }

        if (TextUtils.isEmpty(downFolder)) {
            downFolder = FileUtils.getDownFolder();
        }

        logger.test_i("Down Floder : ", downFolder);
        Uri uri;

        // Keeps the dot, so key "a/b.jpg" gives ".jpg". A key without a dot gives an empty suffix.
        String suffix = info.getKey().lastIndexOf(".") < 0 ? "" : info.getKey().substring(info.getKey().lastIndexOf("."), info.getKey().length());
        String fileName;

        // Videos are fetched from their own URL. Images are fetched by appending the key to the
        // server base taken from the memory.server system property, which has a default value. The
        // name is a prefix plus the current milliseconds plus the suffix, for example
        // IMG_<millis>.jpg.
        if (info.isVideo()) {
            uri = Uri.parse(info.getVideoUrl());
            fileName = "VIDEO_" + System.currentTimeMillis() + suffix;
        } else {
            uri = Uri.parse(System.getProperty("memory.server", "http://www.cloud-host.example") + "/" + info.getKey());
            fileName = "IMG_" + System.currentTimeMillis() + suffix;
        }

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Allowed over Wi-Fi or mobile data but not while roaming, and a notification stays
        // visible after completion.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("文件下载");
        request.setDescription("正在下载...");
        request.setAllowedOverRoaming(false);
        // From Android 10 the directory must be a standard one (e.g. DCIM); the rest of the folder goes before the name.
        int cut = downFolder.indexOf('/');
        // For example, downFolder "DCIM/Memory" gives the directory "DCIM" and the sub-path
        // "Memory/IMG_<millis>.jpg". A folder with no slash is used whole as the directory, and
        // the file name is used alone.
        request.setDestinationInExternalPublicDir(cut < 0 ? downFolder : downFolder.substring(0, cut), cut < 0 ? fileName : downFolder.substring(cut + 1) + "/" + fileName);

        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);

        try {
            downId = downloadManager.enqueue(request);
            logger.test_i("download request id : ", String.valueOf(downId));
        } catch (Exception e) {
            logger.i("Not find down file！！");
            downSuccess(this.downId);
        }
    }

    //下载完成调用
    public void downSuccess(long id) {

        if (lists.size() > 0) {
            DownPicDaoUtils.getInstance().delDownImg(lists.get(0));
        }

        EventUtils.getInstances().
                sendEvent(100014);
        handler.sendEmptyMessage(2);
    }

    /**
     * Runs the pending-list check off the main thread; the result is always null.
     */
    private class AsyncDownTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            downCheckCloudPic();
            return null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            cancel(true);
        }
    }


    /**
     * Only logs the id carried by a download-complete broadcast.
     */
    private class DownloadCompleteReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                long completeDownId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                logger.test_i("down over id : ", String.valueOf(completeDownId));
            }
        }

    }


    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Saves a bitmap as a JPEG into downFolder, falling back to FileUtils.getDownloadFolder when
     * no folder is set. Afterwards it takes the same steps as downSuccess for its item: delete it
     * from the DAO, send the event and post message 2.
     */
    private class AsyncSaveTask extends AsyncTask<Bitmap, Integer, Boolean> {

        private ImgInfo info;

        public AsyncSaveTask(ImgInfo info) {
            this.info = info;
        }

        @Override
        protected Boolean doInBackground(Bitmap... bitmaps) {

            if (TextUtils.isEmpty(downFolder)) {
                downFolder = FileUtils.getDownloadFolder();
            }

            PictureUtils.saveBitmap(bitmaps[0], downFolder, "IMG_" + System.currentTimeMillis() + ".jpg");

            return null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            DownPicDaoUtils.getInstance().delDownImg(info);
            EventUtils.getInstances().
                    sendEvent(100014);
            handler.sendEmptyMessage(2);
            cancel(true);
        }
    }

}
