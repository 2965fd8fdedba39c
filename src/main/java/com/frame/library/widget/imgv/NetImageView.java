package com.frame.library.widget.imgv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * An image view that loads its picture with Glide: from a URL/path or a Uri at a given size, or an
 * animated GIF resource.
 */
public class NetImageView extends AppCompatImageView {
    public interface OnLoadBitmapListener {
        void loadSuccess(Bitmap bitmap);

        void loadFailed();
    }

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadImage(String url, int placeholder, int width, int height) {
        Glide.with(this).load(url).placeholder(placeholder).error(placeholder).override(width, height).centerCrop().into(this);
    }

    public void loadImage(Uri uri, int placeholder, int width, int height) {
        Glide.with(this).load(uri).placeholder(placeholder).error(placeholder).override(width, height).centerCrop().into(this);
    }

    /** Plays a GIF resource; placeholder 0 shows nothing while it loads. */
    public void loadGif(int gifRes, int placeholder) {
        Glide.with(this).asGif().load(gifRes).placeholder(placeholder).into(this);
    }

    /** Fetches the picture at url as a bitmap and hands it to the listener. */
    public static void loadBitmap(Context context, String url, final OnLoadBitmapListener listener) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.loadSuccess(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.loadFailed();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
