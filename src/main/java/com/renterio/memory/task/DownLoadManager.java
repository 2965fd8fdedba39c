/*
 * Downloads a timeline's photos one file at a time and tracks them as a progress task in
 * UploadProgressManager, marked with the download flag true. addPhotoDownLoad builds the task from
 * ImageData and starts its first waiting entry only when no download is already running. Each
 * started request's OkHttp Call is stored under the timeline id joined to the task create time, so
 * setDownPause can cancel it. When a file ends, downLoadEnd either pauses the whole task on the UI
 * thread or chains to the next waiting entry of the same task. Every access to cancelCallbackMap
 * holds this manager's monitor.
 */
package com.renterio.memory.task;

import androidx.collection.ArrayMap;

import com.renterio.framework.model.HttpUtil;
import com.renterio.memory.Upload.UploadProgressManager;
import com.renterio.memory.allInterface.DownPhotoProgressResponseListener;
import com.renterio.memory.allInterface.PhotoDownLoadCallback;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.myrealm.TaskRealm;
import com.renterio.memory.myrealm.UploadRealm;
import com.renterio.memory.ui.MemoryApplication;
import com.renterio.memory.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 时间轴下载任务管理类
 */
public class DownLoadManager implements PhotoDownLoadCallback.DownLoadListener {

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a half-built instance.
     */
    private static volatile DownLoadManager instance = null;

    private MemoryApplication application;

    /**
     * Replaced on every creatDownLoadTask call, so it only refers to the callback of the most
     * recently started file.
     */
    private PhotoDownLoadCallback downLoadCallback;

    /**
     * One entry per task, keyed by timeline id plus create time; each new file of the task
     * overwrites the entry with its own Call.
     */
    private ArrayMap<String, Call> cancelCallbackMap;


    /**
     * Only the application passed on the first call is kept; later arguments are ignored.
     */
    public static DownLoadManager getInstance(MemoryApplication application) {
        if (instance == null) {
            synchronized (DownLoadManager.class) {
                //未初始化，则初始instance变量
                if (instance == null) {
                    instance = new DownLoadManager(application);
                }
            }
        }
        return instance;
    }

    private DownLoadManager(MemoryApplication application) {
        this.application = application;
        cancelCallbackMap = new ArrayMap<>();
    }

    public void addPhotoDownLoad(List<ImageData> photos, String timeLineid) {
        TaskRealm taskRealm = creatDownLoadProgressTask(timeLineid, photos);
        // Passing the new task's create time selects the first waiting entry of that task only.
        UploadRealm uploadRealm = UploadProgressManager.getInstange(application).getFirstWatingUploadRealm(timeLineid, taskRealm.getCreateTime());
        // If another download is already running, the new task is only recorded here and not
        // started.
        if (!UploadProgressManager.getInstange(application).haveDoingProgress(true)) {
            creatDownLoadTask(uploadRealm);
        }
    }

    public void reTryPhotoDown(TaskRealm taskRealm) {
        UploadProgressManager.getInstange(application).reStartProgressTask(taskRealm);
        // Uses the create time of the task's first entry, so the task must hold at least one
        // upload or get(0) throws.
        UploadRealm uploadRealm = UploadProgressManager.getInstange(application).getFirstWatingUploadRealm(taskRealm.getTimelineId(), ((UploadRealm) (taskRealm.getUploads().get(0))).getCreateTime());
        if (!UploadProgressManager.getInstange(application).haveDoingProgress(true)) {
            creatDownLoadTask(uploadRealm);
            UploadProgressManager.getInstange(application).setUploadDoing(uploadRealm);
        }
    }

    /**
     * The stored Call is cancelled, so startNext sees isCanceled() and does not chain to the next
     * file of this task.
     */
    public synchronized void setDownPause(TaskRealm taskRealm) {
        UploadProgressManager.getInstange(application).setTaskRealmStop(taskRealm.getTimelineId(), taskRealm.getCreateTime());
        Call call = cancelCallbackMap.get(taskRealm.getTimelineId() + taskRealm.getCreateTime());
        if (call != null) {
            call.cancel();
        }
    }

    public void creatDownLoadTask(final UploadRealm uploadRealm) {

        // The entry is set to DOING before the request is sent.
        UploadProgressManager.getInstange(application).modifyUploadStatus(UploadProgressManager.DOING, uploadRealm.getKey());

        downLoadCallback = new PhotoDownLoadCallback(application.getActivity(), uploadRealm);
        downLoadCallback.setDownLoadListener(this);
        // The entry's name holds the ImageData download key (see creatDownLoadProgressTask), which
        // is what gets fetched.
        Call call = HttpUtil.getInstance().downLoadFile(uploadRealm
                        .getName(),
                new DownPhotoProgressResponseListener(uploadRealm, application.getActivity()), downLoadCallback);
        synchronized (this) {
            cancelCallbackMap.put(uploadRealm.getTleid() + uploadRealm.getCreateTime(), call);
        }
    }

    public TaskRealm creatDownLoadProgressTask(String tleid, List<ImageData> imageDatas) {
        // One timestamp is shared by every entry, so all of them carry the same create time, which
        // also forms the cancelCallbackMap key.
        long time = System.currentTimeMillis();
        List<UploadRealm> tempUploadRealms = new ArrayList<>();
        for (int i = 0, size = imageDatas.size(); i < size; i++) {
            String url = imageDatas.get(i).getDownkey();
            String name = url;
            // The current millis is appended to the download key to build the entry key, e.g. "k"
            // and 12345 give "k12345", while name keeps the bare "k".
            url = url + System.currentTimeMillis();
            UploadRealm uploadRealm = new UploadRealm(url, name, "" + time);
            uploadRealm.setTleid(tleid);
            uploadRealm.setFilesize(imageDatas.get(i).getLength());
            // Attach type 10 marks the entry as a video.
            uploadRealm.setVideo(imageDatas.get(i).getAttachType() == 10);
            uploadRealm.setFileName(imageDatas.get(i).getMinUrl());
            tempUploadRealms.add(uploadRealm);
        }
        TaskRealm taskRealm = UploadProgressManager.getInstange(application).addProgressTask(tleid, tempUploadRealms, true);

        return taskRealm;
    }

    @Override
    public void downLoadEnd(final UploadRealm uploadRealm, boolean isCancle) {
        // With no network or a cancelled request, the Call is dropped and the whole task is paused
        // on the UI thread instead of moving on.
        if (!SystemUtil.isNetworkAvailable(application.getActivity()) || isCancle) {
            application.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TaskRealm taskRealm = UploadProgressManager.getInstange(application).getTaskRealmFromUploadRealm(uploadRealm);
                    if (taskRealm != null) {
                        synchronized (DownLoadManager.this) {
                            cancelCallbackMap.remove(taskRealm.getTimelineId() + taskRealm.getCreateTime());
                        }
                        UploadProgressManager.getInstange(application).puaseTaskRealm(taskRealm);
                    }
                }
            });
        } else {
            startNext(uploadRealm);
        }
    }

    /**
     * Chains only while the task still holds a Call that has not been cancelled, so a paused task
     * stops after its current file.
     */
    private synchronized void startNext(UploadRealm uploadRealm) {
        Call cancelCallback = cancelCallbackMap.get(uploadRealm.getTleid() + uploadRealm.getCreateTime());
        if (cancelCallback != null && !cancelCallback.isCanceled()) {
            UploadRealm tuploadRealm = UploadProgressManager.getInstange(application).getFirstWatingUploadRealm(uploadRealm.getTleid(), uploadRealm.getCreateTime());
            if (tuploadRealm != null) {
                creatDownLoadTask(tuploadRealm);
            }
        }
    }
}
