/*
 * A minimal playback controller: a centred play/pause text button inside a frame that the player
 * shows and hides through IMediaController. setAnchorView attaches the frame to the anchor's
 * parent, and setMediaPlayer supplies the player that the button drives. show updates the button
 * label before making the frame visible. Each tap switches between pause and start and then
 * updates the label.
 */
package com.renterio.memory.uiUtil;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;

/**
 * The playback bar of the video screens: a play/pause button laid over the bottom of the video
 * view it is anchored to.
 */
public class MediaController extends FrameLayout implements IMediaController {
    private MediaPlayerControl player;
    private final TextView playButton;

    public MediaController(Context context) {
        this(context, false, false);
    }

    /** useFastForward and isLiveStreaming change nothing in this bar: it offers play and pause only. */
    public MediaController(Context context, boolean useFastForward, boolean isLiveStreaming) {
        super(context);
        playButton = new TextView(context);
        playButton.setGravity(Gravity.CENTER);
        playButton.setPadding(24, 12, 24, 12);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setMediaPlayer has been called do nothing.
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                updateButton();
            }
        });
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    private void updateButton() {
        // The label follows the player's current state: 暂停 while it is playing, 播放 when it is
        // paused or when there is no player.
        playButton.setText(player != null && player.isPlaying() ? "暂停" : "播放");
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        updateButton();
    }

    @Override
    public void setAnchorView(View view) {
        // The frame is added to the anchor's parent only once, at full width and wrap-content
        // height. A later call, a null anchor or an anchor whose parent is not a ViewGroup leaves
        // it unattached or where it already is.
        if (getParent() == null && view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void show() {
        updateButton();
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }
}
