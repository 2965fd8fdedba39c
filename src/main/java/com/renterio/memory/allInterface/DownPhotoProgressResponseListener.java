/*
 * Forwards download progress for one UploadRealm record to the UploadProgressManager singleton,
 * keyed by the record's tleid, create time and key. Intermediate updates are throttled to at most
 * one every 500 ms. Completion reports 1 regardless of the throttle.
 */
package com.renterio.memory.allInterface;

import com.renterio.framework.model.ProgressResponseListener;
import com.renterio.memory.Upload.UploadProgressManager;
import com.renterio.memory.myrealm.UploadRealm;
import com.renterio.memory.ui.MainActivity;

public class DownPhotoProgressResponseListener implements ProgressResponseListener {
    /**
     * Start of the current throttle window. It is set at construction, so the first intermediate
     * report comes only after 500 ms.
     */
    private long time = System.currentTimeMillis();
    private MainActivity activity;
    private UploadRealm data;

    public DownPhotoProgressResponseListener(UploadRealm data, MainActivity activity) {
        this.data = data;
        this.activity = activity;
    }

    @Override
    public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
        // A contentLength of -1 means the length is unknown, and such callbacks are dropped, even
        // a done one.
        if (contentLength != -1) {
            // The fraction is in the range 0 to 1, for example 250 of 1000 bytes gives 0.25.
            double percent = (double) bytesRead / contentLength;
            if (done) {
                UploadProgressManager.getInstange(activity.getMemoryApplication()).refreshProgress(data.getTleid(), data.getCreateTime(), data.getKey(), 1);
            } else {
                if (System.currentTimeMillis() - time > 500) {
                    time = System.currentTimeMillis();
                    UploadProgressManager.getInstange(activity.getMemoryApplication()).refreshProgress(data.getTleid(), data.getCreateTime(), data.getKey(), percent);
                }
            }
        }
    }
}
