/*
 * Ends a progress-tracked load. Whichever Glide callback fires, it takes the URL's listener out of
 * GlideProgressInterceptor's map and tells it the outcome, so the map does not keep the listener
 * after the request.
 */
package com.frame.library.widget.imgv.progress;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Ends the progress reports of one URL: tells its OnGlideProgressListener whether the load worked.
 */
public class GlideRequestListener<R> implements RequestListener<R> {
    private final String url;

    public GlideRequestListener(String url) {
        this.url = url;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        // removeListener both unregisters the listener and returns it, so for one URL a listener
        // is told the outcome at most once.
        OnGlideProgressListener listener = GlideProgressInterceptor.removeListener(url);
        if (listener != null) listener.onGlideFailture();
        // Returning false lets Glide go on with its normal target handling, such as showing the
        // error drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        OnGlideProgressListener listener = GlideProgressInterceptor.removeListener(url);
        if (listener != null) listener.onGlideSuccess();
        return false;
    }
}
