/*
 * Cancellation flag polled by the storage SDK's uploads: setCancel raises it and isCancelled
 * reports it, with no way to clear it. Instances come either from the upload row and activity or
 * from the no-argument constructor followed by init.
 */
package com.renterio.memory.Upload;

import com.renterio.memory.myrealm.TaskRealm;
import com.renterio.memory.myrealm.UploadRealm;
import com.renterio.memory.ui.MainActivity;
import com.qiniu.android.storage.UpCancellationSignal;

public class MemoryUpCancellationSignal implements UpCancellationSignal {
    private UploadRealm data;
    private TaskRealm taskRealm;
    private MainActivity activity;

    /**
     * Volatile so a raise from one thread is seen by the upload thread polling it.
     */
    private volatile boolean isCancelled = false;

    private FinishCancel cancel;

    public MemoryUpCancellationSignal(UploadRealm data, MainActivity activity) {
        this.data = data;
        this.activity = activity;
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }


    public void setCancel() {
        isCancelled = true;
    }

    public interface FinishCancel {
        void finish(TaskRealm task);
    }

    // The older form (Upload/TimeLineUpload) names the upload by time line and key.
    private String tleid;
    private String key;

    public MemoryUpCancellationSignal() {
    }

    public void init(String tleid, String key) {
        this.tleid = tleid;
        this.key = key;
    }
}
