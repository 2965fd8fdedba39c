/*
 * Shows one item of a swipe stack in one of three overlaid full-size children: a centre-cropped
 * still, a VideoView and a 4-column GridView. setAdapterWidth must come before setImageLayoutData
 * so that grid cells get their size. setImageLayoutData picks the grid when the data carries a
 * list, and the still otherwise. clickVideo and stopVideo then swap the still and the video.
 */
package com.renterio.memory.view;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.calrinia.medialib.data.ResourceData;
import com.renterio.memory.adapter.CardViewGridadapter;
import com.renterio.memory.data.ImageLayoutData;
import com.renterio.memory.tool.GlideUtil;

/**
 * One card of the back-up swipe stack: a single photo, a single video (played in place), or a
 * 4-column grid of a group of photos.
 */
public class CardView extends FrameLayout {
    /**
     * Grid column count, also the divisor that turns the card width into a cell width.
     */
    private static final int COLUMNS = 4;
    private final ImageView image;
    private final VideoView video;
    private final GridView grid;
    private final CardViewGridadapter gridAdapter = new CardViewGridadapter();

    public CardView(Context context) {
        super(context);
        setBackgroundColor(0xFFFFFFFF);
        video = new VideoView(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(gridAdapter);
        // Added in this order, so the grid lies on top, then the still, then the video; only the
        // visibility switches below decide what shows.
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        video.setVisibility(View.GONE);
        grid.setVisibility(View.GONE);
    }

    /** Card width; the grid's cells are a quarter of it. Call before setImageLayoutData. */
    public void setAdapterWidth(int width) {
        // Example: a 1000 px card gives 250 px cells; integer division drops any remainder.
        gridAdapter.setWidth(width / COLUMNS);
    }

    public void setImageLayoutData(ImageLayoutData data) {
        // A non-empty group list wins over the single resource; the single-item path is taken only
        // when the list is empty.
        if (data.getList().size() > 0) {
            gridAdapter.addListData(data.getList());
            gridAdapter.notifyDataSetChanged();
            grid.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            return;
        }
        ResourceData resource = data.getData();
        grid.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
        GlideUtil.loadLocalPhotoWithGlide(resource.getFilePath(), image);
        // The still stays visible for a video too; the URI is only prepared here, and playback
        // waits for clickVideo.
        if (resource.isVideo()) {
            video.setVideoURI(Uri.fromFile(new java.io.File(resource.getFilePath())));
        }
    }

    /** Plays the card's video over its still, or pauses it when playing. */
    public void clickVideo() {
        // The first tap shows and starts the video; later taps toggle, and start() after a pause
        // resumes from the paused position.
        if (video.isPlaying()) {
            video.pause();
        } else {
            video.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            video.start();
        }
    }

    public void stopVideo() {
        // Visibility, not isPlaying, marks a started video, so a paused video is also stopped and
        // the still is put back.
        if (video.getVisibility() == View.VISIBLE) {
            video.stopPlayback();
            video.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
        }
    }
}
