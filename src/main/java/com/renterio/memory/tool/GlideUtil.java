/*
 * Static helpers that show an image in an ImageView through Glide's generated GlideApp entry
 * point. Each helper applies a different transform: a rounded center-crop with a placeholder, no
 * transform, a fit-center, or a circle crop.
 */
package com.renterio.memory.tool;

import android.content.res.Resources;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.renterio.memory.R;
import com.renterio.memory.api.glide.GlideApp;

/**
 * 文件描述：Glide加载图片的工具类
 */
public class GlideUtil {
    /**
     * Prefix that marks a url as a packaged drawable rather than a path or web address.
     */
    public final static String ANDROID_RESOURCE = "drawable";

    /**
     * 使用Glide加载图片
     *
     * @param url       地址
     * @param imageView 显示的ImageView
     */
    public static void loadLocalPhotoWithGlide(String url, ImageView imageView) {
        if (url.startsWith(ANDROID_RESOURCE)) {
            Uri uri = Uri.parse(url);
            int drawableId = Integer.parseInt(uri.getAuthority());
            // The corner radius is 5 px per density unit, but the density is cast to int first. At
            // density 2.75 the cast gives 2, so the radius is 10 px rather than 13.
            GlideApp.with(imageView.getContext()).load(drawableId).placeholder(R.drawable.default_event_img)
                    .transforms(new CenterCrop(), new RoundedCorners((int) Resources.getSystem().getDisplayMetrics().density * 5)).into(imageView);
        } else {
            // Any other string is handed to Glide as is, with the same placeholder and transforms.
            GlideApp.with(imageView.getContext()).load(url).placeholder(R.drawable.default_event_img)
                    .transforms(new CenterCrop(), new RoundedCorners((int) Resources.getSystem().getDisplayMetrics().density * 5)).into(imageView);
        }
    }

    /**
     * Plain load with no placeholder and no transform.
     */
    public static void loadNomalPhotoWithGlide(String url, ImageView imageView) {
        GlideApp.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadLocalPhotoWithGlideNoRounde(String url, ImageView imageView) {
        GlideApp.with(imageView.getContext()).load(url).transforms(new FitCenter()).into(imageView);
    }

    public static void setUserRoundImg(String url, ImageView imageView) {
        // Crops to a circle, with no placeholder.
        GlideApp.with(imageView.getContext()).load(url).transforms(new CircleCrop()).into(imageView);
    }
}
