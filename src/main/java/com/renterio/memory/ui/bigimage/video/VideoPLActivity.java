/*
 * Plays the video of the ImgInfo passed as the "flag" extra in a VideoView with standard media
 * controls, and stops playback when the activity is destroyed. Nothing plays when the extra or its
 * path is missing.
 */
package com.renterio.memory.ui.bigimage.video;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.renterio.memory.R;
import com.renterio.memory.api.data.ImgInfo;
import com.frame.library.base.activity.BaseActivity;

/**
 * 视频播放: plays the video of the ImgInfo passed as "flag", the phone's file for a native video,
 * else its cloud URL.
 */
public class VideoPLActivity extends BaseActivity {

    private VideoView videoView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_pl;
    }

    @Override
    public void initView() {
        ImgInfo info = getIntent().getParcelableExtra("flag");
        videoView = findViewById(R.id.video_view);
        if (info == null) {
            return;
        }
        // A native item keeps its file path in name; other items play from videoUrl.
        String path = info.isNative() ? info.getName() : info.getVideoUrl();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        videoView.setMediaController(new MediaController(this));
        // Local paths become file URIs and remote ones are parsed as given.
        videoView.setVideoURI(info.isNative() ? Uri.fromFile(new java.io.File(path)) : Uri.parse(path));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // videoView is still null only if initView never ran.
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
