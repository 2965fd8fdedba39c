package com.renterio.memory.api.utils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

/**
 * Qiniu file upload with the key and token the app's server hands out. Backup uploads report to the
 * listener set once (and stop when cancelled); an avatar upload reports to its own listener.
 */
public class QNUploadUtils {
    private static QNUploadUtils instances;

    private UploadManager uploadManager;
    private String server;
    private OnQNUPloadListener onQNUPloadListener;
    private volatile boolean cancelled;

    private QNUploadUtils() {
    }

    /** The upload manager for the server now set (a changed setting takes effect on the next upload, like the app's requests). */
    private synchronized UploadManager manager() {
        String now = System.getProperty("memory.server");
        if (uploadManager == null || !java.util.Objects.equals(now, server)) {
            server = now;
            Configuration config = new Configuration.Builder()
                    .zone(server == null ? FixedZone.zone0 : new FixedZone(new String[]{server.replaceFirst("^https?://", "")}))
                    .build();
            uploadManager = new UploadManager(config);
        }
        return uploadManager;
    }

    public static synchronized QNUploadUtils getInstances() {
        if (instances == null) {
            instances = new QNUploadUtils();
        }
        return instances;
    }

    public void setOnQNUPloadListener(OnQNUPloadListener onQNUPloadListener) {
        this.onQNUPloadListener = onQNUPloadListener;
    }

    /** While true, running and new backup uploads stop (their result is a cancelled ResponseInfo). */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /** Backup upload of a file; the result and progress go to the listener set with setOnQNUPloadListener. */
    public void uploadPath(String path, String key, String token) {
        put(path, key, token, onQNUPloadListener, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return cancelled;
            }
        });
    }

    public void uploadAvatarPath(String path, String key, String token, OnQNUPloadListener listener) {
        put(path, key, token, listener, null);
    }

    private void put(String path, String key, String token, final OnQNUPloadListener listener, UpCancellationSignal signal) {
        manager().put(path, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (listener != null) {
                    listener.onQNUpload(key, info, response);
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                if (listener != null) {
                    listener.onProgress(key, percent);
                }
            }
        }, signal));
    }

    public interface OnQNUPloadListener {
        void onQNUpload(String key, ResponseInfo info, JSONObject response);

        void onProgress(String key, double percent);
    }
}
