/*
 * Receives upload progress for one record from the upload SDK. When the manager reports the key as
 * stopped, it cancels the job callback, which the SDK then sees through isCancelled(). Otherwise
 * it forwards progress, at most once per second, except for the final value 1.
 */
package com.renterio.memory.taskHandler;

import com.renterio.memory.manager.UploadProgressManager;
import com.renterio.memory.myrealm.UploadRealm;
import com.renterio.memory.task.MemoryJobCallbackAbstract;
import com.qiniu.android.storage.UpProgressHandler;

/**
 * 时间轴上传进度回调
 */

public class TimeLineUpProgressHandler implements UpProgressHandler {

    private long time;
    private UploadProgressManager manager;
    private UploadRealm data;
    private MemoryJobCallbackAbstract memoryJobCallback;

    public TimeLineUpProgressHandler(MemoryJobCallbackAbstract memoryJobCallback, UploadRealm data) {
        this.data = data;
        this.memoryJobCallback = memoryJobCallback;
        manager = UploadProgressManager.getInstange();
        time = System.currentTimeMillis();
    }


    /**
     * 进度
     */
    @Override
    public void progress(String key, double percent) {
        if (manager.isStop(key,false)) {
            memoryJobCallback.cancel();
        } else {
            // This local value shadows the field that stores the last update time.
            long time = manager.getUploadStartTime(key);
            // Progress is dropped when the manager has no start time for the key (-1) or one
            // different from this record's start time.
            if (time != -1 && time == data.getStartTime()) {
                if (percent == 1) {
                    manager.refreshProgress(data.getTleid(), data.getCreateTime(), data.getKey(), percent, false);
                } else if (System.currentTimeMillis() - this.time > 1000) {
                    this.time = System.currentTimeMillis();
                    manager.refreshProgress(data.getTleid(), data.getCreateTime(), data.getKey(), percent, false);
                }
            }
        }
    }
}
