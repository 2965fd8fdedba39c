/*
 * Reports download percentages on the main thread for image URLs that have a registered
 * OnGlideProgressListener. Listeners are keyed by the exact URL string. intercept looks the URL up
 * after the request has run and, on a match, swaps in a response body whose source counts bytes as
 * Glide reads them. GlideRequestListener removes the entry when the load ends, so a listener has
 * to be registered before the response arrives.
 */
package com.frame.library.widget.imgv.progress;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * OkHttp interceptor of Glide's client: reports the download percent of each URL that has a listener.
 */
public class GlideProgressInterceptor implements Interceptor {
    /**
     * A ConcurrentHashMap rejects null keys and values, hence the null check on url; passing a
     * null listener would make put throw.
     */
    static final Map<String, OnGlideProgressListener> LISTENERS = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void addOnGlideProgressListener(String url, OnGlideProgressListener listener) {
        if (url != null) LISTENERS.put(url, listener);
    }

    public static OnGlideProgressListener removeListener(String url) {
        return url == null ? null : LISTENERS.remove(url);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Matching uses the full URL string, so the registered key must be identical, query
        // parameters included.
        final String url = chain.request().url().toString();
        final OnGlideProgressListener listener = LISTENERS.get(url);
        // URLs with no listener, and responses with no body, are passed through untouched.
        if (listener == null || response.body() == null) return response;
        final ResponseBody body = response.body();
        final long total = body.contentLength();
        BufferedSource source = Okio.buffer(new ForwardingSource(body.source()) {
            long read;
            int last = -1;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long n = super.read(sink, byteCount);
                if (n > 0) read += n;
                // An unknown length (-1) or an empty body reports 0; e.g. 5000 of 20000 bytes read
                // gives 25.
                final int percent = total > 0 ? (int) (read * 100 / total) : 0;
                // A post is made only when the whole-number percent changes, so the main thread
                // sees one post per distinct value rather than one per read.
                if (percent != last) {
                    last = percent;
                    // Posted to the main looper, so listeners can update views directly.
                    MAIN.post(() -> listener.onGlideProgress(percent));
                }
                return n;
            }
        });
        // The replacement body keeps the original type and length, but its source is the counting
        // one, so Glide's reads are what drive the reports.
        return response.newBuilder().body(new ResponseBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return total;
            }

            @Override
            public BufferedSource source() {
                return source;
            }
        }).build();
    }
}
