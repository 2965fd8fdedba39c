package com.renterio.memory.manager;

import com.frame.library.widget.imgv.progress.GlideProgressInterceptor;
import com.frame.library.widget.imgv.progress.OnGlideProgressListener;

/**
 * Download progress of an image URL loaded through Glide, reported by the OkHttp interceptor of
 * Glide's client (GlideProgressInterceptor) to the listener added for that URL.
 */
public class ProgressManager {

    public static void addListener(String url, final OnProgressListener listener) {
        GlideProgressInterceptor.addOnGlideProgressListener(url, new OnGlideProgressListener() {
            @Override
            public void onGlideProgress(int percent) {
                listener.onProgress(percent >= 100, percent, 0, 0);
            }

            @Override
            public void onGlideSuccess() {
                listener.onProgress(true, 100, 0, 0);
            }

            @Override
            public void onGlideFailture() {
            }
        });
    }

    public static void removeListener(String url) {
        GlideProgressInterceptor.removeListener(url);
    }

    public interface OnProgressListener {
        void onProgress(boolean isComplete, int percentage, long bytesRead, long totalBytes);
    }
}
