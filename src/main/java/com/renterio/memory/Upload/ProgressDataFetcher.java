/*
 * Downloads a URL with a shared OkHttpClient on Glide's loading thread and copies the whole body
 * into memory, posting progress through EventBusUtil as it goes. It then hands Glide a
 * ByteArrayInputStream over those bytes. cancel() aborts the call that loadData stored, so it has
 * an effect only once loadData has started.
 */
package com.renterio.memory.Upload;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.renterio.memory.EventBusData.DownProgressEvent;
import com.renterio.memory.tool.EventBusUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches a photo's original over HTTP for Glide, posting DownProgressEvent (percent, then end) so
 * the big-image screen can show a progress ring.
 */
public class ProgressDataFetcher implements DataFetcher<InputStream> {
    /**
     * One client for every fetcher, so all downloads share its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final String url;
    /**
     * loadData writes this and cancel reads it, and Glide can call cancel from another thread;
     * volatile makes the latest call visible there.
     */
    private volatile Call call;

    public ProgressDataFetcher(String url) {
        this.url = url;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        call = client.newCall(new Request.Builder().url(url).build());
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // contentLength is -1 when the server sends no length, and then no percent events are
            // posted, only the final end event.
            long total = body.contentLength();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = body.byteStream();
            byte[] buffer = new byte[8192];
            long read = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                read += n;
                if (total > 0) {
                    // Example: a total of 20000 bytes after one 8192-byte read gives 40.96.
                    post(100.0 * read / total, false);
                }
            }
            post(100, true);
            callback.onDataReady(new ByteArrayInputStream(out.toByteArray()));
        } catch (IOException e) {
            // A failed status, a read error or a cancel all end here with an end event at 0
            // percent, so listeners still get an end event before Glide hears of the failure.
            post(0, true);
            callback.onLoadFailed(e);
        }
    }

    private static void post(double percent, boolean end) {
        DownProgressEvent event = new DownProgressEvent();
        event.setPercent(percent);
        event.setEnd(end);
        EventBusUtil.postEvent(event);
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
