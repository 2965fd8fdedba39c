/*
 * Plays a single video full-screen with the PLDroid player, found by an id in the bundle, with a
 * cover image shown over the player. init sets up the toolbar and then configures the player once.
 * onShow loads the item named in the bundle and starts playback. dropView pauses and stops the
 * player before the base class tears down the view.
 */
package com.renterio.memory.viewPreseneter;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.calrinia.common.library.util.LogUtil;
import com.renterio.memory.R;
import com.renterio.memory.base.AbstractMemoryBaseViewPresenter;
import com.renterio.memory.manager.TimeLineManager;
import com.renterio.memory.myrealm.ImageDataRealm;
import com.renterio.memory.tool.GlideUtil;
import com.renterio.memory.uiUtil.MediaController;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class PreBigVideoViewPresenter extends AbstractMemoryBaseViewPresenter implements View.OnClickListener {

    public static final int MEDIA_CODEC_SW_DECODE = 0; // 软解
    public static final int MEDIA_CODEC_HW_DECODE = 1; // 硬解
    public static final int MEDIA_CODEC_AUTO = 2; // 硬解优先，失败后自动切换到软解
    public PLVideoTextureView video;
    public ImageView img;

    /**
     * Rotation of the current video, applied when the size changes as 360 - rotate; for example,
     * 90 gives a display orientation of 270.
     */
    private int rotate = 0;

    @Override
    public void init() {
        initTooBar();
        initView();
    }

    private void initView() {
        AVOptions options = new AVOptions();
        // 是否开启直播优化，1为开启
        options.setInteger("live-streaming", 0);
        // 重连次数
        options.setInteger("open-retry-times", 5);
        // 超时控制，单位毫秒
        options.setInteger("timeout", 10000);
        options.setInteger("fast-open", 1);
        // 首选协议设置
        options.setInteger("prefer-format", 1);
        video = (PLVideoTextureView) getView(R.id.video_img);
        img = (ImageView) getView(R.id.img);
        video.setAVOptions(options);
        MediaController mMediaController = new MediaController(baseActivity);
        video.setMediaController(mMediaController);
        View loadingView = getView(R.id.LoadingView);
        // The player toggles this view while buffering.
        video.setBufferingIndicator(loadingView);
        video.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                showToast("播放完成");
            }
        });
        video.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int i, int i1) {
                // Reads rotate at callback time, so the value set in initData for the loaded video
                // is used.
                video.setDisplayOrientation(360 - rotate);
            }
        });
        // The thumbnail loaded into img serves as the player's cover.
        video.setCoverView(img);
    }

    private void initData(ImageDataRealm data) {
        // The cover shows the item's small image while the video loads.
        GlideUtil.loadLocalPhotoWithGlideNoRounde(data.getMinUrl(), img);
        video.setVideoPath(data.getVideo());
        rotate = data.getVideo_rotate();
        // Starts only when the player is not already playing.
        if (!video.isPlaying()) {
            video.start();
        }
        LogUtil.e("aaa", "initData: " + data.getAttid() + "");
    }

    private void initTooBar() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.tran));
        baseActivity.setSupportActionBar(toolbar);
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_g);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    private void back() {
        baseActivity.back();
    }

    @Override
    public void onShow() {
        // The bundle id is consumed once, so showing the screen again doesn't restart the same
        // video.
        if (getBundle().containsKey("ID_BUNDLE")) {
            ImageDataRealm temp = TimeLineManager.getInstance().getImage(getBundle().getString("ID_BUNDLE"));
            if (temp != null) {
                initData(temp);
            }
            getBundle().remove("ID_BUNDLE");
        }
    }

    @Override
    public void dropView() {
        // Playback is paused and stopped before the base class drops the view.
        video.pause();
        video.stopPlayback();
        super.dropView();
    }

    @Override
    public void setData(Object data, int flag) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
