/*
 * Wraps every response body in a ProgressBody. Its source counts bytes as the caller reads them
 * and passes the listener the running total, the body's content length and a flag for the end of
 * the stream. The listener runs on whichever thread reads the body, once for each read call.
 */
package com.renterio.framework.model;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps each response body so that reading it reports progress to the listener: bytes read so
 * far, the content length (-1 when unknown) and done once the body is exhausted.
 */
public class DownLoadInterceptor implements Interceptor {
    private final ProgressResponseListener listener;

    public DownLoadInterceptor(ProgressResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
    }

    private static class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressResponseListener listener;
        private BufferedSource source;

        ProgressBody(ResponseBody body, ProgressResponseListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Created once and cached, so repeated source() calls share one counter and one
            // buffer.
            if (source == null) {
                source = Okio.buffer(progress(body.source()));
            }
            return source;
        }

        private Source progress(Source delegate) {
            return new ForwardingSource(delegate) {
                long total = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // The -1 end-of-stream result adds nothing, so total stays a byte count. E.g.
                    // reads of 8192 and 1808, then -1, report 8192, then 10000, then 10000 with
                    // done true.
                    total += read != -1 ? read : 0;
                    // Called on every read, zero-byte ones included, so a listener may see the
                    // same total more than once.
                    listener.onResponseProgress(total, body.contentLength(), read == -1);
                    return read;
                }
            };
        }
    }
}
