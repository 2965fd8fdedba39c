// Stand-in for the BQMM emoji SDK's emoji view: shows the emoji's local image at the sticker size,
// or its text when the image cannot be read.
package com.ixdetec.bqmmplugin.rc.bqmmsdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.ixdetec.bqmmplugin.rc.bqmmsdk.bean.Emoji;

public class BQMMMessageText extends TextView {
    private int stickerSize;
    private boolean disableEmojiDetail;
    private boolean loaded;
    private boolean listenAfterLoad;

    public BQMMMessageText(Context context) {
        super(context);
    }

    public void setStickerSize(int stickerSize) {
        this.stickerSize = stickerSize;
    }

    public void showEmoji(Emoji emoji) {
        Drawable image = emoji.getPathofImage() == null ? null : Drawable.createFromPath(emoji.getPathofImage());
        loaded = image != null;
        if (loaded) {
            image.setBounds(0, 0, stickerSize, stickerSize);
            setText(null);
            setCompoundDrawables(null, image, null, null);
        } else {
            setCompoundDrawables(null, null, null, null);
            setText(emoji.getEmoText());
        }
    }

    /** No long-press detail popup for this emoji. */
    public void setDisableEmojiDetail(boolean disable) {
        disableEmojiDetail = disable;
    }

    /** The next click listener works only once the image has loaded. */
    public void setDisableNextListenerUntilSuccess() {
        listenAfterLoad = true;
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(!listenAfterLoad ? listener : new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded) listener.onClick(v);
            }
        });
        listenAfterLoad = false;
    }
}
