/*
 * A Glide RequestListener that calls FinishLoad with the position fixed at construction when a
 * load succeeds, which lets one callback serve many pages.
 */
package com.renterio.memory.allInterface;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Reports, by page position, that a photo's original has finished loading. */
public class PreSettingRequestListener implements RequestListener<Drawable> {
    private final int position;
    private final FinishLoad finishLoad;

    public PreSettingRequestListener(int position, FinishLoad finishLoad) {
        this.position = position;
        this.finishLoad = finishLoad;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // A failed load is not reported to FinishLoad.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // finishLoad may be null, and then a success is ignored as well.
        if (finishLoad != null) {
            finishLoad.finish(position);
        }
        // false lets Glide put the drawable on the target as usual.
        return false;
    }

    public interface FinishLoad {
        void finish(int position);
    }
}
