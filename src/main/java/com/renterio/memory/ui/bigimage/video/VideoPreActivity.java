/*
 * Shows a preview screen for one video described by an ImgInfo passed in the launching intent.
 * initView sizes the preview container from the video's width and height and loads a thumbnail
 * into niv. It also starts a VideoPreImgRequest whose result comes back through
 * requestVideoPreImg, which draws the returned preview image into photoView. Tapping the thumbnail
 * opens the player with the same intent info.
 */
package com.renterio.memory.ui.bigimage.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renterio.memory.R;
import com.renterio.memory.api.callback.video.OnVideoPreImgListener;
import com.renterio.memory.api.data.ImgInfo;
import com.renterio.memory.api.glide.GlideApp;
import com.renterio.memory.api.https.video.VideoPreImgRequest;
import com.renterio.memory.utils.UISkipUtils;
import com.renterio.memory.widget.bigimage.view.photoview.PhotoView;
import com.renterio.memory.widget.titlebar.NavigationView;
import com.frame.library.base.activity.BaseLoadActivity;
import com.frame.library.utils.ToastUtils;
import com.frame.library.utils.UIUtils;
import com.frame.library.widget.imgv.NetImageView;

public class VideoPreActivity extends BaseLoadActivity implements OnVideoPreImgListener {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.photo_view)
    PhotoView photoView;
    @BindView(R.id.ksy_layout)
    View rlPage;
    @BindView(R.id.niv)
    NetImageView niv;
    private int maxLength;
    private ImgInfo info;
    private ImgInfo videoPreInfo;

    private VideoPreImgRequest request;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_player_pre_view;
    }

    @Override
    public void initView() {
        navigationView.setTvTitle("视频");

        // The "flag" extra is required; without it the screen shows a toast and finishes before
        // any request is sent or layout is changed.
        info = getIntent().getParcelableExtra("flag");
        if (info == null) {
            ToastUtils.show(this, "视频数据错误！！");
            finish();
            return;
        }
        logger.i(info.toString());
        request = new VideoPreImgRequest();
        request.setOnResponseListener(this);
        request.setAttid(info.getAttid());
        request.executePost();

        // The shorter side of the container is set to 120dp in pixels, and the longer side is
        // scaled by the same factor to keep the video's aspect ratio.
        maxLength = UIUtils.dip2px(this,120);
        // Both sizes must be positive, which also prevents a division by zero; otherwise the
        // container keeps its size from the layout XML.
        if (info.getVwidth() > 0 && info.getVheight() > 0) {
            ViewGroup.LayoutParams params = rlPage.getLayoutParams();
            // The cast requires rlPage's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams vp = (RelativeLayout.LayoutParams) params;
            // Example with maxLength of 360 px and a 1920x1080 video: scaleY is 360/1080 = 0.333,
            // giving a width of 640 and a height of 360. Square videos take the else branch and
            // come out maxLength by maxLength.
            if (info.getVwidth() > info.getVheight()) {
                //横向
                float scaleY = maxLength / (float) info.getVheight();
                vp.width = (int) (info.getVwidth() * scaleY);
                vp.height = maxLength ;
            } else {
                //纵向
                float scaleX = maxLength / (float) info.getVwidth();
                vp.height = (int) (info.getVheight() * scaleX);
                vp.width = maxLength ;
            }
            rlPage.setLayoutParams(vp);
        }

        niv.loadImage(info.getImagePath(), R.mipmap.ic_default_rect, 300,300);

        logger.i(info.toString());
    }

    @Override
    public void requestVideoPreImg(ImgInfo info) {
        //预览图
        videoPreInfo = info;
        if (videoPreInfo != null) {
            GlideApp.with(this)
                    .load(info.getVideo_pre())
                    .error(R.mipmap.ic_default_rect)
                    .into(photoView);
        }
    }

    @OnClick(R.id.niv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.niv:
                // Passes the intent's info, not videoPreInfo, so the player works even if the
                // preview request never returned.
                UISkipUtils.startVideoPlayerAct(this, info);
                break;
        }
    }
}
