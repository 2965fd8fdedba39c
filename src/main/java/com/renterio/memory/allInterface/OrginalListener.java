/*
 * A Glide RequestListener bound to one ImageData that passes the load outcome, together with that
 * ImageData, to an OrginalInterFace.
 */
package com.renterio.memory.allInterface;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renterio.memory.data.ImageData;

/** Tells the big-image screen whether a photo's original loaded (isHave true) or not. */
public class OrginalListener implements RequestListener<Drawable> {
    private final OrginalInterFace interFace;
    private final ImageData data;

    /**
     * interFace must be non-null, because both callbacks call it without a check.
     */
    public OrginalListener(OrginalInterFace interFace, ImageData data) {
        this.interFace = interFace;
        this.data = data;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false leaves Glide to handle the failure on the target as usual, for example
        // by showing an error drawable.
        interFace.isHave(false, data);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // false again, so Glide still sets the drawable on the target; the callback only reports
        // the outcome.
        interFace.isHave(true, data);
        return false;
    }

    public interface OrginalInterFace {
        void isHave(boolean isOrginal, ImageData data);
    }
}
