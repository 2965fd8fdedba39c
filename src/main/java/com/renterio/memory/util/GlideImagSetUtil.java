/*
 * Loads images into ImageViews through Glide. Each public method builds one request from a URL,
 * file path or resource and adds a scale mode, optional rotation or corner rounding, a loading
 * placeholder, an error drawable and sometimes a fixed decode size. It then starts the request
 * with into() or preload(). The two photo-detail methods either load the original through a custom
 * OriginalUrl model, or load the query-stripped URL from cache only with the full URL as a network
 * thumbnail. The only shared state is the static flag, set inside the synchronized loadOriginal,
 * that records the OriginalUrl loader in Glide's global registry.
 */
package com.renterio.memory.util;

import com.renterio.memory.tool.ToolUtil;
import android.content.Context;
import android.widget.ImageView;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestListener;
import com.renterio.framework.base.BaseFragment;
import com.renterio.memory.R;
import com.renterio.memory.Transformation.GlideRoundTransform;
import com.renterio.memory.Transformation.RotateTransformation;
import com.renterio.memory.Upload.ProgressDataFetcher;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.view.MemoryPhotoView;

import java.io.InputStream;

public class GlideImagSetUtil {
    /**
     * 设置一般的图片
     * @param id
     * @param target
     */
    private static RequestBuilder<Drawable> loadImageCenterCrop(String id, ImageView target) {
        //fitCenter和centerCrop
        Context context = target.getContext();
        // Returns the request unstarted so callers can add a placeholder, error drawable or
        // override before calling into().
        return Glide.with(context)
                .load(id)
                .centerCrop();
    }
    private static RequestBuilder<Drawable> loadImageFitCenter(String id, ImageView target) {
        //fitCenter和centerCrop
        Context context = target.getContext();
        // Same as loadImageCenterCrop, but scales the whole image to fit inside the view instead
        // of cropping it to fill the view.
        return Glide.with(context)
                .load(id)
                .fitCenter();
    }
    /**
     * 设置一般的图片
     * @param id
     * @param target
     */
    public static void nomalSetImgCenterCrop(String id, ImageView target) {
        //fitCenter和centerCrop
        if (!ToolUtil.isEmpty(id)) {
            // Reached only when ToolUtil.isEmpty rejects the id; otherwise nothing is loaded and
            // the view keeps what it showed before.
            loadImageCenterCrop(id, target)
                    .placeholder(R.drawable.img_loading)
                    .error(R.drawable.img_load_error)
                    .into(target);
        }
    }
    public static void loadLocalImageCenterCrop(String filename, ImageView imageView) {
        // Local path with no empty check, cropped to fill the view.
        Glide.with(imageView.getContext())
                .load(filename)
                .placeholder(R.drawable.img_loading)
                .centerCrop()
                .error(R.drawable.img_load_error)
                .into(imageView);
    }
    public static void loadLocalImageRound(String filename, ImageView imageView){
        // No placeholder; only an error drawable is set.
        Glide.with(imageView.getContext())
                .load(filename)
                .transform(new GlideRoundTransform(imageView.getContext(), -1))
                .error(R.drawable.img_load_error)
                .into(imageView);
    }
    public static void loadLocalImageRote(String filename, ImageView imageView, int roate) {
        // A null filename loads nothing. The image is rotated first, then cropped, so the crop
        // works on the rotated dimensions; thumbnail(0.3f) shows a 30%-size decode while the full
        // one is prepared.
        if (filename != null) {
            Glide.with(imageView.getContext())
                    .load(filename)
                    .placeholder(R.drawable.img_loading)
                    .transforms(new RotateTransformation(imageView.getContext(), roate), new CenterCrop())
                    .priority(Priority.HIGH)
                    .thumbnail(0.3f)
                    .error(R.drawable.img_load_error)
                    .into(imageView);
        }

    }
    public static void loadLocalImageRoateOverride(String filename, ImageView imageView, int w, int h, int roate) {
        // override(w, h) fixes the decode size regardless of the view's size; no error drawable is
        // set.
        Glide.with(imageView.getContext())
                .load(filename)
                .transforms(new RotateTransformation(imageView.getContext(), roate), new CenterCrop())
                .placeholder(R.drawable.img_loading)
                .override(w, h)
                .into(imageView);
    }
    public static void loadLocalImageRoateCircular(String filename, ImageView imageView, int roate, int circular) {
        if (filename != null) {
            // Rotation, crop and rounding run in that order, so the corners are rounded on the
            // final cropped bitmap.
            Glide.with(imageView.getContext())
                    .load(filename)
                    .transforms(new RotateTransformation(imageView.getContext(), roate), new CenterCrop(), new GlideRoundTransform(imageView.getContext(), circular))
                    .placeholder(R.drawable.img_loading)
                    .into(imageView);
        }

    }
    public static void loadLocalImageRoateFitCenter(String filename, ImageView imageView, int roate) {
        // Decodes at half the layout size: layout params of 400 × 300 give 200 × 150.
        Glide.with(imageView.getContext())
                .load(filename)
                .transforms(new RotateTransformation(imageView.getContext(), roate), new FitCenter())
                .placeholder(R.drawable.img_loading)
                .override(imageView.getLayoutParams().width/2, imageView.getLayoutParams().height/2)
                .into(imageView);
    }

    public static void nomalSetImgCenterCropNoPlaceholder(String id, ImageView target) {
        // No placeholder or error drawable, unlike nomalSetImgCenterCrop.
        loadImageCenterCrop(id, target).into(target);
    }
    public static void nomalSetImageCenterCropWithOrignal(ImageData data, final ImageView target, RequestListener listener, final boolean isloadOrginal){
        String id = data.getUrl();
        // Keeps the part before the first "?", so "a.jpg?w=200" becomes "a.jpg"; a URL without "?"
        // is left as it is.
        String[] split = id.split("\\?");
        if (split.length > 1) {
            id = split[0];
        }
        RequestBuilder<Drawable> drawableTypeRequest;
        if (isloadOrginal ) {
            // The original goes through the OriginalUrl loader, whose disk key is the stripped
            // URL.
            drawableTypeRequest = loadOriginal(target.getContext(), id);
            drawableTypeRequest.error(R.drawable.img_load_error);
        }else {
            // Otherwise the stripped URL is loaded only from Glide's caches (no network).
            drawableTypeRequest = Glide.with(target.getContext()).load(id).onlyRetrieveFromCache(true);
        }
        // These calls ignore their return values and rely on Glide's RequestBuilder being changed
        // in place.
        drawableTypeRequest.centerCrop().placeholder(R.drawable.img_loading);

        // The listener is attached to the main request only, not to the thumbnail.
        drawableTypeRequest.listener(listener);
        if (!isloadOrginal) {
            // In the cache-only case, the full URL, query included, is loaded from the network as
            // a fit-center thumbnail. If the stripped URL is not cached, this thumbnail is what
            // stays on screen.
            drawableTypeRequest.thumbnail(Glide.with(target.getContext()).load(data.getUrl()).placeholder(R.drawable.img_loading).error(R.drawable.img_load_error).fitCenter());
        }
        drawableTypeRequest.into(target);
    }
    public static void bannerImageLoad(String id, ImageView target) {
        // Same as nomalSetImgCenterCrop, but with no empty-id check.
        loadImageCenterCrop(id, target)
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.img_load_error)
                .into(target);
    }
    public static void nomalSetImgFitCenter(String id, ImageView target) {
        loadImageFitCenter(id, target)
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.img_load_error)
                .into(target);
    }
    public static void loadImageCenterCropOverride(String id, ImageView target, int w, int h){
        // Crops to fill and decodes at w × h, with no placeholder or error drawable.
        loadImageCenterCrop(id, target).override(w, h).into(target);
    }

    public static void setSearchEventRoundImg(String url, ImageView imageView, int circular){
        // Fits first, then rounds with circular; a failed load shows the default event image.
        Glide.with(imageView.getContext())
                .load(url)
                .transforms(new FitCenter(), new GlideRoundTransform(imageView.getContext(), circular))
                .error(R.drawable.default_event_img)
                .into(imageView);
    }
    public static void setUserRoundImg(String url, ImageView imageView) {
        // No placeholder; a failed load shows the default user image.
        Glide.with(imageView.getContext())
                .load(url)
                .transform(new GlideRoundTransform(imageView.getContext(), -1))
                .error(R.drawable.default_user_img)
                .into(imageView);
    }
    public static void setImgNoFit(String url, ImageView imageView){
        // A null url loads the loading drawable itself in place of a network image; no error
        // drawable is set.
        Glide.with(imageView.getContext())
                .load(url == null ? R.drawable.img_loading : url)
                .priority(Priority.HIGH)
                .fitCenter()
                .into(imageView);
    }
    public static void setImgFit(String url, ImageView imageView, int width, int height){
        // Like setImgNoFit, but decodes at width × height.
        Glide.with(imageView.getContext())
                .load(url == null ? R.drawable.img_loading : url)
                .priority(Priority.HIGH)
                .fitCenter()
                .override(width, height)
                .into(imageView);
    }

    /**
     * Works like nomalSetImageCenterCropWithOrignal, but rotates by data.getRoate() before fitting
     * instead of cropping.
     */
    public static void nomalSetImgFitCenter(ImageData data, final MemoryPhotoView target, RequestListener listener, final boolean isloadOrginal, int width, int height) {
        String id = data.getUrl();
        String[] split = id.split("\\?");
        if (split.length > 1) {
            id = split[0];
        }

        RequestBuilder<Drawable> drawableTypeRequest;
        if (isloadOrginal) {
            drawableTypeRequest = loadOriginal(target.getContext(), id);
            drawableTypeRequest.error(R.drawable.img_load_error);
        }else {
            drawableTypeRequest = Glide.with(target.getContext()).load(id).onlyRetrieveFromCache(true);
        }

        drawableTypeRequest.transforms(new RotateTransformation(target.getContext(), data.getRoate()), new FitCenter())
                .placeholder(R.drawable.img_loading);

        drawableTypeRequest.listener(listener);
        if (!isloadOrginal) {
            // The thumbnail gets the same rotation and fit as the main request, so both line up,
            // and it is decoded at width × height.
            drawableTypeRequest.thumbnail(Glide.with(target.getContext())
                    .load(data.getUrl())
                    .override(width, height)
                    .placeholder(R.drawable.img_loading)
                    .error(R.drawable.img_load_error)
            .transforms(new RotateTransformation(target.getContext(), data.getRoate()), new FitCenter())
            );
        }
        drawableTypeRequest.into(target);
    }
    public static void loadVideoLongPhoto(ImageData data, ImageView imageView){
        // Loads the video preview image at half the view's layout size.
        Glide.with(imageView.getContext())
                .load(data.getVideo_pre())
                .override(imageView.getLayoutParams().width/2, imageView.getLayoutParams().height/2)
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.img_load_error)
                .into(imageView);
    }

    public static void preLoadImg(BaseFragment baseFragment, String urls){
        // Only fills Glide's caches for the URL, so a later load of the same request can be served
        // from them.
        Glide.with(baseFragment.getActivity())
                .load(urls)
                .preload();
    }

    /**
     * No placeholder is set; a radius of 0 or less gives a plain center crop.
     */
    public static void setUserRoundImg(Context context, String url, ImageView imageView, int radius, boolean isUser) {
        // radius is in pixels (callers pass half the head size, which rounds a square head to a
        // circle); isUser shows the default head when the load fails.
        roundImg(Glide.with(context).load(url), radius)
                .error(isUser ? R.drawable.default_user_img : R.drawable.img_load_error)
                .into(imageView);
    }
    public static void nomalSetImgCenterCrop(Context context, String id, ImageView target) {
        if (!ToolUtil.isEmpty(id)) {
            // Same as the single-view overload, but the request is bound to the given context
            // rather than the view's.
            Glide.with(context)
                    .load(id)
                    .centerCrop()
                    .placeholder(R.drawable.img_loading)
                    .error(R.drawable.img_load_error)
                    .into(target);
        }
    }
    public static void nomalSetImgFitCenter(Context context, String id, ImageView target) {
        // No empty-id check, unlike the centerCrop overload.
        Glide.with(context)
                .load(id)
                .fitCenter()
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.img_load_error)
                .into(target);
    }
    public static void setRoundNoOverrideImg(Context context, String url, ImageView imageView, int radius) {
        // Rounded center crop with both a placeholder and an error drawable.
        roundImg(Glide.with(context).load(url), radius)
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.img_load_error)
                .into(imageView);
    }
    public static void setRoundNoOverrideLocalImg(Context context, String filename, ImageView imageView, int radius) {
        // Local variant with a placeholder and no error drawable.
        roundImg(Glide.with(context).load(filename), radius)
                .placeholder(R.drawable.img_loading)
                .into(imageView);
    }
    /**
     * For example, width 300 gives an override of 300 × 200.
     */
    public static void setTimeLineImg(Context context, String url, ImageView imageView, int width) {
        // The time line's image box is width wide and 2/3 of it tall.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .override(width, width * 2 / 3)
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.img_load_error)
                .into(imageView);
    }
    public static void detailSetImgFitCenter(Context context, String url, ImageView imageView, int width, int height) {
        // Fits inside width × height and decodes at that size.
        Glide.with(context)
                .load(url)
                .fitCenter()
                .override(width, height)
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.img_load_error)
                .into(imageView);
    }
    public static void setLocalImg(Activity activity, String filename, ImageView imageView, int roate) {
        // Bound to the activity; the image is rotated, then cropped to fill the view.
        Glide.with(activity)
                .load(filename)
                .transforms(new RotateTransformation(activity, roate), new CenterCrop())
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.img_load_error)
                .into(imageView);
    }

    /** Center-crops, then rounds the corners by radius pixels (0: square corners). */
    private static RequestBuilder<Drawable> roundImg(RequestBuilder<Drawable> request, int radius) {
        // Radius 20 crops, then rounds 20-pixel corners; a radius of 0 or less falls back to a
        // plain centerCrop.
        return radius > 0 ? request.transforms(new CenterCrop(), new RoundedCorners(radius)) : request.centerCrop();
    }

    /**
     * Glide 4 has no per-request loader (Glide 3's using()): a photo's original is loaded as an
     * OriginalUrl model, whose loader (registered on first use) fetches through ProgressDataFetcher.
     * Its cache key is the URL, the same disk key as a plain load of that URL, so the cache-only
     * request finds the original once it has been fetched.
     */
    private static boolean originalLoaderRegistered;

    /**
     * synchronized so that concurrent first calls add the loader to the registry once; the static
     * flag is read and written only under this class lock.
     */
    private static synchronized RequestBuilder<Drawable> loadOriginal(Context context, String id) {
        if (!originalLoaderRegistered) {
            // prepend puts this factory ahead of any others for OriginalUrl to InputStream.
            Glide.get(context).getRegistry().prepend(OriginalUrl.class, InputStream.class, new ModelLoaderFactory<OriginalUrl, InputStream>() {
                @NonNull
                @Override
                public ModelLoader<OriginalUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
                    return new ModelLoader<OriginalUrl, InputStream>() {
                        @Override
                        public LoadData<InputStream> buildLoadData(@NonNull OriginalUrl model, int width, int height, @NonNull Options options) {
                            // Width, height and options are ignored; every load of a model fetches
                            // its url through a ProgressDataFetcher.
                            return new LoadData<>(new ObjectKey(model.url), new ProgressDataFetcher(model.url));
                        }

                        @Override
                        public boolean handles(@NonNull OriginalUrl model) {
                            // Accepts every OriginalUrl, as it is the only loader registered for
                            // that model.
                            return true;
                        }
                    };
                }

                // Nothing to release; the loaders hold no resources.
                @Override
                public void teardown() {
                }
            });
            originalLoaderRegistered = true;
        }
        // A new OriginalUrl each call; equality by url makes requests for the same URL compare as
        // the same model.
        return Glide.with(context).load(new OriginalUrl(id));
    }

    /**
     * A distinct type from String, so Glide routes it to the loader above and not to its default
     * URL loaders.
     */
    private static final class OriginalUrl {
        private final String url;

        OriginalUrl(String url) {
            this.url = url;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof OriginalUrl && ((OriginalUrl) o).url.equals(url);
        }

        @Override
        public int hashCode() {
            return url.hashCode();
        }
    }
}
