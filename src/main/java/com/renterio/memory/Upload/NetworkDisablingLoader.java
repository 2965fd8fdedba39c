/*
 * Plugs a string-keyed ModelLoader into Glide whose fetcher refuses every load, so a request
 * succeeds only if Glide finds the image before it reaches the fetcher, and a failed request means
 * no cached copy was found under that key.
 */
package com.renterio.memory.Upload;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loader that never goes to the network: a picture shows only when Glide's caches hold it (used to
 * tell whether a photo's original has already been fetched).
 */
public class NetworkDisablingLoader implements ModelLoader<String, InputStream> {
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull final String model, int width, int height, @NonNull Options options) {
        // The cache key is the model string itself, so a lookup matches an entry only when an
        // earlier load used the same string as its key.
        return new LoadData<>(new ObjectKey(model), new DataFetcher<InputStream>() {
            @Override
            public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
                // Fails at once with no I/O, and Glide then reports the whole request as failed.
                callback.onLoadFailed(new IOException("Forbidden network access: " + model));
            }

            @Override
            public void cleanup() {
            }

            @Override
            public void cancel() {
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
        });
    }

    @Override
    public boolean handles(@NonNull String model) {
        // Accepts every string.
        return true;
    }
}
