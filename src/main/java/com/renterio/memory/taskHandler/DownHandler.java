/*
 * Drives one download. As an OkHttp interceptor it wraps the response body to report read progress
 * and rewrites the caching headers. As the Callback it saves the body through PhotoUtil, updates
 * the record's status in UploadProgressManager and finishes the job callback with the next queued
 * download or null. setMemoryJobCallback must be called before the request starts, since the
 * progress, failure and response paths all use that callback. Progress updates are throttled to
 * one per second, and a stop flag seen then cancels the job callback, which cancels the HTTP call.
 */
package com.renterio.memory.taskHandler;

import com.renterio.memory.eventBusData.ProgressDataEvent;
import com.renterio.memory.manager.UploadProgressManager;
import com.renterio.memory.myrealm.UploadRealm;
import com.renterio.memory.task.MemoryJobCallbackAbstract;
import com.renterio.memory.task.TaskJobResource;
import com.renterio.memory.tool.EventBusUtil;
import com.renterio.memory.tool.PhotoUtil;
import com.renterio.memory.tool.SystemUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.annotation.ParametersAreNonnullByDefault;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class DownHandler implements Callback,Interceptor {
    /**
     * Time of the last progress update; it starts at construction, so the first intermediate
     * update can come only after one second.
     */
    private long time;
    private UploadProgressManager manager;
    private UploadRealm data;
    /**
     * Written as max-age in seconds, so 360000 is 100 hours.
     */
    private static final int MAX_CACHE_AGE = 360000;
    private MemoryJobCallbackAbstract memoryJobCallback;

    public DownHandler(UploadRealm data) {
        time = System.currentTimeMillis();
        manager = UploadProgressManager.getInstange();
        this.data = data;
    }

    public void setMemoryJobCallback(MemoryJobCallbackAbstract memoryJobCallback) {
        this.memoryJobCallback = memoryJobCallback;
    }

    private void onResponseProgress(long downLength, long totalLength, boolean isDone) {
        // A length of -1 means the size is unknown; then no progress is reported at all, not even
        // the final one. Otherwise, 3000000 of 6000000 bytes gives 0.5.
        if (totalLength == -1) {
            return;
        }
        double percentDouble = (double) downLength / totalLength;
        // The end-of-stream update always reports 1, whatever the timer says.
        if (isDone) {
            manager.refreshProgress(data.getTleid(), data.getCreateTime(), data.getKey(), 1, true);
        } else if ((System.currentTimeMillis() - time) > 1000) {
            // The stop check runs only inside the throttled branch, so a stop request is noticed
            // at most once per second.
            if (manager.isStop(data.getKey(), true)) {
                memoryJobCallback.cancel();
            } else {
                time = System.currentTimeMillis();
                manager.refreshProgress(data.getTleid(), data.getCreateTime(), data.getKey(), percentDouble, true);
            }
        }
    }

    @ParametersAreNonnullByDefault
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder()
                .body(new ProgressResponseBody(originalResponse.body()))
                .removeHeader("Pragma")
                .header("Cache-Control", String.format(Locale.CHINA, "max-age=%d", MAX_CACHE_AGE))
                .build();
    }

    @ParametersAreNonnullByDefault
    @Override
    public void onFailure(Call call, IOException e) {
        // When the call was cancelled no next record is fetched, the current one goes back to
        // WAITING, a FAIL event is posted and the job finishes with null; any other failure marks
        // an error and moves to the next record.
        UploadRealm uploadRealm = getNextUploadRealm(call.isCanceled());
        if (call.isCanceled()) {
            manager.modifyUploadStatus(UploadProgressManager.WAITING, data.getKey(), true);
            if (uploadRealm != null)
                manager.modifyUploadStatus(UploadProgressManager.WAITING, uploadRealm.getKey(), true);
            uploadRealm = null;
            EventBusUtil.postEvent(new ProgressDataEvent(data.getTleid(), data.getKey(), UploadProgressManager.FAIL, data.getCreateTime(), true));
        } else {
            manager.errorStatusWithKey(data.getKey(), data.getCreateTime(), true);
        }
        downLoadEnd(uploadRealm);
    }

    @ParametersAreNonnullByDefault
    @Override
    public void onResponse(Call call, Response response) throws IOException {

        // A non-successful status closes the response, marks the record as an error and moves on
        // to the next record.
        if (!response.isSuccessful()) {
            response.close();
            manager.errorStatusWithKey(data.getKey(), data.getCreateTime(), true);
            downLoadEnd(getNextUploadRealm(call.isCanceled()));
            return;
        }
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            InputStream is = responseBody.byteStream();
            // The query is stripped and the extension kept only when the last dot comes after the
            // last slash: "/p/a.jpg?e=1" gives ".jpg", while "/p.d/file" gives "".
            String name = call.request().url().toString();
            String[] urls = name.split("\\?");
            if (urls.length > 1)
                name = urls[0];
            // 扩展名包含"."
            int dot = name.lastIndexOf(".");
            String type = dot > name.lastIndexOf("/") ? name.substring(dot) : "";

            // The saved name is the key's hash code followed by the extension, for example
            // "12345.jpg".
            boolean isSu = PhotoUtil.saveImage(is, data.getKey().hashCode() + type, data.isVideo());
            // The next record is fetched only after the save has finished, and only when the
            // network is available and the call was not cancelled.
            UploadRealm uploadRealm = getNextUploadRealm(call.isCanceled());
            if (isSu) {
                manager.uploadSuStatus(data.getTleid(), data.getKey(), data.getCreateTime(), true);
            } else if (call.isCanceled()) {
                manager.modifyUploadStatus(UploadProgressManager.WAITING, data.getKey(), true);
            } else {
                manager.errorStatusWithKey(data.getKey(), data.getCreateTime(), call.isCanceled());
            }
            downLoadEnd(uploadRealm);
        }
    }

    /**
     * Returning null here makes downLoadEnd finish the job with null.
     */
    private UploadRealm getNextUploadRealm(boolean isCancle) {
        UploadRealm uploadRealm = null;
        if (SystemUtil.isNetworkAvailable() && !isCancle) {
            uploadRealm = manager.getNextUploadRealm(true, true);
        }
        return uploadRealm;
    }

    private void downLoadEnd(UploadRealm next) {
        if (next == null)
            memoryJobCallback.finish(null);
        else
            memoryJobCallback.finish(new TaskJobResource(next));
    }


    /**
     * Delegates type and length to the wrapped body; source() builds the counting source once and
     * caches it, so every read shares one running total.
     */
    class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private BufferedSource bufferedSource;

        private ProgressResponseBody(ResponseBody responseBody) {
            this.responseBody = responseBody;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @ParametersAreNonnullByDefault
                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // The end-of-stream result of -1 is not added to the total, and it is what
                    // signals isDone.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    onResponseProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }
}
