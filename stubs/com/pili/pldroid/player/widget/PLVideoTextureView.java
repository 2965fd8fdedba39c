// Stand-in for PLDroid's PLVideoTextureView: hands playback on to android.media.MediaPlayer drawing on a TextureView,
// with the cover view shown until the first frame and the buffering indicator while loading or buffering.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

public class PLVideoTextureView extends FrameLayout implements TextureView.SurfaceTextureListener, IMediaController.MediaPlayerControl {
    /** Aspect ratios: 1 fits the video inside the view, 2 fills the view (both keep the video's shape). */
    private static final int ASPECT_RATIO_FIT_PARENT = 1;
    private static final int ASPECT_RATIO_PAVED_PARENT = 2;

    private final PLMediaPlayer player = new PLMediaPlayer();
    private final TextureView textureView;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String path;
    private boolean prepared, playWhenPrepared;
    private int bufferPercent, videoWidth, videoHeight, aspectRatio = ASPECT_RATIO_FIT_PARENT;
    private View coverView, bufferingIndicator;
    private IMediaController mediaController;
    private AVOptions options;
    private PLMediaPlayer.OnErrorListener onErrorListener;
    private PLMediaPlayer.OnCompletionListener onCompletionListener;
    private PLOnCompletionListener plOnCompletionListener;
    private PLMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private PLMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private PLMediaPlayer.OnInfoListener onInfoListener;
    private PLMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
    private PLOnVideoSizeChangedListener plOnVideoSizeChangedListener;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * The options are stored here but never read, whereas PLDroid applies them, for example its
     * prepare timeout and its choice of decoder.
     */
    public void setAVOptions(AVOptions options) { this.options = options; }

    /**
     * Does nothing in this stub, while PLDroid turns on the player's debug logging.
     */
    public void setDebugLoggingEnabled(boolean enabled) { }

    public void setCoverView(View view) { coverView = view; }

    public void setBufferingIndicator(View view) { bufferingIndicator = view; }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener l) { onErrorListener = l; }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener l) { onCompletionListener = l; }

    public void setOnCompletionListener(PLOnCompletionListener l) { plOnCompletionListener = l; }

    public void setOnBufferingUpdateListener(PLMediaPlayer.OnBufferingUpdateListener l) { onBufferingUpdateListener = l; }

    public void setOnSeekCompleteListener(PLMediaPlayer.OnSeekCompleteListener l) { onSeekCompleteListener = l; }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener l) { onInfoListener = l; }

    public void setOnVideoSizeChangedListener(PLMediaPlayer.OnVideoSizeChangedListener l) { onVideoSizeChangedListener = l; }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener l) { plOnVideoSizeChangedListener = l; }

    public void setMediaController(IMediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
            controller.setEnabled(prepared);
        }
    }

    /**
     * Only 2 (fill the view) is treated differently here; every other value, including PLDroid's
     * original-size, 16:9 and 4:3 ratios, fits the video inside the view.
     */
    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    public void setDisplayOrientation(int degrees) {
        textureView.setRotation(degrees % 360);
    }

    /** Shows the video at the given size (mode is not used). */
    public void setSplitMode(int mode, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    public void setVideoPath(String videoPath) {
        release();
        path = videoPath;
        open();
    }

    private void open() {
        if (path == null || surface == null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setSurface(surface);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                showBuffering(false);
                if (mediaController != null) {
                    mediaController.setEnabled(true);
                }
                if (playWhenPrepared) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playWhenPrepared = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(player);
                }
                if (plOnCompletionListener != null) {
                    plOnCompletionListener.onCompletion();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showBuffering(false);
                return onErrorListener != null && onErrorListener.onError(player, extra != 0 ? extra : what);
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && coverView != null) {
                    coverView.setVisibility(GONE);
                }
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    showBuffering(what == MediaPlayer.MEDIA_INFO_BUFFERING_START);
                }
                return onInfoListener != null && onInfoListener.onInfo(player, what, extra);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercent = percent;
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(player, percent);
                }
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(player);
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
                if (onVideoSizeChangedListener != null) {
                    // The sample aspect ratio is always reported as 1:1 here, while PLDroid passes
                    // the stream's own ratio.
                    onVideoSizeChangedListener.onVideoSizeChanged(player, width, height, 1, 1);
                }
                if (plOnVideoSizeChangedListener != null) {
                    plOnVideoSizeChangedListener.onVideoSizeChanged(width, height);
                }
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            showBuffering(true);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (onErrorListener != null) {
                onErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void start() {
        playWhenPrepared = true;
        if (prepared) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        playWhenPrepared = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stopPlayback() {
        playWhenPrepared = false;
        release();
        showBuffering(false);
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long position) {
        if (prepared) {
            mediaPlayer.seekTo((int) position);
        }
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercent;
    }

    @Override
    public boolean canPause() { return true; }

    @Override
    public boolean canSeekBackward() { return true; }

    @Override
    public boolean canSeekForward() { return true; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mediaController != null && prepared) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            float scale = aspectRatio == ASPECT_RATIO_PAVED_PARENT
                    ? Math.max((float) width / videoWidth, (float) height / videoHeight)
                    : Math.min((float) width / videoWidth, (float) height / videoHeight);
            LayoutParams lp = (LayoutParams) textureView.getLayoutParams();
            lp.width = (int) (videoWidth * scale);
            lp.height = (int) (videoHeight * scale);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer == null) {
            open();
        } else {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        surface = null;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
