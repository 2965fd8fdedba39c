/*
 * Plays one video described by an ImageData taken from the screen's bundle, using a
 * PLVideoTextureView that shows the item's thumbnail as a cover image. init reads the bundle and
 * builds the toolbar, then initUI sets the player options, listeners and video path and starts
 * playback. The player listeners show or hide the loading spinner and clear the keep-screen-on
 * flag, and they leave the screen on an error. Touches on the root view go to a GestureDetector: a
 * double tap switches the aspect-ratio mode, and vertical drags near the right or left edge change
 * music volume or window brightness. back() is the shared exit and clears keep-screen-on before
 * handing off to the activity.
 */
package com.renterio.memory.viewPreseneter;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.appcompat.widget.Toolbar;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.base.MemoryBaseViewPresenter;
import com.renterio.memory.data.ImageData;
import com.renterio.memory.uiUtil.MediaController;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.SystemUtil;
import com.renterio.memory.util.ToastUtils;
import com.renterio.memory.util.UiUtil;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class PlayVideoViewPresenter extends MemoryBaseViewPresenter implements View.OnClickListener {
    private ImageData imageData;
    /**
     * Screen size in pixels, captured in initUI and used by updateTextureViewSizeCenter as the box
     * the video must fit in.
     */
    public int width;
    public int height;
    private ImageView img;
    private PLVideoTextureView mVideoView;
    private ProgressBar mLoadingView;

    private Toolbar toolbar;

    private TextView right;

    private int mRotation = 0;

    /**
     * Mode passed to setDisplayAspectRatio; it starts at 1 and a double tap switches it between 1
     * and 2.
     */
    private int mDisplayAspectRatio = 1;

    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Set when a buffering-start event pauses the view. Once true, each later buffering-end or
     * rendering-start event calls start() again.
     */
    private boolean needResume;
    private View mVolumeBrightnessLayout;
    private ImageView mOperationBg;
    private ImageView mOperationPercent;
    private AudioManager mAudioManager;
    /**
     * 最大声音
     */
    private int mMaxVolume;
    /**
     * 当前声音
     */
    private int mVolume = -1;
    /**
     * 当前亮度
     */
    private float mBrightness = -1f;
    /**
     * Created in initUI. The root view's touch listener hands it every event first, and
     * MyGestureListener handles double taps and scrolls.
     */
    private GestureDetector mGestureDetector;

    private MediaController mMediaController;
    /**
     * Sent as the "live-streaming" option and as the live flag of the MediaController; with 0,
     * "delay-optimization" is not set.
     */
    private static final int IS_LIVE_STREAMING = 0;
    private static final int MEDIA_CODEC = 1;

    /**
     * Turns each known error code into a short toast and any other code into a generic one, then
     * leaves the screen. Returning true reports the error as handled by this listener.
     */
    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            switch (errorCode) {
                case -2:
                    showToastTips("Invalid URL !");
                    break;
                case -875574520:
                    showToastTips("404 resource not found !");
                    break;
                case -111:
                    showToastTips("Connection refused !");
                    break;
                case -110:
                    showToastTips("Connection timeout !");
                    break;
                case -541478725:
                    showToastTips("Empty playlist !");
                    break;
                case -11:
                    showToastTips("Stream disconnected !");
                    break;
                case -5:
                    showToastTips("Network IO Error !");
                    break;
                case -825242872:
                    showToastTips("Unauthorized Error !");
                    break;
                case -2001:
                    showToastTips("Prepare timeout !");
                    break;
                case -2002:
                    showToastTips("Read frame timeout !");
                    break;
                default:
                    showToastTips("unknown error !");
                    break;
            }
            back();
            return true;
        }
    };

    /**
     * Lets the display sleep again once playback ends and shows a completion notice; the screen
     * itself stays open.
     */
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            baseActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            showToastTips("视频播放完成");
        }
    };

    private PLMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int precent) {
        }
    };

    private PLMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new PLMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(PLMediaPlayer plMediaPlayer) {
            System.out.println("onSeekComplete !");
            System.out.println();
        }
    };

    /**
     * 底层api在网络情况不好的情况下会有相应的通知。
     */
    private PLMediaPlayer.OnInfoListener mOnInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            switch (what) {
                // While the stream buffers, the view is paused, needResume is set and the spinner
                // is shown, so playback does not run on without data.
                case PLMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    System.out.println("正在缓冲----\"");
                    if (mVideoView != null) {
                        mVideoView.pause();
                    }
                    needResume = true;
                    mLoadingView.setVisibility(View.VISIBLE);
                    break;
                // Rendering start and buffering end share this branch: playback restarts only if
                // an earlier buffering start set needResume, and the spinner is hidden in both
                // cases.
                case PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                case PLMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    System.out.println("缓冲完成----");
                    if (needResume && mVideoView != null) {
                        mVideoView.start();
                    }
                    mLoadingView.setVisibility(View.GONE);
                    break;
                case 503:
                    System.out.println("download rate:" + extra);
                    break;
            }
            System.out.println("onInfo:" + what + "___" + extra);
            return false;
        }
    };

    @Override
    public void init() {
        // The key is optional here, but initUI reads imageData's size, thumbnail and video path,
        // so the bundle must carry it.
        if (getBundle().containsKey("DATABUNDLE")) {
            imageData = (ImageData) getBundle().get("DATABUNDLE");
        }
        initToolBar();
        initUI();
    }

    private void initUI() {
        width = SystemUtil.getWidth(baseActivity);
        height = SystemUtil.getHigh(baseActivity);
        mVideoView = (PLVideoTextureView) getView(R.id.videoView);
        img = (ImageView) getView(R.id.img);
        // Keeps the display awake while the video plays; the completion listener and back() clear
        // the flag.
        baseActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ((View) getView()).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 触屏事件传递给手势识别类
                if (mGestureDetector.onTouchEvent(event))
                    return true;
                // Runs only for events the detector did not consume; lifting the finger ends a
                // volume or brightness drag.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        endGesture();
                        break;
                }

                // Returning false leaves the event unconsumed for other handlers.
                return false;
            }
        });
        mLoadingView = (ProgressBar) getView(R.id.LoadingView);
        // The player shows and hides this spinner itself while loading, as well as the onInfo
        // handling below.
        mVideoView.setBufferingIndicator(mLoadingView);
        mVolumeBrightnessLayout = getView(R.id.operation_volume_brightness);
        mOperationBg = (ImageView) getView(R.id.operation_bg);
        mOperationPercent = (ImageView) getView(R.id.operation_percent);
        mAudioManager = (AudioManager) baseActivity.getSystemService(Context.AUDIO_SERVICE);
        // 最大声音
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mGestureDetector = new GestureDetector(baseActivity, new MyGestureListener());
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger("timeout", 10 * 1000);
        // Frame-read timeout, also 10 000 ms, matching the connection timeout above.
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        // Some optimization with buffering mechanism when be set to 1
        options.setInteger("live-streaming", IS_LIVE_STREAMING);
        if (IS_LIVE_STREAMING == 1) {
            options.setInteger("delay-optimization", 1);
        }

        // 1 -> hw codec enable, 0 -> disable
        options.setInteger("mediacodec", MEDIA_CODEC);
        // whether start play automatically after prepared
        options.setInteger("start-on-prepared", 0);

        mVideoView.setAVOptions(options);
        // The MediaController is built with the same live flag as the player options, so the two
        // stay in step.
        mMediaController = new MediaController(baseActivity, false, IS_LIVE_STREAMING == 1);
        mVideoView.setMediaController(mMediaController);

        // Sizes the cover to full screen width with the item's aspect ratio. Example: a 1080×1920
        // item on a 720-px-wide screen gets 1920 * 720 / 1080 = 1280 px height. The multiplication
        // comes before the integer division to keep precision, and the item width must be nonzero.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = imageData.getHeight() * SystemUtil.getWidth(baseActivity) / imageData.getWidth();
        img.setLayoutParams(lp);
        GlideImagSetUtil.nomalSetImgCenterCropNoPlaceholder(imageData.getMinUrl(), img);

        // The player shows this image over the video surface until frames render.
        mVideoView.setCoverView(img);
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mVideoView.setOnCompletionListener(mOnCompletionListener);//视频播放完成
        mVideoView.setOnSeekCompleteListener(mOnSeekCompleteListener);//视频定位某一秒
        mVideoView.setOnErrorListener(mOnErrorListener);

        // The path is set after all listeners are attached, so early info or error events reach
        // them.
        mVideoView.setVideoPath(imageData.getVideo());
        mVideoView.setDebugLoggingEnabled(true);

        mVideoView.setDisplayAspectRatio(mDisplayAspectRatio);

        // Each time the video size is known or changes, the display orientation is recomputed from
        // the item's rotation. Example: a rotation of 90 gives 360 - 90 = 270, and 0 gives 360.
        mVideoView.setOnVideoSizeChangedListener(new PLMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height, int sar_num, int sar_den) {
                // 设置视频播放角度
                mVideoView.setDisplayOrientation(360 - imageData.getVideo_rotate());
            }
        });

        // Playback is started here because the "start-on-prepared" option is 0.
        mVideoView.start();
    }

    @Override
    public void onShow() {

    }

    /**
     * Sets a transparent toolbar as the action bar with no title, a back icon that calls back(),
     * and a right-hand text button with an icon whose click is routed to onClick.
     */
    private void initToolBar() {
        toolbar = (Toolbar) getView(R.id.toolbar);
        right = (TextView) getView(R.id.right);
        right.setTextColor(getResources().getColor(R.color.g424242));
        UiUtil.setImgToTextView(baseActivity, R.drawable.more_w, right, 4);
        right.setOnClickListener(this);
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        if (toolbar != null) {
            baseActivity.setSupportActionBar(toolbar);
        }
        baseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back_w);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    public void setData(Object data, int flag) {

    }

    @Override
    public void onClick(View v) {
        // The right toolbar button leaves the screen in the same way as the back arrow.
        switch (v.getId()) {
            case R.id.right:
                back();
                break;
        }
    }

    public void updateTextureViewSize() {
        updateTextureViewSizeCenter();
    }

    /**
     * Fits the video into width × height while keeping its aspect ratio, and centers it with a
     * margin on the free axis. Example: screen 1080×1920 and video 1920×1080 give sx = 0.5625 and
     * sy ≈ 1.78. Since sx < sy, the height becomes 607 and the top margin becomes (1920 - 607.5) /
     * 2 = 656. The cast requires the video view's parent to be a LinearLayout.
     */
    private void updateTextureViewSizeCenter() {
        float sx = (float) width / (float) mVideoWidth;
        float sy = (float) height / (float) mVideoHeight;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mVideoView.getLayoutParams();
        if (sx >= sy) {
            lp.leftMargin = (int) (((float) width - ((float) mVideoWidth * sy)) / 2);
            lp.width = (int) ((float) mVideoWidth * sy);
        } else {
            lp.topMargin = (int) (((float) height - (float) mVideoHeight * sx) / 2);
            lp.height = (int) ((float) mVideoHeight * sx);
        }
        mVideoView.setLayoutParams(lp);
    }

    @Override
    public void dropView() {
        super.dropView();
        // Stops the player after the base teardown so decoding and network use end with the view.
        mVideoView.stopPlayback();
    }

    @Override
    public boolean onBackPress() {
        back();
        return true;
    }

    private void showToastTips(String tips) {
        ToastUtils.showToast(baseActivity, tips);
    }

    private static final int MESSAGE_ID_RECONNECTING = 0x01;

    /**
     * Shows a notice and the spinner, then queues one retry on mHandler after 500 ms. Removing
     * pending messages first keeps at most one retry queued.
     */
    private void sendReconnectMessage() {
        showToastTips("正在重连...");
        mLoadingView.setVisibility(View.VISIBLE);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_ID_RECONNECTING), 500);
    }

    /**
     * While true, a retry message leaves the screen instead of reconnecting.
     */
    private boolean mIsActivityPaused = true;
    /**
     * Runs on the main thread and handles only the reconnect message. With no network it queues
     * another retry, so it polls every 500 ms until a connection appears; otherwise it sets the
     * same path again and restarts playback.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MESSAGE_ID_RECONNECTING) {
                return;
            }
            if (mIsActivityPaused) {
                back();
                return;
            }

            if (!SystemUtil.isNetworkAvailable(baseActivity)) {
                sendReconnectMessage();
                return;
            }
            mVideoView.setVideoPath(imageData.getVideo());
            mVideoView.start();
        }
    };

    /**
     * Clears keep-screen-on before delegating, so a closed player never holds the display awake.
     */
    public void back() {
        baseActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        baseActivity.back();
    }

    /**
     * Resetting both to -1 makes the next drag read fresh starting values. The pending hide
     * message is replaced, so the overlay hides 500 ms after the last finger lift.
     */
    private void endGesture() {
        mVolume = -1;
        mBrightness = -1f;
        mDismissHandler.removeMessages(0);
        mDismissHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Hides the volume/brightness overlay for any message it receives; endGesture only posts what
     * 0.
     */
    private Handler mDismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mVolumeBrightnessLayout.setVisibility(View.GONE);
        }
    };

    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * 双击 1 -- 2 -- 1
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Any value other than 1 becomes 1, so the mode goes 1, 2, 1 on repeated double taps.
            if (mDisplayAspectRatio == 1) {
                mDisplayAspectRatio = 2;
            } else {
                mDisplayAspectRatio = 1;
            }
            if (mVideoView != null)
                mVideoView.setDisplayAspectRatio(mDisplayAspectRatio);
            return true;
        }

        /**
         * 滑动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Both positions are raw screen coordinates, and e1 is the touch-down event. The
            // fraction passed on is therefore cumulative since the drag began, and upward drags
            // are positive. Example: dragging up 480 px on a 1920-px-high screen gives 0.25 on
            // every later event.
            float mOldX = e1.getRawX(), mOldY = e1.getRawY();
            int y = (int) e2.getRawY();
            Display disp = baseActivity.getWindowManager().getDefaultDisplay();
            int windowWidth = disp.getWidth();
            int windowHeight = disp.getHeight();

            // Only the outer fifths react. Example: on a 1080-px-wide screen, starts right of 864
            // px change volume and starts left of 216 px change brightness; the middle does
            // nothing.
            if (mOldX > windowWidth * 4.0 / 5)// 右侧屏幕滑动
                onVolumeSlide((mOldY - y) / windowHeight);
            else if (mOldX < windowWidth / 5.0)// 左侧屏幕滑动
                onBrightnessSlide((mOldY - y) / windowHeight);
            // Returns the base class result, so scrolls are not reported as consumed here.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * On the first move of a drag, it caches the current music volume as the baseline and shows
     * the overlay with the volume background. The target is baseline + percent * max, clamped to
     * 0..max. Example: max 15, baseline 5, percent 0.25 gives (int)3.75 + 5 = 8, and a 200-px full
     * bar sets the fill to 200 * 8 / 15 = 106 px. Flag 0 shows no system volume UI.
     */
    private void onVolumeSlide(float percent) {
        if (mVolume == -1) {
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0)
                mVolume = 0;

            // 显示
            mOperationBg.setImageResource(R.drawable.video_volumn_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }

        int index = (int) (percent * mMaxVolume) + mVolume;
        if (index > mMaxVolume)
            index = mMaxVolume;
        else if (index < 0)
            index = 0;

        // 变更声音
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

        ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
        lp.width = getView(R.id.operation_full).getLayoutParams().width * index / mMaxVolume;
        mOperationPercent.setLayoutParams(lp);
    }

    /**
     * 小黄豆的宽度 1.当滑动改变小黄豆的宽度的时候，设置brightness。
     */
    private void onBrightnessSlide(float percent) {
        // On the first move, it takes the window's brightness as the baseline. A negative value
        // means the window follows the system setting, so it is replaced by 0.50 to give the drag
        // a real starting point.
        if (mBrightness < 0) {
            mBrightness = baseActivity.getWindow().getAttributes().screenBrightness;
            if (mBrightness <= 0.00f)
                mBrightness = 0.50f;
            if (mBrightness < 0.01f)
                mBrightness = 0.01f;

            // 显示
            mOperationBg.setImageResource(R.drawable.video_brightness_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }
        WindowManager.LayoutParams lpa = baseActivity.getWindow().getAttributes();
        // The new value is baseline + cumulative fraction, clamped to 0.01..1.0. Example: baseline
        // 0.50 and percent 0.25 give 0.75, and the fill bar becomes 75% of the full bar's width.
        lpa.screenBrightness = mBrightness + percent;
        if (lpa.screenBrightness > 1.0f)
            lpa.screenBrightness = 1.0f;
        else if (lpa.screenBrightness < 0.01f)
            lpa.screenBrightness = 0.01f;
        baseActivity.getWindow().setAttributes(lpa);

        ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
        lp.width = (int) (getView(R.id.operation_full).getLayoutParams().width * lpa.screenBrightness);
        mOperationPercent.setLayoutParams(lp);
    }

}
