/*
 * Process-wide entry point for timeline photo uploads, downloads and retries. One lazily created
 * instance holds a five-thread pool and a Qiniu upload manager that every job shares. initQiniu
 * must run before any job is added, because jobs are built with the upload manager and application
 * it sets. Each request creates a new TimeLineUpload and records it in two parallel lists under
 * its timeline id, with "down" appended for downloads. pauseWithTaskData can then find, pause and
 * drop those jobs.
 */
package com.renterio.memory.Upload;

import android.app.Application;

import com.renterio.memory.data.ImageData;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.data.TaskData;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.util.ImageChooseUtil;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadManager {

    /**
     * Volatile so the double-checked locking in getInstange never hands out a partly built
     * instance.
     */
    private static volatile UploadManager instange = null;
    /**
     * Same index in threadKeys and threads pairs a key with its job; entries are removed only by
     * pauseWithTaskData.
     */
    private List<String> threadKeys;
    private List<TimeLineUpload> threads;
    private ExecutorService pool;
    private com.qiniu.android.storage.UploadManager uploadManager;
    private MemoryApplication application;


    private UploadManager() {
        pool = Executors.newFixedThreadPool(5);
        threadKeys = new ArrayList<>();
        threads = new ArrayList<>();
    }

    public static UploadManager getInstange() {
        if (instange == null) {
            synchronized (UploadManager.class) {
                if (instange == null) {
                    instange = new UploadManager();
                }
            }
        }
        return instange;
    }

    public void initQiniu(Application application) {
        String dirPath = ImageChooseUtil.getCacheDirectory(application).getAbsolutePath();
        Recorder recorder = null;
        try {
            // If the recorder cannot be created it stays null, and the configuration is built
            // without resume records.
            recorder = new FileRecorder(dirPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        KeyGenerator keyGen = new KeyGenerator() {
            public String gen(String key, File file) {
                // Record keys combine the object key and the reversed path: key "k1" with file
                // "/a/b.jpg" gives "k1_._gpj.b/a/".
                String path = key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                return path;
            }
        };
        Configuration config = new Configuration.Builder().
                chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时，秒
                .responseTimeout(60) // 服务器响应超时，秒
                .recorder(recorder)  // recorder分片上传时，已上传片记录器
                .recorder(recorder, keyGen)  // keyGen 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
                .zone(System.getProperty("memory.server") == null ? com.qiniu.android.common.FixedZone.zone0 : new com.qiniu.android.common.FixedZone(new String[]{System.getProperty("memory.server").replaceFirst("^https?://", "")})) // 设置七牛上传区域
                .build();
        uploadManager = new com.qiniu.android.storage.UploadManager(config);
        // The application passed in must be a MemoryApplication, or this cast throws.
        this.application = (MemoryApplication) application;
    }

    public void addPhoto(List<PhotoData> photoDatas, String timeLineId, TimeLineUpload.FinishUploadPhoto finishUploadPhoto) {
        // Null or empty lists and a null id are ignored, so no job is created or recorded.
        if (photoDatas == null || photoDatas.size() == 0 || timeLineId == null) {
            return;
        }
        TimeLineUpload thread = new TimeLineUpload(pool, application, uploadManager);
        thread.addPhotoWithTimeLineId(photoDatas, timeLineId, finishUploadPhoto);
        threadKeys.add(timeLineId);
        threads.add(thread);
    }

    public void addPhotoDownLoad(List<ImageData> imageDatas, String tleid) {
        if (imageDatas == null || imageDatas.size() == 0 || tleid == null) {
            return;
        }
        // The copy keeps later changes to the caller's list out of the running job.
        List<ImageData> array = new ArrayList<>(imageDatas);
        TimeLineUpload thread = new TimeLineUpload(pool, application, uploadManager);
        thread.addPhotoDownLoad(array, tleid);
        threadKeys.add(tleid + "down");
        threads.add(thread);
    }

    public void startUserUpload(String bg, String head) {
        // Runs only when at least one image is given; the job is not recorded, so
        // pauseWithTaskData cannot reach it.
        if (bg != null || head != null) {
            UserUpload userUpload = new UserUpload(pool, application, uploadManager);
            userUpload.startUpload(bg, head);
        }
    }


    public void reTryPhoto(TaskData data) {
        String timeLineId = data.getTimelineId();
        if (data.getUploads() == null || data.getUploads().size() == 0 || timeLineId == null) {
            return;
        }
        TimeLineUpload thread = new TimeLineUpload(pool, application, uploadManager);
        // The task's download flag picks both the job type and whether "down" is appended to its
        // key.
        if (data.isDownload()) {
            thread.reTryPhotoDown(data);
            threadKeys.add(timeLineId + "down");
        } else {
            thread.reTryPhoto(data, timeLineId);
            threadKeys.add(timeLineId);
        }
        threads.add(thread);
    }


    public void pauseWithTaskData(TaskData taskData) {
        String tleid = taskData.getTimelineId();
        if (taskData.isDownload()) {
            tleid += "down";
        }
        List<TimeLineUpload> timeLineUploads = new ArrayList<>();
        List<String> timeLineKeyUploads = new ArrayList<>();
        for (int i = 0; i < threadKeys.size(); i++) {
            // Every job recorded under the key is paused, not only the first; with no match
            // nothing changes.
            if (threadKeys.get(i).equals(tleid)) {
                timeLineUploads.add(threads.get(i));
                timeLineKeyUploads.add(threadKeys.get(i));
            }
        }
        if (timeLineUploads.size() > 0) {
            for (int i = 0; i < timeLineUploads.size(); i++) {
                TimeLineUpload upload = timeLineUploads.get(i);
                if (taskData.isDownload()) {
                    upload.setDownPause();
                } else {
                    upload.setPause();
                }
            }
            // removeAll drops each matching key string, and each paused instance by identity.
            threadKeys.removeAll(timeLineKeyUploads);
            threads.removeAll(timeLineUploads);
        }
    }
}
